/*
 * Gives typed, null-checked access to the views of the activity_my_services layout, whose
 * ConstraintLayout root holds a services list, a swipe-to-refresh container and two included
 * sub-layouts. The inflate methods create the tree and hand it to bind. bind checks nullLay,
 * rvServices, swipeRefreshLay and toolBar in that order, so when several are missing the exception
 * names the first. Included layouts reach callers as their own binding objects rather than as raw
 * views.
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

import com.pritario.app.idemand.R;

public final class ActivityMyServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NullLayBinding nullLay;

  /**
   * Not a separate child but the root itself, cast in bind, so it is the object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLay;

  @NonNull
  public final ActivityToolbarBinding toolBar;

  private ActivityMyServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull NullLayBinding nullLay, @NonNull ConstraintLayout parentLay,
      @NonNull RecyclerView rvServices, @NonNull SwipeRefreshLayout swipeRefreshLay,
      @NonNull ActivityToolbarBinding toolBar) {
    this.rootView = rootView;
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

  /**
   * With a null parent the root gets no layout parameters from a container and stays detached. The
   * caller is responsible for placing getRoot() in a window or container.
   */
  @NonNull
  public static ActivityMyServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyServicesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.nullLay;
      View nullLay = rootView.findViewById(id);
      if (nullLay == null) {
        break missingId;
      }
      // nullLay is wrapped before the root cast and the remaining lookups. If a later check breaks
      // out, this binding is dropped along with everything else.
      NullLayBinding binding_nullLay = NullLayBinding.bind(nullLay);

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

      // Arguments map to fields by position, not name, so this call must follow the constructor's
      // parameter order exactly.
      return new ActivityMyServicesBinding((ConstraintLayout) rootView, binding_nullLay, parentLay,
          rvServices, swipeRefreshLay, binding_toolBar);
    }
    // A missing list gives "Missing required view with ID:
    // com.pritario.app.idemand:id/rvServices".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
