/*
 * Binds the item_admin_chat_fragment layout, a ConstraintLayout root with a LinearLayout, a
 * divider view, three MaterialTextViews and a RoundedImageView. Both inflate overloads inflate the
 * layout and delegate to bind. bind finds every child by ID in field order and builds the binding
 * only if all are present. Otherwise it throws a NullPointerException naming the first missing ID,
 * so callers can use every public field without null checks.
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

import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemAdminChatFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLay;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final MaterialTextView txtMessage;

  @NonNull
  public final MaterialTextView txtTime;

  @NonNull
  public final MaterialTextView txtUserName;

  @NonNull
  public final RoundedImageView userImage;

  private ItemAdminChatFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLay, @NonNull View divider, @NonNull ConstraintLayout itemLay,
      @NonNull MaterialTextView txtMessage, @NonNull MaterialTextView txtTime,
      @NonNull MaterialTextView txtUserName, @NonNull RoundedImageView userImage) {
    this.rootView = rootView;
    this.contentLay = contentLay;
    this.divider = divider;
    this.itemLay = itemLay;
    this.txtMessage = txtMessage;
    this.txtTime = txtTime;
    this.txtUserName = txtUserName;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdminChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdminChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent contributes layout parameters only. Manual attachment follows and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_admin_chat_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdminChatFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break carries the failing ID to the throw. For example,
    // if txtTime and userImage are both missing, contentLay, divider and txtMessage pass first,
    // and only txtTime is reported.
    missingId: {
      id = R.id.contentLay;
      LinearLayout contentLay = (LinearLayout) rootView.findViewById(id);
      if (contentLay == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is kept as a plain View with no cast, so any view type with this ID satisfies it.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // itemLay is the root cast to ConstraintLayout, so it needs no lookup and never breaks out.
      // A root of another type throws ClassCastException.
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      id = R.id.txtMessage;
      MaterialTextView txtMessage = (MaterialTextView) rootView.findViewById(id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtTime;
      MaterialTextView txtTime = (MaterialTextView) rootView.findViewById(id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      MaterialTextView txtUserName = (MaterialTextView) rootView.findViewById(id);
      if (txtUserName == null) {
        break missingId;
      }

      id = R.id.userImage;
      RoundedImageView userImage = (RoundedImageView) rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      return new ItemAdminChatFragmentBinding((ConstraintLayout) rootView, contentLay, divider,
          itemLay, txtMessage, txtTime, txtUserName, userImage);
    }
    // getResourceName turns the numeric ID left in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
