/*
 * Binds the item_chat_quote_receive layout, whose fields cover the card and image, the title,
 * name, description, price and time texts, the price frame and an accept area holding accept and
 * decline buttons. inflate builds the tree from the layout resource and passes its root to bind,
 * which looks up every child by id in field order and builds the binding only if all are found.
 * The root must be a ConstraintLayout; it is stored as rootView and again as itemLay. bind can
 * also be used on an already inflated tree.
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

public final class ItemChatQuoteReceiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout acceptLay;

  @NonNull
  public final MaterialButton btnAccept;

  @NonNull
  public final MaterialButton btnDecline;

  @NonNull
  public final MaterialCardView chatLay;

  @NonNull
  public final RoundedImageView itemImage;

  /**
   * Refers to the same object as rootView, not to a separate child.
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

  private ItemChatQuoteReceiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout acceptLay, @NonNull MaterialButton btnAccept,
      @NonNull MaterialButton btnDecline, @NonNull MaterialCardView chatLay,
      @NonNull RoundedImageView itemImage, @NonNull ConstraintLayout itemLay,
      @NonNull FrameLayout priceLay, @NonNull MaterialTextView txtDescription,
      @NonNull MaterialTextView txtName, @NonNull MaterialTextView txtPrice,
      @NonNull MaterialTextView txtTime, @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.acceptLay = acceptLay;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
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
  public static ItemChatQuoteReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatQuoteReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root, which bind needs, while a
    // non-null parent still shapes its layout params.
    View root = inflater.inflate(R.layout.item_chat_quote_receive, parent, false);
    // addView is called on parent directly, so this branch needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatQuoteReceiveBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break here jumps over the return to the throw; id then holds the first id, in lookup
    // order, that was not found.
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

      id = R.id.btnDecline;
      MaterialButton btnDecline = rootView.findViewById(id);
      if (btnDecline == null) {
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

      // No lookup here: the root is reused, and this cast throws ClassCastException before
      // priceLay is searched if the root has another type.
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

      // This is reached only when all eleven lookups succeeded. The root is passed twice, once as
      // rootView and once as itemLay.
      return new ItemChatQuoteReceiveBinding((ConstraintLayout) rootView, acceptLay, btnAccept,
          btnDecline, chatLay, itemImage, itemLay, priceLay, txtDescription, txtName, txtPrice,
          txtTime, txtTitle);
    }
    // The int id is turned into its full resource name for the message. For example, a layout
    // without btnDecline fails naming the R.id.btnDecline entry, after acceptLay and btnAccept
    // were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
