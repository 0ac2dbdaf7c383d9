/*
 * Binds the fragment_chat layout: a root ConstraintLayout holding a RecyclerView, a
 * SwipeRefreshLayout and three included layouts that each get their own binding. inflate builds
 * the tree and calls bind. bind fetches every required view by id and stops at the first one not
 * found, reporting it by resource name. Otherwise it returns an instance whose public fields
 * expose the views.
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

public final class FragmentChatBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final LayoutBannerAdBinding adLay;

@NonNull
public final NullLayBinding nullLay;

@NonNull
public final RecyclerView rvChats;

@NonNull
public final SwipeRefreshLayout swipeRefreshLay;

@NonNull
public final ActivityToolbarBinding toolBar;

/**
 * Private: bind is the only caller and passes only references it has already checked.
 */
private FragmentChatBinding(@NonNull ConstraintLayout rootView,
    @NonNull LayoutBannerAdBinding adLay, @NonNull NullLayBinding nullLay,
    @NonNull RecyclerView rvChats, @NonNull SwipeRefreshLayout swipeRefreshLay,
    @NonNull ActivityToolbarBinding toolBar) {
  this.rootView = rootView;
  this.adLay = adLay;
  this.nullLay = nullLay;
  this.rvChats = rvChats;
  this.swipeRefreshLay = swipeRefreshLay;
  this.toolBar = toolBar;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
  // Convenience form. The root is created without a parent and left detached.
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.fragment_chat, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static FragmentChatBinding bind(@NonNull View rootView) {
  // Breaks out of the block with the id of the first missing view.
  int id;
  // Checks run as adLay, nullLay, rvChats, swipeRefreshLay, toolBar, and the first null wins. For
  // example, if nullLay and rvChats are both absent, the exception names nullLay.
  missingId: {
    id = R.id.adLay;
    View adLay = rootView.findViewById(id);
    if (adLay == null) {
      break missingId;
    }
    LayoutBannerAdBinding binding_adLay = LayoutBannerAdBinding.bind(adLay);

    id = R.id.nullLay;
    View nullLay = rootView.findViewById(id);
    if (nullLay == null) {
      break missingId;
    }
    NullLayBinding binding_nullLay = NullLayBinding.bind(nullLay);

    id = R.id.rvChats;
    RecyclerView rvChats = rootView.findViewById(id);
    if (rvChats == null) {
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

    // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
    // ClassCastException here.
    return new FragmentChatBinding((ConstraintLayout) rootView, binding_adLay, binding_nullLay,
        rvChats, swipeRefreshLay, binding_toolBar);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
