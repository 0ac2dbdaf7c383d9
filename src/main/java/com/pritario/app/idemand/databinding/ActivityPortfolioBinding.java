/*
 * Gives typed, null-checked access to the views of the activity_portfolio layout: a
 * ConstraintLayout root with a save button, an upload control, an image list and an included
 * toolbar. inflate builds the tree and passes it to bind. bind looks up btnSave, btnUpload,
 * rvImages and toolBar in that order and throws for the first that is missing. Only when all are
 * present does it build the holder through the private constructor.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.pritario.app.idemand.R;

public final class ActivityPortfolioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  /**
   * Typed as a FrameLayout, so the view found under this id must be a FrameLayout or a subclass. A
   * different type fails with ClassCastException in bind rather than at the null check.
   */
  @NonNull
  public final FrameLayout btnUpload;

  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final ActivityToolbarBinding toolBar;

  private ActivityPortfolioBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSave, @NonNull FrameLayout btnUpload,
      @NonNull ConstraintLayout parentLay, @NonNull RecyclerView rvImages,
      @NonNull ActivityToolbarBinding toolBar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnUpload = btnUpload;
    this.parentLay = parentLay;
    this.rvImages = rvImages;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPortfolioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPortfolioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters here; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_portfolio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPortfolioBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnSave;
      MaterialButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnUpload;
      FrameLayout btnUpload = rootView.findViewById(id);
      if (btnUpload == null) {
        break missingId;
      }

      // parentLay is the root itself, cast only after the two button lookups succeed.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.rvImages;
      RecyclerView rvImages = rootView.findViewById(id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

      // toolBar enters as its binding object, not as the raw view found above.
      return new ActivityPortfolioBinding((ConstraintLayout) rootView, btnSave, btnUpload,
          parentLay, rvImages, binding_toolBar);
    }
    // A missing grid gives "Missing required view with ID: com.pritario.app.idemand:id/rvImages".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
