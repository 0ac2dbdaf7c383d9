/*
 * Binds the profile editing layout, rooted at a CoordinatorLayout, to typed fields for its text
 * inputs, row containers, icons, profile image and nested toolbar binding. inflate creates the
 * tree from R.layout.activity_edit_profile and hands it to bind, which can also take an existing
 * tree. bind looks each id up in a fixed order and builds the binding only when every view is
 * found. Otherwise it throws for the first id it could not find. Every field is final and set once
 * in the private constructor.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout bioLay;

  @NonNull
  public final ImageView btnChangePassword;

  @NonNull
  public final ImageView btnLocation;

  @NonNull
  public final ImageView btnMobile;

  @NonNull
  public final MaterialButton btnSave;

  /**
   * Typed as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextInputEditText edtBio;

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
  public final ImageView iconEdit;

  @NonNull
  public final ConstraintLayout imageLay;

  @NonNull
  public final LinearLayout locationLay;

  @NonNull
  public final LinearLayout mobileLay;

  /**
   * Same object as rootView; bind casts the root instead of looking up this id.
   */
  @NonNull
  public final CoordinatorLayout parentLay;

  @NonNull
  public final LinearLayout passwordLay;

  @NonNull
  public final RoundedImageView profileImage;

  @NonNull
  public final LinearLayout signupLay;

  /**
   * Nested binding for the view with R.id.toolBar, built by ActivityToolbarBinding.bind.
   */
  @NonNull
  public final ActivityToolbarBinding toolBar;

  @NonNull
  public final MaterialTextView txtEmail;

  @NonNull
  public final MaterialTextView txtName;

  /**
   * Private, so every instance comes from bind after all view arguments were checked for null.
   */
  private ActivityEditProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout bioLay, @NonNull ImageView btnChangePassword,
      @NonNull ImageView btnLocation, @NonNull ImageView btnMobile, @NonNull MaterialButton btnSave,
      @NonNull View divider, @NonNull TextInputEditText edtBio, @NonNull TextInputEditText edtEmail,
      @NonNull TextInputEditText edtLocation, @NonNull TextInputEditText edtMobile,
      @NonNull TextInputEditText edtName, @NonNull TextInputEditText edtPassword,
      @NonNull ImageView iconEdit, @NonNull ConstraintLayout imageLay,
      @NonNull LinearLayout locationLay, @NonNull LinearLayout mobileLay,
      @NonNull CoordinatorLayout parentLay, @NonNull LinearLayout passwordLay,
      @NonNull RoundedImageView profileImage, @NonNull LinearLayout signupLay,
      @NonNull ActivityToolbarBinding toolBar, @NonNull MaterialTextView txtEmail,
      @NonNull MaterialTextView txtName) {
    this.rootView = rootView;
    this.bioLay = bioLay;
    this.btnChangePassword = btnChangePassword;
    this.btnLocation = btnLocation;
    this.btnMobile = btnMobile;
    this.btnSave = btnSave;
    this.divider = divider;
    this.edtBio = edtBio;
    this.edtEmail = edtEmail;
    this.edtLocation = edtLocation;
    this.edtMobile = edtMobile;
    this.edtName = edtName;
    this.edtPassword = edtPassword;
    this.iconEdit = iconEdit;
    this.imageLay = imageLay;
    this.locationLay = locationLay;
    this.mobileLay = mobileLay;
    this.parentLay = parentLay;
    this.passwordLay = passwordLay;
    this.profileImage = profileImage;
    this.signupLay = signupLay;
    this.toolBar = toolBar;
    this.txtEmail = txtEmail;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching, so the inflater returns the new root
    // instead of parent, which bind needs; parent must be non-null when attachToParent is true, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before its null check, so on a break id still names the failing view;
    // the message reports the first absent one in this order and the rest go unchecked. For
    // example, with passwordLay absent, the checks from bioLay through mobileLay pass and the
    // message names id/passwordLay.
    missingId: {
      id = R.id.bioLay;
      // findViewById returns its result typed to the variable, so a view of a different class
      // under this id throws ClassCastException rather than reaching the null check; the same
      // holds for every typed lookup below.
      LinearLayout bioLay = rootView.findViewById(id);
      if (bioLay == null) {
        break missingId;
      }

      id = R.id.btnChangePassword;
      ImageView btnChangePassword = rootView.findViewById(id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.btnLocation;
      ImageView btnLocation = rootView.findViewById(id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnMobile;
      ImageView btnMobile = rootView.findViewById(id);
      if (btnMobile == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edtBio;
      TextInputEditText edtBio = rootView.findViewById(id);
      if (edtBio == null) {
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

      id = R.id.iconEdit;
      ImageView iconEdit = rootView.findViewById(id);
      if (iconEdit == null) {
        break missingId;
      }

      id = R.id.imageLay;
      ConstraintLayout imageLay = rootView.findViewById(id);
      if (imageLay == null) {
        break missingId;
      }

      id = R.id.locationLay;
      LinearLayout locationLay = rootView.findViewById(id);
      if (locationLay == null) {
        break missingId;
      }

      id = R.id.mobileLay;
      LinearLayout mobileLay = rootView.findViewById(id);
      if (mobileLay == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other type throws ClassCastException here.
      CoordinatorLayout parentLay = (CoordinatorLayout) rootView;

      id = R.id.passwordLay;
      LinearLayout passwordLay = rootView.findViewById(id);
      if (passwordLay == null) {
        break missingId;
      }

      id = R.id.profileImage;
      RoundedImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.signupLay;
      LinearLayout signupLay = rootView.findViewById(id);
      if (signupLay == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // This block only checks that the toolbar root exists; the views inside it are left to
      // ActivityToolbarBinding.bind.
      ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

      id = R.id.txtEmail;
      MaterialTextView txtEmail = rootView.findViewById(id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtName;
      MaterialTextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      // Only reached after all lookups succeed, so no view argument is null.
      return new ActivityEditProfileBinding((CoordinatorLayout) rootView, bioLay, btnChangePassword,
          btnLocation, btnMobile, btnSave, divider, edtBio, edtEmail, edtLocation, edtMobile,
          edtName, edtPassword, iconEdit, imageLay, locationLay, mobileLay, parentLay, passwordLay,
          profileImage, signupLay, binding_toolBar, txtEmail, txtName);
    }
    // getResourceName maps the stored id to a readable name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never get a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
