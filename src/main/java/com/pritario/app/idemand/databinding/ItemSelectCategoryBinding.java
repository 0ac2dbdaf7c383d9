/*
 * Wraps the item_select_category layout, whose root is a LinearLayout holding a category image, a
 * title, a selection marker view and a blocked overlay. inflate creates the views and bind looks
 * up the four children in order, building the binding only when every one is found; the first
 * absent child raises a NullPointerException with its resource name. itemLay is the root itself,
 * so this binding and its getRoot share one LinearLayout.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemSelectCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout blockedLay;

  /**
   * Typed as plain View, so any view class in the layout fits and no cast can fail for it.
   */
  @NonNull
  public final View imageSelector;

  @NonNull
  public final RoundedImageView itemImage;

  @NonNull
  public final LinearLayout itemLay;

  @NonNull
  public final MaterialTextView txtTitle;

  private ItemSelectCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout blockedLay, @NonNull View imageSelector,
      @NonNull RoundedImageView itemImage, @NonNull LinearLayout itemLay,
      @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.blockedLay = blockedLay;
    this.imageSelector = imageSelector;
    this.itemImage = itemImage;
    this.itemLay = itemLay;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the attach step calls parent.addView
    // directly.
    View root = inflater.inflate(R.layout.item_select_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.blockedLay;
      FrameLayout blockedLay = (FrameLayout) rootView.findViewById(id);
      if (blockedLay == null) {
        break missingId;
      }

      id = R.id.imageSelector;
      View imageSelector = rootView.findViewById(id);
      if (imageSelector == null) {
        break missingId;
      }

      id = R.id.itemImage;
      RoundedImageView itemImage = (RoundedImageView) rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      // The root serves as itemLay; it must be a LinearLayout, as the same cast is made again when
      // the binding is built.
      LinearLayout itemLay = (LinearLayout) rootView;

      id = R.id.txtTitle;
      MaterialTextView txtTitle = (MaterialTextView) rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemSelectCategoryBinding((LinearLayout) rootView, blockedLay, imageSelector,
          itemImage, itemLay, txtTitle);
    }
    // Reached only by a break, where id holds the id of the first view that findViewById could not
    // find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
