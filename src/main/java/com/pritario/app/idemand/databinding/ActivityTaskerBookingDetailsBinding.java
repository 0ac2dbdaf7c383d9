/*
 * Collects the views of the activity_tasker_booking_details layout behind typed public fields.
 * These are two buttons, linear and relative layouts, labels and text views, a RecyclerView, a
 * NestedScrollView, a RoundedImageView, the root ConstraintLayout and a nested toolbar binding.
 * The two inflate methods produce the view tree and pass it to bind, the only caller of the
 * private constructor. bind runs thirty-six lookups in alphabetical ID order and stops at the
 * first ID with no view, throwing a NullPointerException that names that resource. Otherwise every
 * field is filled once and stays fixed.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityTaskerBookingDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also passed in as parentLay, so both fields name one
   * view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLay;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnOkay;

  @NonNull
  public final RelativeLayout commissionLay;

  @NonNull
  public final LinearLayout destLocationLay;

  @NonNull
  public final MaterialTextView labelDestLocation;

  @NonNull
  public final MaterialTextView labelLocation;

  @NonNull
  public final LinearLayout locationLay;

  @NonNull
  public final LinearLayout needLay;

  @NonNull
  public final LinearLayout otpLay;

  /**
   * Not looked up: bind fills it by casting the root.
   */
  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final LinearLayout paymentLay;

  @NonNull
  public final RelativeLayout profileLay;

  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Typed as RoundedImageView, so the view under taskerImage must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView taskerImage;

  @NonNull
  public final RelativeLayout taxLay;

  @NonNull
  public final LinearLayout tipsLay;

  /**
   * A nested binding, not a view; bind wraps the found view with ActivityToolbarBinding.bind.
   */
  @NonNull
  public final ActivityToolbarBinding toolBar;

  @NonNull
  public final RelativeLayout totalLay;

  /**
   * The seventeen txt fields share the MaterialTextView type, so the compiler cannot tell them
   * apart; only their position in the constructor call from bind links each one to its ID.
   */
  @NonNull
  public final MaterialTextView txtBookingId;

  @NonNull
  public final MaterialTextView txtBookingPrice;

  @NonNull
  public final MaterialTextView txtBookingStatus;

  @NonNull
  public final MaterialTextView txtCategory;

  @NonNull
  public final MaterialTextView txtCommission;

  @NonNull
  public final MaterialTextView txtDate;

  @NonNull
  public final MaterialTextView txtDescription;

  @NonNull
  public final MaterialTextView txtDestLocation;

  @NonNull
  public final MaterialTextView txtLocation;

  @NonNull
  public final MaterialTextView txtMobile;

  @NonNull
  public final MaterialTextView txtName;

  @NonNull
  public final MaterialTextView txtNeedName;

  @NonNull
  public final MaterialTextView txtOtp;

  @NonNull
  public final MaterialTextView txtServiceType;

  @NonNull
  public final MaterialTextView txtTax;

  @NonNull
  public final MaterialTextView txtTips;

  @NonNull
  public final MaterialTextView txtTotalAmount;

  /**
   * Thirty-eight positional parameters, most of them MaterialTextView; moving one argument in the
   * call from bind still compiles but puts a view in the wrong field. When adding a view, add the
   * field, parameter, assignment, lookup and argument at matching positions.
   */
  private ActivityTaskerBookingDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLay, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnOkay, @NonNull RelativeLayout commissionLay,
      @NonNull LinearLayout destLocationLay, @NonNull MaterialTextView labelDestLocation,
      @NonNull MaterialTextView labelLocation, @NonNull LinearLayout locationLay,
      @NonNull LinearLayout needLay, @NonNull LinearLayout otpLay,
      @NonNull ConstraintLayout parentLay, @NonNull LinearLayout paymentLay,
      @NonNull RelativeLayout profileLay, @NonNull RecyclerView rvServices,
      @NonNull NestedScrollView scrollView, @NonNull RoundedImageView taskerImage,
      @NonNull RelativeLayout taxLay, @NonNull LinearLayout tipsLay,
      @NonNull ActivityToolbarBinding toolBar, @NonNull RelativeLayout totalLay,
      @NonNull MaterialTextView txtBookingId, @NonNull MaterialTextView txtBookingPrice,
      @NonNull MaterialTextView txtBookingStatus, @NonNull MaterialTextView txtCategory,
      @NonNull MaterialTextView txtCommission, @NonNull MaterialTextView txtDate,
      @NonNull MaterialTextView txtDescription, @NonNull MaterialTextView txtDestLocation,
      @NonNull MaterialTextView txtLocation, @NonNull MaterialTextView txtMobile,
      @NonNull MaterialTextView txtName, @NonNull MaterialTextView txtNeedName,
      @NonNull MaterialTextView txtOtp, @NonNull MaterialTextView txtServiceType,
      @NonNull MaterialTextView txtTax, @NonNull MaterialTextView txtTips,
      @NonNull MaterialTextView txtTotalAmount) {
    // Each field is set exactly once from its parameter, and all are final, so a binding never
    // points at a later view tree.
    this.rootView = rootView;
    this.bottomLay = bottomLay;
    this.btnCancel = btnCancel;
    this.btnOkay = btnOkay;
    this.commissionLay = commissionLay;
    this.destLocationLay = destLocationLay;
    this.labelDestLocation = labelDestLocation;
    this.labelLocation = labelLocation;
    this.locationLay = locationLay;
    this.needLay = needLay;
    this.otpLay = otpLay;
    this.parentLay = parentLay;
    this.paymentLay = paymentLay;
    this.profileLay = profileLay;
    this.rvServices = rvServices;
    this.scrollView = scrollView;
    this.taskerImage = taskerImage;
    this.taxLay = taxLay;
    this.tipsLay = tipsLay;
    this.toolBar = toolBar;
    this.totalLay = totalLay;
    this.txtBookingId = txtBookingId;
    this.txtBookingPrice = txtBookingPrice;
    this.txtBookingStatus = txtBookingStatus;
    this.txtCategory = txtCategory;
    this.txtCommission = txtCommission;
    this.txtDate = txtDate;
    this.txtDescription = txtDescription;
    this.txtDestLocation = txtDestLocation;
    this.txtLocation = txtLocation;
    this.txtMobile = txtMobile;
    this.txtName = txtName;
    this.txtNeedName = txtNeedName;
    this.txtOtp = txtOtp;
    this.txtServiceType = txtServiceType;
    this.txtTax = txtTax;
    this.txtTips = txtTips;
    this.txtTotalAmount = txtTotalAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root ConstraintLayout that bind cast, the same object as parentLay.
    return rootView;
  }

  @NonNull
  public static ActivityTaskerBookingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskerBookingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching happens below, so bind runs on the inflated
    // root and not on the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_tasker_booking_details, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null, so callers must pass both or neither.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree has all these IDs, including one inflated elsewhere, as long as
   * the root itself is a ConstraintLayout.
   */
  @NonNull
  public static ActivityTaskerBookingDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.bottomLay;
      // Each lookup assigns id first, so when a check breaks out, the code after the block knows
      // which view failed.
      LinearLayout bottomLay = rootView.findViewById(id);
      if (bottomLay == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOkay;
      MaterialButton btnOkay = rootView.findViewById(id);
      if (btnOkay == null) {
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

      id = R.id.needLay;
      LinearLayout needLay = rootView.findViewById(id);
      if (needLay == null) {
        break missingId;
      }

      id = R.id.otpLay;
      LinearLayout otpLay = rootView.findViewById(id);
      if (otpLay == null) {
        break missingId;
      }

      // No lookup here: the root itself is cast to ConstraintLayout, and a root of another class
      // throws ClassCastException after otpLay is found and before paymentLay is tried.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.paymentLay;
      LinearLayout paymentLay = rootView.findViewById(id);
      if (paymentLay == null) {
        break missingId;
      }

      id = R.id.profileLay;
      RelativeLayout profileLay = rootView.findViewById(id);
      if (profileLay == null) {
        break missingId;
      }

      id = R.id.rvServices;
      // Only found here; the adapter and layout manager are left to the caller.
      RecyclerView rvServices = rootView.findViewById(id);
      if (rvServices == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // Found by ID anywhere under the root; bind does not check where it sits relative to the
      // other views.
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.taskerImage;
      RoundedImageView taskerImage = rootView.findViewById(id);
      if (taskerImage == null) {
        break missingId;
      }

      id = R.id.taxLay;
      RelativeLayout taxLay = rootView.findViewById(id);
      if (taxLay == null) {
        break missingId;
      }

      id = R.id.tipsLay;
      LinearLayout tipsLay = rootView.findViewById(id);
      if (tipsLay == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // Looked up as a plain View because only the nested binding keeps it, so a view of any class
      // passes this check.
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // Built from the found view right away, before totalLay and the txt lookups; if one of those
      // is missing, this binding is discarded with the exception.
      ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

      id = R.id.totalLay;
      RelativeLayout totalLay = rootView.findViewById(id);
      if (totalLay == null) {
        break missingId;
      }

      id = R.id.txtBookingId;
      // Alphabetical order puts toolBar before totalLay, and all txt IDs come after both.
      MaterialTextView txtBookingId = rootView.findViewById(id);
      if (txtBookingId == null) {
        break missingId;
      }

      id = R.id.txtBookingPrice;
      MaterialTextView txtBookingPrice = rootView.findViewById(id);
      if (txtBookingPrice == null) {
        break missingId;
      }

      id = R.id.txtBookingStatus;
      MaterialTextView txtBookingStatus = rootView.findViewById(id);
      if (txtBookingStatus == null) {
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

      id = R.id.txtDescription;
      MaterialTextView txtDescription = rootView.findViewById(id);
      if (txtDescription == null) {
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

      id = R.id.txtMobile;
      MaterialTextView txtMobile = rootView.findViewById(id);
      if (txtMobile == null) {
        break missingId;
      }

      id = R.id.txtName;
      MaterialTextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNeedName;
      MaterialTextView txtNeedName = rootView.findViewById(id);
      if (txtNeedName == null) {
        break missingId;
      }

      id = R.id.txtOtp;
      MaterialTextView txtOtp = rootView.findViewById(id);
      if (txtOtp == null) {
        break missingId;
      }

      id = R.id.txtServiceType;
      MaterialTextView txtServiceType = rootView.findViewById(id);
      if (txtServiceType == null) {
        break missingId;
      }

      id = R.id.txtTax;
      MaterialTextView txtTax = rootView.findViewById(id);
      if (txtTax == null) {
        break missingId;
      }

      id = R.id.txtTips;
      MaterialTextView txtTips = rootView.findViewById(id);
      if (txtTips == null) {
        break missingId;
      }

      id = R.id.txtTotalAmount;
      // This is the last lookup, so reaching the return means all thirty-six IDs resolved.
      MaterialTextView txtTotalAmount = rootView.findViewById(id);
      if (txtTotalAmount == null) {
        break missingId;
      }

      // Argument order must mirror the constructor's parameter list; the compiler cannot catch a
      // swap between two MaterialTextView arguments such as txtTax and txtTips.
      return new ActivityTaskerBookingDetailsBinding((ConstraintLayout) rootView, bottomLay,
          btnCancel, btnOkay, commissionLay, destLocationLay, labelDestLocation, labelLocation,
          locationLay, needLay, otpLay, parentLay, paymentLay, profileLay, rvServices, scrollView,
          taskerImage, taxLay, tipsLay, binding_toolBar, totalLay, txtBookingId, txtBookingPrice,
          txtBookingStatus, txtCategory, txtCommission, txtDate, txtDescription, txtDestLocation,
          txtLocation, txtMobile, txtName, txtNeedName, txtOtp, txtServiceType, txtTax, txtTips,
          txtTotalAmount);
    }
    // Only the first missing view in lookup order is named: with otpLay and txtTips both absent,
    // the message names otpLay and txtTips is never searched. getResourceName gives the full
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
