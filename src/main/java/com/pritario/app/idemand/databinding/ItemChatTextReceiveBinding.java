/*
 * Binds the item_chat_text_receive layout: a card, message, time and translate text views under a
 * ConstraintLayout root. inflate builds the tree and passes the root to bind. bind finds four
 * views by id and reuses the root as itemLay. A missing id stops binding with an exception naming
 * it.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

public final class ItemChatTextReceiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView chatLay;

  /**
   * Refers to the root itself, because bind casts rootView instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final MaterialTextView txtMessage;

  @NonNull
  public final MaterialTextView txtTime;

  @NonNull
  public final MaterialTextView txtTranslate;

  private ItemChatTextReceiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView chatLay, @NonNull ConstraintLayout itemLay,
      @NonNull MaterialTextView txtMessage, @NonNull MaterialTextView txtTime,
      @NonNull MaterialTextView txtTranslate) {
    this.rootView = rootView;
    this.chatLay = chatLay;
    this.itemLay = itemLay;
    this.txtMessage = txtMessage;
    this.txtTime = txtTime;
    this.txtTranslate = txtTranslate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTextReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTextReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; the parent only shapes the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.item_chat_text_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTextReceiveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.chatLay;
      MaterialCardView chatLay = rootView.findViewById(id);
      if (chatLay == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; id still holds
      // R.id.chatLay at this point.
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      id = R.id.txtMessage;
      MaterialTextView txtMessage = rootView.findViewById(id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtTime;
      MaterialTextView txtTime = rootView.findViewById(id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTranslate;
      MaterialTextView txtTranslate = rootView.findViewById(id);
      if (txtTranslate == null) {
        break missingId;
      }

      // Reached only when chatLay, txtMessage, txtTime and txtTranslate were all found.
      return new ItemChatTextReceiveBinding((ConstraintLayout) rootView, chatLay, itemLay, txtMessage,
          txtTime, txtTranslate);
    }
    // If both txtTime and txtTranslate are absent, txtTime is named, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
