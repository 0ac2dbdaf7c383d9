/*
 * Binds the verification screen layout: an upload container, an image list, a scrolling content
 * area, a description text, a next button and the shared toolbar. inflate produces the view tree,
 * and bind checks for each required ID in turn before calling the private constructor, so a
 * returned binding never holds a null field. A missing ID raises a NullPointerException carrying
 * its resource name.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

public final class ActivityVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  /**
   * Declared as a FrameLayout, so the view with this ID in the layout must be a FrameLayout, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout btnUpload;

  @NonNull
  public final NestedScrollView contentLay;

  /**
   * Same object as getRoot(); bind fills it from the root, not from an ID lookup.
   */
  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final ActivityToolbarBinding toolBar;

  @NonNull
  public final MaterialTextView txtDescription;

  private ActivityVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNext, @NonNull FrameLayout btnUpload,
      @NonNull NestedScrollView contentLay, @NonNull ConstraintLayout parentLay,
      @NonNull RecyclerView rvImages, @NonNull ActivityToolbarBinding toolBar,
      @NonNull MaterialTextView txtDescription) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnUpload = btnUpload;
    this.contentLay = contentLay;
    this.parentLay = parentLay;
    this.rvImages = rvImages;
    this.toolBar = toolBar;
    this.txtDescription = txtDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true, the root is added by addView
    // below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which ID is reported when several are missing; btnNext is checked
    // first.
    missingId: {
      id = R.id.btnNext;
      MaterialButton btnNext = rootView.findViewById(R.id.btnNext);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnUpload;
      FrameLayout btnUpload = rootView.findViewById(R.id.btnUpload);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.contentLay;
      NestedScrollView contentLay = rootView.findViewById(R.id.contentLay);
      if (contentLay == null) {
        break missingId;
      }

      // The root cast without a lookup; a non-ConstraintLayout root throws ClassCastException here
      // after the first three checks pass.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.rvImages;
      RecyclerView rvImages = rootView.findViewById(R.id.rvImages);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(R.id.toolBar);
      if (toolBar == null) {
        break missingId;
      }
      // Stores the toolbar as a nested binding; exceptions from this call propagate directly,
      // outside the missingId path.
      ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

      id = R.id.txtDescription;
      MaterialTextView txtDescription = rootView.findViewById(R.id.txtDescription);
      if (txtDescription == null) {
        break missingId;
      }

      // After this call, rootView and parentLay hold the same object.
      return new ActivityVerificationBinding((ConstraintLayout) rootView, btnNext, btnUpload,
          contentLay, parentLay, rvImages, binding_toolBar, txtDescription);
    }
    // Gives the failed lookup's resource name, for example "com.pritario.app.idemand:id/rvImages",
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
