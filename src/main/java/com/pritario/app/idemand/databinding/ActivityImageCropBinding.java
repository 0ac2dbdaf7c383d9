/*
 * Binds the image-crop layout, whose root is a LinearLayout rather than a ConstraintLayout, so
 * getRoot and parentLay are both typed LinearLayout. bind resolves the back and okay icons, the
 * CropImageView and the toolbar by id, and then builds the binding through the private
 * constructor. The inflate methods always finish in bind, and a missing view aborts with a
 * NullPointerException carrying its resource name.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.pritario.app.idemand.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class ActivityImageCropBinding implements ViewBinding {
  /**
   * The same object as parentLay; the getRoot override narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnOkay;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final LinearLayout parentLay;

  @NonNull
  public final MaterialToolbar toolBar;

  private ActivityImageCropBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnOkay, @NonNull CropImageView cropImageView,
      @NonNull LinearLayout parentLay, @NonNull MaterialToolbar toolBar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnOkay = btnOkay;
    this.cropImageView = cropImageView;
    this.parentLay = parentLay;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent only provides layout params, and the
    // addView below does the attaching, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageCropBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Each failed lookup leaves id pointing at that view. With btnOkay absent, btnBack resolves,
    // then the break carries R.id.btnOkay.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnOkay;
      ImageView btnOkay = rootView.findViewById(id);
      if (btnOkay == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = rootView.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }

      // Cast after cropImageView is found, so a root that is not a LinearLayout throws
      // ClassCastException only once the first three views exist.
      LinearLayout parentLay = (LinearLayout) rootView;

      id = R.id.toolBar;
      MaterialToolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      return new ActivityImageCropBinding((LinearLayout) rootView, btnBack, btnOkay, cropImageView,
          parentLay, toolBar);
    }
    // Maps the failing id to its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
