/*
 * Looks up every widget of the professional booking screen once and keeps each one in a public
 * final field, so callers can reach views without repeated findViewById calls. inflate builds the
 * tree from R.layout.activity_professional_booking and hands it to bind. bind finds each required
 * child by id in a fixed order and calls the private constructor only when all of them are
 * present. Otherwise it throws a NullPointerException naming the first missing id. The root must
 * itself be a ConstraintLayout and is exposed both through getRoot and as parentLay, while the
 * included toolbar is wrapped in its own ActivityToolbarBinding.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

public final class ActivityProfessionalBookingBinding implements ViewBinding {
  /**
   * The view returned by getRoot; it is the same object as parentLay, because bind casts the root
   * for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLay;

  @NonNull
  public final MaterialButton btnBook;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final ImageView btnDate;

  @NonNull
  public final ImageView btnDestLocation;

  @NonNull
  public final ImageView btnLocation;

  @NonNull
  public final RelativeLayout commissionLay;

  @NonNull
  public final LinearLayout destLocationLay;

  @NonNull
  public final TextInputEditText edtDescription;

  @NonNull
  public final MaterialTextView labelDestLocation;

  @NonNull
  public final MaterialTextView labelLocation;

  @NonNull
  public final MaterialTextView lableDate;

  @NonNull
  public final LinearLayout locationLay;

  /**
   * Not looked up by id: bind fills it with the root itself, so it holds the same ConstraintLayout
   * as rootView.
   */
  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final LinearLayout paymentLay;

  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RelativeLayout taxLay;

  /**
   * Holds a nested binding rather than a view; the toolbar's widgets are reached through this
   * object, whose root is the view found under R.id.toolBar.
   */
  @NonNull
  public final ActivityToolbarBinding toolBar;

  @NonNull
  public final RelativeLayout totalLay;

  @NonNull
  public final MaterialTextView txtBookingPrice;

  @NonNull
  public final MaterialTextView txtCategory;

  @NonNull
  public final MaterialTextView txtCommission;

  @NonNull
  public final MaterialTextView txtDate;

  @NonNull
  public final MaterialTextView txtDestLocation;

  @NonNull
  public final MaterialTextView txtLocation;

  @NonNull
  public final MaterialTextView txtTax;

  @NonNull
  public final MaterialTextView txtTotalAmount;

  /**
   * Private so that instances only come from bind, which passes a non-null value for every
   * argument after checking each lookup.
   */
  private ActivityProfessionalBookingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLay, @NonNull MaterialButton btnBook,
      @NonNull MaterialButton btnCancel, @NonNull ImageView btnDate,
      @NonNull ImageView btnDestLocation, @NonNull ImageView btnLocation,
      @NonNull RelativeLayout commissionLay, @NonNull LinearLayout destLocationLay,
      @NonNull TextInputEditText edtDescription, @NonNull MaterialTextView labelDestLocation,
      @NonNull MaterialTextView labelLocation, @NonNull MaterialTextView lableDate,
      @NonNull LinearLayout locationLay, @NonNull ConstraintLayout parentLay,
      @NonNull LinearLayout paymentLay, @NonNull RecyclerView rvServices,
      @NonNull NestedScrollView scrollView, @NonNull RelativeLayout taxLay,
      @NonNull ActivityToolbarBinding toolBar, @NonNull RelativeLayout totalLay,
      @NonNull MaterialTextView txtBookingPrice, @NonNull MaterialTextView txtCategory,
      @NonNull MaterialTextView txtCommission, @NonNull MaterialTextView txtDate,
      @NonNull MaterialTextView txtDestLocation, @NonNull MaterialTextView txtLocation,
      @NonNull MaterialTextView txtTax, @NonNull MaterialTextView txtTotalAmount) {
    this.rootView = rootView;
    this.bottomLay = bottomLay;
    this.btnBook = btnBook;
    this.btnCancel = btnCancel;
    this.btnDate = btnDate;
    this.btnDestLocation = btnDestLocation;
    this.btnLocation = btnLocation;
    this.commissionLay = commissionLay;
    this.destLocationLay = destLocationLay;
    this.edtDescription = edtDescription;
    this.labelDestLocation = labelDestLocation;
    this.labelLocation = labelLocation;
    this.lableDate = lableDate;
    this.locationLay = locationLay;
    this.parentLay = parentLay;
    this.paymentLay = paymentLay;
    this.rvServices = rvServices;
    this.scrollView = scrollView;
    this.taxLay = taxLay;
    this.toolBar = toolBar;
    this.totalLay = totalLay;
    this.txtBookingPrice = txtBookingPrice;
    this.txtCategory = txtCategory;
    this.txtCommission = txtCommission;
    this.txtDate = txtDate;
    this.txtDestLocation = txtDestLocation;
    this.txtLocation = txtLocation;
    this.txtTax = txtTax;
    this.txtTotalAmount = txtTotalAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent, so the returned root gets no layout
   * params from a container and is not attached anywhere.
   */
  @NonNull
  public static ActivityProfessionalBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is then added to it
   * with addView.
   */
  @NonNull
  public static ActivityProfessionalBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false lets the inflater build layout params for the
    // root from that parent without adding it; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_professional_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an already-inflated view whose tree holds every id checked below; the root must itself
   * be a ConstraintLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static ActivityProfessionalBookingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before calling findViewById, so when a check breaks out, id names the
    // view that failed. The lookups run in this fixed order, so if both btnBook and txtTax are
    // absent, the exception reports btnBook.
    missingId: {
      id = R.id.bottomLay;
      LinearLayout bottomLay = rootView.findViewById(id);
      if (bottomLay == null) {
        break missingId;
      }

      id = R.id.btnBook;
      MaterialButton btnBook = rootView.findViewById(id);
      if (btnBook == null) {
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

      id = R.id.btnLocation;
      ImageView btnLocation = rootView.findViewById(id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.commissionLay;
      RelativeLayout commissionLay = rootView.findViewById(id);
      if (commissionLay == null) {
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

      id = R.id.lableDate;
      MaterialTextView lableDate = rootView.findViewById(id);
      if (lableDate == null) {
        break missingId;
      }

      id = R.id.locationLay;
      LinearLayout locationLay = rootView.findViewById(id);
      if (locationLay == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly, so this step can't trigger the missing-view
      // exception but throws ClassCastException if the root is another layout type.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.paymentLay;
      LinearLayout paymentLay = rootView.findViewById(id);
      if (paymentLay == null) {
        break missingId;
      }

      id = R.id.rvServices;
      RecyclerView rvServices = rootView.findViewById(id);
      if (rvServices == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.taxLay;
      RelativeLayout taxLay = rootView.findViewById(id);
      if (taxLay == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // The included toolbar is found as a plain View and wrapped below; only its presence is
      // checked at this point.
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // Builds the nested binding from the found view; this runs before totalLay and the later
      // text views are checked, so it happens even if a later id turns out to be missing.
      ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

      id = R.id.totalLay;
      RelativeLayout totalLay = rootView.findViewById(id);
      if (totalLay == null) {
        break missingId;
      }

      id = R.id.txtBookingPrice;
      MaterialTextView txtBookingPrice = rootView.findViewById(id);
      if (txtBookingPrice == null) {
        break missingId;
      }

      id = R.id.txtCategory;
      MaterialTextView txtCategory = rootView.findViewById(id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txtCommission;
      MaterialTextView txtCommission = rootView.findViewById(id);
      if (txtCommission == null) {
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

      id = R.id.txtTax;
      MaterialTextView txtTax = rootView.findViewById(id);
      if (txtTax == null) {
        break missingId;
      }

      id = R.id.txtTotalAmount;
      MaterialTextView txtTotalAmount = rootView.findViewById(id);
      if (txtTotalAmount == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the root is cast again for the rootView
      // field.
      return new ActivityProfessionalBookingBinding((ConstraintLayout) rootView, bottomLay, btnBook,
          btnCancel, btnDate, btnDestLocation, btnLocation, commissionLay, destLocationLay,
          edtDescription, labelDestLocation, labelLocation, lableDate, locationLay, parentLay,
          paymentLay, rvServices, scrollView, taxLay, binding_toolBar, totalLay, txtBookingPrice,
          txtCategory, txtCommission, txtDate, txtDestLocation, txtLocation, txtTax,
          txtTotalAmount);
    }
    // Runs only after a break; getResourceName turns the numeric id into its full resource name,
    // such as the package:id/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported by this exception, and no partially filled binding is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
