/*
 * Binds the item_smart_reply layout, a FrameLayout root holding a single text view. inflate
 * creates the tree and bind finds the text view by id, so callers set the reply text through
 * txtSmartReply.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

public final class ItemSmartReplyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView txtSmartReply;

  private ItemSmartReplyBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView txtSmartReply) {
    this.rootView = rootView;
    this.txtSmartReply = txtSmartReply;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_smart_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartReplyBinding bind(@NonNull View rootView) {
    // With only one required child, a plain if replaces the labeled block used for several
    // lookups; a missing view still throws a NullPointerException naming its resource.
    int id = R.id.txtSmartReply;
    MaterialTextView txtSmartReply = (MaterialTextView) rootView.findViewById(id);
    if (txtSmartReply == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new ItemSmartReplyBinding((FrameLayout) rootView, txtSmartReply);
  }
}
