/*
 * Binds the null_lay layout, a LinearLayout that holds an icon and a text. inflate builds the tree
 * and passes it to bind. bind finds both children by id, uses the root as parentLay, and throws if
 * either child is missing. rootView and parentLay are the same object.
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

import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

/**
 * Binding for null_lay.xml.
 */
public final class NullLayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconNull;

  @NonNull
  public final LinearLayout parentLay;

  @NonNull
  public final MaterialTextView txtNull;

  private NullLayBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconNull,
      @NonNull LinearLayout parentLay, @NonNull MaterialTextView txtNull) {
    this.rootView = rootView;
    this.iconNull = iconNull;
    this.parentLay = parentLay;
    this.txtNull = txtNull;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NullLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NullLayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and adds to parent afterwards only on request, so parent may be null only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.null_lay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NullLayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If iconNull is missing, the break happens before the root cast and the txtNull lookup.
    missingId: {
      id = R.id.iconNull;
      ImageView iconNull = rootView.findViewById(id);
      if (iconNull == null) {
        break missingId;
      }

      // The root cast sits between the two lookups, so a wrong root type throws ClassCastException
      // only after iconNull has been found.
      LinearLayout parentLay = (LinearLayout) rootView;

      id = R.id.txtNull;
      MaterialTextView txtNull = rootView.findViewById(id);
      if (txtNull == null) {
        break missingId;
      }

      return new NullLayBinding((LinearLayout) rootView, iconNull, parentLay, txtNull);
    }
    // id holds R.id.iconNull or R.id.txtNull, whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
