/*
 * Binds the bottom_dialog_reward layout to typed fields for its ConstraintLayout root and six
 * children: a pay button, an amount input, a RoundedImageView, a RatingBar and two
 * MaterialTextViews. inflate produces the view tree and passes it to bind. bind resolves the
 * children one id at a time and constructs the binding only after every one is found. The first
 * absent id ends the search with a NullPointerException that carries its resource name.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class BottomDialogRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnPay;

  @NonNull
  public final TextInputEditText edtAmount;

  @NonNull
  public final RoundedImageView profileImage;

  /**
   * A framework RatingBar, typed exactly as declared, so callers reach its rating API without a
   * cast.
   */
  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final MaterialTextView txtCurrency;

  @NonNull
  public final MaterialTextView txtName;

  private BottomDialogRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnPay, @NonNull TextInputEditText edtAmount,
      @NonNull RoundedImageView profileImage, @NonNull RatingBar ratingBar,
      @NonNull MaterialTextView txtCurrency, @NonNull MaterialTextView txtName) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.edtAmount = edtAmount;
    this.profileImage = profileImage;
    this.ratingBar = ratingBar;
    this.txtCurrency = txtCurrency;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent, which the caller must add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, which may be null here, only shapes the layout params, because false is always
    // passed; the following block attaches the root when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_dialog_reward, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogRewardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id before searching, so the exception after the block names the view
    // whose lookup broke out; for example, a missing ratingBar stops the checks before txtCurrency
    // and txtName.
    missingId: {
      id = R.id.btnPay;
      MaterialButton btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.edtAmount;
      TextInputEditText edtAmount = rootView.findViewById(id);
      if (edtAmount == null) {
        break missingId;
      }

      id = R.id.profileImage;
      RoundedImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.txtCurrency;
      MaterialTextView txtCurrency = rootView.findViewById(id);
      if (txtCurrency == null) {
        break missingId;
      }

      id = R.id.txtName;
      MaterialTextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all six
      // children were found.
      return new BottomDialogRewardBinding((ConstraintLayout) rootView, btnPay, edtAmount,
          profileImage, ratingBar, txtCurrency, txtName);
    }
    // Converts the integer id into its resource name so the message names the view, for example
    // ending in id/ratingBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
