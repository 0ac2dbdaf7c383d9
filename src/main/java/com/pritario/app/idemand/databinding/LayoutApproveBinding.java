/*
 * Binds the layout_approve layout, a LinearLayout root that holds a payment section, a profile
 * verification section and a pending payment text. inflate builds the tree and calls bind, which
 * casts the root and then finds the three children by id. Construction fails with an exception
 * naming the first child that could not be found.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

/**
 * Binding for layout_approve.xml.
 */
public final class LayoutApproveBinding implements ViewBinding {
  /**
   * Holds the same LinearLayout as parentLay.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout parentLay;

  @NonNull
  public final LinearLayout paymentLay;

  @NonNull
  public final LinearLayout profileVerifyLay;

  @NonNull
  public final MaterialTextView txtPaymentPending;

  private LayoutApproveBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout parentLay,
      @NonNull LinearLayout paymentLay, @NonNull LinearLayout profileVerifyLay,
      @NonNull MaterialTextView txtPaymentPending) {
    this.rootView = rootView;
    this.parentLay = parentLay;
    this.paymentLay = paymentLay;
    this.profileVerifyLay = profileVerifyLay;
    this.txtPaymentPending = txtPaymentPending;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutApproveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutApproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; attaching is done afterwards with addView, which
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_approve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutApproveBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is cast before any id is assigned, so a wrong root type raises ClassCastException
      // rather than the missing-view exception.
      LinearLayout parentLay = (LinearLayout) rootView;

      // If paymentLay is absent, the break happens here, and profileVerifyLay and
      // txtPaymentPending are never looked up.
      id = R.id.paymentLay;
      LinearLayout paymentLay = rootView.findViewById(id);
      if (paymentLay == null) {
        break missingId;
      }

      id = R.id.profileVerifyLay;
      LinearLayout profileVerifyLay = rootView.findViewById(id);
      if (profileVerifyLay == null) {
        break missingId;
      }

      id = R.id.txtPaymentPending;
      MaterialTextView txtPaymentPending = rootView.findViewById(id);
      if (txtPaymentPending == null) {
        break missingId;
      }

      return new LayoutApproveBinding((LinearLayout) rootView, parentLay, paymentLay,
          profileVerifyLay, txtPaymentPending);
    }
    // id always holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
