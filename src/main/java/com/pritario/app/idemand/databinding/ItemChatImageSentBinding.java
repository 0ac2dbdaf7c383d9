/*
 * Keeps the views of the item_chat_image_sent layout in final fields: the chatLay card, an image
 * view, a time label and the ConstraintLayout root, also held as itemLay. The inflate overloads
 * build the tree and call bind. bind finds the three children in a fixed order, throwing a
 * NullPointerException with the first absent view's resource name.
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

public final class ItemChatImageSentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView chatLay;

  @NonNull
  public final ImageView itemImage;

  /**
   * Assigned from the root in bind, so it is the same view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final MaterialTextView txtTime;

  private ItemChatImageSentBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemChatImageSentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatImageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attachToRoot is false. When attachToParent is true, addView
    // is called on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_chat_image_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatImageSentBinding bind(@NonNull View rootView) {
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

      // Throws ClassCastException, not the NullPointerException below, if the root is not a
      // ConstraintLayout.
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      id = R.id.txtTime;
      MaterialTextView txtTime = rootView.findViewById(R.id.txtTime);
      if (txtTime == null) {
        break missingId;
      }

      return new ItemChatImageSentBinding((ConstraintLayout) rootView, chatLay, itemImage, itemLay,
          txtTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a layout lacking chatLay, itemImage or txtTime is
    // reported with that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
