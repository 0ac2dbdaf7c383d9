/*
 * Gives typed access to the item_marketplace_services layout: its root ConstraintLayout, a rounded
 * image and three text views. Inflation, with or without a parent, ends in bind, which checks the
 * children one at a time and either returns a complete binding or throws for the first one not
 * found. The root is exposed twice, through getRoot and through itemLay.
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

public final class ItemMarketplaceServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView itemImage;

  /**
   * The same object as the root, taken directly from rootView in bind, so it is never looked up
   * and can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final MaterialTextView txtPrice;

  @NonNull
  public final MaterialTextView txtServiceType;

  @NonNull
  public final MaterialTextView txtTitle;

  private ItemMarketplaceServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView itemImage, @NonNull ConstraintLayout itemLay,
      @NonNull MaterialTextView txtPrice, @NonNull MaterialTextView txtServiceType,
      @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemLay = itemLay;
    this.txtPrice = txtPrice;
    this.txtServiceType = txtServiceType;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketplaceServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketplaceServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; the root is added to it
    // in the following step if requested.
    View root = inflater.inflate(R.layout.item_marketplace_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketplaceServicesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order matters for the message: if txtPrice and txtTitle are both absent, id still holds
    // R.id.txtPrice when the block is left, so only txtPrice is named.
    missingId: {
      id = R.id.itemImage;
      RoundedImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      id = R.id.txtPrice;
      MaterialTextView txtPrice = rootView.findViewById(id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtServiceType;
      MaterialTextView txtServiceType = rootView.findViewById(id);
      if (txtServiceType == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      MaterialTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemMarketplaceServicesBinding((ConstraintLayout) rootView, itemImage, itemLay,
          txtPrice, txtServiceType, txtTitle);
    }
    // Every break comes right after id is set, so id here is the resource id of the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
