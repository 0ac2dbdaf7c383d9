/*
 * Inflates the activity_marketplace_booking layout, or wraps an existing view tree, and gathers
 * its many required children into public final fields in one pass. The inflate overloads only
 * create the view tree and hand it to bind. bind looks up each child by id, in a fixed order,
 * inside a labelled block. It returns a complete instance only if every lookup succeeds; otherwise
 * it stops at the first absent view and throws an exception naming it. The toolbar is kept as a
 * nested binding rather than a bare view, and the root doubles as parentLay.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

public final class ActivityMarketplaceBookingBinding implements ViewBinding {
  /**
   * This root is exposed through getRoot and is the same object as parentLay.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLay;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final ImageView btnDate;

  @NonNull
  public final ImageView btnDestLocation;

  @NonNull
  public final MaterialButton btnHire;

  @NonNull
  public final ImageView btnLocation;

  @NonNull
  public final ImageView btnMinus;

  @NonNull
  public final LinearLayout destLocationLay;

  @NonNull
  public final TextInputEditText edtDescription;

  @NonNull
  public final RelativeLayout hoursLay;

  @NonNull
  public final MaterialTextView labelDestLocation;

  @NonNull
  public final MaterialTextView labelLocation;

  @NonNull
  public final LinearLayout locationLay;

  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final ConstraintLayout quantityLay;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The toolbar is held as a nested binding object, not as a view, so its inner views are reached
   * through this field.
   */
  @NonNull
  public final ActivityToolbarBinding toolBar;

  @NonNull
  public final MaterialTextView txtCategory;

  @NonNull
  public final MaterialTextView txtDate;

  @NonNull
  public final MaterialTextView txtDestLocation;

  @NonNull
  public final MaterialTextView txtLocation;

  @NonNull
  public final MaterialTextView txtQuantity;

  /**
   * Many parameters share a type (several ImageView, MaterialButton and MaterialTextView
   * parameters), so the argument order at the call in bind must match this list exactly. A swap
   * between two parameters of the same type would still compile but would put the wrong view in a
   * field.
   */
  private ActivityMarketplaceBookingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLay, @NonNull ImageView btnAdd, @NonNull MaterialButton btnCancel,
      @NonNull ImageView btnDate, @NonNull ImageView btnDestLocation,
      @NonNull MaterialButton btnHire, @NonNull ImageView btnLocation, @NonNull ImageView btnMinus,
      @NonNull LinearLayout destLocationLay, @NonNull TextInputEditText edtDescription,
      @NonNull RelativeLayout hoursLay, @NonNull MaterialTextView labelDestLocation,
      @NonNull MaterialTextView labelLocation, @NonNull LinearLayout locationLay,
      @NonNull ConstraintLayout parentLay, @NonNull ConstraintLayout quantityLay,
      @NonNull ScrollView scrollView, @NonNull ActivityToolbarBinding toolBar,
      @NonNull MaterialTextView txtCategory, @NonNull MaterialTextView txtDate,
      @NonNull MaterialTextView txtDestLocation, @NonNull MaterialTextView txtLocation,
      @NonNull MaterialTextView txtQuantity) {
    this.rootView = rootView;
    this.bottomLay = bottomLay;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.btnDate = btnDate;
    this.btnDestLocation = btnDestLocation;
    this.btnHire = btnHire;
    this.btnLocation = btnLocation;
    this.btnMinus = btnMinus;
    this.destLocationLay = destLocationLay;
    this.edtDescription = edtDescription;
    this.hoursLay = hoursLay;
    this.labelDestLocation = labelDestLocation;
    this.labelLocation = labelLocation;
    this.locationLay = locationLay;
    this.parentLay = parentLay;
    this.quantityLay = quantityLay;
    this.scrollView = scrollView;
    this.toolBar = toolBar;
    this.txtCategory = txtCategory;
    this.txtDate = txtDate;
    this.txtDestLocation = txtDestLocation;
    this.txtLocation = txtLocation;
    this.txtQuantity = txtQuantity;
  }

  /**
   * This returns the root that bind received, which is the same object stored as parentLay.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketplaceBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketplaceBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because false is passed; attaching happens only through the
    // explicit addView. A caller passing true must therefore also pass a non-null parent, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_marketplace_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so the returned object refers to views already in the
    // parent when one was requested.
    return bind(root);
  }

  @NonNull
  public static ActivityMarketplaceBookingBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order, and only the first failure is reported. For example, if
      // both btnDate and txtDate are absent, the message names btnDate, and txtDate is never
      // checked.
      id = R.id.bottomLay;
      LinearLayout bottomLay = rootView.findViewById(id);
      if (bottomLay == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      ImageView btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDate;
      ImageView btnDate = rootView.findViewById(id);
      if (btnDate == null) {
        break missingId;
      }

      id = R.id.btnDestLocation;
      ImageView btnDestLocation = rootView.findViewById(id);
      if (btnDestLocation == null) {
        break missingId;
      }

      id = R.id.btnHire;
      MaterialButton btnHire = rootView.findViewById(id);
      if (btnHire == null) {
        break missingId;
      }

      id = R.id.btnLocation;
      ImageView btnLocation = rootView.findViewById(id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnMinus;
      ImageView btnMinus = rootView.findViewById(id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.destLocationLay;
      LinearLayout destLocationLay = rootView.findViewById(id);
      if (destLocationLay == null) {
        break missingId;
      }

      id = R.id.edtDescription;
      TextInputEditText edtDescription = rootView.findViewById(id);
      if (edtDescription == null) {
        break missingId;
      }

      id = R.id.hoursLay;
      RelativeLayout hoursLay = rootView.findViewById(id);
      if (hoursLay == null) {
        break missingId;
      }

      id = R.id.labelDestLocation;
      MaterialTextView labelDestLocation = rootView.findViewById(id);
      if (labelDestLocation == null) {
        break missingId;
      }

      id = R.id.labelLocation;
      MaterialTextView labelLocation = rootView.findViewById(id);
      if (labelLocation == null) {
        break missingId;
      }

      id = R.id.locationLay;
      LinearLayout locationLay = rootView.findViewById(id);
      if (locationLay == null) {
        break missingId;
      }

      // The root is used as parentLay without a lookup, so a root that is not a ConstraintLayout
      // fails here with ClassCastException rather than the missing-view error.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.quantityLay;
      ConstraintLayout quantityLay = rootView.findViewById(id);
      if (quantityLay == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // The toolbar's sub-layout is bound only after its container is confirmed present, and bind
      // passes that container view to the nested binding.
      ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

      id = R.id.txtCategory;
      MaterialTextView txtCategory = rootView.findViewById(id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txtDate;
      MaterialTextView txtDate = rootView.findViewById(id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDestLocation;
      MaterialTextView txtDestLocation = rootView.findViewById(id);
      if (txtDestLocation == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      MaterialTextView txtLocation = rootView.findViewById(id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtQuantity;
      MaterialTextView txtQuantity = rootView.findViewById(id);
      if (txtQuantity == null) {
        break missingId;
      }

      // Reaching this line means all twenty-two lookups succeeded, so every field of the new
      // instance is non-null.
      return new ActivityMarketplaceBookingBinding((ConstraintLayout) rootView, bottomLay, btnAdd,
          btnCancel, btnDate, btnDestLocation, btnHire, btnLocation, btnMinus, destLocationLay,
          edtDescription, hoursLay, labelDestLocation, labelLocation, locationLay, parentLay,
          quantityLay, scrollView, binding_toolBar, txtCategory, txtDate, txtDestLocation,
          txtLocation, txtQuantity);
    }
    // Only a break reaches this line, so id is always the resource id of the failing lookup.
    // getResourceName gives its full package:type/name form, which is appended to the fixed
    // message before the NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
