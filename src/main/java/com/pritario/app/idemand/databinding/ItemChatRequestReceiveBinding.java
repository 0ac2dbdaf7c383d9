/*
 * Holds direct references to the views of the item_chat_request_receive layout, so callers reach
 * the accept row, both buttons, the image and the five text fields without searching the tree
 * again. An instance comes from inflate, which builds the tree and passes its root to bind, or
 * from bind alone on a tree that already exists. bind looks up each required id in a fixed order.
 * It either builds the holder from all of them or throws an exception naming the first id it could
 * not find. The root is a ConstraintLayout and is also exposed as itemLay.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ItemChatRequestReceiveBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the very object stored in itemLay.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout acceptLay;

  @NonNull
  public final MaterialButton btnAccept;

  @NonNull
  public final MaterialButton btnQuotePrice;

  @NonNull
  public final MaterialCardView chatLay;

  @NonNull
  public final RoundedImageView itemImage;

  /**
   * Not found by id: bind assigns the root itself here, so changing itemLay changes the whole
   * item.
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
  public final MaterialTextView txtTime;

  @NonNull
  public final MaterialTextView txtTitle;

  /**
   * Private, so every instance passes through bind, which has already checked each view against
   * null.
   */
  private ItemChatRequestReceiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout acceptLay, @NonNull MaterialButton btnAccept,
      @NonNull MaterialButton btnQuotePrice, @NonNull MaterialCardView chatLay,
      @NonNull RoundedImageView itemImage, @NonNull ConstraintLayout itemLay,
      @NonNull FrameLayout priceLay, @NonNull MaterialTextView txtDescription,
      @NonNull MaterialTextView txtName, @NonNull MaterialTextView txtPrice,
      @NonNull MaterialTextView txtTime, @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.acceptLay = acceptLay;
    this.btnAccept = btnAccept;
    this.btnQuotePrice = btnQuotePrice;
    this.chatLay = chatLay;
    this.itemImage = itemImage;
    this.itemLay = itemLay;
    this.priceLay = priceLay;
    this.txtDescription = txtDescription;
    this.txtName = txtName;
    this.txtPrice = txtPrice;
    this.txtTime = txtTime;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRequestReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to build LayoutParams from and
    // are ignored until the view is added to some parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRequestReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is left false, so the inflater builds the root's
    // LayoutParams from the parent without adding the view; adding is done by hand below so both
    // paths end in bind.
    View root = inflater.inflate(R.layout.item_chat_request_receive, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so callers must
    // supply a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRequestReceiveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.acceptLay;
      LinearLayout acceptLay = rootView.findViewById(id);
      if (acceptLay == null) {
        break missingId;
      }

      id = R.id.btnAccept;
      MaterialButton btnAccept = rootView.findViewById(id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnQuotePrice;
      MaterialButton btnQuotePrice = rootView.findViewById(id);
      if (btnQuotePrice == null) {
        break missingId;
      }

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

      // The root is cast rather than searched, so a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-view message.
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

      id = R.id.txtTime;
      MaterialTextView txtTime = rootView.findViewById(id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      MaterialTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view; the root goes in twice, as rootView
      // and as itemLay.
      return new ItemChatRequestReceiveBinding((ConstraintLayout) rootView, acceptLay, btnAccept,
          btnQuotePrice, chatLay, itemImage, itemLay, priceLay, txtDescription, txtName, txtPrice,
          txtTime, txtTitle);
    }
    // getResourceName returns "package:type/entry", for example
    // "com.pritario.app.idemand:id/txtTitle", so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // The check order decides which id is reported when several are absent: with both acceptLay
    // and txtTitle gone, only acceptLay is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
