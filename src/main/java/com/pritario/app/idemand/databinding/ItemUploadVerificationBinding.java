/*
 * Binds the item_upload_verification layout, a ConstraintLayout row that shows a file name, a
 * document icon, a progress bar and download and remove buttons. The inflate methods create the
 * tree and hand it to bind. bind collects each child by id and stops at the first one that is
 * missing. The root view is kept twice, as rootView for getRoot and as itemLay.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

/**
 * Binding for item_upload_verification.xml.
 */
public final class ItemUploadVerificationBinding implements ViewBinding {
  /**
   * Same instance as itemLay; bind passes the cast root view for both parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnDownload;

  @NonNull
  public final FrameLayout btnRemove;

  @NonNull
  public final ImageView iconDocument;

  @NonNull
  public final FrameLayout imageLay;

  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialTextView txtFileName;

  private ItemUploadVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnDownload, @NonNull FrameLayout btnRemove,
      @NonNull ImageView iconDocument, @NonNull FrameLayout imageLay,
      @NonNull ConstraintLayout itemLay, @NonNull ProgressBar progressBar,
      @NonNull MaterialTextView txtFileName) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnRemove = btnRemove;
    this.iconDocument = iconDocument;
    this.imageLay = imageLay;
    this.itemLay = itemLay;
    this.progressBar = progressBar;
    this.txtFileName = txtFileName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that parent only provides layout params, then adds the view
    // itself; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_upload_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadVerificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, so with btnDownload and btnRemove present but iconDocument
    // absent, id ends as R.id.iconDocument and only that name appears in the exception.
    missingId: {
      id = R.id.btnDownload;
      FrameLayout btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      FrameLayout btnRemove = rootView.findViewById(id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.iconDocument;
      ImageView iconDocument = rootView.findViewById(id);
      if (iconDocument == null) {
        break missingId;
      }

      id = R.id.imageLay;
      FrameLayout imageLay = rootView.findViewById(id);
      if (imageLay == null) {
        break missingId;
      }

      // The root is reused as itemLay instead of being searched for, so id keeps the previous
      // lookup's value; a root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtFileName;
      MaterialTextView txtFileName = rootView.findViewById(id);
      if (txtFileName == null) {
        break missingId;
      }

      return new ItemUploadVerificationBinding((ConstraintLayout) rootView, btnDownload, btnRemove,
          iconDocument, imageLay, itemLay, progressBar, txtFileName);
    }
    // Runs only after a break, when id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
