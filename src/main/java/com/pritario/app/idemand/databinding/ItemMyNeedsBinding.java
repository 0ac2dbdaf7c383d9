/*
 * Binds the item_my_needs layout to typed fields: a ConstraintLayout root, a LinearLayout, a
 * rounded image and five text views. The inflate overloads create the view tree and pass its root
 * to bind, which looks up the seven children in a fixed order and builds the binding only after
 * every lookup has returned a view. If any is absent, bind stops at that one and throws, so no
 * partially filled binding is made.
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

public final class ItemMyNeedsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout detailLay;

  @NonNull
  public final RoundedImageView itemImage;

  /**
   * Points at the root view, not a separate child, so it is always present once the root exists.
   */
  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final MaterialTextView txtDate;

  @NonNull
  public final MaterialTextView txtLocation;

  @NonNull
  public final MaterialTextView txtNeedStatus;

  @NonNull
  public final MaterialTextView txtPrice;

  @NonNull
  public final MaterialTextView txtTitle;

  private ItemMyNeedsBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout detailLay,
      @NonNull RoundedImageView itemImage, @NonNull ConstraintLayout itemLay,
      @NonNull MaterialTextView txtDate, @NonNull MaterialTextView txtLocation,
      @NonNull MaterialTextView txtNeedStatus, @NonNull MaterialTextView txtPrice,
      @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.detailLay = detailLay;
    this.itemImage = itemImage;
    this.itemLay = itemLay;
    this.txtDate = txtDate;
    this.txtLocation = txtLocation;
    this.txtNeedStatus = txtNeedStatus;
    this.txtPrice = txtPrice;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyNeedsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate(inflater, null, false): nothing is attached and no parent layout params
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyNeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_needs, parent, false);
    if (attachToParent) {
      // Attaching here instead of in the inflater keeps root pointing at the inflated item; a null
      // parent with attachToParent true throws on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyNeedsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.detailLay;
      LinearLayout detailLay = rootView.findViewById(id);
      if (detailLay == null) {
        break missingId;
      }

      id = R.id.itemImage;
      RoundedImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      // Taken from rootView by cast, so it adds no check and cannot be the view named in the
      // error.
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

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

      // Example: with txtNeedStatus and txtPrice both absent, this break fires first and id holds
      // R.id.txtNeedStatus.
      id = R.id.txtNeedStatus;
      MaterialTextView txtNeedStatus = rootView.findViewById(id);
      if (txtNeedStatus == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      MaterialTextView txtPrice = rootView.findViewById(id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      MaterialTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ItemMyNeedsBinding((ConstraintLayout) rootView, detailLay, itemImage, itemLay,
          txtDate, txtLocation, txtNeedStatus, txtPrice, txtTitle);
    }
    // Produces the full resource name, e.g. com.pritario.app.idemand:id/txtNeedStatus, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
