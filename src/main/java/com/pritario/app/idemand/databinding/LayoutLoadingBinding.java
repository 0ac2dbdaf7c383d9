/*
 * Binds the layout_loading layout, a ConstraintLayout that contains a ProgressBar. inflate creates
 * the tree and passes it to bind. bind uses the root as loadingLay, finds the progress bar by id,
 * and throws if it is absent. rootView and loadingLay end up as the same object.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritario.app.idemand.R;

/**
 * Binding for layout_loading.xml.
 */
public final class LayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout loadingLay;

  @NonNull
  public final ProgressBar progressBar;

  private LayoutLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loadingLay, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.loadingLay = loadingLay;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then calls addView when asked, so a null parent is allowed only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root serves as loadingLay without a lookup, and the cast fails with ClassCastException
      // if the root is not a ConstraintLayout.
      ConstraintLayout loadingLay = (ConstraintLayout) rootView;

      // progressBar is the only child that can be missing, so a break always leaves id at
      // R.id.progressBar.
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new LayoutLoadingBinding((ConstraintLayout) rootView, loadingLay, progressBar);
    }
    // The resource name of R.id.progressBar goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
