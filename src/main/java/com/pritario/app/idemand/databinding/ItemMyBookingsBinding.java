/*
 * Gives typed access to the item_my_bookings layout: a ConstraintLayout root, a detail
 * LinearLayout, a rounded image and six text views. All three entry points meet in bind, which
 * resolves each child by id in declaration order and hands the found views to the private
 * constructor only when every one is present. A missing child ends the lookup at once with a
 * NullPointerException naming it, so a layout edit that drops or renames an id fails when the
 * binding is created.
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

public final class ItemMyBookingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout detailLay;

  @NonNull
  public final RoundedImageView itemImage;

  /**
   * Holds the root itself rather than a child; getRoot and itemLay return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final MaterialTextView txtBookingId;

  @NonNull
  public final MaterialTextView txtBookingStatus;

  @NonNull
  public final MaterialTextView txtDate;

  @NonNull
  public final MaterialTextView txtLocation;

  @NonNull
  public final MaterialTextView txtPrice;

  @NonNull
  public final MaterialTextView txtTitle;

  private ItemMyBookingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout detailLay, @NonNull RoundedImageView itemImage,
      @NonNull ConstraintLayout itemLay, @NonNull MaterialTextView txtBookingId,
      @NonNull MaterialTextView txtBookingStatus, @NonNull MaterialTextView txtDate,
      @NonNull MaterialTextView txtLocation, @NonNull MaterialTextView txtPrice,
      @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.detailLay = detailLay;
    this.itemImage = itemImage;
    this.itemLay = itemLay;
    this.txtBookingId = txtBookingId;
    this.txtBookingStatus = txtBookingStatus;
    this.txtDate = txtDate;
    this.txtLocation = txtLocation;
    this.txtPrice = txtPrice;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyBookingsBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the root's layout_ attributes are not
    // applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyBookingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachment is deferred to the check below, the inflater returns the new root, which
    // bind needs as its starting point.
    View root = inflater.inflate(R.layout.item_my_bookings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyBookingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.detailLay;
      // findViewById searches the root and all its descendants, so these children may sit at any
      // depth in the layout.
      LinearLayout detailLay = rootView.findViewById(id);
      if (detailLay == null) {
        break missingId;
      }

      id = R.id.itemImage;
      RoundedImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      // itemLay needs no lookup because it is the root, which the cast in the return also assumes
      // is a ConstraintLayout.
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      id = R.id.txtBookingId;
      MaterialTextView txtBookingId = rootView.findViewById(id);
      if (txtBookingId == null) {
        break missingId;
      }

      id = R.id.txtBookingStatus;
      MaterialTextView txtBookingStatus = rootView.findViewById(id);
      if (txtBookingStatus == null) {
        break missingId;
      }

      id = R.id.txtDate;
      MaterialTextView txtDate = rootView.findViewById(id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      MaterialTextView txtLocation = rootView.findViewById(id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      MaterialTextView txtPrice = rootView.findViewById(id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      MaterialTextView txtTitle = rootView.findViewById(id);
      // Example: if only txtTitle is missing, the seven earlier checks pass and the block exits
      // with id equal to R.id.txtTitle.
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemMyBookingsBinding((ConstraintLayout) rootView, detailLay, itemImage, itemLay,
          txtBookingId, txtBookingStatus, txtDate, txtLocation, txtPrice, txtTitle);
    }
    // The message gives the full resource name, e.g. com.pritario.app.idemand:id/txtDate, rather
    // than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it leaves inflate or bind and reaches whoever asked for the
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
