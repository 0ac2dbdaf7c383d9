/*
 * Binds the item_chat_quote_sent layout, which has the same quote views as the receive binding but
 * no accept area or buttons. inflate creates the tree and passes its root to bind. bind finds each
 * of the eight required children by id and returns a binding holding them, or throws naming the
 * first one missing. The root must be a ConstraintLayout and doubles as itemLay.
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

public final class ItemChatQuoteSentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView chatLay;

  @NonNull
  public final RoundedImageView itemImage;

  /**
   * Same object as rootView.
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

  private ItemChatQuoteSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView chatLay, @NonNull RoundedImageView itemImage,
      @NonNull ConstraintLayout itemLay, @NonNull FrameLayout priceLay,
      @NonNull MaterialTextView txtDescription, @NonNull MaterialTextView txtName,
      @NonNull MaterialTextView txtPrice, @NonNull MaterialTextView txtTime,
      @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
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
    // Returns the root typed as ConstraintLayout, the same view bind received.
    return rootView;
  }

  @NonNull
  public static ItemChatQuoteSentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatQuoteSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout's root rather than parent depends on attachToRoot being false;
    // attaching is done below instead.
    View root = inflater.inflate(R.layout.item_chat_quote_sent, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatQuoteSentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break jumps straight to the throw after this block, leaving id set to the view that was
    // not found.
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

      // Cast rather than looked up, so a root of another class throws ClassCastException here,
      // before priceLay and the text views are searched.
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

      return new ItemChatQuoteSentBinding((ConstraintLayout) rootView, chatLay, itemImage, itemLay,
          priceLay, txtDescription, txtName, txtPrice, txtTime, txtTitle);
    }
    // For example, if txtPrice is missing, chatLay through txtName were found first and the
    // message carries the resource name of R.id.txtPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
