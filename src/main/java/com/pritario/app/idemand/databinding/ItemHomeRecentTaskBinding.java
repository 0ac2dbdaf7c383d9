/*
 * Binds the item_home_recent_task layout, whose root is a MaterialCardView rather than a
 * ConstraintLayout. bind finds a nested contentView card, three text views and userImage by id. It
 * reuses the root as itemLay and builds the binding only when all five lookups succeed. The
 * inflate overloads create the tree and hand its root to bind, optionally adding it to a parent
 * first.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemHomeRecentTaskBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView, so getRoot() returns the card directly without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView contentView;

  /**
   * Same object as the root, since bind casts rootView rather than looking this view up.
   */
  @NonNull
  public final MaterialCardView itemLay;

  @NonNull
  public final MaterialTextView txtDescription;

  @NonNull
  public final MaterialTextView txtPrice;

  @NonNull
  public final MaterialTextView txtTitle;

  @NonNull
  public final RoundedImageView userImage;

  private ItemHomeRecentTaskBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView contentView, @NonNull MaterialCardView itemLay,
      @NonNull MaterialTextView txtDescription, @NonNull MaterialTextView txtPrice,
      @NonNull MaterialTextView txtTitle, @NonNull RoundedImageView userImage) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.itemLay = itemLay;
    this.txtDescription = txtDescription;
    this.txtPrice = txtPrice;
    this.txtTitle = txtTitle;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRecentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRecentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the card itself; attaching is done separately below.
    View root = inflater.inflate(R.layout.item_home_recent_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRecentTaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order contentView, txtDescription, txtPrice, txtTitle, userImage; the
      // first null stops the rest and is the one reported.
      id = R.id.contentView;
      MaterialCardView contentView = (MaterialCardView) rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView throws ClassCastException here, before the remaining
      // checks run.
      MaterialCardView itemLay = (MaterialCardView) rootView;

      id = R.id.txtDescription;
      MaterialTextView txtDescription = (MaterialTextView) rootView.findViewById(id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      MaterialTextView txtPrice = (MaterialTextView) rootView.findViewById(id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      MaterialTextView txtTitle = (MaterialTextView) rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.userImage;
      RoundedImageView userImage = (RoundedImageView) rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      return new ItemHomeRecentTaskBinding((MaterialCardView) rootView, contentView, itemLay,
          txtDescription, txtPrice, txtTitle, userImage);
    }
    // Example: with only userImage missing, four lookups succeed and id ends as R.id.userImage;
    // the message then ends in package:id/userImage form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
