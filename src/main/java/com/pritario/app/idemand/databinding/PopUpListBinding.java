/*
 * Holds typed references to the pop_up_list layout's FrameLayout root and its RecyclerView. The
 * inflate overloads build the view tree and hand it to bind, which looks up the child by ID and
 * throws at once, naming the missing ID's resource, if it is absent.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritario.app.idemand.R;

public final class PopUpListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainLay;

  @NonNull
  public final RecyclerView rvMenu;

  private PopUpListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mainLay,
      @NonNull RecyclerView rvMenu) {
    this.rootView = rootView;
    this.mainLay = mainLay;
    this.rvMenu = rvMenu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUpListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. The add happens separately, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pop_up_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // mainLay is the root itself, so it and getRoot return the same object; a root that is not a
      // FrameLayout throws ClassCastException here.
      FrameLayout mainLay = (FrameLayout) rootView;

      id = R.id.rvMenu;
      RecyclerView rvMenu = rootView.findViewById(id);
      if (rvMenu == null) {
        break missingId;
      }

      return new PopUpListBinding((FrameLayout) rootView, mainLay, rvMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
