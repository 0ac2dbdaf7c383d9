/*
 * Binds the contact form layout to typed fields: a send button, four text inputs for email,
 * message, mobile and name, and a nested toolbar binding. inflate builds the tree from
 * R.layout.activity_contact_us and passes it to bind, which looks up each id in order and throws
 * for the first one it cannot find.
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
import com.google.android.material.textfield.TextInputEditText;
import com.pritario.app.idemand.R;

public final class ActivityContactUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextInputEditText edtMessage;

  @NonNull
  public final TextInputEditText edtMobile;

  @NonNull
  public final TextInputEditText edtName;

  /**
   * Same object as rootView; bind casts the root rather than searching for this id.
   */
  @NonNull
  public final ConstraintLayout parentLay;

  /**
   * Built by ActivityToolbarBinding.bind from the view with R.id.toolBar, so its fields point into
   * that subtree.
   */
  @NonNull
  public final ActivityToolbarBinding toolBar;

  private ActivityContactUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSend, @NonNull TextInputEditText edtEmail,
      @NonNull TextInputEditText edtMessage, @NonNull TextInputEditText edtMobile,
      @NonNull TextInputEditText edtName, @NonNull ConstraintLayout parentLay,
      @NonNull ActivityToolbarBinding toolBar) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.edtEmail = edtEmail;
    this.edtMessage = edtMessage;
    this.edtMobile = edtMobile;
    this.edtName = edtName;
    this.parentLay = parentLay;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding to it happens below so that bind
    // receives the inflated root, and attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are checked in field order, and id keeps the one being checked so the exception can
    // name it; with edtMobile absent, btnSend, edtEmail and edtMessage were found and the message
    // names id/edtMobile.
    missingId: {
      id = R.id.btnSend;
      MaterialButton btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      TextInputEditText edtEmail = rootView.findViewById(id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtMessage;
      TextInputEditText edtMessage = rootView.findViewById(id);
      if (edtMessage == null) {
        break missingId;
      }

      id = R.id.edtMobile;
      TextInputEditText edtMobile = rootView.findViewById(id);
      if (edtMobile == null) {
        break missingId;
      }

      id = R.id.edtName;
      TextInputEditText edtName = rootView.findViewById(id);
      if (edtName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, before the toolbar
      // lookup.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // Only the existence of the toolbar root is checked in this block; its inner views are left
      // to ActivityToolbarBinding.bind.
      ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

      return new ActivityContactUsBinding((ConstraintLayout) rootView, btnSend, edtEmail,
          edtMessage, edtMobile, edtName, parentLay, binding_toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
