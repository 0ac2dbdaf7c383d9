/*
 * Binds the item_chat_voice_sent layout, which matches the receiving voice item without the button
 * frame. inflate builds the tree and hands the root to bind. bind resolves seven ids in order,
 * treats the root as itemLay, and throws on the first id it cannot find. The fields are fixed once
 * built and all point into one tree.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ItemChatVoiceSentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout audioLay;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final MaterialCardView chatLay;

  @NonNull
  public final ProgressBar downloadProgress;

  /**
   * The root itself, set by a cast in bind.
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
   * Only bind calls this, so no argument can be null.
   */
  private ItemChatVoiceSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout audioLay, @NonNull ImageView btnPlay,
      @NonNull MaterialCardView chatLay, @NonNull ProgressBar downloadProgress,
      @NonNull ConstraintLayout itemLay, @NonNull SeekBar seekBar,
      @NonNull MaterialTextView txtDuration, @NonNull MaterialTextView txtTime) {
    this.rootView = rootView;
    this.audioLay = audioLay;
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
  public static ItemChatVoiceSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatVoiceSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater apply the root's layout_ attributes without adding the
    // view.
    View root = inflater.inflate(R.layout.item_chat_voice_sent, parent, false);
    // The view is added by hand only here; a true flag with no parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatVoiceSentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.audioLay;
      LinearLayout audioLay = rootView.findViewById(id);
      if (audioLay == null) {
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

      // Throws ClassCastException for a root of any other type; id is left at
      // R.id.downloadProgress.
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

      // All seven lookups succeeded; the root fills both rootView and itemLay.
      return new ItemChatVoiceSentBinding((ConstraintLayout) rootView, audioLay, btnPlay, chatLay,
          downloadProgress, itemLay, seekBar, txtDuration, txtTime);
    }
    // For example, a tree with no txtDuration but every earlier view present reports
    // "com.pritario.app.idemand:id/txtDuration".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
