/*
 * Keeps typed references to the views of the item_chat_request_sent layout, with the same
 * inflate-then-bind path as the other holders. inflate creates the tree from the layout and
 * optionally adds it to a parent, then calls bind. bind resolves eight ids one by one under the
 * root and throws on the first that is absent. Once built, the public fields never change and
 * point into that one tree.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemChatRequestSentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView chatLay;

  @NonNull
  public final RoundedImageView itemImage;

  /**
   * Same object as the root, not a separate child view; bind fills it with a cast.
   */
  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final FrameLayout priceLay;

  @NonNull
  public final MaterialTextView txtDescription;

  @NonNull
  public final MaterialTextView txtName;

  @NonNull
  public final MaterialTextView txtPrice;

  @NonNull
  public final MaterialTextView txtRequestSent;

  @NonNull
  public final MaterialTextView txtTime;

  /**
   * Only bind calls this, after every argument has been found.
   */
  private ItemChatRequestSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView chatLay, @NonNull RoundedImageView itemImage,
      @NonNull ConstraintLayout itemLay, @NonNull FrameLayout priceLay,
      @NonNull MaterialTextView txtDescription, @NonNull MaterialTextView txtName,
      @NonNull MaterialTextView txtPrice, @NonNull MaterialTextView txtRequestSent,
      @NonNull MaterialTextView txtTime) {
    this.rootView = rootView;
    this.chatLay = chatLay;
    this.itemImage = itemImage;
    this.itemLay = itemLay;
    this.priceLay = priceLay;
    this.txtDescription = txtDescription;
    this.txtName = txtName;
    this.txtPrice = txtPrice;
    this.txtRequestSent = txtRequestSent;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRequestSentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not applied at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRequestSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; the view is not attached here even when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_request_sent, parent, false);
    // Requires a non-null parent when true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRequestSentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run chatLay, itemImage, priceLay, txtDescription, txtName, txtPrice, txtRequestSent,
    // txtTime; id holds the last one tried when the block is left.
    missingId: {
      id = R.id.chatLay;
      MaterialCardView chatLay = rootView.findViewById(id);
      if (chatLay == null) {
        break missingId;
      }

      id = R.id.itemImage;
      RoundedImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, before priceLay is checked.
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      id = R.id.priceLay;
      FrameLayout priceLay = rootView.findViewById(id);
      if (priceLay == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      MaterialTextView txtDescription = rootView.findViewById(id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtName;
      MaterialTextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      MaterialTextView txtPrice = rootView.findViewById(id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtRequestSent;
      MaterialTextView txtRequestSent = rootView.findViewById(id);
      if (txtRequestSent == null) {
        break missingId;
      }

      id = R.id.txtTime;
      MaterialTextView txtTime = rootView.findViewById(id);
      if (txtTime == null) {
        break missingId;
      }

      // The root is passed both as rootView and as itemLay.
      return new ItemChatRequestSentBinding((ConstraintLayout) rootView, chatLay, itemImage,
          itemLay, priceLay, txtDescription, txtName, txtPrice, txtRequestSent, txtTime);
    }
    // For example, a tree lacking txtRequestSent yields
    // "com.pritario.app.idemand:id/txtRequestSent" here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
