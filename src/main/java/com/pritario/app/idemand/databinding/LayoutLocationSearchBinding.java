/*
 * Binds the layout_location_search layout, a ConstraintLayout that holds a header, an
 * auto-complete search field, search and clear icons, and a plain View. The inflate methods
 * produce the tree and delegate to bind. bind finds each child by id in field order, reuses the
 * root as parentLay, and throws naming the first child not found.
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

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.pritario.app.idemand.R;

/**
 * Binding for layout_location_search.xml.
 */
public final class LayoutLocationSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final MaterialAutoCompleteTextView edtSearch;

  @NonNull
  public final RelativeLayout headerLay;

  @NonNull
  public final ConstraintLayout parentLay;

  /**
   * Typed as plain View, so any view with this id is accepted without a cast failing.
   */
  @NonNull
  public final View view;

  private LayoutLocationSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClear, @NonNull ImageView btnSearch,
      @NonNull MaterialAutoCompleteTextView edtSearch, @NonNull RelativeLayout headerLay,
      @NonNull ConstraintLayout parentLay, @NonNull View view) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnSearch = btnSearch;
    this.edtSearch = edtSearch;
    this.headerLay = headerLay;
    this.parentLay = parentLay;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLocationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView after inflating, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_location_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLocationSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, when the header is present but the view with id view is not, every earlier
    // lookup succeeds and id ends as R.id.view, which is the name reported.
    missingId: {
      id = R.id.btnClear;
      ImageView btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageView btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      MaterialAutoCompleteTextView edtSearch = rootView.findViewById(id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.headerLay;
      RelativeLayout headerLay = rootView.findViewById(id);
      if (headerLay == null) {
        break missingId;
      }

      // parentLay is the root, not a found child; id still holds R.id.headerLay at this point and
      // changes at the next lookup.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      // Lookups search the root and its descendants, so a view with this id anywhere in the tree
      // satisfies the check.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new LayoutLocationSearchBinding((ConstraintLayout) rootView, btnClear, btnSearch,
          edtSearch, headerLay, parentLay, view);
    }
    // Only a failed lookup leads here, and id then names that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
