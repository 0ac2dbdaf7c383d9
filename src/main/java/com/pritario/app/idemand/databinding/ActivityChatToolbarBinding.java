/*
 * Binds the chat toolbar layout, whose root is a MaterialToolbar, to typed fields for its buttons,
 * image and two text views. inflate builds the tree from R.layout.activity_chat_toolbar and passes
 * it to bind. ActivityChatBinding.bind also calls bind directly on the included toolbar view. bind
 * checks each id in order and throws for the first one not found.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityChatToolbarBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnLanguage;

  @NonNull
  public final LinearLayout btnLay;

  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final RoundedImageView receiverImage;

  /**
   * Same object as rootView, because bind casts the root instead of looking up an id.
   */
  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final MaterialTextView txtName;

  @NonNull
  public final MaterialTextView txtOnline;

  private ActivityChatToolbarBinding(@NonNull MaterialToolbar rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnLanguage, @NonNull LinearLayout btnLay, @NonNull ImageView btnMenu,
      @NonNull RoundedImageView receiverImage, @NonNull MaterialToolbar toolBar,
      @NonNull MaterialTextView txtName, @NonNull MaterialTextView txtOnline) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLanguage = btnLanguage;
    this.btnLay = btnLay;
    this.btnMenu = btnMenu;
    this.receiverImage = receiverImage;
    this.toolBar = toolBar;
    this.txtName = txtName;
    this.txtOnline = txtOnline;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the third argument false keeps the returned view the toolbar itself, which
    // bind needs; attaching is done by addView below, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chat_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the latest lookup, so after a break it names the view not found;
    // for example, if btnLay is absent, btnBack and btnLanguage were found and the message names
    // id/btnLay.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnLanguage;
      ImageView btnLanguage = rootView.findViewById(id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.btnLay;
      LinearLayout btnLay = rootView.findViewById(id);
      if (btnLay == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageView btnMenu = rootView.findViewById(id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.receiverImage;
      RoundedImageView receiverImage = rootView.findViewById(id);
      if (receiverImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the view handed in is not a MaterialToolbar, before txtName
      // and txtOnline are checked.
      MaterialToolbar toolBar = (MaterialToolbar) rootView;

      id = R.id.txtName;
      MaterialTextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtOnline;
      MaterialTextView txtOnline = rootView.findViewById(id);
      if (txtOnline == null) {
        break missingId;
      }

      return new ActivityChatToolbarBinding((MaterialToolbar) rootView, btnBack, btnLanguage,
          btnLay, btnMenu, receiverImage, toolBar, txtName, txtOnline);
    }
    // Resolving the failed id turns a bare integer into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
