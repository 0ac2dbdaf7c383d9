/*
 * Wraps the item_chat_date layout, whose ConstraintLayout root holds one required text view,
 * txtChatDate. Inflation passes through bind, which throws a NullPointerException naming
 * txtChatDate if the layout lacks it.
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

public final class ItemChatDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView txtChatDate;

  private ItemChatDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView txtChatDate) {
    this.rootView = rootView;
    this.txtChatDate = txtChatDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here for layout params only. When attachToParent is true it must not be
    // null, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_chat_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatDateBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in "id".
    int id;
    missingId: {
      id = R.id.txtChatDate;
      MaterialTextView txtChatDate = rootView.findViewById(R.id.txtChatDate);
      if (txtChatDate == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root is some other view type.
      return new ItemChatDateBinding((ConstraintLayout) rootView, txtChatDate);
    }
    // Only this single id can be reported, since txtChatDate is the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
