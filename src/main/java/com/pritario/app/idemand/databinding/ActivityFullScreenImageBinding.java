/*
 * Binds the full-screen image layout: inflate builds the view tree, and bind resolves the back and
 * download icons, the toolbar and the TouchImageView by id before handing them to the private
 * constructor. The ConstraintLayout root is stored twice, as rootView and as parentLay. The first
 * view found missing stops binding with a NullPointerException carrying its resource name.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.pritario.app.idemand.R;
import com.pritario.app.idemand.external.imageutils.TouchImageView;

public final class ActivityFullScreenImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnDownload;

  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final TouchImageView touchImageView;

  /**
   * Reached only from bind, after all lookups succeed, so every field is set and non-null.
   */
  private ActivityFullScreenImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView btnDownload,
      @NonNull ConstraintLayout parentLay, @NonNull MaterialToolbar toolBar,
      @NonNull TouchImageView touchImageView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDownload = btnDownload;
    this.parentLay = parentLay;
    this.toolBar = toolBar;
    this.touchImageView = touchImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScreenImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScreenImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, and any attaching is done by the addView below. A
    // non-null parent still supplies layout params, and attachToParent true with a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.activity_full_screen_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScreenImageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // id is assigned before each break, so it always names the view that failed. If touchImageView
    // is absent, the first three lookups succeed, id ends as R.id.touchImageView, and that name
    // goes into the exception.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      ImageView btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      // The root is parentLay; casting a root that is not a ConstraintLayout throws
      // ClassCastException before the remaining lookups run.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.toolBar;
      MaterialToolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.touchImageView;
      TouchImageView touchImageView = rootView.findViewById(id);
      if (touchImageView == null) {
        break missingId;
      }

      return new ActivityFullScreenImageBinding((ConstraintLayout) rootView, btnBack, btnDownload,
          parentLay, toolBar, touchImageView);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
