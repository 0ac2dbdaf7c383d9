/*
 * Holds typed references to the views of the item_chat_voice_receive layout: a row and a button
 * frame, a play image, a card, a progress bar, a seek bar and two text views. inflate builds the
 * tree from that layout and hands the root to bind. bind checks eight ids in order and either
 * constructs the holder or throws naming the first absent one. The ConstraintLayout root is
 * exposed both through getRoot and as itemLay.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

public final class ItemChatVoiceReceiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout audioLay;

  @NonNull
  public final FrameLayout btnLay;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final MaterialCardView chatLay;

  @NonNull
  public final ProgressBar downloadProgress;

  /**
   * Not a child: bind stores the root here.
   */
  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final MaterialTextView txtDuration;

  @NonNull
  public final MaterialTextView txtTime;

  /**
   * Private, so every instance comes from bind with every view already confirmed present.
   */
  private ItemChatVoiceReceiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout audioLay, @NonNull FrameLayout btnLay, @NonNull ImageView btnPlay,
      @NonNull MaterialCardView chatLay, @NonNull ProgressBar downloadProgress,
      @NonNull ConstraintLayout itemLay, @NonNull SeekBar seekBar,
      @NonNull MaterialTextView txtDuration, @NonNull MaterialTextView txtTime) {
    this.rootView = rootView;
    this.audioLay = audioLay;
    this.btnLay = btnLay;
    this.btnPlay = btnPlay;
    this.chatLay = chatLay;
    this.downloadProgress = downloadProgress;
    this.itemLay = itemLay;
    this.seekBar = seekBar;
    this.txtDuration = txtDuration;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatVoiceReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatVoiceReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; the parent, if given, only provides LayoutParams for
    // the root.
    View root = inflater.inflate(R.layout.item_chat_voice_receive, parent, false);
    // A null parent with a true flag throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatVoiceReceiveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.audioLay;
      LinearLayout audioLay = rootView.findViewById(id);
      if (audioLay == null) {
        break missingId;
      }

      id = R.id.btnLay;
      FrameLayout btnLay = rootView.findViewById(id);
      if (btnLay == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageView btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.chatLay;
      MaterialCardView chatLay = rootView.findViewById(id);
      if (chatLay == null) {
        break missingId;
      }

      id = R.id.downloadProgress;
      ProgressBar downloadProgress = rootView.findViewById(id);
      if (downloadProgress == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the first five
      // lookups have passed.
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.txtDuration;
      MaterialTextView txtDuration = rootView.findViewById(id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txtTime;
      MaterialTextView txtTime = rootView.findViewById(id);
      if (txtTime == null) {
        break missingId;
      }

      // Reached only after audioLay, btnLay, btnPlay, chatLay, downloadProgress, seekBar,
      // txtDuration and txtTime were all found.
      return new ItemChatVoiceReceiveBinding((ConstraintLayout) rootView, audioLay, btnLay, btnPlay,
          chatLay, downloadProgress, itemLay, seekBar, txtDuration, txtTime);
    }
    // id names the first view in this order that was not found, for example
    // "com.pritario.app.idemand:id/seekBar".
    String missingId = rootView.getResources().getResourceName(id);
    // When several ids are absent, only the earliest in the check order appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
