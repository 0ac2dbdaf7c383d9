/*
 * Binds the services-list screen layout, giving typed references to its list, price row, refresh
 * container, next button and two included layouts. The inflate overloads create the view tree and
 * pass its root to bind. bind looks up each required ID in order, wraps the included nullLay and
 * toolBar views in their own bindings, and builds the instance through the private constructor.
 * The first ID not found ends the search with a NullPointerException naming it.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

public final class ActivityUserServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout bottomLay;

  @NonNull
  public final MaterialButton btnNext;

  /**
   * A nested binding for an included layout, not a view; the included layout's children are
   * reached through it.
   */
  @NonNull
  public final NullLayBinding nullLay;

  /**
   * Same object as getRoot(), taken from the root rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final LinearLayout priceLay;

  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLay;

  @NonNull
  public final ActivityToolbarBinding toolBar;

  @NonNull
  public final MaterialTextView txtCurrency;

  @NonNull
  public final MaterialTextView txtTotalPrice;

  private ActivityUserServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout bottomLay, @NonNull MaterialButton btnNext,
      @NonNull NullLayBinding nullLay, @NonNull ConstraintLayout parentLay,
      @NonNull LinearLayout priceLay, @NonNull RecyclerView rvServices,
      @NonNull SwipeRefreshLayout swipeRefreshLay, @NonNull ActivityToolbarBinding toolBar,
      @NonNull MaterialTextView txtCurrency, @NonNull MaterialTextView txtTotalPrice) {
    this.rootView = rootView;
    this.bottomLay = bottomLay;
    this.btnNext = btnNext;
    this.nullLay = nullLay;
    this.parentLay = parentLay;
    this.priceLay = priceLay;
    this.rvServices = rvServices;
    this.swipeRefreshLay = swipeRefreshLay;
    this.toolBar = toolBar;
    this.txtCurrency = txtCurrency;
    this.txtTotalPrice = txtTotalPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent but never attached automatically; attaching, when asked, is done
    // by the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserServicesBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block early and falls through to the error lines after it; after a full
    // pass the return inside the block is taken instead.
    missingId: {
      id = R.id.bottomLay;
      RelativeLayout bottomLay = rootView.findViewById(R.id.bottomLay);
      if (bottomLay == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MaterialButton btnNext = rootView.findViewById(R.id.btnNext);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.nullLay;
      // Fetched as a plain View because only the nested binding built from it is stored.
      View nullLay = rootView.findViewById(R.id.nullLay);
      if (nullLay == null) {
        break missingId;
      }
      // Exceptions from NullLayBinding.bind propagate directly and do not go through the missingId
      // path.
      NullLayBinding binding_nullLay = NullLayBinding.bind(nullLay);

      // Cast of the root itself with no lookup; a root of another class fails here with
      // ClassCastException once the three earlier lookups have passed.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.priceLay;
      LinearLayout priceLay = rootView.findViewById(R.id.priceLay);
      if (priceLay == null) {
        break missingId;
      }

      id = R.id.rvServices;
      RecyclerView rvServices = rootView.findViewById(R.id.rvServices);
      if (rvServices == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLay;
      SwipeRefreshLayout swipeRefreshLay = rootView.findViewById(R.id.swipeRefreshLay);
      if (swipeRefreshLay == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(R.id.toolBar);
      if (toolBar == null) {
        break missingId;
      }
      ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

      id = R.id.txtCurrency;
      MaterialTextView txtCurrency = rootView.findViewById(R.id.txtCurrency);
      if (txtCurrency == null) {
        break missingId;
      }

      id = R.id.txtTotalPrice;
      MaterialTextView txtTotalPrice = rootView.findViewById(R.id.txtTotalPrice);
      if (txtTotalPrice == null) {
        break missingId;
      }

      return new ActivityUserServicesBinding((ConstraintLayout) rootView, bottomLay, btnNext,
          binding_nullLay, parentLay, priceLay, rvServices, swipeRefreshLay, binding_toolBar,
          txtCurrency, txtTotalPrice);
    }
    // id still holds the value set just before the failed lookup, so the message names that view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
