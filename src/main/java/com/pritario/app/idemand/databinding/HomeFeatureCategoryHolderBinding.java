/*
 * Wraps the home_feature_category_holder layout, whose root is a RecyclerView and the only bound
 * view, so rootView and rvFeatureCategory are the same object. Both inflate overloads inflate the
 * layout and pass the result to bind, which also works on a view inflated elsewhere.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritario.app.idemand.R;

public final class HomeFeatureCategoryHolderBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvFeatureCategory;

  private HomeFeatureCategoryHolderBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvFeatureCategory) {
    this.rootView = rootView;
    this.rvFeatureCategory = rvFeatureCategory;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFeatureCategoryHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFeatureCategoryHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here so parent only provides layout parameters. A true
    // attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.home_feature_category_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFeatureCategoryHolderBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast below and be stored as a null field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root is cast, not searched, so a root that is not a RecyclerView throws
    // ClassCastException.
    RecyclerView rvFeatureCategory = (RecyclerView) rootView;

    return new HomeFeatureCategoryHolderBinding((RecyclerView) rootView, rvFeatureCategory);
  }
}
