/*
 * Binds the layout_auto_complete layout, whose whole content is one MaterialTextView. rootView and
 * txtSuggestion refer to the same view, so there are no child lookups and no missing-view case.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

/**
 * Binding for layout_auto_complete.xml.
 */
public final class LayoutAutoCompleteBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView txtSuggestion;

  private LayoutAutoCompleteBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView txtSuggestion) {
    this.rootView = rootView;
    this.txtSuggestion = txtSuggestion;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAutoCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAutoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The text view is inflated unattached and added to parent only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_auto_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAutoCompleteBinding bind(@NonNull View rootView) {
    // Without this check a null rootView would pass through the cast unchanged, and a binding with
    // null fields would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a MaterialTextView.
    MaterialTextView txtSuggestion = (MaterialTextView) rootView;

    return new LayoutAutoCompleteBinding((MaterialTextView) rootView, txtSuggestion);
  }
}
