/*
 * Binds the item_reviews layout, a review entry with a reviewer image, name, location, date, star
 * count and description text. inflate creates the tree and bind resolves each child by id in field
 * order, returning a binding only when all seven lookups succeed; the first missing one throws a
 * NullPointerException carrying that view's resource name. itemLay is the root itself, so it and
 * getRoot refer to one ConstraintLayout.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemReviewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout contentLay;

  @NonNull
  public final RoundedImageView itemImage;

  /**
   * Shares its instance with rootView; bind casts the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final MaterialTextView txtDate;

  @NonNull
  public final MaterialTextView txtDescription;

  @NonNull
  public final MaterialTextView txtLocation;

  @NonNull
  public final MaterialTextView txtName;

  @NonNull
  public final MaterialTextView txtStarCount;

  private ItemReviewsBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout contentLay,
      @NonNull RoundedImageView itemImage, @NonNull ConstraintLayout itemLay,
      @NonNull MaterialTextView txtDate, @NonNull MaterialTextView txtDescription,
      @NonNull MaterialTextView txtLocation, @NonNull MaterialTextView txtName,
      @NonNull MaterialTextView txtStarCount) {
    this.rootView = rootView;
    this.contentLay = contentLay;
    this.itemImage = itemImage;
    this.itemLay = itemLay;
    this.txtDate = txtDate;
    this.txtDescription = txtDescription;
    this.txtLocation = txtLocation;
    this.txtName = txtName;
    this.txtStarCount = txtStarCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below instead of by the inflater, so the returned root is
    // the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.item_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewsBinding bind(@NonNull View rootView) {
    int id;
    // A failed findViewById breaks out of this block; since id was assigned just before each
    // lookup, the code after the block reports exactly the view that was absent.
    missingId: {
      id = R.id.contentLay;
      RelativeLayout contentLay = (RelativeLayout) rootView.findViewById(id);
      if (contentLay == null) {
        break missingId;
      }

      id = R.id.itemImage;
      RoundedImageView itemImage = (RoundedImageView) rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      // The root is taken directly because it is the item layout, and this cast fails if the
      // layout's top element is not a ConstraintLayout.
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      id = R.id.txtDate;
      MaterialTextView txtDate = (MaterialTextView) rootView.findViewById(id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      MaterialTextView txtDescription = (MaterialTextView) rootView.findViewById(id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      MaterialTextView txtLocation = (MaterialTextView) rootView.findViewById(id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtName;
      MaterialTextView txtName = (MaterialTextView) rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtStarCount;
      MaterialTextView txtStarCount = (MaterialTextView) rootView.findViewById(id);
      if (txtStarCount == null) {
        break missingId;
      }

      return new ItemReviewsBinding((ConstraintLayout) rootView, contentLay, itemImage, itemLay,
          txtDate, txtDescription, txtLocation, txtName, txtStarCount);
    }
    // getResourceName turns the numeric id into package:type/name form, so a missing txtStarCount
    // is reported by its id name rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
