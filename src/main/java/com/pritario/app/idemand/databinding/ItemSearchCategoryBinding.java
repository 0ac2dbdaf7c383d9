/*
 * Gives typed access to the item_search_category layout, an image with a title and subtitle on a
 * ConstraintLayout root. inflate creates the view tree and bind resolves the three children by id,
 * returning the binding or throwing a NullPointerException that names the first missing child.
 * itemLay is the root cast to ConstraintLayout, so it is the same view that getRoot returns.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemSearchCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView itemImage;

  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final MaterialTextView txtSubTitle;

  @NonNull
  public final MaterialTextView txtTitle;

  private ItemSearchCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView itemImage, @NonNull ConstraintLayout itemLay,
      @NonNull MaterialTextView txtSubTitle, @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemLay = itemLay;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root layout parameters for it without
    // attaching it; attaching is a separate step, so the returned view is the inflated root.
    View root = inflater.inflate(R.layout.item_search_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemImage;
      RoundedImageView itemImage = (RoundedImageView) rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so no null check applies; a root of another class
      // throws ClassCastException here.
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      id = R.id.txtSubTitle;
      MaterialTextView txtSubTitle = (MaterialTextView) rootView.findViewById(id);
      if (txtSubTitle == null) {
        break missingId;
      }

      // Example: with txtSubTitle present but txtTitle missing, id ends as R.id.txtTitle and the
      // break leads to an error naming txtTitle.
      id = R.id.txtTitle;
      MaterialTextView txtTitle = (MaterialTextView) rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemSearchCategoryBinding((ConstraintLayout) rootView, itemImage, itemLay,
          txtSubTitle, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
