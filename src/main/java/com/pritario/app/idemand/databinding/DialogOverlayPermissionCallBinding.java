/*
 * Binds the dialog_overlay_permission_call layout, a RelativeLayout with allow and deny Buttons, a
 * CheckBox, an ImageView, and two AppCompatTextViews for title and description. inflate builds the
 * tree and passes the root to bind. bind looks up all six children in declaration order and
 * returns a binding holding them, or throws for the first id it cannot find.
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

public final class DialogOverlayPermissionCallBinding implements ViewBinding {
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
  public final AppCompatTextView txtDescription;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Only bind reaches this constructor, and only after all six lookups succeed, so no public field
   * is ever null.
   */
  private DialogOverlayPermissionCallBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAllow, @NonNull Button btnDeny, @NonNull CheckBox btnDontAsk,
      @NonNull ImageView dimenImage, @NonNull AppCompatTextView txtDescription,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnAllow = btnAllow;
    this.btnDeny = btnDeny;
    this.btnDontAsk = btnDontAsk;
    this.dimenImage = dimenImage;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOverlayPermissionCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOverlayPermissionCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false passed, the inflater returns the layout root unattached; attaching is done by
    // hand next and requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_overlay_permission_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOverlayPermissionCallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before every lookup, so when a check fails and breaks, id still holds that
    // view's id. For example, if the first four views are found but txtDescription is not, id is
    // R.id.txtDescription and the message ends with its resource name.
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

      id = R.id.btnDontAsk;
      CheckBox btnDontAsk = rootView.findViewById(id);
      if (btnDontAsk == null) {
        break missingId;
      }

      // The target type is inferred from the assignment, so an existing view with this id that is
      // not an ImageView throws a ClassCastException rather than breaking.
      id = R.id.dimenImage;
      ImageView dimenImage = rootView.findViewById(id);
      if (dimenImage == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      AppCompatTextView txtDescription = rootView.findViewById(id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast with a
      // ClassCastException.
      return new DialogOverlayPermissionCallBinding((RelativeLayout) rootView, btnAllow, btnDeny,
          btnDontAsk, dimenImage, txtDescription, txtTitle);
    }
    // Resolves the numeric id to its full resource name, so the message identifies the view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
