/*
 * Exposes the two views of the fragment_completed layout, a RecyclerView and a SwipeRefreshLayout,
 * from a ConstraintLayout root. inflate builds the tree and passes its root to bind. bind looks up
 * both ids in turn and either constructs the binding or throws with the missing id's resource
 * name. There are no included layouts, so no nested bindings are created.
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

public final class FragmentCompletedBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

/**
 * Looked up under R.id.rv_bookings; the field name does not match that id's spelling.
 */
@NonNull
public final RecyclerView rvBookings;

@NonNull
public final SwipeRefreshLayout swipeRefreshLay;

private FragmentCompletedBinding(@NonNull ConstraintLayout rootView,
    @NonNull RecyclerView rvBookings, @NonNull SwipeRefreshLayout swipeRefreshLay) {
  this.rootView = rootView;
  this.rvBookings = rvBookings;
  this.swipeRefreshLay = swipeRefreshLay;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentCompletedBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentCompletedBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.fragment_completed, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static FragmentCompletedBinding bind(@NonNull View rootView) {
  // Breaks out of the block with the id of the first missing view.
  int id;
  // If both views are absent, id still holds R.id.rv_bookings at the break, so only that one is
  // named.
  missingId: {
    id = R.id.rv_bookings;
    RecyclerView rvBookings = rootView.findViewById(id);
    if (rvBookings == null) {
      break missingId;
    }

    id = R.id.swipeRefreshLay;
    SwipeRefreshLayout swipeRefreshLay = rootView.findViewById(id);
    if (swipeRefreshLay == null) {
      break missingId;
    }

    // This cast is the only type check on the root; a root that is not a ConstraintLayout throws
    // ClassCastException.
    return new FragmentCompletedBinding((ConstraintLayout) rootView, rvBookings, swipeRefreshLay);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
