/*
 * Binds the help layout, where the root ConstraintLayout holds a RecyclerView and an included
 * toolbar. bind finds the RecyclerView directly, then finds the toolbar's root and binds it
 * through ActivityToolbarBinding, so toolBar is a nested binding rather than a single view. Both
 * inflate methods end in bind, and a missing id produces a NullPointerException.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritario.app.idemand.R;

public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final RecyclerView rvHelp;

  /**
   * Holds a nested binding for the included toolbar layout, so the toolbar's children are reached
   * through this field's own fields.
   */
  @NonNull
  public final ActivityToolbarBinding toolBar;

  private ActivityHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout parentLay, @NonNull RecyclerView rvHelp,
      @NonNull ActivityToolbarBinding toolBar) {
    this.rootView = rootView;
    this.parentLay = parentLay;
    this.rvHelp = rvHelp;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params, because attaching is done manually below; asking
    // to attach with a null parent throws from addView.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // The root is taken as parentLay before any lookup, and a non-ConstraintLayout root fails
      // here with ClassCastException.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.rvHelp;
      RecyclerView rvHelp = rootView.findViewById(id);
      if (rvHelp == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // The include's root is looked up as a plain View, because its type is checked by
      // ActivityToolbarBinding.bind rather than here.
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // Delegates to the toolbar binding, so any failure inside the included layout comes from
      // that bind call, not from the labelled block here.
      ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

      return new ActivityHelpBinding((ConstraintLayout) rootView, parentLay, rvHelp,
          binding_toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
