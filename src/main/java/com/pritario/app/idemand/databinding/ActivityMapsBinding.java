/*
 * Inflates the activity_maps layout, or wraps a view tree that is already inflated, and finds each
 * required child once so callers can use the final fields instead of searching again. Both inflate
 * overloads end in bind, which either returns a fully filled instance or throws an exception
 * naming the first child it could not find. The search and toolbar sub-layouts are wrapped in
 * their own binding objects, so their inner views are reached through searchLay and toolBar.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pritario.app.idemand.R;

public final class ActivityMapsBinding implements ViewBinding {
  /**
   * This is the inflated root, and parentLay refers to the same object because bind uses the root
   * for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnCurrentLocation;

  @NonNull
  public final MaterialButton btnShare;

  @NonNull
  public final ImageView iconIndicator;

  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final LayoutLocationSearchBinding searchLay;

  @NonNull
  public final ActivityToolbarBinding toolBar;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * view it passes in.
   */
  private ActivityMapsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnCurrentLocation, @NonNull MaterialButton btnShare,
      @NonNull ImageView iconIndicator, @NonNull ConstraintLayout parentLay,
      @NonNull LayoutLocationSearchBinding searchLay, @NonNull ActivityToolbarBinding toolBar) {
    this.rootView = rootView;
    this.btnCurrentLocation = btnCurrentLocation;
    this.btnShare = btnShare;
    this.iconIndicator = iconIndicator;
    this.parentLay = parentLay;
    this.searchLay = searchLay;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates with no parent and does not attach, so the root gets no layout
   * parameters from a container.
   */
  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout parameters. The addView call below does the attaching, so a caller that asks to
    // attach must pass a non-null parent.
    View root = inflater.inflate(R.layout.activity_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnCurrentLocation;
      FloatingActionButton btnCurrentLocation = rootView.findViewById(id);
      if (btnCurrentLocation == null) {
        break missingId;
      }

      id = R.id.btnShare;
      MaterialButton btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.iconIndicator;
      ImageView iconIndicator = rootView.findViewById(id);
      if (iconIndicator == null) {
        break missingId;
      }

      // The root itself is the parent layout, so it is cast instead of searched for. A root that
      // is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.searchLay;
      View searchLay = rootView.findViewById(id);
      if (searchLay == null) {
        break missingId;
      }
      // The nested binding is built only after its container view is found, and it receives that
      // view to bind the sub-layout's own children.
      LayoutLocationSearchBinding binding_searchLay = LayoutLocationSearchBinding.bind(searchLay);

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

      return new ActivityMapsBinding((ConstraintLayout) rootView, btnCurrentLocation, btnShare,
          iconIndicator, parentLay, binding_searchLay, binding_toolBar);
    }
    // This line is reached only by a break, so id holds the first view found missing. For example,
    // if the button lookups succeed but the icon is absent, id is R.id.iconIndicator.
    // getResourceName then turns it into the package:type/name text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
