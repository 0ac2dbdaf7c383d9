/*
 * Binds the item_home_services layout by finding itemImage and txtTitle under the root and keeping
 * the root itself as itemLay. The two inflate overloads differ only in whether a parent supplies
 * layout parameters and receives the view. Both end in bind, which throws when a required view is
 * absent.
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

public final class ItemHomeServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView itemImage;

  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final MaterialTextView txtTitle;

  private ItemHomeServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView itemImage, @NonNull ConstraintLayout itemLay,
      @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemLay = itemLay;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_services, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeServicesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemImage;
      RoundedImageView itemImage = (RoundedImageView) rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      id = R.id.txtTitle;
      MaterialTextView txtTitle = (MaterialTextView) rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemHomeServicesBinding((ConstraintLayout) rootView, itemImage, itemLay, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The text joins a fixed prefix with the resource name of the missing id; when only the title
    // is absent, that name ends in id/txtTitle.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
