/*
 * Inflates the activity_my_category layout, or wraps an existing view tree, and resolves its
 * buttons, search field, list, refresh container and two nested sub-layout bindings into final
 * fields. Both inflate overloads hand the tree to bind. bind looks up each id in a fixed order
 * inside a labelled block and stops at the first absent view, then throws an exception naming it.
 * If nothing is missing, it returns an instance whose fields are all non-null. The root doubles as
 * parentLay, and the nullLay and toolBar sub-layouts are reached through their own binding
 * objects.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.pritario.app.idemand.R;

public final class ActivityMyCategoryBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot, and parentLay is the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddService;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final TextInputEditText edtSearch;

  /**
   * This field holds the binding for an included sub-layout, not the container view itself.
   */
  @NonNull
  public final NullLayBinding nullLay;

  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RelativeLayout searchLay;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLay;

  @NonNull
  public final ActivityToolbarBinding toolBar;

  /**
   * Several parameters share a type (ImageView twice and ConstraintLayout twice), so the call in
   * bind must keep this order. A swapped pair of the same type would compile but put the wrong
   * view in a field.
   */
  private ActivityMyCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAddService, @NonNull ImageView btnClear,
      @NonNull ImageView btnSearch, @NonNull TextInputEditText edtSearch,
      @NonNull NullLayBinding nullLay, @NonNull ConstraintLayout parentLay,
      @NonNull RecyclerView rvCategory, @NonNull RelativeLayout searchLay,
      @NonNull SwipeRefreshLayout swipeRefreshLay, @NonNull ActivityToolbarBinding toolBar) {
    this.rootView = rootView;
    this.btnAddService = btnAddService;
    this.btnClear = btnClear;
    this.btnSearch = btnSearch;
    this.edtSearch = edtSearch;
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
  public static ActivityMyCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and stays detached, so the caller must add the root to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches. Attaching is done only by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCategoryBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The order of lookups decides which view is reported. If both btnClear and edtSearch are
      // absent, only btnClear appears in the message.
      id = R.id.btnAddService;
      MaterialButton btnAddService = rootView.findViewById(id);
      if (btnAddService == null) {
        break missingId;
      }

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
      // The nested binding receives the found container, so it is created only after that
      // container passes the null check.
      NullLayBinding binding_nullLay = NullLayBinding.bind(nullLay);

      // The root is taken as parentLay directly, so a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.rvCategory;
      RecyclerView rvCategory = rootView.findViewById(id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.searchLay;
      RelativeLayout searchLay = rootView.findViewById(id);
      if (searchLay == null) {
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
      // The toolbar is handled the same way as nullLay: found as a plain view, checked for null,
      // then wrapped in its own binding.
      ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

      // Every local here has passed its null check, so the new instance has no null fields.
      return new ActivityMyCategoryBinding((ConstraintLayout) rootView, btnAddService, btnClear,
          btnSearch, edtSearch, binding_nullLay, parentLay, rvCategory, searchLay, swipeRefreshLay,
          binding_toolBar);
    }
    // This line is reached only by a break, so id is the first failed lookup. getResourceName
    // renders it as package:type/name, which is appended to the fixed message before the
    // NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
