/*
 * Holds typed references to the views of the fragment_category layout. bind builds them once, and
 * callers then read them through public final fields. inflate creates the tree and delegates to
 * bind. bind checks each required id in a fixed order and wraps the three included layouts adLay,
 * nullLay and toolBar in their own bindings. If any lookup fails, it throws with that id's
 * resource name. Nothing is cached between calls; each bind call performs fresh lookups.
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

public final class FragmentCategoryBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final LayoutBannerAdBinding adLay;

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
public final RecyclerView rvCategory;

@NonNull
public final RelativeLayout searchLay;

@NonNull
public final SwipeRefreshLayout swipeRefreshLay;

/**
 * Unlike the plain widget fields, this is a nested binding, so the toolbar's own children are
 * reached through it.
 */
@NonNull
public final ActivityToolbarBinding toolBar;

/**
 * Takes the root and parentLay as separate parameters, even though bind passes the same object for
 * both.
 */
private FragmentCategoryBinding(@NonNull ConstraintLayout rootView,
    @NonNull LayoutBannerAdBinding adLay, @NonNull ImageView btnClear,
    @NonNull ImageView btnSearch, @NonNull TextInputEditText edtSearch,
    @NonNull NullLayBinding nullLay, @NonNull ConstraintLayout parentLay,
    @NonNull RecyclerView rvCategory, @NonNull RelativeLayout searchLay,
    @NonNull SwipeRefreshLayout swipeRefreshLay, @NonNull ActivityToolbarBinding toolBar) {
  this.rootView = rootView;
  this.adLay = adLay;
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
public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflates with attachToRoot false so the returned view is the layout root that bind expects.
  // The parent, when given, only shapes the root's layout params.
  View root = inflater.inflate(R.layout.fragment_category, parent, false);
  if (attachToParent) {
    // Attaching happens here, after inflation. A true flag with a null parent fails on this call.
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static FragmentCategoryBinding bind(@NonNull View rootView) {
  // Breaks out of the block with the id of the first missing view.
  int id;
  // The labelled block stands in for nested ifs. Any missing view jumps straight past the return
  // to the error path, with id still set to that view's id.
  missingId: {
    id = R.id.adLay;
    // findViewById searches the root and its descendants, so a view nested anywhere in the tree is
    // found. The first match found is returned.
    View adLay = rootView.findViewById(id);
    if (adLay == null) {
      break missingId;
    }
    LayoutBannerAdBinding binding_adLay = LayoutBannerAdBinding.bind(adLay);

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
    NullLayBinding binding_nullLay = NullLayBinding.bind(nullLay);

    // parentLay is the root itself, not a looked-up child, so it cannot be missing and needs no
    // null check.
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

    return new FragmentCategoryBinding((ConstraintLayout) rootView, binding_adLay, btnClear,
        btnSearch, edtSearch, binding_nullLay, parentLay, rvCategory, searchLay, swipeRefreshLay,
        binding_toolBar);
  }
  String missingId = rootView.getResources().getResourceName(id);
  // A missing view surfaces as a NullPointerException. For example, when only rvCategory is
  // absent, the message ends with a name of the form package:id/rvCategory.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
