/*
 * Binds the dialog_overlay_permission layout, a RelativeLayout holding allow and deny TextViews, a
 * CheckBox and an AppCompatTextView description. inflate creates the tree and hands its root to
 * bind. bind finds the four children by id in a fixed order and builds the binding only if every
 * one is present; otherwise it throws, naming the missing id.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.pritario.app.idemand.R;

public final class DialogOverlayPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAllow;

  @NonNull
  public final TextView btnDeny;

  @NonNull
  public final CheckBox btnDontAsk;

  @NonNull
  public final AppCompatTextView txtDescription;

  /**
   * Private, so the four views reach the fields only after bind has found each one non-null.
   */
  private DialogOverlayPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnAllow, @NonNull TextView btnDeny, @NonNull CheckBox btnDontAsk,
      @NonNull AppCompatTextView txtDescription) {
    this.rootView = rootView;
    this.btnAllow = btnAllow;
    this.btnDeny = btnDeny;
    this.btnDontAsk = btnDontAsk;
    this.txtDescription = txtDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOverlayPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOverlayPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater keeps the root detached and returns it; the optional addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_overlay_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOverlayPermissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The order of lookups decides which id is reported when several are absent. With btnDeny and
    // txtDescription both missing, btnAllow passes, btnDeny breaks, and the message names btnDeny.
    missingId: {
      id = R.id.btnAllow;
      // Although named as buttons, btnAllow and btnDeny are bound as TextView here, so a caller
      // only gets TextView methods on them.
      TextView btnAllow = rootView.findViewById(id);
      if (btnAllow == null) {
        break missingId;
      }

      id = R.id.btnDeny;
      TextView btnDeny = rootView.findViewById(id);
      if (btnDeny == null) {
        break missingId;
      }

      id = R.id.btnDontAsk;
      CheckBox btnDontAsk = rootView.findViewById(id);
      if (btnDontAsk == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      AppCompatTextView txtDescription = rootView.findViewById(id);
      if (txtDescription == null) {
        break missingId;
      }

      // This cast throws a ClassCastException unless the layout's root is a RelativeLayout.
      return new DialogOverlayPermissionBinding((RelativeLayout) rootView, btnAllow, btnDeny,
          btnDontAsk, txtDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
