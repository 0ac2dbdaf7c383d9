/*
 * Binds the activity_welcome layout, exposing a back ImageButton, two MaterialButtons, header and
 * login containers, and a MaterialToolbar. inflate creates the tree, and bind resolves each id in
 * turn, using the root itself as parentLay. Binding stops at the first missing id with a
 * NullPointerException that names it.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.pritario.app.idemand.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton btnTasker;

  @NonNull
  public final MaterialButton btnUser;

  @NonNull
  public final FrameLayout headerLay;

  @NonNull
  public final LinearLayout loginLay;

  @NonNull
  public final ConstraintLayout parentLay;

  /**
   * Here toolBar is a MaterialToolbar found directly by id. In the tasker and web view bindings,
   * toolBar is a nested binding instead.
   */
  @NonNull
  public final MaterialToolbar toolBar;

  /**
   * Called only from bind, after every argument has been found non-null.
   */
  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull MaterialButton btnTasker, @NonNull MaterialButton btnUser,
      @NonNull FrameLayout headerLay, @NonNull LinearLayout loginLay,
      @NonNull ConstraintLayout parentLay, @NonNull MaterialToolbar toolBar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnTasker = btnTasker;
    this.btnUser = btnUser;
    this.headerLay = headerLay;
    this.loginLay = loginLay;
    this.parentLay = parentLay;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    // The inflater was told not to attach, so this is the only place root joins parent, and parent
    // must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A break out of this block skips the return, so control reaches the throw below with id set
    // to the lookup that failed.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnTasker;
      MaterialButton btnTasker = rootView.findViewById(id);
      if (btnTasker == null) {
        break missingId;
      }

      id = R.id.btnUser;
      MaterialButton btnUser = rootView.findViewById(id);
      if (btnUser == null) {
        break missingId;
      }

      id = R.id.headerLay;
      FrameLayout headerLay = rootView.findViewById(id);
      if (headerLay == null) {
        break missingId;
      }

      id = R.id.loginLay;
      LinearLayout loginLay = rootView.findViewById(id);
      if (loginLay == null) {
        break missingId;
      }

      // The root doubles as parentLay. The cast throws ClassCastException if the layout's root is
      // not a ConstraintLayout.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.toolBar;
      MaterialToolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      return new ActivityWelcomeBinding((ConstraintLayout) rootView, btnBack, btnTasker, btnUser,
          headerLay, loginLay, parentLay, toolBar);
    }
    // Only a break reaches here; the name comes from the id that was last assigned before the
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
