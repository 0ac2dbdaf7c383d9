/*
 * Binds the views of the activity_tasker_signup layout (text inputs, buttons, a checkbox, labels
 * and containers) to typed final fields. Either inflate overload inflates the layout and passes it
 * to bind, which looks up twenty children one by one and, if all exist, hands them with the root
 * to the private constructor. The root itself serves as parentLay, so it must be a
 * ConstraintLayout. A missing child stops the lookups at once and surfaces as a
 * NullPointerException naming that id, so no binding is ever returned with some views unset.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

public final class ActivityTaskerSignupBinding implements ViewBinding {
  /**
   * The inflated root; parentLay refers to the same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnFacebook;

  @NonNull
  public final ImageView btnGoogle;

  @NonNull
  public final MaterialButton btnSignup;

  @NonNull
  public final MaterialCheckBox btnTerms;

  @NonNull
  public final ImageView btnUserType;

  @NonNull
  public final TextInputEditText edtConfirmPassword;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextInputEditText edtLocation;

  @NonNull
  public final TextInputEditText edtMobile;

  @NonNull
  public final TextInputEditText edtName;

  @NonNull
  public final TextInputEditText edtPassword;

  @NonNull
  public final FrameLayout headerLay;

  @NonNull
  public final LinearLayout locationLay;

  @NonNull
  public final ProgressBar locationProgress;

  /**
   * Not a child lookup: bind fills this by casting the root, so parentLay and getRoot return one
   * object.
   */
  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final LinearLayout signupLay;

  @NonNull
  public final LinearLayout socialLay;

  @NonNull
  public final MaterialTextView txtLogin;

  @NonNull
  public final MaterialTextView txtOr;

  @NonNull
  public final MaterialTextView txtTerms;

  @NonNull
  public final MaterialTextView txtUserType;

  /**
   * Private so instances come only from bind after every reference was checked non-null; several
   * parameters share a type, so a swapped argument in the call from bind would still compile.
   */
  private ActivityTaskerSignupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnFacebook, @NonNull ImageView btnGoogle,
      @NonNull MaterialButton btnSignup, @NonNull MaterialCheckBox btnTerms,
      @NonNull ImageView btnUserType, @NonNull TextInputEditText edtConfirmPassword,
      @NonNull TextInputEditText edtEmail, @NonNull TextInputEditText edtLocation,
      @NonNull TextInputEditText edtMobile, @NonNull TextInputEditText edtName,
      @NonNull TextInputEditText edtPassword, @NonNull FrameLayout headerLay,
      @NonNull LinearLayout locationLay, @NonNull ProgressBar locationProgress,
      @NonNull ConstraintLayout parentLay, @NonNull LinearLayout signupLay,
      @NonNull LinearLayout socialLay, @NonNull MaterialTextView txtLogin,
      @NonNull MaterialTextView txtOr, @NonNull MaterialTextView txtTerms,
      @NonNull MaterialTextView txtUserType) {
    this.rootView = rootView;
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.btnSignup = btnSignup;
    this.btnTerms = btnTerms;
    this.btnUserType = btnUserType;
    this.edtConfirmPassword = edtConfirmPassword;
    this.edtEmail = edtEmail;
    this.edtLocation = edtLocation;
    this.edtMobile = edtMobile;
    this.edtName = edtName;
    this.edtPassword = edtPassword;
    this.headerLay = headerLay;
    this.locationLay = locationLay;
    this.locationProgress = locationProgress;
    this.parentLay = parentLay;
    this.signupLay = signupLay;
    this.socialLay = socialLay;
    this.txtLogin = txtLogin;
    this.txtOr = txtOr;
    this.txtTerms = txtTerms;
    this.txtUserType = txtUserType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskerSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskerSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_tasker_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskerSignupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order and the first null wins: with both btnFacebook and txtOr absent,
      // only btnFacebook is reported.
      id = R.id.btnFacebook;
      // findViewById is generic, so this assignment carries an implicit cast; a view with this id
      // but another class fails with ClassCastException rather than the missing-view error.
      ImageView btnFacebook = rootView.findViewById(id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btnGoogle;
      ImageView btnGoogle = rootView.findViewById(id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btnSignup;
      MaterialButton btnSignup = rootView.findViewById(id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.btnTerms;
      MaterialCheckBox btnTerms = rootView.findViewById(id);
      if (btnTerms == null) {
        break missingId;
      }

      id = R.id.btnUserType;
      ImageView btnUserType = rootView.findViewById(id);
      if (btnUserType == null) {
        break missingId;
      }

      id = R.id.edtConfirmPassword;
      TextInputEditText edtConfirmPassword = rootView.findViewById(id);
      if (edtConfirmPassword == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      TextInputEditText edtEmail = rootView.findViewById(id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtLocation;
      TextInputEditText edtLocation = rootView.findViewById(id);
      if (edtLocation == null) {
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

      id = R.id.edtPassword;
      TextInputEditText edtPassword = rootView.findViewById(id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.headerLay;
      FrameLayout headerLay = rootView.findViewById(id);
      if (headerLay == null) {
        break missingId;
      }

      id = R.id.locationLay;
      LinearLayout locationLay = rootView.findViewById(id);
      if (locationLay == null) {
        break missingId;
      }

      id = R.id.locationProgress;
      ProgressBar locationProgress = rootView.findViewById(id);
      if (locationProgress == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here, after the fourteen lookups above have run.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.signupLay;
      LinearLayout signupLay = rootView.findViewById(id);
      if (signupLay == null) {
        break missingId;
      }

      id = R.id.socialLay;
      LinearLayout socialLay = rootView.findViewById(id);
      if (socialLay == null) {
        break missingId;
      }

      id = R.id.txtLogin;
      MaterialTextView txtLogin = rootView.findViewById(id);
      if (txtLogin == null) {
        break missingId;
      }

      id = R.id.txtOr;
      MaterialTextView txtOr = rootView.findViewById(id);
      if (txtOr == null) {
        break missingId;
      }

      id = R.id.txtTerms;
      MaterialTextView txtTerms = rootView.findViewById(id);
      if (txtTerms == null) {
        break missingId;
      }

      id = R.id.txtUserType;
      MaterialTextView txtUserType = rootView.findViewById(id);
      if (txtUserType == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view; the root is passed twice, as rootView
      // and as parentLay.
      return new ActivityTaskerSignupBinding((ConstraintLayout) rootView, btnFacebook, btnGoogle,
          btnSignup, btnTerms, btnUserType, edtConfirmPassword, edtEmail, edtLocation, edtMobile,
          edtName, edtPassword, headerLay, locationLay, locationProgress, parentLay, signupLay,
          socialLay, txtLogin, txtOr, txtTerms, txtUserType);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
