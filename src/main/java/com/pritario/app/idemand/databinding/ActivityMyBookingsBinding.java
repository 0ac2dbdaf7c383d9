/*
 * Inflates the activity_my_bookings layout, or wraps an existing view tree, and holds its tab
 * layout, pager, toolbar binding and root in final fields. The inflate overloads only build the
 * tree and delegate to bind. bind resolves each child in order and returns a full instance or
 * throws an exception naming the first missing one.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pritario.app.idemand.R;

public final class ActivityMyBookingsBinding implements ViewBinding {
  /**
   * This is the root of the layout, and parentLay is the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final TabLayout tabLay;

  @NonNull
  public final ActivityToolbarBinding toolBar;

  @NonNull
  public final ViewPager viewPager;

  private ActivityMyBookingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout parentLay, @NonNull TabLayout tabLay,
      @NonNull ActivityToolbarBinding toolBar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.parentLay = parentLay;
    this.tabLay = tabLay;
    this.toolBar = toolBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyBookingsBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent and does not attach, so the caller is responsible for placing
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyBookingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. It happens only by the explicit addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_bookings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyBookingsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The cast comes before any id is assigned. A root of the wrong type therefore raises
      // ClassCastException, not the missing-view error, and the id variable is never read on that
      // path.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.tabLay;
      TabLayout tabLay = rootView.findViewById(id);
      if (tabLay == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // The toolbar container is wrapped in its own binding only after the null check has passed.
      ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMyBookingsBinding((ConstraintLayout) rootView, parentLay, tabLay,
          binding_toolBar, viewPager);
    }
    // Each break follows an assignment to id, so id always names the failed lookup, such as
    // R.id.viewPager when only the pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
