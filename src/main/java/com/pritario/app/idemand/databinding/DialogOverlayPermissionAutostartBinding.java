/*
 * Binds the dialog_overlay_permission_autostart layout, a RelativeLayout holding allow and deny
 * Buttons, a CheckBox, an ImageView and an AppCompatTextView title. inflate creates the tree and
 * hands the root to bind. bind checks the five children in declaration order and either constructs
 * the binding with all of them or throws for the first absent id.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.pritario.app.idemand.R;

public final class DialogOverlayPermissionAutostartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAllow;

  @NonNull
  public final Button btnDeny;

  @NonNull
  public final CheckBox btnDontAsk;

  @NonNull
  public final ImageView dimenImage;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Only bind calls this constructor, after all five lookups have returned non-null, so every
   * public field is non-null.
   */
  private DialogOverlayPermissionAutostartBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAllow, @NonNull Button btnDeny, @NonNull CheckBox btnDontAsk,
      @NonNull ImageView dimenImage, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnAllow = btnAllow;
    this.btnDeny = btnDeny;
    this.btnDontAsk = btnDontAsk;
    this.dimenImage = dimenImage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOverlayPermissionAutostartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOverlayPermissionAutostartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the root is returned rather than parent. When attachToParent is
    // true, parent is dereferenced and must not be null.
    View root = inflater.inflate(R.layout.dialog_overlay_permission_autostart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOverlayPermissionAutostartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup writes its id first, so the exception below names exactly the view that broke
    // out. For example, if btnAllow and btnDeny are found but btnDontAsk is not, id remains
    // R.id.btnDontAsk.
    missingId: {
      id = R.id.btnAllow;
      Button btnAllow = rootView.findViewById(id);
      if (btnAllow == null) {
        break missingId;
      }

      id = R.id.btnDeny;
      Button btnDeny = rootView.findViewById(id);
      if (btnDeny == null) {
        break missingId;
      }

      // findViewById infers CheckBox from the assignment, so a view with this id of another class
      // fails with a ClassCastException, not a null.
      id = R.id.btnDontAsk;
      CheckBox btnDontAsk = rootView.findViewById(id);
      if (btnDontAsk == null) {
        break missingId;
      }

      id = R.id.dimenImage;
      ImageView dimenImage = rootView.findViewById(id);
      if (dimenImage == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws a ClassCastException at this
      // cast.
      return new DialogOverlayPermissionAutostartBinding((RelativeLayout) rootView, btnAllow,
          btnDeny, btnDontAsk, dimenImage, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
