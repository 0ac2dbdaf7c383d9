/*
 * Binds the item_tasker_marketplace layout, an item card with an image, an image frame, a title, a
 * price and a blocked overlay on a ConstraintLayout root. inflate creates the view tree and bind
 * resolves the five children by id in a fixed order, building the binding only when all are
 * present; the first missing one throws a NullPointerException that names it. itemLay is the root
 * itself and is shared with getRoot.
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

public final class ItemTaskerMarketplaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
  public final MaterialTextView txtTitle;

  private ItemTaskerMarketplaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout blockedLay, @NonNull FrameLayout imageLay,
      @NonNull RoundedImageView itemImage, @NonNull ConstraintLayout itemLay,
      @NonNull MaterialTextView txtPrice, @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.blockedLay = blockedLay;
    this.imageLay = imageLay;
    this.itemImage = itemImage;
    this.itemLay = itemLay;
    this.txtPrice = txtPrice;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskerMarketplaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskerMarketplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; with attachToParent true the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_tasker_marketplace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskerMarketplaceBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks here with id still set to the view just searched, so the shared
    // throw below reports it.
    missingId: {
      id = R.id.blockedLay;
      FrameLayout blockedLay = (FrameLayout) rootView.findViewById(id);
      if (blockedLay == null) {
        break missingId;
      }

      id = R.id.imageLay;
      FrameLayout imageLay = (FrameLayout) rootView.findViewById(id);
      if (imageLay == null) {
        break missingId;
      }

      id = R.id.itemImage;
      RoundedImageView itemImage = (RoundedImageView) rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      // No lookup: the root is cast to ConstraintLayout, and a different root class throws
      // ClassCastException before txtPrice is checked.
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      id = R.id.txtPrice;
      MaterialTextView txtPrice = (MaterialTextView) rootView.findViewById(id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      MaterialTextView txtTitle = (MaterialTextView) rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemTaskerMarketplaceBinding((ConstraintLayout) rootView, blockedLay, imageLay,
          itemImage, itemLay, txtPrice, txtTitle);
    }
    // Example: if blockedLay is absent, the very first lookup breaks and the message names
    // blockedLay, though the other views were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
