/*
 * Binds the bookings list screen, which has an included empty-state sub-layout, a RecyclerView and
 * a SwipeRefreshLayout under a ConstraintLayout root. inflate builds the layout and defers to
 * bind. bind checks the three ids in order and either returns a complete instance or throws naming
 * the first one absent.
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

public final class FragmentMyBookingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the included sub-layout's binding rather than a view; its children are reached through
   * it.
   */
  @NonNull
  public final NullLayBinding nullLay;

  @NonNull
  public final RecyclerView rvBookings;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLay;

  private FragmentMyBookingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull NullLayBinding nullLay, @NonNull RecyclerView rvBookings,
      @NonNull SwipeRefreshLayout swipeRefreshLay) {
    this.rootView = rootView;
    this.nullLay = nullLay;
    this.rvBookings = rvBookings;
    this.swipeRefreshLay = swipeRefreshLay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBookingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBookingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the call returns the new root instead of the parent. The
    // parent still supplies layout params, and the root is attached below only on request, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_bookings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBookingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.nullLay;
      View nullLay = rootView.findViewById(id);
      if (nullLay == null) {
        break missingId;
      }
      // nullLay is wrapped before rvBookings is checked, so its own bind runs even when a later id
      // turns out to be missing.
      NullLayBinding binding_nullLay = NullLayBinding.bind(nullLay);

      id = R.id.rvBookings;
      RecyclerView rvBookings = rootView.findViewById(id);
      if (rvBookings == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLay;
      SwipeRefreshLayout swipeRefreshLay = rootView.findViewById(id);
      if (swipeRefreshLay == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even after all three
      // lookups succeed.
      return new FragmentMyBookingsBinding((ConstraintLayout) rootView, binding_nullLay, rvBookings,
          swipeRefreshLay);
    }
    // For example, a missing rvBookings gives "Missing required view with ID: " followed by a name
    // ending in ":id/rvBookings".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
