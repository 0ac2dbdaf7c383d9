/*
 * Binds the item_chat_fragment layout, a ConstraintLayout row with a user image, an online icon,
 * message, time, unread count and three booking text fields. The inflate overloads build the tree
 * and pass it to bind. bind resolves nine children by id in the order the fields are declared,
 * then either returns the holder or throws a NullPointerException naming the first absent one.
 * itemLay is not a child but the root itself, so it and getRoot() always refer to the same
 * ConstraintLayout.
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

import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemChatFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLay;

  @NonNull
  public final ImageView iconOnline;

  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final MaterialTextView txtBookingDate;

  @NonNull
  public final MaterialTextView txtBookingId;

  @NonNull
  public final MaterialTextView txtBookingStatus;

  @NonNull
  public final MaterialTextView txtMessage;

  @NonNull
  public final MaterialTextView txtTime;

  @NonNull
  public final MaterialTextView txtUnReadCount;

  @NonNull
  public final MaterialTextView txtUserName;

  @NonNull
  public final RoundedImageView userImage;

  /**
   * Private: instances come only from bind, which has checked every looked-up argument for null
   * before calling it.
   */
  private ItemChatFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLay, @NonNull ImageView iconOnline,
      @NonNull ConstraintLayout itemLay, @NonNull MaterialTextView txtBookingDate,
      @NonNull MaterialTextView txtBookingId, @NonNull MaterialTextView txtBookingStatus,
      @NonNull MaterialTextView txtMessage, @NonNull MaterialTextView txtTime,
      @NonNull MaterialTextView txtUnReadCount, @NonNull MaterialTextView txtUserName,
      @NonNull RoundedImageView userImage) {
    this.rootView = rootView;
    this.contentLay = contentLay;
    this.iconOnline = iconOnline;
    this.itemLay = itemLay;
    this.txtBookingDate = txtBookingDate;
    this.txtBookingId = txtBookingId;
    this.txtBookingStatus = txtBookingStatus;
    this.txtMessage = txtMessage;
    this.txtTime = txtTime;
    this.txtUnReadCount = txtUnReadCount;
    this.txtUserName = txtUserName;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container turns the root's layout_width and layout_height into params,
    // and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so the inflater returns the layout root rather than the
    // parent. Attaching is then done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in "id".
    int id;
    missingId: {
      id = R.id.contentLay;
      ConstraintLayout contentLay = rootView.findViewById(R.id.contentLay);
      if (contentLay == null) {
        break missingId;
      }

      id = R.id.iconOnline;
      ImageView iconOnline = rootView.findViewById(R.id.iconOnline);
      if (iconOnline == null) {
        break missingId;
      }

      // itemLay needs no null check. The cast throws ClassCastException if the root is not a
      // ConstraintLayout, and it runs only after contentLay and iconOnline have been found.
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      id = R.id.txtBookingDate;
      MaterialTextView txtBookingDate = rootView.findViewById(R.id.txtBookingDate);
      if (txtBookingDate == null) {
        break missingId;
      }

      id = R.id.txtBookingId;
      MaterialTextView txtBookingId = rootView.findViewById(R.id.txtBookingId);
      if (txtBookingId == null) {
        break missingId;
      }

      id = R.id.txtBookingStatus;
      MaterialTextView txtBookingStatus = rootView.findViewById(R.id.txtBookingStatus);
      if (txtBookingStatus == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      MaterialTextView txtMessage = rootView.findViewById(R.id.txtMessage);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtTime;
      MaterialTextView txtTime = rootView.findViewById(R.id.txtTime);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtUnReadCount;
      MaterialTextView txtUnReadCount = rootView.findViewById(R.id.txtUnReadCount);
      if (txtUnReadCount == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      MaterialTextView txtUserName = rootView.findViewById(R.id.txtUserName);
      if (txtUserName == null) {
        break missingId;
      }

      id = R.id.userImage;
      RoundedImageView userImage = rootView.findViewById(R.id.userImage);
      if (userImage == null) {
        break missingId;
      }

      return new ItemChatFragmentBinding((ConstraintLayout) rootView, contentLay, iconOnline,
          itemLay, txtBookingDate, txtBookingId, txtBookingStatus, txtMessage, txtTime,
          txtUnReadCount, txtUserName, userImage);
    }
    // Reached only by a break. For instance, if txtUnReadCount is absent, id was last set to
    // R.id.txtUnReadCount, and the message reads "Missing required view with ID:" followed by the
    // resource name in package:id/txtUnReadCount form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
