/*
 * Gives the signup screen typed references to its nineteen views, taken from
 * R.layout.activity_signup. inflate builds the view tree and bind resolves each view by id in a
 * fixed order. bind returns a binding only when every view exists and otherwise throws, naming the
 * first missing id. No layout is included here, so every lookup failure comes from this class's
 * own throw. Callers read the text inputs, the terms check box and the signup, social and
 * user-type buttons from the fields.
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
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

/**
 * Instances exist only through bind, so every public field refers to a view that was found.
 */
public final class ActivitySignupBinding implements ViewBinding {
  /**
   * This is the same object as parentLay, since both come from casting the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnFacebook;

  @NonNull
  public final ImageView btnGoogle;

  @NonNull
  public final MaterialButton btnSignup;

  /**
   * A MaterialCheckBox, so its checked state, not a click, tells whether the terms were ticked.
   */
  @NonNull
  public final MaterialCheckBox btnTerms;

  @NonNull
  public final ImageView btnUserType;

  /**
   * The five text inputs are TextInputEditText fields that bind only resolves; their text is
   * neither read nor checked in this class.
   */
  @NonNull
  public final TextInputEditText edtConfirmPassword;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextInputEditText edtMobile;

  @NonNull
  public final TextInputEditText edtName;

  @NonNull
  public final TextInputEditText edtPassword;

  @NonNull
  public final FrameLayout headerLay;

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

  private ActivitySignupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnFacebook,
      @NonNull ImageView btnGoogle, @NonNull MaterialButton btnSignup,
      @NonNull MaterialCheckBox btnTerms, @NonNull ImageView btnUserType,
      @NonNull TextInputEditText edtConfirmPassword, @NonNull TextInputEditText edtEmail,
      @NonNull TextInputEditText edtMobile, @NonNull TextInputEditText edtName,
      @NonNull TextInputEditText edtPassword, @NonNull FrameLayout headerLay,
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
    this.edtMobile = edtMobile;
    this.edtName = edtName;
    this.edtPassword = edtPassword;
    this.headerLay = headerLay;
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
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and no attachment, leaving the caller to place getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the signup root. parent only
    // contributes layout params, and addView attaches the view when requested. attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each id is assigned before its lookup, and any null breaks to the throw with that id still
    // set. The checks stop at the first gap: with btnTerms missing, the four earlier views are
    // found, btnUserType and everything after it is never searched, and the message names
    // R.id.btnTerms.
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

      // parentLay is the root cast to ConstraintLayout, with no lookup. A root of another type
      // fails here with ClassCastException rather than the missing-view exception.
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

      // Several parameters share a type, such as the five TextInputEditText inputs. The order here
      // must follow the constructor, or inputs would silently land in the wrong fields.
      return new ActivitySignupBinding((ConstraintLayout) rootView, btnFacebook, btnGoogle,
          btnSignup, btnTerms, btnUserType, edtConfirmPassword, edtEmail, edtMobile, edtName,
          edtPassword, headerLay, parentLay, signupLay, socialLay, txtLogin, txtOr, txtTerms,
          txtUserType);
    }
    // Reached only by break, so id is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
