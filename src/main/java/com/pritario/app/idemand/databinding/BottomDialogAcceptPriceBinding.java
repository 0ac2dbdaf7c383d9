/*
 * Binds the bottom_dialog_accept_price layout: a ConstraintLayout root with content and bottom
 * LinearLayouts, accept and cancel buttons, and title and message text. inflate builds the tree,
 * and bind resolves the six required ids in order before constructing the binding. Any missing id
 * stops binding with a NullPointerException naming it, and a root of another type fails the
 * ConstraintLayout cast.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

public final class BottomDialogAcceptPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLay;

  @NonNull
  public final MaterialButton btnAccept;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final LinearLayout contentLay;

  @NonNull
  public final MaterialTextView txtMessage;

  @NonNull
  public final MaterialTextView txtTitle;

  /**
   * Private, so only bind creates instances, and it has already checked that each view is
   * non-null.
   */
  private BottomDialogAcceptPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLay, @NonNull MaterialButton btnAccept,
      @NonNull MaterialButton btnCancel, @NonNull LinearLayout contentLay,
      @NonNull MaterialTextView txtMessage, @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLay = bottomLay;
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.contentLay = contentLay;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogAcceptPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogAcceptPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view below lets bind receive the inflated root
    // rather than parent. attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.bottom_dialog_accept_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogAcceptPriceBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Views are checked in the order bottomLay, btnAccept, btnCancel, contentLay, txtMessage,
    // txtTitle, and only the first missing one is reported.
    missingId: {
      id = R.id.bottomLay;
      LinearLayout bottomLay = rootView.findViewById(id);
      if (bottomLay == null) {
        break missingId;
      }

      id = R.id.btnAccept;
      MaterialButton btnAccept = rootView.findViewById(id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.contentLay;
      LinearLayout contentLay = rootView.findViewById(id);
      if (contentLay == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      MaterialTextView txtMessage = rootView.findViewById(id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      MaterialTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is not stored as a separate field here, unlike the activity bindings' parentLay;
      // it is kept only as rootView behind getRoot.
      return new BottomDialogAcceptPriceBinding((ConstraintLayout) rootView, bottomLay, btnAccept,
          btnCancel, contentLay, txtMessage, txtTitle);
    }
    // Only a break out of the block reaches this point, with id set to the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
