/*
 * Wraps the view tree of the chat screen in one object that holds a typed reference to each
 * required view, so callers reach widgets through fields instead of repeated lookups. The two
 * inflate overloads build the tree from R.layout.activity_chat and hand it to bind, which is also
 * the entry point when a tree already exists. bind looks up each id in turn and passes the nested
 * toolbar and nullLay subtrees to their own binding classes. It then either builds the instance or
 * throws for the first id it cannot find. Every field is final and set once in the private
 * constructor.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.pritario.app.idemand.external.devlomi.recordview.RecordButton;
import com.pritario.app.idemand.external.devlomi.recordview.RecordView;

public final class ActivityChatBinding implements ViewBinding {
  /**
   * Root of the tree as passed to bind; kept private and exposed through getRoot, which returns
   * this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomLay;

  @NonNull
  public final ImageView btnAttachment;

  @NonNull
  public final MaterialButton btnContactUs;

  @NonNull
  public final ImageView btnGif;

  @NonNull
  public final ImageView btnLocation;

  @NonNull
  public final RecordButton btnRecord;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final LinearLayout buttonLay;

  @NonNull
  public final MaterialCardView chatLay;

  @NonNull
  public final TextInputEditText edtMessage;

  @NonNull
  public final TextInputLayout edtMsgLay;

  /**
   * Binding for the subtree whose root carries R.id.nullLay, built by NullLayBinding.bind rather
   * than by a plain view lookup.
   */
  @NonNull
  public final NullLayBinding nullLay;

  /**
   * Holds the same object as rootView, since bind casts the root itself instead of looking this id
   * up.
   */
  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecordView recordView;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final RecyclerView rvSmartReply;

  /**
   * Binding for the toolbar subtree, built by ActivityChatToolbarBinding.bind, so its own fields
   * reach the views inside that subtree.
   */
  @NonNull
  public final ActivityChatToolbarBinding toolBar;

  @NonNull
  public final MaterialTextView txtBottomStatus;

  /**
   * Private so that instances come only from bind, which has already checked every view argument
   * for null.
   */
  private ActivityChatBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bottomLay,
      @NonNull ImageView btnAttachment, @NonNull MaterialButton btnContactUs,
      @NonNull ImageView btnGif, @NonNull ImageView btnLocation, @NonNull RecordButton btnRecord,
      @NonNull MaterialButton btnSend, @NonNull LinearLayout buttonLay,
      @NonNull MaterialCardView chatLay, @NonNull TextInputEditText edtMessage,
      @NonNull TextInputLayout edtMsgLay, @NonNull NullLayBinding nullLay,
      @NonNull ConstraintLayout parentLay, @NonNull ProgressBar progressBar,
      @NonNull RecordView recordView, @NonNull RecyclerView rvMessages,
      @NonNull RecyclerView rvSmartReply, @NonNull ActivityChatToolbarBinding toolBar,
      @NonNull MaterialTextView txtBottomStatus) {
    this.rootView = rootView;
    this.bottomLay = bottomLay;
    this.btnAttachment = btnAttachment;
    this.btnContactUs = btnContactUs;
    this.btnGif = btnGif;
    this.btnLocation = btnLocation;
    this.btnRecord = btnRecord;
    this.btnSend = btnSend;
    this.buttonLay = buttonLay;
    this.chatLay = chatLay;
    this.edtMessage = edtMessage;
    this.edtMsgLay = edtMsgLay;
    this.nullLay = nullLay;
    this.parentLay = parentLay;
    this.progressBar = progressBar;
    this.recordView = recordView;
    this.rvMessages = rvMessages;
    this.rvSmartReply = rvSmartReply;
    this.toolBar = toolBar;
    this.txtBottomStatus = txtBottomStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater derive layout params from parent
    // without adding the view, and makes it return the layout's own root rather than parent; bind
    // needs that root, so the add is done by hand below.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before the null check, so breaking out of this block leaves
    // id naming the view that was not found; the first absent view in this order is the one
    // reported, and later ones are not checked.
    missingId: {
      id = R.id.bottomLay;
      // findViewById searches rootView and all its descendants, so the view may sit at any depth.
      FrameLayout bottomLay = rootView.findViewById(id);
      if (bottomLay == null) {
        break missingId;
      }

      id = R.id.btnAttachment;
      ImageView btnAttachment = rootView.findViewById(id);
      if (btnAttachment == null) {
        break missingId;
      }

      id = R.id.btnContactUs;
      MaterialButton btnContactUs = rootView.findViewById(id);
      if (btnContactUs == null) {
        break missingId;
      }

      id = R.id.btnGif;
      ImageView btnGif = rootView.findViewById(id);
      if (btnGif == null) {
        break missingId;
      }

      id = R.id.btnLocation;
      ImageView btnLocation = rootView.findViewById(id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnRecord;
      RecordButton btnRecord = rootView.findViewById(id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btnSend;
      MaterialButton btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.buttonLay;
      LinearLayout buttonLay = rootView.findViewById(id);
      if (buttonLay == null) {
        break missingId;
      }

      id = R.id.chatLay;
      MaterialCardView chatLay = rootView.findViewById(id);
      if (chatLay == null) {
        break missingId;
      }

      id = R.id.edtMessage;
      TextInputEditText edtMessage = rootView.findViewById(id);
      if (edtMessage == null) {
        break missingId;
      }

      id = R.id.edtMsgLay;
      TextInputLayout edtMsgLay = rootView.findViewById(id);
      if (edtMsgLay == null) {
        break missingId;
      }

      id = R.id.nullLay;
      View nullLay = rootView.findViewById(id);
      if (nullLay == null) {
        break missingId;
      }
      // This block only checks that the subtree root exists; anything inside the subtree is left
      // to NullLayBinding.bind.
      NullLayBinding binding_nullLay = NullLayBinding.bind(nullLay);

      // The root must be a ConstraintLayout; any other type makes this cast throw
      // ClassCastException before the remaining lookups run.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recordView;
      RecordView recordView = rootView.findViewById(id);
      if (recordView == null) {
        break missingId;
      }

      id = R.id.rvMessages;
      RecyclerView rvMessages = rootView.findViewById(id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.rvSmartReply;
      RecyclerView rvSmartReply = rootView.findViewById(id);
      if (rvSmartReply == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // ActivityChatToolbarBinding.bind casts this view to MaterialToolbar and throws
      // NullPointerException naming the first of its own ids it cannot find, for example
      // id/btnBack when that view is absent.
      ActivityChatToolbarBinding binding_toolBar = ActivityChatToolbarBinding.bind(toolBar);

      id = R.id.txtBottomStatus;
      MaterialTextView txtBottomStatus = rootView.findViewById(id);
      if (txtBottomStatus == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each view argument is non-null.
      return new ActivityChatBinding((ConstraintLayout) rootView, bottomLay, btnAttachment,
          btnContactUs, btnGif, btnLocation, btnRecord, btnSend, buttonLay, chatLay, edtMessage,
          edtMsgLay, binding_nullLay, parentLay, progressBar, recordView, rvMessages, rvSmartReply,
          binding_toolBar, txtBottomStatus);
    }
    // getResourceName turns the stored integer into a name of the form package:id/entry; for
    // example, with rvMessages absent, the message ends in id/rvMessages.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
