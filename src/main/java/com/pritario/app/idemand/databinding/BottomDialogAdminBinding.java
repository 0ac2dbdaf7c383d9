/*
 * Binds the bottom_dialog_admin layout: a ConstraintLayout root with an okay button, a nested
 * header ConstraintLayout, and a sign-up text view. bind resolves these three ids in order, and
 * the first one absent aborts with a NullPointerException naming it.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

public final class BottomDialogAdminBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnOkay;

  /**
   * A separate ConstraintLayout found by id inside the tree, not the root itself.
   */
  @NonNull
  public final ConstraintLayout headerLay;

  @NonNull
  public final MaterialTextView txtSignup;

  private BottomDialogAdminBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnOkay, @NonNull ConstraintLayout headerLay,
      @NonNull MaterialTextView txtSignup) {
    this.rootView = rootView;
    this.btnOkay = btnOkay;
    this.headerLay = headerLay;
    this.txtSignup = txtSignup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the root's LayoutParams; attaching, when asked for, happens
    // below and needs that parent.
    View root = inflater.inflate(R.layout.bottom_dialog_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogAdminBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out with id still set, so the throw after the block can report which
    // view was missing.
    missingId: {
      id = R.id.btnOkay;
      MaterialButton btnOkay = rootView.findViewById(id);
      if (btnOkay == null) {
        break missingId;
      }

      id = R.id.headerLay;
      ConstraintLayout headerLay = rootView.findViewById(id);
      if (headerLay == null) {
        break missingId;
      }

      id = R.id.txtSignup;
      MaterialTextView txtSignup = rootView.findViewById(id);
      if (txtSignup == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // all three children were found.
      return new BottomDialogAdminBinding((ConstraintLayout) rootView, btnOkay, headerLay,
          txtSignup);
    }
    // Only reached through a break; id is turned into the full resource name of the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
