/*
 * Binds the select-location screen's layout to typed view fields. inflate creates the tree from
 * R.layout.activity_select_location, and bind then resolves each required view by id in a fixed
 * order. It wraps the included null layout and toolbar in their own bindings and stores the root
 * as both rootView and parentLay. A single missing view makes bind throw instead of returning a
 * partly filled binding. Callers use rvLocation for the list and edtSearch with btnSearch and
 * btnClear for searching.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.pritario.app.idemand.R;

/**
 * Has no public constructor, so every instance comes from bind with every field non-null.
 */
public final class ActivitySelectLocationBinding implements ViewBinding {
  /**
   * The cast root; getRoot() and parentLay both return this same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final TextInputEditText edtSearch;

  @NonNull
  public final NullLayBinding nullLay;

  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final RecyclerView rvLocation;

  @NonNull
  public final RelativeLayout searchLay;

  /**
   * Holds the toolbar include's binding, built by ActivityToolbarBinding.bind, not the raw view.
   */
  @NonNull
  public final ActivityToolbarBinding toolBar;

  private ActivitySelectLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClear, @NonNull ImageView btnSearch,
      @NonNull TextInputEditText edtSearch, @NonNull NullLayBinding nullLay,
      @NonNull ConstraintLayout parentLay, @NonNull RecyclerView rvLocation,
      @NonNull RelativeLayout searchLay, @NonNull ActivityToolbarBinding toolBar) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnSearch = btnSearch;
    this.edtSearch = edtSearch;
    this.nullLay = nullLay;
    this.parentLay = parentLay;
    this.rvLocation = rvLocation;
    this.searchLay = searchLay;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container; the root gets default layout params and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; parent only provides layout params. The optional
    // addView afterwards keeps the return value as the inflated root. A null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_select_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectLocationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup break straight to the throw, with id still set to
    // that lookup's id. For example, if searchLay is absent, the message names R.id.searchLay, and
    // toolBar is never looked up.
    missingId: {
      id = R.id.btnClear;
      ImageView btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageView btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      TextInputEditText edtSearch = rootView.findViewById(id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.nullLay;
      View nullLay = rootView.findViewById(id);
      if (nullLay == null) {
        break missingId;
      }
      // Failures inside the included layout are raised by NullLayBinding.bind, not by the throw
      // below.
      NullLayBinding binding_nullLay = NullLayBinding.bind(nullLay);

      // The root doubles as parentLay, so no lookup is needed here; a root of another type throws
      // ClassCastException.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.rvLocation;
      RecyclerView rvLocation = rootView.findViewById(id);
      if (rvLocation == null) {
        break missingId;
      }

      id = R.id.searchLay;
      RelativeLayout searchLay = rootView.findViewById(id);
      if (searchLay == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

      return new ActivitySelectLocationBinding((ConstraintLayout) rootView, btnClear, btnSearch,
          edtSearch, binding_nullLay, parentLay, rvLocation, searchLay, binding_toolBar);
    }
    // Reached only by break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
