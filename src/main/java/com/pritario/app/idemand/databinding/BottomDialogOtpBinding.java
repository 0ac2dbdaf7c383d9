/*
 * Binds the small bottom_dialog_otp layout, which holds one MaterialButton and one
 * TextInputEditText under a ConstraintLayout root, to typed fields. inflate creates the tree and
 * passes it to bind. bind finds both children by id and throws a NullPointerException naming the
 * first one that is absent.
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

public final class BottomDialogOtpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final TextInputEditText edtOTP;

  private BottomDialogOtpBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDone, @NonNull TextInputEditText edtOTP) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.edtOTP = edtOTP;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_dialog_otp, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogOtpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // btnDone is looked up first, so if both views are absent, only btnDone's id appears in the
    // exception.
    missingId: {
      id = R.id.btnDone;
      MaterialButton btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.edtOTP;
      TextInputEditText edtOTP = rootView.findViewById(id);
      if (edtOTP == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a ConstraintLayout.
      return new BottomDialogOtpBinding((ConstraintLayout) rootView, btnDone, edtOTP);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
