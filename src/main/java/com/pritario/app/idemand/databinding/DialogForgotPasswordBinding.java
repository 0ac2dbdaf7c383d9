/*
 * Binds the dialog_forgot_password layout, a FrameLayout with a reset MaterialButton and an email
 * TextInputEditText. inflate builds the view tree and passes its root to bind. bind resolves the
 * two children by id and returns a binding whose fields are fixed for its lifetime, or throws if
 * either child is missing.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.pritario.app.idemand.R;

public final class DialogForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnReset;

  @NonNull
  public final TextInputEditText edtEmail;

  /**
   * Reachable only through bind, which guarantees both children were found before this runs.
   */
  private DialogForgotPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnReset, @NonNull TextInputEditText edtEmail) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.edtEmail = edtEmail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back detached because false is always passed here; the optional attach
    // happens next and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForgotPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so a break leaves it pointing at the missing view. If
    // btnReset is found and edtEmail is not, id stays R.id.edtEmail and the exception message
    // carries that resource's name.
    missingId: {
      id = R.id.btnReset;
      MaterialButton btnReset = rootView.findViewById(id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      TextInputEditText edtEmail = rootView.findViewById(id);
      if (edtEmail == null) {
        break missingId;
      }

      // This cast throws a ClassCastException unless the layout's root is a FrameLayout.
      return new DialogForgotPasswordBinding((FrameLayout) rootView, btnReset, edtEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
