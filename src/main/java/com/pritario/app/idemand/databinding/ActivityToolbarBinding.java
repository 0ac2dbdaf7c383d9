/*
 * Binds the activity_toolbar layout, whose root is a MaterialToolbar, to typed fields for its two
 * icons and its title text. inflate builds the tree and delegates to bind, which checks each child
 * by id and throws a NullPointerException naming the first one absent.
 * ActivityTaskerServicesBinding.bind also calls bind on its included toolBar view, so that view's
 * class and children must match this layout.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

public final class ActivityToolbarBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnSettings;

  /**
   * Same object as rootView; bind fills it by casting the root.
   */
  @NonNull
  public final MaterialToolbar toolBarLay;

  @NonNull
  public final MaterialTextView txtTitle;

  private ActivityToolbarBinding(@NonNull MaterialToolbar rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnSettings, @NonNull MaterialToolbar toolBarLay,
      @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSettings = btnSettings;
    this.toolBarLay = toolBarLay;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; when attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ImageView btnSettings = rootView.findViewById(id);
      if (btnSettings == null) {
        break missingId;
      }

      // An included view of another class fails here with ClassCastException rather than the
      // missing-view error.
      MaterialToolbar toolBarLay = (MaterialToolbar) rootView;

      id = R.id.txtTitle;
      MaterialTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ActivityToolbarBinding((MaterialToolbar) rootView, btnBack, btnSettings,
          toolBarLay, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
