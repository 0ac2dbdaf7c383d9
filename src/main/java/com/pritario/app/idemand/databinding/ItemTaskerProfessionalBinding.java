/*
 * Wraps the item_tasker_professional layout, whose root is a ConstraintLayout, in an object that
 * holds direct references to its image, title, price, select check box and surrounding frames.
 * Both inflate methods build the view tree and pass it to bind, which looks up each child by id
 * once and throws as soon as one is absent. bind can also be called on its own for a tree that was
 * inflated elsewhere. Every field is final, so the references stay fixed for the life of the
 * binding.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binding for item_tasker_professional.xml.
 */
public final class ItemTaskerProfessionalBinding implements ViewBinding {
  /**
   * This holds the same object as itemLay, because bind passes the root view for both; getRoot
   * returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout blockedLay;

  @NonNull
  public final MaterialCheckBox btnSelect;

  @NonNull
  public final LinearLayout checkBoxLay;

  @NonNull
  public final FrameLayout imageLay;

  @NonNull
  public final RoundedImageView itemImage;

  @NonNull
  public final ConstraintLayout itemLay;

  @NonNull
  public final MaterialTextView txtPrice;

  @NonNull
  public final MaterialTextView txtTitle;

  private ItemTaskerProfessionalBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout blockedLay, @NonNull MaterialCheckBox btnSelect,
      @NonNull LinearLayout checkBoxLay, @NonNull FrameLayout imageLay,
      @NonNull RoundedImageView itemImage, @NonNull ConstraintLayout itemLay,
      @NonNull MaterialTextView txtPrice, @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.blockedLay = blockedLay;
    this.btnSelect = btnSelect;
    this.checkBoxLay = checkBoxLay;
    this.imageLay = imageLay;
    this.itemImage = itemImage;
    this.itemLay = itemLay;
    this.txtPrice = txtPrice;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskerProfessionalBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskerProfessionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added afterwards, so parent only
    // supplies the root's layout params; when attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_tasker_professional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskerProfessionalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, if blockedLay is found but btnSelect is not, the break leaves id at
    // R.id.btnSelect and the exception message ends with that id's resource name in
    // package:id/btnSelect form.
    missingId: {
      id = R.id.blockedLay;
      FrameLayout blockedLay = rootView.findViewById(id);
      if (blockedLay == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      MaterialCheckBox btnSelect = rootView.findViewById(id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.checkBoxLay;
      LinearLayout checkBoxLay = rootView.findViewById(id);
      if (checkBoxLay == null) {
        break missingId;
      }

      id = R.id.imageLay;
      FrameLayout imageLay = rootView.findViewById(id);
      if (imageLay == null) {
        break missingId;
      }

      id = R.id.itemImage;
      RoundedImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      // itemLay needs no lookup because it is the root itself; id is not changed here, and the
      // cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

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

      return new ItemTaskerProfessionalBinding((ConstraintLayout) rootView, blockedLay, btnSelect,
          checkBoxLay, imageLay, itemImage, itemLay, txtPrice, txtTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
