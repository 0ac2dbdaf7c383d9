/*
 * Binds the feature_category_header layout, whose root is a single MaterialTextView. bind checks
 * the root for null and uses that one view both as the root and as txtHeader, so both fields point
 * at the same object.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

public final class FeatureCategoryHeaderBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView txtHeader;

  private FeatureCategoryHeaderBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView txtHeader) {
    this.rootView = rootView;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feature_category_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureCategoryHeaderBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is against a null root, which throws with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The header text view is the root itself, so a root of any other type throws a
    // ClassCastException here. Changes made through txtHeader are the same changes seen through
    // getRoot.
    MaterialTextView txtHeader = (MaterialTextView) rootView;

    return new FeatureCategoryHeaderBinding((MaterialTextView) rootView, txtHeader);
  }
}
