/*
 * Provides typed references into the item_my_services layout: two FrameLayouts, a rounded image
 * and three text views under a ConstraintLayout root. inflate creates the tree and defers to bind,
 * which checks six children by id in a set order before calling the private constructor; the first
 * failed lookup aborts with an exception naming that id. The root doubles as itemLay.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemMyServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required like every other child: a layout without blockedLay makes bind throw even if the rest
   * are present.
   */
  @NonNull
  public final FrameLayout blockedLay;

  @NonNull
  public final FrameLayout imageLay;

  @NonNull
  public final RoundedImageView itemImage;

  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final MaterialTextView txtPrice;

  @NonNull
  public final MaterialTextView txtSubCategory;

  @NonNull
  public final MaterialTextView txtTitle;

  private ItemMyServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout blockedLay, @NonNull FrameLayout imageLay,
      @NonNull RoundedImageView itemImage, @NonNull ConstraintLayout itemLay,
      @NonNull MaterialTextView txtPrice, @NonNull MaterialTextView txtSubCategory,
      @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.blockedLay = blockedLay;
    this.imageLay = imageLay;
    this.itemImage = itemImage;
    this.itemLay = itemLay;
    this.txtPrice = txtPrice;
    this.txtSubCategory = txtSubCategory;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and false, so the root is left
    // detached and its layout_ attributes are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_services, parent, false);
    if (attachToParent) {
      // Called only for attachToParent true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyServicesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.blockedLay;
      FrameLayout blockedLay = rootView.findViewById(id);
      if (blockedLay == null) {
        break missingId;
      }

      // imageLay is checked before itemImage, so if both are missing the error names imageLay.
      id = R.id.imageLay;
      FrameLayout imageLay = rootView.findViewById(id);
      if (imageLay == null) {
        break missingId;
      }

      id = R.id.itemImage;
      RoundedImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      // The root is reused as itemLay without a lookup, so this step cannot fail.
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      id = R.id.txtPrice;
      MaterialTextView txtPrice = rootView.findViewById(id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtSubCategory;
      MaterialTextView txtSubCategory = rootView.findViewById(id);
      if (txtSubCategory == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      MaterialTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups returned views, which is why every constructor argument
      // can carry @NonNull.
      return new ItemMyServicesBinding((ConstraintLayout) rootView, blockedLay, imageLay, itemImage,
          itemLay, txtPrice, txtSubCategory, txtTitle);
    }
    // The message names the view by full resource name, e.g.
    // com.pritario.app.idemand:id/txtSubCategory.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
