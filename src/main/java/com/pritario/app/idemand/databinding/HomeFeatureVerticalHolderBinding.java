/*
 * Binds the home_feature_vertical_holder layout, a ConstraintLayout root holding a RelativeLayout
 * header, a RecyclerView and two MaterialTextViews. Both inflate overloads inflate the layout and
 * delegate to bind. bind resolves the children by ID and fails with a NullPointerException naming
 * the first one not found, so a returned binding has every field non-null.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

public final class HomeFeatureVerticalHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout headerLay;

  @NonNull
  public final ConstraintLayout holderLay;

  @NonNull
  public final RecyclerView rvFeatureCategory;

  @NonNull
  public final MaterialTextView txtHeader;

  @NonNull
  public final MaterialTextView txtViewAll;

  private HomeFeatureVerticalHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout headerLay, @NonNull ConstraintLayout holderLay,
      @NonNull RecyclerView rvFeatureCategory, @NonNull MaterialTextView txtHeader,
      @NonNull MaterialTextView txtViewAll) {
    this.rootView = rootView;
    this.headerLay = headerLay;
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
  public static HomeFeatureVerticalHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFeatureVerticalHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout parameters only, and attaching happens below on request, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.home_feature_vertical_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFeatureVerticalHolderBinding bind(@NonNull View rootView) {
    int id;
    // headerLay is looked up first, so if headerLay and rvFeatureCategory are both absent, the
    // exception names headerLay. The remaining checks then run in field order.
    missingId: {
      id = R.id.headerLay;
      RelativeLayout headerLay = (RelativeLayout) rootView.findViewById(id);
      if (headerLay == null) {
        break missingId;
      }

      // Taking the root as holderLay involves no lookup, so it never breaks out. A root that is
      // not a ConstraintLayout throws ClassCastException here instead.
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

      return new HomeFeatureVerticalHolderBinding((ConstraintLayout) rootView, headerLay, holderLay,
          rvFeatureCategory, txtHeader, txtViewAll);
    }
    // id still holds the last ID searched, and getResourceName turns it into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
