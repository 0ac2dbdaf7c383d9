/*
 * Binds the views of the activity_tasker_services layout to typed final fields, so callers reach
 * the button, list, swipe-refresh container and two included layouts without id lookups. Either
 * inflate overload builds the view tree and hands it to bind, which finds each required child by
 * id and passes them all to the private constructor. Included layouts are wrapped in their own
 * binding classes, whose bind methods run their own checks.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.pritario.app.idemand.R;

public final class ActivityTaskerServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  /**
   * Wrapper built by NullLayBinding.bind over the view with id nullLay, not the raw view.
   */
  @NonNull
  public final NullLayBinding nullLay;

  /**
   * Same object as rootView: bind casts the root instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLay;

  /**
   * Built by ActivityToolbarBinding.bind, so the view with id toolBar must be a MaterialToolbar
   * holding btnBack, btnSettings and txtTitle.
   */
  @NonNull
  public final ActivityToolbarBinding toolBar;

  private ActivityTaskerServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNext, @NonNull NullLayBinding nullLay,
      @NonNull ConstraintLayout parentLay, @NonNull RecyclerView rvServices,
      @NonNull SwipeRefreshLayout swipeRefreshLay, @NonNull ActivityToolbarBinding toolBar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.nullLay = nullLay;
    this.parentLay = parentLay;
    this.rvServices = rvServices;
    this.swipeRefreshLay = swipeRefreshLay;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskerServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskerServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout params; when attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_tasker_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskerServicesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnNext;
      MaterialButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.nullLay;
      View nullLay = rootView.findViewById(id);
      if (nullLay == null) {
        break missingId;
      }
      NullLayBinding binding_nullLay = NullLayBinding.bind(nullLay);

      // The root is cast, so bind throws ClassCastException for a root that is not a
      // ConstraintLayout.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.rvServices;
      RecyclerView rvServices = rootView.findViewById(id);
      if (rvServices == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLay;
      SwipeRefreshLayout swipeRefreshLay = rootView.findViewById(id);
      if (swipeRefreshLay == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

      return new ActivityTaskerServicesBinding((ConstraintLayout) rootView, btnNext,
          binding_nullLay, parentLay, rvServices, swipeRefreshLay, binding_toolBar);
    }
    // id keeps the value set before the failed lookup: if rvServices and toolBar are both absent,
    // only rvServices is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
