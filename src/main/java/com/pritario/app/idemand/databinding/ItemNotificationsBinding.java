/*
 * Binds the item_notifications layout: a ConstraintLayout root containing a RelativeLayout, a
 * rounded image and five text views. Either inflate overload builds the view tree and passes its
 * root to bind, which runs seven id lookups in sequence and constructs the binding only if all
 * succeed. The first lookup that returns null ends the sequence with a NullPointerException naming
 * that view; the root itself is reused as itemLay and never looked up.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout contentLay;

  @NonNull
  public final RoundedImageView itemImage;

  /**
   * Same instance as rootView, so anything set on itemLay, such as padding or a click listener,
   * applies to the whole item.
   */
  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final MaterialTextView txtBookingDate;

  @NonNull
  public final MaterialTextView txtBookingId;

  @NonNull
  public final MaterialTextView txtDate;

  @NonNull
  public final MaterialTextView txtDescription;

  @NonNull
  public final MaterialTextView txtName;

  private ItemNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout contentLay, @NonNull RoundedImageView itemImage,
      @NonNull ConstraintLayout itemLay, @NonNull MaterialTextView txtBookingDate,
      @NonNull MaterialTextView txtBookingId, @NonNull MaterialTextView txtDate,
      @NonNull MaterialTextView txtDescription, @NonNull MaterialTextView txtName) {
    this.rootView = rootView;
    this.contentLay = contentLay;
    this.itemImage = itemImage;
    this.itemLay = itemLay;
    this.txtBookingDate = txtBookingDate;
    this.txtBookingId = txtBookingId;
    this.txtDate = txtDate;
    this.txtDescription = txtDescription;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given and false passed, the parent supplies layout params for the root but
    // does not receive it yet.
    View root = inflater.inflate(R.layout.item_notifications, parent, false);
    if (attachToParent) {
      // parent has to be non-null whenever attachToParent is true, because it is dereferenced
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.contentLay;
      RelativeLayout contentLay = rootView.findViewById(id);
      if (contentLay == null) {
        break missingId;
      }

      id = R.id.itemImage;
      RoundedImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      // txtBookingDate is checked before txtBookingId and txtDate, so if several are missing the
      // first of these in order is the one reported.
      id = R.id.txtBookingDate;
      MaterialTextView txtBookingDate = rootView.findViewById(id);
      if (txtBookingDate == null) {
        break missingId;
      }

      id = R.id.txtBookingId;
      MaterialTextView txtBookingId = rootView.findViewById(id);
      if (txtBookingId == null) {
        break missingId;
      }

      id = R.id.txtDate;
      MaterialTextView txtDate = rootView.findViewById(id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      MaterialTextView txtDescription = rootView.findViewById(id);
      if (txtDescription == null) {
        break missingId;
      }

      // Example: a layout that has every child except txtName passes six checks and breaks here,
      // with id set to R.id.txtName.
      id = R.id.txtName;
      MaterialTextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout both here and for itemLay; any other root type throws
      // ClassCastException.
      return new ItemNotificationsBinding((ConstraintLayout) rootView, contentLay, itemImage,
          itemLay, txtBookingDate, txtBookingId, txtDate, txtDescription, txtName);
    }
    // The message names the view as a full resource name, e.g.
    // com.pritario.app.idemand:id/txtBookingDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
