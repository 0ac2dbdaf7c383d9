/*
 * Connects the select-category screen's layout to typed fields. inflate builds the view tree from
 * R.layout.activity_select_category and hands its root to bind. bind looks up each required child
 * by id and either returns a binding holding all of them or throws. Callers read fields such as
 * rvCategory, edtSearch or swipeRefreshLay and pass getRoot() to whatever displays the screen. The
 * included null layout and toolbar are wrapped in their own binding objects, so their inner views
 * are reached through nullLay and toolBar.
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

import com.google.android.material.textfield.TextInputEditText;
import com.pritario.app.idemand.R;

/**
 * Every field is final and set once by the private constructor, so an instance can only be
 * obtained through bind or inflate, and then each view reference is non-null.
 */
public final class ActivitySelectCategoryBinding implements ViewBinding {
  /**
   * This is the same object as parentLay, because bind casts the root itself for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final TextInputEditText edtSearch;

  /**
   * Wraps the view found by R.id.nullLay; its inner views are resolved by NullLayBinding.bind
   * while this binding is being built.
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

  private ActivitySelectCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClear, @NonNull ImageView btnSearch,
      @NonNull TextInputEditText edtSearch, @NonNull NullLayBinding nullLay,
      @NonNull ConstraintLayout parentLay, @NonNull RecyclerView rvCategory,
      @NonNull RelativeLayout searchLay, @NonNull SwipeRefreshLayout swipeRefreshLay,
      @NonNull ActivityToolbarBinding toolBar) {
    this.rootView = rootView;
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
  public static ActivitySelectCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container; attachToParent
    // is false, so parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true, so inflate returns the
    // inflated root rather than the parent, and parent only supplies layout params. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_select_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCategoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each step stores its id before searching, and every break skips the return to reach the
    // throw below. The reported id is therefore the first missing view in this order: if only
    // rvCategory is absent, the four earlier checks pass, id holds R.id.rvCategory, and the
    // message names that resource.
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
      // Runs the included layout's own bind, which can throw for a view missing inside it before
      // the later lookups here run.
      NullLayBinding binding_nullLay = NullLayBinding.bind(nullLay);

      // There is no lookup here because parentLay is the root itself. A root that is not a
      // ConstraintLayout fails here with ClassCastException, after the first four views have
      // already been found.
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
      ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

      return new ActivitySelectCategoryBinding((ConstraintLayout) rootView, btnClear, btnSearch,
          edtSearch, binding_nullLay, parentLay, rvCategory, searchLay, swipeRefreshLay,
          binding_toolBar);
    }
    // This code is reached only through a break, so id is the id of the lookup that returned null;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
