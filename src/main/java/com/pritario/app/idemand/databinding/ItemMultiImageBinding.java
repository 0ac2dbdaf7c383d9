/*
 * Binds the item_multi_image layout, a ConstraintLayout root holding a selector view and an image.
 * bind performs two id lookups, in that order, and throws naming the first that fails; the root
 * itself also serves as itemLay, so the binding has four references but only two can be missing.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritario.app.idemand.R;

public final class ItemMultiImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view type carrying this id passes the check in bind.
   */
  @NonNull
  public final View imageSelector;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ConstraintLayout itemLay;

  private ItemMultiImageBinding(@NonNull ConstraintLayout rootView, @NonNull View imageSelector,
      @NonNull ImageView itemImage, @NonNull ConstraintLayout itemLay) {
    this.rootView = rootView;
    this.imageSelector = imageSelector;
    this.itemImage = itemImage;
    this.itemLay = itemLay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_multi_image, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; addView is called on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageSelector;
      View imageSelector = rootView.findViewById(id);
      if (imageSelector == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      return new ItemMultiImageBinding((ConstraintLayout) rootView, imageSelector, itemImage,
          itemLay);
    }
    // With both children absent, the first check breaks, so the message names imageSelector rather
    // than itemImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
