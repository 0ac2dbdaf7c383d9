/*
 * Gives typed access to every view the fragment_dashboard layout declares, including a LineChart,
 * two RecyclerViews and a LockableNestedScrollView. Either inflate method builds that layout and
 * hands its root to bind. bind fetches eighteen views by id in a fixed order, wraps the two
 * included layouts approveLay and nullLay in their own bindings, and fills the final fields. If
 * any id is not found, bind stops at that id and throws a NullPointerException naming it.
 * Otherwise the returned object just holds the references.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.pritario.app.idemand.external.LockableNestedScrollView;

public final class FragmentDashboardBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final AppBarLayout appBar;

@NonNull
public final LayoutApproveBinding approveLay;

@NonNull
public final ImageView btnNotification;

@NonNull
public final ImageView btnSort;

@NonNull
public final LinearLayout contentLay;

@NonNull
public final RelativeLayout graphHeader;

@NonNull
public final LinearLayout graphLay;

/**
 * A chart widget from the MPAndroidChart library; the binding only hands it out and configures
 * nothing on it.
 */
@NonNull
public final LineChart mpChart;

@NonNull
public final NullLayBinding nullLay;

@NonNull
public final ConstraintLayout parentLay;

@NonNull
public final RecyclerView rvDashboard;

@NonNull
public final RecyclerView rvUpcomingTask;

/**
 * Typed as the app's LockableNestedScrollView, so the layout must declare that class under this
 * id. Any other class there makes the assignment in bind throw ClassCastException.
 */
@NonNull
public final LockableNestedScrollView scrollView;

@NonNull
public final FrameLayout sortLay;

@NonNull
public final SwipeRefreshLayout swipeRefreshLay;

/**
 * Here the toolbar is a MaterialToolbar looked up directly, not a nested binding, so its children
 * are not exposed through this object.
 */
@NonNull
public final MaterialToolbar toolBar;

@NonNull
public final MaterialTextView txtHeader;

@NonNull
public final MaterialTextView txtViewAll;

@NonNull
public final ConstraintLayout upcomingLay;

/**
 * Receives twenty references in field order; rootView and parentLay receive the same object from
 * bind.
 */
