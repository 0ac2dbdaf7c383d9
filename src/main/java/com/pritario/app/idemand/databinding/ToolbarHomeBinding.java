/*
 * Binds the toolbar_home layout: an AppBarLayout root with a MaterialToolbar and notification and
 * search image views. inflate creates the tree and bind looks up the three children by ID,
 * throwing NullPointerException that names the first one absent.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.pritario.app.idemand.R;

public final class ToolbarHomeBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnNotification;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final MaterialToolbar toolBar;

  private ToolbarHomeBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView btnNotification, @NonNull ImageView btnSearch,
      @NonNull MaterialToolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnNotification = btnNotification;
    this.btnSearch = btnSearch;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives correct layout params. The separate
    // addView then attaches only on request, which requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.toolbar_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarHomeBinding bind(@NonNull View rootView) {
    // id is updated before each lookup. For example, if btnNotification and btnSearch are found
    // but toolBar is not, the break leaves id at R.id.toolBar and the message names it.
    int id;
    missingId: {
      // appBar is the root itself, the same object as getRoot. Because the cast comes first, a
      // root that is not an AppBarLayout fails with ClassCastException before any lookup.
      AppBarLayout appBar = (AppBarLayout) rootView;

      id = R.id.btnNotification;
      ImageView btnNotification = rootView.findViewById(id);
      if (btnNotification == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageView btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MaterialToolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      return new ToolbarHomeBinding((AppBarLayout) rootView, appBar, btnNotification, btnSearch,
          toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
