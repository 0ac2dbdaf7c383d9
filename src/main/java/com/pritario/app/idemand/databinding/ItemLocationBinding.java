/*
 * Wraps the item_location layout in typed references to its root ConstraintLayout and three
 * required children. Both inflate overloads funnel into bind, which finds each child by id in a
 * fixed order and builds the binding only when all three are present, otherwise throwing for the
 * first one absent. Every field is final and set once in the private constructor.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

public final class ItemLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSelect;

  @NonNull
  public final RelativeLayout locationLay;

  @NonNull
  public final MaterialTextView txtLocation;

  private ItemLocationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnSelect,
      @NonNull RelativeLayout locationLay, @NonNull MaterialTextView txtLocation) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.locationLay = locationLay;
    this.txtLocation = txtLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes with nothing to resolve against; use the
    // three-argument form when the item goes into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so it returns the inflated root itself, which bind
    // needs as its starting point.
    View root = inflater.inflate(R.layout.item_location, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, and then parent must be non-null, since addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnSelect;
      ImageView btnSelect = rootView.findViewById(id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.locationLay;
      RelativeLayout locationLay = rootView.findViewById(id);
      if (locationLay == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      MaterialTextView txtLocation = rootView.findViewById(id);
      if (txtLocation == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new ItemLocationBinding((ConstraintLayout) rootView, btnSelect, locationLay,
          txtLocation);
    }
    // getResourceName gives the full name, e.g. com.pritario.app.idemand:id/txtLocation, so the
    // message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
