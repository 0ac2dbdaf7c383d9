/*
 * Caches the views of the item_professional_services layout, an item row with an image, title,
 * price and a quantity control with add and minus buttons. inflate builds the view tree and passes
 * its root to bind, which checks each required child in a fixed order and builds the binding only
 * when all of them are present. The first missing child ends the search and raises a
 * NullPointerException naming it. getRoot and itemLay return the same ConstraintLayout, since the
 * root view is itself the item layout.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemProfessionalServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final ImageView btnMinus;

  @NonNull
  public final LinearLayout contentLay;

  @NonNull
  public final RoundedImageView itemImage;

  /**
   * Same object as rootView; bind assigns the root here rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final ConstraintLayout quantityLay;

  @NonNull
  public final MaterialTextView txtPrice;

  @NonNull
  public final MaterialTextView txtQuantity;

  @NonNull
  public final MaterialTextView txtTitle;

  private ItemProfessionalServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnAdd, @NonNull ImageView btnMinus, @NonNull LinearLayout contentLay,
      @NonNull RoundedImageView itemImage, @NonNull ConstraintLayout itemLay,
      @NonNull ConstraintLayout quantityLay, @NonNull MaterialTextView txtPrice,
      @NonNull MaterialTextView txtQuantity, @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnMinus = btnMinus;
    this.contentLay = contentLay;
    this.itemImage = itemImage;
    this.itemLay = itemLay;
    this.quantityLay = quantityLay;
    this.txtPrice = txtPrice;
    this.txtQuantity = txtQuantity;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfessionalServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfessionalServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters matching it; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_professional_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfessionalServicesBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out to the throw below with id still holding the
    // missing view's id, so one error path serves all eight lookups.
    missingId: {
      id = R.id.btnAdd;
      ImageView btnAdd = (ImageView) rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnMinus;
      ImageView btnMinus = (ImageView) rootView.findViewById(id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.contentLay;
      LinearLayout contentLay = (LinearLayout) rootView.findViewById(id);
      if (contentLay == null) {
        break missingId;
      }

      id = R.id.itemImage;
      RoundedImageView itemImage = (RoundedImageView) rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly, and a root of another type throws
      // ClassCastException before any later view is checked.
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      // Example: if the layout lacks quantityLay, the four earlier lookups succeed, id becomes
      // R.id.quantityLay, the lookup returns null and the break sends that id to the error
      // message.
      id = R.id.quantityLay;
      ConstraintLayout quantityLay = (ConstraintLayout) rootView.findViewById(id);
      if (quantityLay == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      MaterialTextView txtPrice = (MaterialTextView) rootView.findViewById(id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtQuantity;
      MaterialTextView txtQuantity = (MaterialTextView) rootView.findViewById(id);
      if (txtQuantity == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      MaterialTextView txtTitle = (MaterialTextView) rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemProfessionalServicesBinding((ConstraintLayout) rootView, btnAdd, btnMinus,
          contentLay, itemImage, itemLay, quantityLay, txtPrice, txtQuantity, txtTitle);
    }
    // Resolves the numeric id to a name such as com.pritario.app.idemand:id/txtPrice, so the error
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
