/*
 * Binds the reviews screen. bind finds the reviews RecyclerView, its SwipeRefreshLayout and two
 * included layouts, the toolbar and the one under R.id.nullLay, and wraps each included layout in
 * its own binding class. inflate builds R.layout.activity_reviews and delegates to bind. A missing
 * id stops the lookups and raises a NullPointerException carrying that id's resource name. The
 * root must be a ConstraintLayout and is exposed through both getRoot and parentLay.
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

public final class ActivityReviewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the view under R.id.nullLay; callers reach that layout's children
   * through this object.
   */
  @NonNull
  public final NullLayBinding nullLay;

  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final RecyclerView rvReviews;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLay;

  @NonNull
  public final ActivityToolbarBinding toolBar;

  private ActivityReviewsBinding(@NonNull ConstraintLayout rootView, @NonNull NullLayBinding nullLay,
      @NonNull ConstraintLayout parentLay, @NonNull RecyclerView rvReviews,
      @NonNull SwipeRefreshLayout swipeRefreshLay, @NonNull ActivityToolbarBinding toolBar) {
    this.rootView = rootView;
    this.nullLay = nullLay;
    this.parentLay = parentLay;
    this.rvReviews = rvReviews;
    this.swipeRefreshLay = swipeRefreshLay;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout params; attaching happens through addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run in the order nullLay, rvReviews, swipeRefreshLay, toolBar, and id tracks the
    // current one, so the first absent view is the one reported.
    missingId: {
      id = R.id.nullLay;
      View nullLay = rootView.findViewById(id);
      if (nullLay == null) {
        break missingId;
      }
      // NullLayBinding.bind is called right after its view is found, before the remaining views
      // are checked.
      NullLayBinding binding_nullLay = NullLayBinding.bind(nullLay);

      // The root itself, cast rather than looked up; a root that isn't a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.rvReviews;
      RecyclerView rvReviews = rootView.findViewById(id);
      if (rvReviews == null) {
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

      return new ActivityReviewsBinding((ConstraintLayout) rootView, binding_nullLay, parentLay,
          rvReviews, swipeRefreshLay, binding_toolBar);
    }
    // Runs only after a break; the numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
