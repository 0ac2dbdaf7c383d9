/*
 * Gives typed access to the views of the item_hire_list layout: taskerImage, txtName, txtPrice,
 * the three count texts, contentLay and btnHire. Inflation runs through inflate into bind. bind
 * checks each of the eight looked-up views in turn, and only then builds the binding, with the
 * root as itemLay. The fields are final and set once, so a binding stays tied to the one view tree
 * it was made from.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemHireListBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot(), which returns the same ConstraintLayout as
   * itemLay.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnHire;

  @NonNull
  public final LinearLayout contentLay;

  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final RoundedImageView taskerImage;

  @NonNull
  public final MaterialTextView txtJobsCount;

  @NonNull
  public final MaterialTextView txtName;

  @NonNull
  public final MaterialTextView txtPrice;

  @NonNull
  public final MaterialTextView txtReviewsCount;

  @NonNull
  public final MaterialTextView txtTotalReviews;

  private ItemHireListBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnHire,
      @NonNull LinearLayout contentLay, @NonNull ConstraintLayout itemLay,
      @NonNull RoundedImageView taskerImage, @NonNull MaterialTextView txtJobsCount,
      @NonNull MaterialTextView txtName, @NonNull MaterialTextView txtPrice,
      @NonNull MaterialTextView txtReviewsCount, @NonNull MaterialTextView txtTotalReviews) {
    this.rootView = rootView;
    this.btnHire = btnHire;
    this.contentLay = contentLay;
    this.itemLay = itemLay;
    this.taskerImage = taskerImage;
    this.txtJobsCount = txtJobsCount;
    this.txtName = txtName;
    this.txtPrice = txtPrice;
    this.txtReviewsCount = txtReviewsCount;
    this.txtTotalReviews = txtTotalReviews;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHireListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's own layout_ attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHireListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hire_list, parent, false);
    // Needs a non-null parent when true; with a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHireListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the shared throw below and skips the
    // remaining lookups, so only the first missing view in this order is reported.
    missingId: {
      id = R.id.btnHire;
      MaterialButton btnHire = (MaterialButton) rootView.findViewById(id);
      if (btnHire == null) {
        break missingId;
      }

      id = R.id.contentLay;
      LinearLayout contentLay = (LinearLayout) rootView.findViewById(id);
      if (contentLay == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException rather than with
      // the missing-view message.
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      id = R.id.taskerImage;
      RoundedImageView taskerImage = (RoundedImageView) rootView.findViewById(id);
      if (taskerImage == null) {
        break missingId;
      }

      id = R.id.txtJobsCount;
      MaterialTextView txtJobsCount = (MaterialTextView) rootView.findViewById(id);
      if (txtJobsCount == null) {
        break missingId;
      }

      id = R.id.txtName;
      MaterialTextView txtName = (MaterialTextView) rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      MaterialTextView txtPrice = (MaterialTextView) rootView.findViewById(id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtReviewsCount;
      MaterialTextView txtReviewsCount = (MaterialTextView) rootView.findViewById(id);
      if (txtReviewsCount == null) {
        break missingId;
      }

      id = R.id.txtTotalReviews;
      MaterialTextView txtTotalReviews = (MaterialTextView) rootView.findViewById(id);
      if (txtTotalReviews == null) {
        break missingId;
      }

      return new ItemHireListBinding((ConstraintLayout) rootView, btnHire, contentLay, itemLay,
          taskerImage, txtJobsCount, txtName, txtPrice, txtReviewsCount, txtTotalReviews);
    }
    // Example: a layout lacking txtPrice passes the first five lookups and breaks with id equal to
    // R.id.txtPrice; the message then ends with that name in package:id/txtPrice form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
