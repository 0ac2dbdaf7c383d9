/*
 * Gives typed access to the bottom_dialog_service_price layout: a ConstraintLayout root holding a
 * save button, a price input, a nested header ConstraintLayout, a RoundedImageView, a LinearLayout
 * and three MaterialTextViews. inflate creates the tree from the layout resource and delegates to
 * bind, which can also be called on an existing tree. bind searches the eight ids in a fixed order
 * and creates the binding only when all are present. The first missing id ends the search with a
 * NullPointerException.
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

public final class BottomDialogServicePriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText edtPrice;

  /**
   * A ConstraintLayout that is a separate view from the private root; getRoot never returns it.
   */
  @NonNull
  public final ConstraintLayout headerLay;

  @NonNull
  public final RoundedImageView itemImage;

  @NonNull
  public final LinearLayout priceLay;

  @NonNull
  public final MaterialTextView txtCurrency;

  @NonNull
  public final MaterialTextView txtPrice;

  @NonNull
  public final MaterialTextView txtTitle;

  private BottomDialogServicePriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSave, @NonNull TextInputEditText edtPrice,
      @NonNull ConstraintLayout headerLay, @NonNull RoundedImageView itemImage,
      @NonNull LinearLayout priceLay, @NonNull MaterialTextView txtCurrency,
      @NonNull MaterialTextView txtPrice, @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.edtPrice = edtPrice;
    this.headerLay = headerLay;
    this.itemImage = itemImage;
    this.priceLay = priceLay;
    this.txtCurrency = txtCurrency;
    this.txtPrice = txtPrice;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogServicePriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogServicePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root and leaves attaching to the
    // conditional below.
    View root = inflater.inflate(R.layout.bottom_dialog_service_price, parent, false);
    // Attaching requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogServicePriceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is assigned before every lookup, the break exits with the id that failed, and
    // later ids are not checked; for example, a missing headerLay means itemImage through txtTitle
    // are never searched.
    missingId: {
      id = R.id.btnSave;
      MaterialButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edtPrice;
      TextInputEditText edtPrice = rootView.findViewById(id);
      if (edtPrice == null) {
        break missingId;
      }

      id = R.id.headerLay;
      // findViewById searches the root and all of its descendants, so this finds the header layout
      // at any depth.
      ConstraintLayout headerLay = rootView.findViewById(id);
      if (headerLay == null) {
        break missingId;
      }

      id = R.id.itemImage;
      RoundedImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.priceLay;
      LinearLayout priceLay = rootView.findViewById(id);
      if (priceLay == null) {
        break missingId;
      }

      id = R.id.txtCurrency;
      MaterialTextView txtCurrency = rootView.findViewById(id);
      if (txtCurrency == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      MaterialTextView txtPrice = rootView.findViewById(id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      MaterialTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new BottomDialogServicePriceBinding((ConstraintLayout) rootView, btnSave, edtPrice,
          headerLay, itemImage, priceLay, txtCurrency, txtPrice, txtTitle);
    }
    // Example message: "Missing required view with ID: com.pritario.app.idemand:id/txtPrice".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException carries the resolved resource name of the single missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
