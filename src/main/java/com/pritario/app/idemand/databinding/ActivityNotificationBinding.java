/*
 * Gives typed, null-checked access to the views of the activity_notification layout: a
 * ConstraintLayout root with a notification list, a swipe-to-refresh container and two included
 * sub-layouts. Callers get an instance from inflate, which builds the tree and delegates to bind,
 * or they call bind directly on a tree they already have. bind finds each required view by id,
 * throws on the first one that is absent, and otherwise passes everything to the private
 * constructor.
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

public final class ActivityNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NullLayBinding nullLay;

  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final RecyclerView rvNotification;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLay;

  @NonNull
  public final ActivityToolbarBinding toolBar;

  private ActivityNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull NullLayBinding nullLay, @NonNull ConstraintLayout parentLay,
      @NonNull RecyclerView rvNotification, @NonNull SwipeRefreshLayout swipeRefreshLay,
      @NonNull ActivityToolbarBinding toolBar) {
    this.rootView = rootView;
    this.nullLay = nullLay;
    this.parentLay = parentLay;
    this.rvNotification = rvNotification;
    this.swipeRefreshLay = swipeRefreshLay;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout parameters by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.nullLay;
      View nullLay = rootView.findViewById(id);
      if (nullLay == null) {
        break missingId;
      }
      NullLayBinding binding_nullLay = NullLayBinding.bind(nullLay);

      // The root doubles as parentLay, and this cast also means bind accepts only a
      // ConstraintLayout root.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.rvNotification;
      RecyclerView rvNotification = rootView.findViewById(id);
      if (rvNotification == null) {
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

      return new ActivityNotificationBinding((ConstraintLayout) rootView, binding_nullLay,
          parentLay, rvNotification, swipeRefreshLay, binding_toolBar);
    }
    // id keeps the value of the lookup that broke out, so a missing toolbar gives "Missing
    // required view with ID: com.pritario.app.idemand:id/toolBar".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no try block, and a mismatched layout
    // fails at bind time instead of at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
