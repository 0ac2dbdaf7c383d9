/*
 * Binds the item_popup_menu layout, whose root is a RelativeLayout that is also exposed as
 * itemLay, plus one required text view. bind performs a single id lookup and either returns the
 * binding or throws naming that view.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

public final class ItemPopupMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root itself, so itemLay and getRoot return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout itemLay;

  @NonNull
  public final MaterialTextView txtTitle;

  private ItemPopupMenuBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout itemLay,
      @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.itemLay = itemLay;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_popup_menu, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopupMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any check, so a non-RelativeLayout root throws ClassCastException
      // instead of the missing-view error.
      RelativeLayout itemLay = (RelativeLayout) rootView;

      id = R.id.txtTitle;
      MaterialTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemPopupMenuBinding((RelativeLayout) rootView, itemLay, txtTitle);
    }
    // Only txtTitle can trigger the break, so the message always names txtTitle when this line
    // runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
