/*
 * Keeps direct references to the views of the item_chat_location_receive layout so callers reach
 * them without their own lookups. Either inflate overload builds the tree from that layout and
 * passes its root to bind, which finds each required child by id and hands them to the private
 * constructor. bind also works on its own for a tree that already exists. The root must be a
 * ConstraintLayout, and that one object is stored as both rootView and itemLay.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemChatLocationReceiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView chatLay;

  @NonNull
  public final LinearLayout googleMapLay;

  @NonNull
  public final RoundedImageView itemImage;

  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final LinearLayout normalMapLay;

  @NonNull
  public final MaterialTextView txtLocation;

  @NonNull
  public final MaterialTextView txtTime;

  private ItemChatLocationReceiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView chatLay, @NonNull LinearLayout googleMapLay,
      @NonNull RoundedImageView itemImage, @NonNull ConstraintLayout itemLay,
      @NonNull LinearLayout normalMapLay, @NonNull MaterialTextView txtLocation,
      @NonNull MaterialTextView txtTime) {
    this.rootView = rootView;
    this.chatLay = chatLay;
    this.googleMapLay = googleMapLay;
    this.itemImage = itemImage;
    this.itemLay = itemLay;
    this.normalMapLay = normalMapLay;
    this.txtLocation = txtLocation;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatLocationReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatLocationReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater make layout params for that parent
    // while still returning the layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.item_chat_location_receive, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatLocationReceiveBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any break out of this labeled block skips the return and reaches the throw, with id still
    // set to the view that was not found.
    missingId: {
      id = R.id.chatLay;
      MaterialCardView chatLay = rootView.findViewById(id);
      if (chatLay == null) {
        break missingId;
      }

      id = R.id.googleMapLay;
      LinearLayout googleMapLay = rootView.findViewById(id);
      if (googleMapLay == null) {
        break missingId;
      }

      id = R.id.itemImage;
      RoundedImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      // itemLay is not looked up: it is the root itself, so this cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      id = R.id.normalMapLay;
      LinearLayout normalMapLay = rootView.findViewById(id);
      if (normalMapLay == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      MaterialTextView txtLocation = rootView.findViewById(id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtTime;
      MaterialTextView txtTime = rootView.findViewById(id);
      if (txtTime == null) {
        break missingId;
      }

      return new ItemChatLocationReceiveBinding((ConstraintLayout) rootView, chatLay, googleMapLay,
          itemImage, itemLay, normalMapLay, txtLocation, txtTime);
    }
    // Lookups stop at the first missing view, so the message names only that one; for example, a
    // layout lacking txtTime is reported with the full resource name of R.id.txtTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
