/*
 * Binds the item_booking_services layout, a ConstraintLayout root holding layouts, images and five
 * MaterialTextViews. bind looks up ten children by ID and takes the root itself as itemLay. It
 * returns a binding only when every lookup succeeds, otherwise it throws a NullPointerException
 * naming the first missing ID. Both inflate overloads inflate the layout and end in bind, so
 * callers receive the same fully resolved set of views either way.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemBookingServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLay;

  @NonNull
  public final ImageView iconRemove;

  @NonNull
  public final RoundedImageView itemImage;

  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final LinearLayout priceLay;

  @NonNull
  public final FrameLayout removeLay;

  @NonNull
  public final MaterialTextView txtItemPrice;

  @NonNull
  public final MaterialTextView txtNotAvailable;

  @NonNull
  public final MaterialTextView txtQuantity;

  @NonNull
  public final MaterialTextView txtTitle;

  @NonNull
  public final MaterialTextView txtTotalPrice;

  /**
   * The constructor is private, so instances come only through bind, where each argument has
   * already been checked for null.
   */
  private ItemBookingServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLay, @NonNull ImageView iconRemove,
      @NonNull RoundedImageView itemImage, @NonNull ConstraintLayout itemLay,
      @NonNull LinearLayout priceLay, @NonNull FrameLayout removeLay,
      @NonNull MaterialTextView txtItemPrice, @NonNull MaterialTextView txtNotAvailable,
      @NonNull MaterialTextView txtQuantity, @NonNull MaterialTextView txtTitle,
      @NonNull MaterialTextView txtTotalPrice) {
    this.rootView = rootView;
    this.contentLay = contentLay;
    this.iconRemove = iconRemove;
    this.itemImage = itemImage;
    this.itemLay = itemLay;
    this.priceLay = priceLay;
    this.removeLay = removeLay;
    this.txtItemPrice = txtItemPrice;
    this.txtNotAvailable = txtNotAvailable;
    this.txtQuantity = txtQuantity;
    this.txtTitle = txtTitle;
    this.txtTotalPrice = txtTotalPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookingServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookingServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters because attach is false here. A true attachToParent
    // then needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_booking_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookingServicesBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID into id before searching, and the first null breaks to the throw.
    // For example, with txtQuantity and txtTitle both absent, contentLay through txtNotAvailable
    // pass and id holds R.id.txtQuantity, so the message names txtQuantity. After that view is
    // added, rebinding would report txtTitle next.
    missingId: {
      id = R.id.contentLay;
      LinearLayout contentLay = (LinearLayout) rootView.findViewById(id);
      if (contentLay == null) {
        break missingId;
      }

      id = R.id.iconRemove;
      ImageView iconRemove = (ImageView) rootView.findViewById(id);
      if (iconRemove == null) {
        break missingId;
      }

      id = R.id.itemImage;
      RoundedImageView itemImage = (RoundedImageView) rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      // itemLay is the root cast, not a lookup, so it cannot be missing. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      id = R.id.priceLay;
      LinearLayout priceLay = (LinearLayout) rootView.findViewById(id);
      if (priceLay == null) {
        break missingId;
      }

      id = R.id.removeLay;
      // The casts fix each view's type: a removeLay view that exists but is not a FrameLayout
      // throws ClassCastException rather than the missing-ID exception.
      FrameLayout removeLay = (FrameLayout) rootView.findViewById(id);
      if (removeLay == null) {
        break missingId;
      }

      id = R.id.txtItemPrice;
      MaterialTextView txtItemPrice = (MaterialTextView) rootView.findViewById(id);
      if (txtItemPrice == null) {
        break missingId;
      }

      id = R.id.txtNotAvailable;
      MaterialTextView txtNotAvailable = (MaterialTextView) rootView.findViewById(id);
      if (txtNotAvailable == null) {
        break missingId;
      }

      id = R.id.txtQuantity;
      MaterialTextView txtQuantity = (MaterialTextView) rootView.findViewById(id);
      if (txtQuantity == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      MaterialTextView txtTitle = (MaterialTextView) rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTotalPrice;
      MaterialTextView txtTotalPrice = (MaterialTextView) rootView.findViewById(id);
      if (txtTotalPrice == null) {
        break missingId;
      }

      return new ItemBookingServicesBinding((ConstraintLayout) rootView, contentLay, iconRemove,
          itemImage, itemLay, priceLay, removeLay, txtItemPrice, txtNotAvailable, txtQuantity,
          txtTitle, txtTotalPrice);
    }
    // getResourceName converts the failing numeric ID into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
