/*
 * Binds the logout_dialog layout, a LinearLayout that holds a header text, a sub text and yes and
 * no text views. inflate creates the tree and calls bind. bind finds the four texts by id and
 * throws, naming the first one that is absent.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritario.app.idemand.R;

/**
 * Binding for logout_dialog.xml.
 */
public final class LogoutDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerTxt;

  @NonNull
  public final TextView no;

  @NonNull
  public final TextView subTxt;

  @NonNull
  public final TextView yes;

  private LogoutDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView headerTxt,
      @NonNull TextView no, @NonNull TextView subTxt, @NonNull TextView yes) {
    this.rootView = rootView;
    this.headerTxt = headerTxt;
    this.no = no;
    this.subTxt = subTxt;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params while inflating; addView follows when attachToParent
    // is true and requires parent to be non-null.
    View root = inflater.inflate(R.layout.logout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoutDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups go headerTxt, no, subTxt, yes, so if both no and yes are missing, only no is
    // reported, because the block stops at the first null.
    missingId: {
      id = R.id.headerTxt;
      TextView headerTxt = rootView.findViewById(id);
      if (headerTxt == null) {
        break missingId;
      }

      id = R.id.no;
      TextView no = rootView.findViewById(id);
      if (no == null) {
        break missingId;
      }

      id = R.id.subTxt;
      TextView subTxt = rootView.findViewById(id);
      if (subTxt == null) {
        break missingId;
      }

      id = R.id.yes;
      TextView yes = rootView.findViewById(id);
      if (yes == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException instead of the missing-view exception.
      return new LogoutDialogBinding((LinearLayout) rootView, headerTxt, no, subTxt, yes);
    }
    // id is the id of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
