/*
 * Binds the item_chat_location_sent layout to seven typed view fields, the same set the receive
 * binding has: the card, the two map containers, the image, the item layout and the location and
 * time texts. inflate builds the tree and forwards its root to bind, and bind can also wrap a tree
 * inflated elsewhere. bind requires every listed id to be present and the root to be a
 * ConstraintLayout, which it also exposes as itemLay.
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

public final class ItemChatLocationSentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView chatLay;

  @NonNull
  public final LinearLayout googleMapLay;

  @NonNull
  public final RoundedImageView itemImage;

  /**
   * Same object as rootView; bind assigns the root to both.
   */
  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final LinearLayout normalMapLay;

  @NonNull
  public final MaterialTextView txtLocation;

  @NonNull
  public final MaterialTextView txtTime;

  private ItemChatLocationSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView chatLay, @NonNull LinearLayout googleMapLay,
      @NonNull RoundedImageView itemImage, @NonNull ConstraintLayout itemLay,
      @NonNull LinearLayout normalMapLay, @NonNull MaterialTextView txtLocation,
      @NonNull MaterialTextView txtTime) {
    this.rootView = rootView;
    this.chatLay = chatLay;
    this.googleMapLay = googleMapLay;
    this.itemImage = itemImage;
    this.itemLay = itemLay;
    this.normalMapLay = normalMapLay;
    this.txtLocation = txtLocation;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatLocationSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatLocationSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root rather than parent; parent,
    // when given, is used for layout params.
    View root = inflater.inflate(R.layout.item_chat_location_sent, parent, false);
    // Attaching happens here instead, and it requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatLocationSentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out to the code after this block, so only a full set of views
    // reaches the return.
    missingId: {
      id = R.id.chatLay;
      MaterialCardView chatLay = rootView.findViewById(id);
      if (chatLay == null) {
        break missingId;
      }

      id = R.id.googleMapLay;
      LinearLayout googleMapLay = rootView.findViewById(id);
      if (googleMapLay == null) {
        break missingId;
      }

      id = R.id.itemImage;
      RoundedImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      // This view is taken from the root, not by id. The cast fails with ClassCastException before
      // the remaining lookups if the root is not a ConstraintLayout.
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      id = R.id.normalMapLay;
      LinearLayout normalMapLay = rootView.findViewById(id);
      if (normalMapLay == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      MaterialTextView txtLocation = rootView.findViewById(id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtTime;
      MaterialTextView txtTime = rootView.findViewById(id);
      if (txtTime == null) {
        break missingId;
      }

      return new ItemChatLocationSentBinding((ConstraintLayout) rootView, chatLay, googleMapLay,
          itemImage, itemLay, normalMapLay, txtLocation, txtTime);
    }
    // getResourceName turns the stored int id into its package:type/entry name for the message. A
    // NullPointerException is thrown instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
