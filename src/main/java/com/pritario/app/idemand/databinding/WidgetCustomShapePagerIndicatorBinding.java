/*
 * Binds widget_custom_shape_pager_indicator: a FrameLayout root holding a FrameLayout container
 * for the selected indicator and a LinearLayout for the unselected ones. inflate produces the
 * tree, and bind looks both children up by ID before building the object. If either is missing,
 * bind throws with that view's resource name.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritario.app.idemand.R;

public final class WidgetCustomShapePagerIndicatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flSelectedIndicatorContainer;

  @NonNull
  public final LinearLayout llUnselectedIndicators;

  private WidgetCustomShapePagerIndicatorBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flSelectedIndicatorContainer,
      @NonNull LinearLayout llUnselectedIndicators) {
    this.rootView = rootView;
    this.flSelectedIndicatorContainer = flSelectedIndicatorContainer;
    this.llUnselectedIndicators = llUnselectedIndicators;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCustomShapePagerIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCustomShapePagerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_custom_shape_pager_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCustomShapePagerIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both public fields come from real lookups. The root is cast only at construction, after
      // both children are found, so a wrong root type surfaces only then.
      id = R.id.flSelectedIndicatorContainer;
      FrameLayout flSelectedIndicatorContainer = rootView.findViewById(id);
      if (flSelectedIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.llUnselectedIndicators;
      LinearLayout llUnselectedIndicators = rootView.findViewById(id);
      if (llUnselectedIndicators == null) {
        break missingId;
      }

      return new WidgetCustomShapePagerIndicatorBinding((FrameLayout) rootView,
          flSelectedIndicatorContainer, llUnselectedIndicators);
    }
    // getResourceName turns the int ID into package:id/name text. For example, a missing
    // llUnselectedIndicators gives a message ending in id/llUnselectedIndicators.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
