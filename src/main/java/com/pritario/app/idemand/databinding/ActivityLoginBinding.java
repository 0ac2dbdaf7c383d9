/*
 * Binds the login layout, exposing its buttons, two text inputs, header and grouping layouts, and
 * five MaterialTextViews as typed final fields. inflate builds the tree from the layout resource
 * and passes the root to bind. bind resolves fifteen child ids in a fixed order, treats the
 * ConstraintLayout root as parentLay, and passes all sixteen views to the private constructor. The
 * first id that is not found stops the process with a NullPointerException naming it, so an
 * instance either has every view or does not exist.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot and the same object as parentLay, since bind passes the one cast root for
   * both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnFacebook;

  @NonNull
  public final ImageView btnGoogle;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final ImageView btnUserType;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextInputEditText edtPassword;

  /**
   * The FrameLayout found under headerLay; txtHeader is looked up from the root, not from this
   * layout.
   */
  @NonNull
  public final FrameLayout headerLay;

  /**
   * loginLay and socialLay are found directly from the root, so nothing here relies on them
   * containing the fields that follow.
   */
  @NonNull
  public final LinearLayout loginLay;

  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final LinearLayout socialLay;

  @NonNull
  public final MaterialTextView txtForgotPassword;

  @NonNull
  public final MaterialTextView txtHeader;

  @NonNull
  public final MaterialTextView txtOr;

  @NonNull
  public final MaterialTextView txtSignup;

  @NonNull
  public final MaterialTextView txtUserType;

  /**
   * Reached only from bind after every lookup succeeds, so each of the sixteen fields is non-null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnFacebook,
      @NonNull ImageView btnGoogle, @NonNull MaterialButton btnLogin,
      @NonNull ImageView btnUserType, @NonNull TextInputEditText edtEmail,
      @NonNull TextInputEditText edtPassword, @NonNull FrameLayout headerLay,
      @NonNull LinearLayout loginLay, @NonNull ConstraintLayout parentLay,
      @NonNull LinearLayout socialLay, @NonNull MaterialTextView txtForgotPassword,
      @NonNull MaterialTextView txtHeader, @NonNull MaterialTextView txtOr,
      @NonNull MaterialTextView txtSignup, @NonNull MaterialTextView txtUserType) {
    this.rootView = rootView;
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.btnLogin = btnLogin;
    this.btnUserType = btnUserType;
    this.edtEmail = edtEmail;
    this.edtPassword = edtPassword;
    this.headerLay = headerLay;
    this.loginLay = loginLay;
    this.parentLay = parentLay;
    this.socialLay = socialLay;
    this.txtForgotPassword = txtForgotPassword;
    this.txtHeader = txtHeader;
    this.txtOr = txtOr;
    this.txtSignup = txtSignup;
    this.txtUserType = txtUserType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root keeps no parent layout params until the caller
    // places it, for example as activity content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the parent only shapes layout params, and
    // the addView below attaches, which throws when the parent is null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Lookups follow the field order, and id is overwritten before each one. With edtPassword
    // absent, six lookups run, the first five succeed, and the break leaves id at
    // R.id.edtPassword, so later views such as txtSignup are never searched.
    missingId: {
      id = R.id.btnFacebook;
      ImageView btnFacebook = rootView.findViewById(id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btnGoogle;
      ImageView btnGoogle = rootView.findViewById(id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      // Typed as MaterialButton; if the view with this id has a different class, the assignment
      // fails with ClassCastException rather than the missing-view error.
      MaterialButton btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnUserType;
      ImageView btnUserType = rootView.findViewById(id);
      if (btnUserType == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      TextInputEditText edtEmail = rootView.findViewById(id);
      if (edtEmail == null) {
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

      id = R.id.loginLay;
      LinearLayout loginLay = rootView.findViewById(id);
      if (loginLay == null) {
        break missingId;
      }

      // Cast after loginLay is found, so a root that is not a ConstraintLayout throws
      // ClassCastException at this point in the sequence.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.socialLay;
      LinearLayout socialLay = rootView.findViewById(id);
      if (socialLay == null) {
        break missingId;
      }

      id = R.id.txtForgotPassword;
      MaterialTextView txtForgotPassword = rootView.findViewById(id);
      if (txtForgotPassword == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      MaterialTextView txtHeader = rootView.findViewById(id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txtOr;
      MaterialTextView txtOr = rootView.findViewById(id);
      if (txtOr == null) {
        break missingId;
      }

      id = R.id.txtSignup;
      MaterialTextView txtSignup = rootView.findViewById(id);
      if (txtSignup == null) {
        break missingId;
      }

      // The last lookup; once it succeeds, every required id has been found and the constructor
      // call below cannot be skipped.
      id = R.id.txtUserType;
      MaterialTextView txtUserType = rootView.findViewById(id);
      if (txtUserType == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ConstraintLayout) rootView, btnFacebook, btnGoogle, btnLogin,
          btnUserType, edtEmail, edtPassword, headerLay, loginLay, parentLay, socialLay,
          txtForgotPassword, txtHeader, txtOr, txtSignup, txtUserType);
    }
    // The id that failed is turned into its resource name so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message gives the missing id, for every view this
    // binding requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
