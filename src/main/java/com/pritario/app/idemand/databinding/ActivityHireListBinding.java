/*
 * Binds the hire-list layout, which holds two included layouts (nullLay and toolBar) as nested
 * bindings next to a RecyclerView and a SwipeRefreshLayout. inflate builds the tree and passes its
 * root to bind, which resolves each id in turn. Each include's root is found as a plain View and
 * bound through its own binding class. The root ConstraintLayout is stored as both rootView and
 * parentLay, and any missing id aborts with a NullPointerException.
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

public final class ActivityHireListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the included null layout; its children are reached through this object's
   * fields.
   */
  @NonNull
  public final NullLayBinding nullLay;

  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final RecyclerView rvTaskers;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLay;

  @NonNull
  public final ActivityToolbarBinding toolBar;

  private ActivityHireListBinding(@NonNull ConstraintLayout rootView,
      @NonNull NullLayBinding nullLay, @NonNull ConstraintLayout parentLay,
      @NonNull RecyclerView rvTaskers, @NonNull SwipeRefreshLayout swipeRefreshLay,
      @NonNull ActivityToolbarBinding toolBar) {
    this.rootView = rootView;
    this.nullLay = nullLay;
    this.parentLay = parentLay;
    this.rvTaskers = rvTaskers;
    this.swipeRefreshLay = swipeRefreshLay;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHireListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHireListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and attaching is done separately so bind always
    // gets the inflated root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_hire_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHireListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Lookups run nullLay, rvTaskers, swipeRefreshLay, toolBar, and the first absent id wins. For
    // example, with nullLay present but rvTaskers absent, NullLayBinding.bind has already run, but
    // its result is discarded when the break leaves with id equal to R.id.rvTaskers.
    missingId: {
      id = R.id.nullLay;
      View nullLay = rootView.findViewById(id);
      if (nullLay == null) {
        break missingId;
      }
      // Binds the include right away, so a failure inside the included layout surfaces here before
      // the later ids are checked.
      NullLayBinding binding_nullLay = NullLayBinding.bind(nullLay);

      // No lookup is needed because the root is parentLay; a root that is not a ConstraintLayout
      // throws ClassCastException.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.rvTaskers;
      RecyclerView rvTaskers = rootView.findViewById(id);
      if (rvTaskers == null) {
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
      // The toolbar include is bound last, so its inner lookups run only after the other required
      // views are confirmed.
      ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

      return new ActivityHireListBinding((ConstraintLayout) rootView, binding_nullLay, parentLay,
          rvTaskers, swipeRefreshLay, binding_toolBar);
    }
    // Turns the id that failed into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
