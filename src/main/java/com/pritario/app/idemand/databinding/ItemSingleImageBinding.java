/*
 * Binds the item_single_image layout, which holds an image view together with a progress bar on a
 * ConstraintLayout root. inflate creates the view tree and bind looks up both children by id and
 * returns them as fields, throwing a NullPointerException that names the first one that is
 * missing.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritario.app.idemand.R;

public final class ItemSingleImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView touchImageView;

  private ItemSingleImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull ImageView touchImageView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.touchImageView = touchImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root; the attach below then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_single_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order; if progressBar is missing, touchImageView is never searched
      // and the error names progressBar.
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.touchImageView;
      ImageView touchImageView = (ImageView) rootView.findViewById(id);
      if (touchImageView == null) {
        break missingId;
      }

      // Both children were found, so only the root cast can still fail, if the layout's top
      // element is not a ConstraintLayout.
      return new ItemSingleImageBinding((ConstraintLayout) rootView, progressBar, touchImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
