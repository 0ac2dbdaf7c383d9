/*
 * Gathers the views of the activity_stripe_key layout into one object with typed public fields: a
 * save button, two text inputs, the root ConstraintLayout and a nested toolbar binding. Both
 * inflate overloads end in bind, which looks up each view under the root in a fixed order. Only a
 * complete set of views reaches the private constructor. The first lookup that comes back empty
 * stops binding with a NullPointerException naming that view's resource.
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

public final class ActivityStripeKeyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText edtPrivateKey;

  @NonNull
  public final TextInputEditText edtPublicKey;

  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final ActivityToolbarBinding toolBar;

  /**
   * Private, so each instance comes from bind with every view already found.
   */
  private ActivityStripeKeyBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSave, @NonNull TextInputEditText edtPrivateKey,
      @NonNull TextInputEditText edtPublicKey, @NonNull ConstraintLayout parentLay,
      @NonNull ActivityToolbarBinding toolBar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.edtPrivateKey = edtPrivateKey;
    this.edtPublicKey = edtPublicKey;
    this.parentLay = parentLay;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStripeKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStripeKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and parent only supplies layout params here, so when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_stripe_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStripeKeyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnSave;
      MaterialButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edtPrivateKey;
      TextInputEditText edtPrivateKey = rootView.findViewById(id);
      if (edtPrivateKey == null) {
        break missingId;
      }

      id = R.id.edtPublicKey;
      TextInputEditText edtPublicKey = rootView.findViewById(id);
      if (edtPublicKey == null) {
        break missingId;
      }

      // This is the root itself, so parentLay and getRoot give the same object; a root that is not
      // a ConstraintLayout throws ClassCastException here.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

      return new ActivityStripeKeyBinding((ConstraintLayout) rootView, btnSave, edtPrivateKey,
          edtPublicKey, parentLay, binding_toolBar);
    }
    // id holds the lookup that failed, so only the first missing view is named: with btnSave found
    // and edtPrivateKey absent, the message names edtPrivateKey even if edtPublicKey is also gone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
