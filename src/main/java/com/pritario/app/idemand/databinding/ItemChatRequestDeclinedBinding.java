/*
 * Binds the item_chat_request_declined layout: a MaterialCardView root holding the item layout,
 * the image, the price area and price, status and time texts, with no pay button or chatLay.
 * inflate creates the tree and hands its root to bind, which needs all six ids and throws naming
 * the first one missing.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemChatRequestDeclinedBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RoundedImageView itemImage;

  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final LinearLayout priceLay;

  @NonNull
  public final MaterialTextView txtPrice;

  @NonNull
  public final MaterialTextView txtStatus;

  @NonNull
  public final MaterialTextView txtTime;

  private ItemChatRequestDeclinedBinding(@NonNull MaterialCardView rootView,
      @NonNull RoundedImageView itemImage, @NonNull ConstraintLayout itemLay,
      @NonNull LinearLayout priceLay, @NonNull MaterialTextView txtPrice,
      @NonNull MaterialTextView txtStatus, @NonNull MaterialTextView txtTime) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemLay = itemLay;
    this.priceLay = priceLay;
    this.txtPrice = txtPrice;
    this.txtStatus = txtStatus;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the card root passed to bind.
    return rootView;
  }

  @NonNull
  public static ItemChatRequestDeclinedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRequestDeclinedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root, which bind requires, while a
    // given parent still sets layout params.
    View root = inflater.inflate(R.layout.item_chat_request_declined, parent, false);
    // Needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRequestDeclinedBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Breaking out skips the return; id then holds the id of the view that was not found.
    missingId: {
      id = R.id.itemImage;
      RoundedImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      // itemLay is a separate view found by id, not the card root.
      id = R.id.itemLay;
      ConstraintLayout itemLay = rootView.findViewById(id);
      if (itemLay == null) {
        break missingId;
      }

      id = R.id.priceLay;
      LinearLayout priceLay = rootView.findViewById(id);
      if (priceLay == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      MaterialTextView txtPrice = rootView.findViewById(id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      MaterialTextView txtStatus = rootView.findViewById(id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTime;
      MaterialTextView txtTime = rootView.findViewById(id);
      if (txtTime == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the root
      // is not a MaterialCardView.
      return new ItemChatRequestDeclinedBinding((MaterialCardView) rootView, itemImage, itemLay,
          priceLay, txtPrice, txtStatus, txtTime);
    }
    // Lookup order sets which view is named: with both txtStatus and txtTime missing, only
    // txtStatus appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
