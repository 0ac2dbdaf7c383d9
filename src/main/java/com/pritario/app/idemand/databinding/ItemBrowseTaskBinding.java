/*
 * Holds typed references to the views of the item_browse_task layout so callers can reach them
 * without repeated lookups. Either inflate overload creates the view tree and hands it to bind.
 * bind finds each required child by id and, on the first one it cannot find, throws a
 * NullPointerException naming it; otherwise it builds the holder with final fields. The root must
 * be a ConstraintLayout, and itemLay refers to that same root object rather than to a child.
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

public final class ItemBrowseTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout contentLay;

  @NonNull
  public final RoundedImageView itemImage;

  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final MaterialTextView txtCategory;

  @NonNull
  public final MaterialTextView txtDate;

  @NonNull
  public final MaterialTextView txtLocation;

  @NonNull
  public final MaterialTextView txtPrice;

  @NonNull
  public final MaterialTextView txtTitle;

  private ItemBrowseTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout contentLay, @NonNull RoundedImageView itemImage,
      @NonNull ConstraintLayout itemLay, @NonNull MaterialTextView txtCategory,
      @NonNull MaterialTextView txtDate, @NonNull MaterialTextView txtLocation,
      @NonNull MaterialTextView txtPrice, @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.contentLay = contentLay;
    this.itemImage = itemImage;
    this.itemLay = itemLay;
    this.txtCategory = txtCategory;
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
  public static ItemBrowseTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container turns the root's layout attributes into params, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowseTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_browse_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrowseTaskBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in "id".
    int id;
    missingId: {
      id = R.id.contentLay;
      RelativeLayout contentLay = rootView.findViewById(R.id.contentLay);
      if (contentLay == null) {
        break missingId;
      }

      id = R.id.itemImage;
      RoundedImageView itemImage = rootView.findViewById(R.id.itemImage);
      if (itemImage == null) {
        break missingId;
      }

      // itemLay is the root itself. If the layout root is not a ConstraintLayout, this cast throws
      // ClassCastException rather than the NullPointerException below.
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      id = R.id.txtCategory;
      MaterialTextView txtCategory = rootView.findViewById(R.id.txtCategory);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txtDate;
      MaterialTextView txtDate = rootView.findViewById(R.id.txtDate);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      MaterialTextView txtLocation = rootView.findViewById(R.id.txtLocation);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      MaterialTextView txtPrice = rootView.findViewById(R.id.txtPrice);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      MaterialTextView txtTitle = rootView.findViewById(R.id.txtTitle);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemBrowseTaskBinding((ConstraintLayout) rootView, contentLay, itemImage, itemLay,
          txtCategory, txtDate, txtLocation, txtPrice, txtTitle);
    }
    // Only reached through a break, with id holding the first lookup that came back null. For
    // example, if both txtDate and txtTitle are absent, txtDate is checked first, so the message
    // names it in the form package:id/txtDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
