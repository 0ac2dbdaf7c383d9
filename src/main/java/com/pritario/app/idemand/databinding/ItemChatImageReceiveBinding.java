/*
 * Exposes the item_chat_image_receive layout's card, image view and time label, plus its
 * ConstraintLayout root as both getRoot and itemLay. Inflation is delegated to bind. bind resolves
 * chatLay, itemImage and txtTime in that order and raises a NullPointerException naming the first
 * one not present.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

public final class ItemChatImageReceiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found with findViewById, so it may be nested at any depth below the root.
   */
  @NonNull
  public final MaterialCardView chatLay;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final MaterialTextView txtTime;

  private ItemChatImageReceiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView chatLay, @NonNull ImageView itemImage,
      @NonNull ConstraintLayout itemLay, @NonNull MaterialTextView txtTime) {
    this.rootView = rootView;
    this.chatLay = chatLay;
    this.itemImage = itemImage;
    this.itemLay = itemLay;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatImageReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatImageReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. With attachToParent true, addView below is
    // called on it, so it must then be non-null.
    View root = inflater.inflate(R.layout.item_chat_image_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatImageReceiveBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in "id".
    int id;
    missingId: {
      id = R.id.chatLay;
      MaterialCardView chatLay = rootView.findViewById(R.id.chatLay);
      if (chatLay == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = rootView.findViewById(R.id.itemImage);
      // A null result here sends control past the constructor to the throw, with id equal to
      // R.id.itemImage.
      if (itemImage == null) {
        break missingId;
      }

      // Not checked for null because it is the root itself. The cast throws ClassCastException for
      // any other root type.
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      id = R.id.txtTime;
      MaterialTextView txtTime = rootView.findViewById(R.id.txtTime);
      if (txtTime == null) {
        break missingId;
      }

      return new ItemChatImageReceiveBinding((ConstraintLayout) rootView, chatLay, itemImage,
          itemLay, txtTime);
    }
    // The int id is turned back into its resource name for the message. For example, if only the
    // time label is absent, the message ends in id/txtTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
