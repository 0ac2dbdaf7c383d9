/*
 * Binds the item_dashboard layout, whose root is a MaterialCardView holding an indicator image and
 * two text views. inflate builds the tree and passes it to bind. bind resolves three ids, reuses
 * the card root as itemLay, and throws on the first absent id.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

public final class ItemDashboardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView iconIndicator;

  /**
   * The card root itself, not a nested card; bind sets it by a cast.
   */
  @NonNull
  public final MaterialCardView itemLay;

  @NonNull
  public final MaterialTextView txtName;

  @NonNull
  public final MaterialTextView txtTotalCount;

  private ItemDashboardBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView iconIndicator, @NonNull MaterialCardView itemLay,
      @NonNull MaterialTextView txtName, @NonNull MaterialTextView txtTotalCount) {
    this.rootView = rootView;
    this.iconIndicator = iconIndicator;
    this.itemLay = itemLay;
    this.txtName = txtName;
    this.txtTotalCount = txtTotalCount;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies LayoutParams; attaching is left to the branch below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iconIndicator;
      ImageView iconIndicator = rootView.findViewById(id);
      if (iconIndicator == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView throws ClassCastException here instead of the
      // missing-view message.
      MaterialCardView itemLay = (MaterialCardView) rootView;

      id = R.id.txtName;
      MaterialTextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtTotalCount;
      MaterialTextView txtTotalCount = rootView.findViewById(id);
      if (txtTotalCount == null) {
        break missingId;
      }

      // Reached only after iconIndicator, txtName and txtTotalCount were all found.
      return new ItemDashboardBinding((MaterialCardView) rootView, iconIndicator, itemLay, txtName,
          txtTotalCount);
    }
    // If txtName and txtTotalCount are both absent, txtName is named, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
