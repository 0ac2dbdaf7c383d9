/*
 * Gives typed access to the views of the bottom_dialog_sort layout: a ConstraintLayout root
 * holding four MaterialTextViews. Both inflate overloads create the layout and pass its root to
 * bind. bind looks up each child by id and either builds the object or throws, naming the first
 * view it could not find.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

public final class BottomDialogSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView txtCompleted;

  @NonNull
  public final MaterialTextView txtHigh;

  @NonNull
  public final MaterialTextView txtLow;

  @NonNull
  public final MaterialTextView txtPositive;

  /**
   * Private, so an instance only comes from bind, after all four views have been found non-null.
   */
  private BottomDialogSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView txtCompleted, @NonNull MaterialTextView txtHigh,
      @NonNull MaterialTextView txtLow, @NonNull MaterialTextView txtPositive) {
    this.rootView = rootView;
    this.txtCompleted = txtCompleted;
    this.txtHigh = txtHigh;
    this.txtLow = txtLow;
    this.txtPositive = txtPositive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached.
   */
  @NonNull
  public static BottomDialogSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so the inflater returns the layout's own root, not the parent.
    // Attaching is done by hand below, so parent must be non-null whenever attachToParent is true,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.bottom_dialog_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogSortBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so after a break, id holds the first view not
    // found. For example, if txtCompleted is found but txtHigh is absent, id stays R.id.txtHigh
    // and the message ends with txtHigh's full resource name.
    missingId: {
      id = R.id.txtCompleted;
      MaterialTextView txtCompleted = rootView.findViewById(id);
      if (txtCompleted == null) {
        break missingId;
      }

      id = R.id.txtHigh;
      MaterialTextView txtHigh = rootView.findViewById(id);
      if (txtHigh == null) {
        break missingId;
      }

      id = R.id.txtLow;
      MaterialTextView txtLow = rootView.findViewById(id);
      if (txtLow == null) {
        break missingId;
      }

      id = R.id.txtPositive;
      MaterialTextView txtPositive = rootView.findViewById(id);
      if (txtPositive == null) {
        break missingId;
      }

      // The root must actually be a ConstraintLayout; any other root type fails this cast with a
      // ClassCastException.
      return new BottomDialogSortBinding((ConstraintLayout) rootView, txtCompleted, txtHigh, txtLow,
          txtPositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