private FragmentDashboardBinding(@NonNull ConstraintLayout rootView,
    @NonNull AppBarLayout appBar, @NonNull LayoutApproveBinding approveLay,
    @NonNull ImageView btnNotification, @NonNull ImageView btnSort,
    @NonNull LinearLayout contentLay, @NonNull RelativeLayout graphHeader,
    @NonNull LinearLayout graphLay, @NonNull LineChart mpChart, @NonNull NullLayBinding nullLay,
    @NonNull ConstraintLayout parentLay, @NonNull RecyclerView rvDashboard,
    @NonNull RecyclerView rvUpcomingTask, @NonNull LockableNestedScrollView scrollView,
    @NonNull FrameLayout sortLay, @NonNull SwipeRefreshLayout swipeRefreshLay,
    @NonNull MaterialToolbar toolBar, @NonNull MaterialTextView txtHeader,
    @NonNull MaterialTextView txtViewAll, @NonNull ConstraintLayout upcomingLay) {
  this.rootView = rootView;
  this.appBar = appBar;
  this.approveLay = approveLay;
  this.btnNotification = btnNotification;
  this.btnSort = btnSort;
  this.contentLay = contentLay;
  this.graphHeader = graphHeader;
  this.graphLay = graphLay;
  this.mpChart = mpChart;
  this.nullLay = nullLay;
  this.parentLay = parentLay;
  this.rvDashboard = rvDashboard;
  this.rvUpcomingTask = rvUpcomingTask;
  this.scrollView = scrollView;
  this.sortLay = sortLay;
  this.swipeRefreshLay = swipeRefreshLay;
  this.toolBar = toolBar;
  this.txtHeader = txtHeader;
  this.txtViewAll = txtViewAll;
  this.upcomingLay = upcomingLay;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The inflater is told not to attach, so it returns the layout root rather than the parent. The
  // parent, if any, only supplies layout params; attaching is done below when requested.
  View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static FragmentDashboardBinding bind(@NonNull View rootView) {
  // Breaks out of the block with the id of the first missing view.
  int id;
  // The eighteen lookups run in sequence. If a layout lacks both mpChart and upcomingLay, the
  // message names mpChart, because the break happens at the first null and later ids are never
  // tried.
  missingId: {
    id = R.id.appBar;
    // findViewById is generic, so the found view is cast to the declared type on assignment. A
    // view of another class under this id throws ClassCastException rather than taking the
    // missing-id path.
    AppBarLayout appBar = rootView.findViewById(id);
    if (appBar == null) {
      break missingId;
    }

    id = R.id.approveLay;
    View approveLay = rootView.findViewById(id);
    if (approveLay == null) {
      break missingId;
    }
    // Each included layout is wrapped right after its null check. The nested binding looks up its
    // children inside the included view only.
    LayoutApproveBinding binding_approveLay = LayoutApproveBinding.bind(approveLay);

    id = R.id.btnNotification;
    ImageView btnNotification = rootView.findViewById(id);
    if (btnNotification == null) {
      break missingId;
    }

    id = R.id.btnSort;
    ImageView btnSort = rootView.findViewById(id);
    if (btnSort == null) {
      break missingId;
    }

    id = R.id.contentLay;
    LinearLayout contentLay = rootView.findViewById(id);
    if (contentLay == null) {
      break missingId;
    }

    id = R.id.graphHeader;
    RelativeLayout graphHeader = rootView.findViewById(id);
    if (graphHeader == null) {
      break missingId;
    }

    id = R.id.graphLay;
    LinearLayout graphLay = rootView.findViewById(id);
    if (graphLay == null) {
      break missingId;
    }

    id = R.id.mpChart;
    LineChart mpChart = rootView.findViewById(id);
    if (mpChart == null) {
      break missingId;
    }

    id = R.id.nullLay;
    View nullLay = rootView.findViewById(id);
    if (nullLay == null) {
      break missingId;
    }
    NullLayBinding binding_nullLay = NullLayBinding.bind(nullLay);

    // No lookup: the root doubles as parentLay, so it cannot be missing.
    ConstraintLayout parentLay = (ConstraintLayout) rootView;

    id = R.id.rvDashboard;
    RecyclerView rvDashboard = rootView.findViewById(id);
    if (rvDashboard == null) {
      break missingId;
    }

    id = R.id.rvUpcomingTask;
    RecyclerView rvUpcomingTask = rootView.findViewById(id);
    if (rvUpcomingTask == null) {
      break missingId;
    }

    id = R.id.scrollView;
    LockableNestedScrollView scrollView = rootView.findViewById(id);
    if (scrollView == null) {
      break missingId;
    }

    id = R.id.sortLay;
    FrameLayout sortLay = rootView.findViewById(id);
    if (sortLay == null) {
      break missingId;
    }

    id = R.id.swipeRefreshLay;
    SwipeRefreshLayout swipeRefreshLay = rootView.findViewById(id);
    if (swipeRefreshLay == null) {
      break missingId;
    }

    id = R.id.toolBar;
    MaterialToolbar toolBar = rootView.findViewById(id);
    if (toolBar == null) {
      break missingId;
    }

    id = R.id.txtHeader;
    MaterialTextView txtHeader = rootView.findViewById(id);
    if (txtHeader == null) {
      break missingId;
    }

    id = R.id.txtViewAll;
    MaterialTextView txtViewAll = rootView.findViewById(id);
    if (txtViewAll == null) {
      break missingId;
    }

    id = R.id.upcomingLay;
    ConstraintLayout upcomingLay = rootView.findViewById(id);
    if (upcomingLay == null) {
      break missingId;
    }

    return new FragmentDashboardBinding((ConstraintLayout) rootView, appBar, binding_approveLay,
        btnNotification, btnSort, contentLay, graphHeader, graphLay, mpChart, binding_nullLay,
        parentLay, rvDashboard, rvUpcomingTask, scrollView, sortLay, swipeRefreshLay, toolBar,
        txtHeader, txtViewAll, upcomingLay);
  }
  // getResourceName resolves the id back to its package:type/name string. Every id set above is an
  // R.id constant, so a name exists for whichever one caused the break.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
