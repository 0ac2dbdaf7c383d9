/*
 * Gives typed access to the views of the fragment_browse_task layout. Either inflate method builds
 * the view tree from that layout and hands its root to bind. bind looks up each required child by
 * id in a fixed order, wraps the four included layouts (adLay, approveLay, nullLay, toolBar) in
 * their own binding objects and stores the results in final fields. If any lookup fails, bind
 * throws instead of returning a partly filled binding. An instance holds only view references and
 * no other state.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.pritario.app.idemand.R;

public final class FragmentBrowseTaskBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final LayoutBannerAdBinding adLay;

@NonNull
public final LayoutApproveBinding approveLay;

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
public final RecyclerView rvNeeds;

@NonNull
public final NestedScrollView scrollView;

@NonNull
public final RelativeLayout searchLay;

@NonNull
public final SwipeRefreshLayout swipeRefreshLay;

@NonNull
public final ActivityToolbarBinding toolBar;

/**
 * Private, so instances come only from bind, which has checked every argument before calling it.
 */
private FragmentBrowseTaskBinding(@NonNull ConstraintLayout rootView,
    @NonNull LayoutBannerAdBinding adLay, @NonNull LayoutApproveBinding approveLay,
    @NonNull ImageView btnClear, @NonNull ImageView btnSearch,
    @NonNull TextInputEditText edtSearch, @NonNull NullLayBinding nullLay,
    @NonNull ConstraintLayout parentLay, @NonNull RecyclerView rvNeeds,
    @NonNull NestedScrollView scrollView, @NonNull RelativeLayout searchLay,
    @NonNull SwipeRefreshLayout swipeRefreshLay, @NonNull ActivityToolbarBinding toolBar) {
  this.rootView = rootView;
  this.adLay = adLay;
  this.approveLay = approveLay;
  this.btnClear = btnClear;
  this.btnSearch = btnSearch;
  this.edtSearch = edtSearch;
  this.nullLay = nullLay;
  this.parentLay = parentLay;
  this.rvNeeds = rvNeeds;
  this.scrollView = scrollView;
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
public static FragmentBrowseTaskBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentBrowseTaskBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The inflater's own attach flag is always false. With true it would return the parent instead
  // of the layout root, and bind would then search and cast the wrong view. The parent is still
  // passed so the root's layout params are built for it.
  View root = inflater.inflate(R.layout.fragment_browse_task, parent, false);
  // When this flag is true, parent must not be null, since addView is called on it.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static FragmentBrowseTaskBinding bind(@NonNull View rootView) {
  // Breaks out of the block with the id of the first missing view.
  int id;
  // Each lookup sets id before searching, so at any break id names the missing view. Checks run in
  // this fixed order, so if btnClear and rvNeeds are both absent the message names only btnClear.
  missingId: {
    id = R.id.adLay;
    View adLay = rootView.findViewById(id);
    if (adLay == null) {
      break missingId;
    }
    LayoutBannerAdBinding binding_adLay = LayoutBannerAdBinding.bind(adLay);

    id = R.id.approveLay;
    View approveLay = rootView.findViewById(id);
    if (approveLay == null) {
      break missingId;
    }
    LayoutApproveBinding binding_approveLay = LayoutApproveBinding.bind(approveLay);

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

    // The root itself is used here, with no lookup. This cast and the one in the return throw
    // ClassCastException if the layout's root is not a ConstraintLayout.
    ConstraintLayout parentLay = (ConstraintLayout) rootView;

    id = R.id.rvNeeds;
    RecyclerView rvNeeds = rootView.findViewById(id);
    if (rvNeeds == null) {
      break missingId;
    }

    id = R.id.scrollView;
    NestedScrollView scrollView = rootView.findViewById(id);
    if (scrollView == null) {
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

    return new FragmentBrowseTaskBinding((ConstraintLayout) rootView, binding_adLay,
        binding_approveLay, btnClear, btnSearch, edtSearch, binding_nullLay, parentLay, rvNeeds,
        scrollView, searchLay, swipeRefreshLay, binding_toolBar);
  }
  // Reached only through a break. getResourceName turns the numeric id into its package:type/name
  // form for the message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
