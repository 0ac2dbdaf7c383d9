/*
 * Wraps the item_language layout: bind looks up btnSelect, contentLay and txtTitle by id inside
 * the root and reuses the root as itemLay. It builds the binding only when all three are present.
 * Each inflate overload inflates the layout and returns bind's result, so failures show up at
 * inflation.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSelect;

  @NonNull
  public final RelativeLayout contentLay;

  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final MaterialTextView txtTitle;

  private ItemLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnSelect,
      @NonNull RelativeLayout contentLay, @NonNull ConstraintLayout itemLay,
      @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.contentLay = contentLay;
    this.itemLay = itemLay;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout parameters only; passing true here would make inflate return
    // parent instead of the new root.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnSelect, contentLay, txtTitle; a break at any step skips the rest, and id
    // keeps the one that failed.
    missingId: {
      id = R.id.btnSelect;
      ImageView btnSelect = (ImageView) rootView.findViewById(id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.contentLay;
      RelativeLayout contentLay = (RelativeLayout) rootView.findViewById(id);
      if (contentLay == null) {
        break missingId;
      }

      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      id = R.id.txtTitle;
      MaterialTextView txtTitle = (MaterialTextView) rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemLanguageBinding((ConstraintLayout) rootView, btnSelect, contentLay, itemLay,
          txtTitle);
    }
    // Example: if contentLay is absent, btnSelect passes and id is left at R.id.contentLay, so the
    // thrown message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
