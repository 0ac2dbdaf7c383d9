/*
 * Wraps the bottom_dialog_quote_price layout in non-null typed fields for its ConstraintLayout
 * root and nine children: a send button, a content LinearLayout, two TextInputEditText inputs, a
 * RoundedImageView and four MaterialTextViews. Callers get an instance from inflate, which builds
 * the tree from the layout resource, or from bind on an existing tree. bind checks the nine ids in
 * a fixed order and builds the binding only if all are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Every field is final and set once in the constructor, so each inflated tree needs its own
 * binding instance.
 */
public final class BottomDialogQuotePriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final LinearLayout contentLay;

  @NonNull
  public final TextInputEditText edtAmount;

  @NonNull
  public final TextInputEditText edtMessage;

  @NonNull
  public final RoundedImageView serviceImage;

  @NonNull
  public final MaterialTextView txtAskPrice;

  @NonNull
  public final MaterialTextView txtCurrency;

  @NonNull
  public final MaterialTextView txtServiceName;

  @NonNull
  public final MaterialTextView txtTitle;

  private BottomDialogQuotePriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSend, @NonNull LinearLayout contentLay,
      @NonNull TextInputEditText edtAmount, @NonNull TextInputEditText edtMessage,
      @NonNull RoundedImageView serviceImage, @NonNull MaterialTextView txtAskPrice,
      @NonNull MaterialTextView txtCurrency, @NonNull MaterialTextView txtServiceName,
      @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.contentLay = contentLay;
    this.edtAmount = edtAmount;
    this.edtMessage = edtMessage;
    this.serviceImage = serviceImage;
    this.txtAskPrice = txtAskPrice;
    this.txtCurrency = txtCurrency;
    this.txtServiceName = txtServiceName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogQuotePriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogQuotePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always postponed by passing false, so the inflater never returns the parent;
    // the conditional addView below performs the attach.
    View root = inflater.inflate(R.layout.bottom_dialog_quote_price, parent, false);
    // If attachToParent is true, parent has to be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogQuotePriceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each findViewById, id is updated so that a break exits with the id of the view that
    // was not found; later lookups are skipped, and only one missing view is reported per call.
    missingId: {
      id = R.id.btnSend;
      MaterialButton btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.contentLay;
      LinearLayout contentLay = rootView.findViewById(id);
      if (contentLay == null) {
        break missingId;
      }

      id = R.id.edtAmount;
      TextInputEditText edtAmount = rootView.findViewById(id);
      if (edtAmount == null) {
        break missingId;
      }

      id = R.id.edtMessage;
      TextInputEditText edtMessage = rootView.findViewById(id);
      if (edtMessage == null) {
        break missingId;
      }

      id = R.id.serviceImage;
      // The RoundedImageView is found by id like the framework views; a view with this id but
      // another type would fail at the assignment with ClassCastException rather than break out.
      RoundedImageView serviceImage = rootView.findViewById(id);
      if (serviceImage == null) {
        break missingId;
      }

      id = R.id.txtAskPrice;
      MaterialTextView txtAskPrice = rootView.findViewById(id);
      if (txtAskPrice == null) {
        break missingId;
      }

      id = R.id.txtCurrency;
      MaterialTextView txtCurrency = rootView.findViewById(id);
      if (txtCurrency == null) {
        break missingId;
      }

      id = R.id.txtServiceName;
      MaterialTextView txtServiceName = rootView.findViewById(id);
      if (txtServiceName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      MaterialTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned views; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new BottomDialogQuotePriceBinding((ConstraintLayout) rootView, btnSend, contentLay,
          edtAmount, edtMessage, serviceImage, txtAskPrice, txtCurrency, txtServiceName, txtTitle);
    }
    // For example, when edtMessage is the first lookup that returns null, this name ends in
    // id/edtMessage and becomes the suffix of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
