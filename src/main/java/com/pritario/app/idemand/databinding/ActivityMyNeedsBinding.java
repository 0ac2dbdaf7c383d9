/*
 * Gives typed, null-checked access to the views of the activity_my_needs layout: a
 * ConstraintLayout root with an add button, a task list, a swipe-to-refresh container and two
 * included sub-layouts. Both inflate methods build the view tree and pass it to bind. bind looks
 * up each required child by id in a fixed order, wraps the included ones in their own binding
 * classes and only then calls the private constructor. A missing view ends bind with a
 * NullPointerException naming that id, so no holder is built with a null field.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pritario.app.idemand.R;

public final class ActivityMyNeedsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnAdd;

  @NonNull
  public final NullLayBinding nullLay;

  /**
   * Same object as rootView, because bind casts the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final RecyclerView rvTasks;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLay;

  @NonNull
  public final ActivityToolbarBinding toolBar;

  /**
   * Private, so bind is the only path to an instance, and each argument has already passed its
   * null check.
   */
  private ActivityMyNeedsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnAdd, @NonNull NullLayBinding nullLay,
      @NonNull ConstraintLayout parentLay, @NonNull RecyclerView rvTasks,
      @NonNull SwipeRefreshLayout swipeRefreshLay, @NonNull ActivityToolbarBinding toolBar) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.nullLay = nullLay;
    this.parentLay = parentLay;
    this.rvTasks = rvTasks;
    this.swipeRefreshLay = swipeRefreshLay;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyNeedsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyNeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout parameters without attaching the view.
    // Attaching happens next only when asked for, and it requires parent to be non-null there.
    View root = inflater.inflate(R.layout.activity_my_needs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyNeedsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnAdd;
      FloatingActionButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.nullLay;
      View nullLay = rootView.findViewById(id);
      if (nullLay == null) {
        break missingId;
      }
      NullLayBinding binding_nullLay = NullLayBinding.bind(nullLay);

      // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here. That only happens once btnAdd and nullLay were found.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.rvTasks;
      RecyclerView rvTasks = rootView.findViewById(id);
      if (rvTasks == null) {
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

      return new ActivityMyNeedsBinding((ConstraintLayout) rootView, btnAdd, binding_nullLay,
          parentLay, rvTasks, swipeRefreshLay, binding_toolBar);
    }
    // id still holds the lookup that failed, giving e.g. "Missing required view with ID:
    // com.pritario.app.idemand:id/rvTasks".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
