/*
 * Binds the home_feature_category_items layout, a ConstraintLayout root with a RecyclerView and
 * two MaterialTextViews. The inflate overloads inflate the layout and delegate to bind. bind looks
 * up each child by ID in a fixed order and returns a binding only when all are found, otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

public final class HomeFeatureCategoryItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout holderLay;

  @NonNull
  public final RecyclerView rvFeatureCategory;

  @NonNull
  public final MaterialTextView txtHeader;

  @NonNull
  public final MaterialTextView txtViewAll;

  private HomeFeatureCategoryItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout holderLay, @NonNull RecyclerView rvFeatureCategory,
      @NonNull MaterialTextView txtHeader, @NonNull MaterialTextView txtViewAll) {
    this.rootView = rootView;
    this.holderLay = holderLay;
    this.rvFeatureCategory = rvFeatureCategory;
    this.txtHeader = txtHeader;
    this.txtViewAll = txtViewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFeatureCategoryItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFeatureCategoryItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, parent only shapes the layout parameters. The manual addView
    // attaches on request and needs parent to be non-null then.
    View root = inflater.inflate(R.layout.home_feature_category_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFeatureCategoryItemsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it holding the ID that failed. For
    // example, if txtHeader is missing, rvFeatureCategory passes, then id becomes R.id.txtHeader
    // and the block exits to the throw below.
    missingId: {
      // holderLay is the root cast to ConstraintLayout, so it cannot be missing.
      ConstraintLayout holderLay = (ConstraintLayout) rootView;

      id = R.id.rvFeatureCategory;
      RecyclerView rvFeatureCategory = (RecyclerView) rootView.findViewById(id);
      if (rvFeatureCategory == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      MaterialTextView txtHeader = (MaterialTextView) rootView.findViewById(id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txtViewAll;
      MaterialTextView txtViewAll = (MaterialTextView) rootView.findViewById(id);
      if (txtViewAll == null) {
        break missingId;
      }

      return new HomeFeatureCategoryItemsBinding((ConstraintLayout) rootView, holderLay,
          rvFeatureCategory, txtHeader, txtViewAll);
    }
    // getResourceName converts the stored numeric ID into its package:id/entry name, so the
    // message shows which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
