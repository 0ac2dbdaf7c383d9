/*
 * Keeps typed references to the item_chat_gif_sent layout: its ConstraintLayout root, the chatLay
 * card, an image view and a time label. Both inflate overloads end in bind. bind looks up the
 * three children in order, stops at the first that is not found, and throws a NullPointerException
 * with that view's resource name.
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

public final class ItemChatGifSentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView chatLay;

  @NonNull
  public final ImageView itemImage;

  /**
   * Holds the root view, cast in bind, rather than a looked-up child.
   */
  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final MaterialTextView txtTime;

  private ItemChatGifSentBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemChatGifSentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatGifSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root. addView then attaches it when
    // asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_chat_gif_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatGifSentBinding bind(@NonNull View rootView) {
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
      if (itemImage == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException even though
      // chatLay and itemImage were found.
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      id = R.id.txtTime;
      MaterialTextView txtTime = rootView.findViewById(R.id.txtTime);
      if (txtTime == null) {
        break missingId;
      }

      return new ItemChatGifSentBinding((ConstraintLayout) rootView, chatLay, itemImage, itemLay,
          txtTime);
    }
    // getResourceName turns the int id back into a package:type/entry name. For example, an absent
    // chatLay yields a message ending in id/chatLay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
