/*
 * Binds the search screen. bind finds the category RecyclerView and the SwipeRefreshLayout, plus
 * three included layouts (the toolbar, the search bar and the one under R.id.nullLay), and wraps
 * each included layout in its own binding class. inflate builds R.layout.activity_search and
 * delegates to bind. The first missing id ends the lookups with a NullPointerException that names
 * it. The root must be a ConstraintLayout and is returned by getRoot and stored as parentLay.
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

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NullLayBinding nullLay;

  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final RecyclerView rvCategory;

  /**
   * Nested binding for the included search layout, built from the view under R.id.searchLay.
   */
  @NonNull
  public final LayoutSearchBinding searchLay;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLay;

  @NonNull
  public final ActivityToolbarBinding toolBar;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView, @NonNull NullLayBinding nullLay,
      @NonNull ConstraintLayout parentLay, @NonNull RecyclerView rvCategory,
      @NonNull LayoutSearchBinding searchLay, @NonNull SwipeRefreshLayout swipeRefreshLay,
      @NonNull ActivityToolbarBinding toolBar) {
    this.rootView = rootView;
    this.nullLay = nullLay;
    this.parentLay = parentLay;
    this.rvCategory = rvCategory;
    this.searchLay = searchLay;
    this.swipeRefreshLay = swipeRefreshLay;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params; addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks go nullLay, rvCategory, searchLay, swipeRefreshLay, toolBar, with id set before
    // each one; for example, if both searchLay and toolBar are missing, searchLay is reported.
    missingId: {
      id = R.id.nullLay;
      View nullLay = rootView.findViewById(id);
      if (nullLay == null) {
        break missingId;
      }
      NullLayBinding binding_nullLay = NullLayBinding.bind(nullLay);

      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.rvCategory;
      RecyclerView rvCategory = rootView.findViewById(id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.searchLay;
      // An included layout, so it is found as a plain View and only checked for presence before
      // being wrapped.
      View searchLay = rootView.findViewById(id);
      if (searchLay == null) {
        break missingId;
      }
      // Built before swipeRefreshLay and toolBar are checked, so it runs even if one of them is
      // later found missing.
      LayoutSearchBinding binding_searchLay = LayoutSearchBinding.bind(searchLay);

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

      // Reached only when every lookup succeeded; the root is cast again for the rootView field.
      return new ActivitySearchBinding((ConstraintLayout) rootView, binding_nullLay, parentLay,
          rvCategory, binding_searchLay, swipeRefreshLay, binding_toolBar);
    }
    // Runs only after a break; getResourceName turns the failing id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
