/*
 * Turns the bottom_dialog_app_update layout into one object holding non-null, typed references to
 * its root ConstraintLayout and seven child views, so callers use fields instead of repeated
 * lookups. Both inflate overloads build the view tree and pass it to bind, and bind also accepts a
 * tree built elsewhere. The private constructor runs only after every lookup has succeeded, and
 * each instance refers to the views of exactly one tree.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

public final class BottomDialogAppUpdateBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which returns the concrete ConstraintLayout type rather
   * than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomLay;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnRestart;

  @NonNull
  public final LinearLayout contentLay;

  @NonNull
  public final MaterialTextView txtPercentage;

  @NonNull
  public final MaterialTextView txtTitle;

  @NonNull
  public final ProgressBar updateBar;

  private BottomDialogAppUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomLay, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnRestart, @NonNull LinearLayout contentLay,
      @NonNull MaterialTextView txtPercentage, @NonNull MaterialTextView txtTitle,
      @NonNull ProgressBar updateBar) {
    this.rootView = rootView;
    this.bottomLay = bottomLay;
    this.btnCancel = btnCancel;
    this.btnRestart = btnRestart;
    this.contentLay = contentLay;
    this.txtPercentage = txtPercentage;
    this.txtTitle = txtTitle;
    this.updateBar = updateBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because false is always passed for attaching;
    // the optional attach happens below, so the returned view is the layout root and never the
    // parent.
    View root = inflater.inflate(R.layout.bottom_dialog_app_update, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogAppUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a null result breaks out of this block with id still naming
    // the view that was missing; lookups run in the listed order and stop at the first failure.
    missingId: {
      id = R.id.bottomLay;
      FrameLayout bottomLay = rootView.findViewById(id);
      if (bottomLay == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnRestart;
      MaterialButton btnRestart = rootView.findViewById(id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.contentLay;
      LinearLayout contentLay = rootView.findViewById(id);
      if (contentLay == null) {
        break missingId;
      }

      id = R.id.txtPercentage;
      MaterialTextView txtPercentage = rootView.findViewById(id);
      if (txtPercentage == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      MaterialTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.updateBar;
      ProgressBar updateBar = rootView.findViewById(id);
      if (updateBar == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a ConstraintLayout, otherwise it throws
      // ClassCastException even when all seven children were found.
      return new BottomDialogAppUpdateBinding((ConstraintLayout) rootView, bottomLay, btnCancel,
          btnRestart, contentLay, txtPercentage, txtTitle, updateBar);
    }
    // Only the first missing id is reported, e.g. "Missing required view with ID:
    // com.pritario.app.idemand:id/btnCancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
