/*
 * Binds the item_chat_request_accepted layout. Its root is a MaterialCardView holding an item
 * layout, an image, a price area, price, status and time texts, a pay button and a chatLay that is
 * a LinearLayout here. Unlike the location and quote bindings, itemLay is a separate view found by
 * id, not the root. inflate builds the tree and passes its root to bind, which requires all eight
 * ids and casts the root only when building the result.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemChatRequestAcceptedBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnPay;

  @NonNull
  public final LinearLayout chatLay;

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

  private ItemChatRequestAcceptedBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnPay, @NonNull LinearLayout chatLay,
      @NonNull RoundedImageView itemImage, @NonNull ConstraintLayout itemLay,
      @NonNull LinearLayout priceLay, @NonNull MaterialTextView txtPrice,
      @NonNull MaterialTextView txtStatus, @NonNull MaterialTextView txtTime) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.chatLay = chatLay;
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
    return rootView;
  }

  @NonNull
  public static ItemChatRequestAcceptedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRequestAcceptedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout's root as the returned view; parent, if given, supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_chat_request_accepted, parent, false);
    // Requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRequestAcceptedBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks to the throw after this block, with id still holding the id that was
    // searched last.
    missingId: {
      id = R.id.btnPay;
      MaterialButton btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.chatLay;
      LinearLayout chatLay = rootView.findViewById(id);
      if (chatLay == null) {
        break missingId;
      }

      id = R.id.itemImage;
      RoundedImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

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

      // The cast comes after every lookup, so a root of another class throws ClassCastException
      // only once all eight views have been found.
      return new ItemChatRequestAcceptedBinding((MaterialCardView) rootView, btnPay, chatLay,
          itemImage, itemLay, priceLay, txtPrice, txtStatus, txtTime);
    }
    // Names the missing view by its full resource name; for example, a layout without txtStatus is
    // reported with the R.id.txtStatus name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
