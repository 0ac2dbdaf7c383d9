/*
 * Wraps the booking-details screen layout so callers get typed, non-null references to its views
 * instead of looking each one up. Both inflate overloads end in bind. bind searches the inflated
 * tree for each expected ID in a fixed order and passes the results to the private constructor,
 * which only stores them. A missing view stops the search at once and raises a
 * NullPointerException naming that ID, so a returned instance has every field set. The root view
 * doubles as parentLay, and the toolbar is held as its own nested binding rather than as a view.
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

/**
 * Every field is final and is set once from bind, so an instance keeps the views that were present
 * when it was bound; views added or replaced in the tree later are not reflected here.
 */
public final class ActivityUserBookingDetailsBinding implements ViewBinding {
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
  public final MaterialTextView labelOtp;

  @NonNull
  public final LinearLayout locationLay;

  @NonNull
  public final LinearLayout needLay;

  @NonNull
  public final LinearLayout otpLay;

  /**
   * Not found by ID: bind takes the root view itself, so this always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final LinearLayout paymentLay;

  @NonNull
  public final RelativeLayout profileLay;

  @NonNull
  public final LinearLayout ratingLay;

  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RoundedImageView taskerImage;

  @NonNull
  public final RelativeLayout taxLay;

  @NonNull
  public final LinearLayout tipsLay;

  /**
   * Holds a nested binding for the included toolbar layout rather than the raw view, so the
   * toolbar's own children are reached through this object.
   */
  @NonNull
  public final ActivityToolbarBinding toolBar;

  @NonNull
  public final RelativeLayout totalLay;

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
  public final MaterialTextView txtJobsCount;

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
  public final MaterialTextView txtReviews;

  @NonNull
  public final MaterialTextView txtReviewsCount;

  @NonNull
  public final MaterialTextView txtServiceType;

  @NonNull
  public final MaterialTextView txtTax;

  @NonNull
  public final MaterialTextView txtTips;

  @NonNull
  public final MaterialTextView txtTotalAmount;

  /**
   * Private so that instances come only from bind, which has already rejected every null before
   * calling; the constructor itself does no checking and just copies each argument into its field.
   */
  private ActivityUserBookingDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLay, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnOkay, @NonNull RelativeLayout commissionLay,
      @NonNull LinearLayout destLocationLay, @NonNull MaterialTextView labelDestLocation,
      @NonNull MaterialTextView labelLocation, @NonNull MaterialTextView labelOtp,
      @NonNull LinearLayout locationLay, @NonNull LinearLayout needLay, @NonNull LinearLayout otpLay,
      @NonNull ConstraintLayout parentLay, @NonNull LinearLayout paymentLay,
      @NonNull RelativeLayout profileLay, @NonNull LinearLayout ratingLay,
      @NonNull RecyclerView rvServices, @NonNull NestedScrollView scrollView,
      @NonNull RoundedImageView taskerImage, @NonNull RelativeLayout taxLay,
      @NonNull LinearLayout tipsLay, @NonNull ActivityToolbarBinding toolBar,
      @NonNull RelativeLayout totalLay, @NonNull MaterialTextView txtBookingId,
      @NonNull MaterialTextView txtBookingPrice, @NonNull MaterialTextView txtBookingStatus,
      @NonNull MaterialTextView txtCategory, @NonNull MaterialTextView txtCommission,
      @NonNull MaterialTextView txtDate, @NonNull MaterialTextView txtDescription,
      @NonNull MaterialTextView txtDestLocation, @NonNull MaterialTextView txtJobsCount,
      @NonNull MaterialTextView txtLocation, @NonNull MaterialTextView txtMobile,
      @NonNull MaterialTextView txtName, @NonNull MaterialTextView txtNeedName,
      @NonNull MaterialTextView txtOtp, @NonNull MaterialTextView txtReviews,
      @NonNull MaterialTextView txtReviewsCount, @NonNull MaterialTextView txtServiceType,
      @NonNull MaterialTextView txtTax, @NonNull MaterialTextView txtTips,
      @NonNull MaterialTextView txtTotalAmount) {
    this.rootView = rootView;
    this.bottomLay = bottomLay;
    this.btnCancel = btnCancel;
    this.btnOkay = btnOkay;
    this.commissionLay = commissionLay;
    this.destLocationLay = destLocationLay;
    this.labelDestLocation = labelDestLocation;
    this.labelLocation = labelLocation;
    this.labelOtp = labelOtp;
    this.locationLay = locationLay;
    this.needLay = needLay;
    this.otpLay = otpLay;
    this.parentLay = parentLay;
    this.paymentLay = paymentLay;
    this.profileLay = profileLay;
    this.ratingLay = ratingLay;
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
    this.txtJobsCount = txtJobsCount;
    this.txtLocation = txtLocation;
    this.txtMobile = txtMobile;
    this.txtName = txtName;
    this.txtNeedName = txtNeedName;
    this.txtOtp = txtOtp;
    this.txtReviews = txtReviews;
    this.txtReviewsCount = txtReviewsCount;
    this.txtServiceType = txtServiceType;
    this.txtTax = txtTax;
    this.txtTips = txtTips;
    this.txtTotalAmount = txtTotalAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserBookingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBookingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_booking_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityUserBookingDetailsBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. It is assigned before each findViewById, so after a break it
    // still names the view that was not found.
    int id;
    // A break jumps past the return to the error lines after the block, which therefore run only
    // when a lookup failed. The first missing ID in this order is the one reported: if txtTax and
    // txtTips were both absent, the message would name txtTax because it is checked first.
    missingId: {
      id = R.id.bottomLay;
      // findViewById is generic, so the result is cast to the declared type; a view with this ID
      // but of another class fails with ClassCastException, not the missing-view error.
      LinearLayout bottomLay = rootView.findViewById(R.id.bottomLay);
      if (bottomLay == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = rootView.findViewById(R.id.btnCancel);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOkay;
      MaterialButton btnOkay = rootView.findViewById(R.id.btnOkay);
      if (btnOkay == null) {
        break missingId;
      }

      id = R.id.commissionLay;
      RelativeLayout commissionLay = rootView.findViewById(R.id.commissionLay);
      if (commissionLay == null) {
        break missingId;
      }

      id = R.id.destLocationLay;
      LinearLayout destLocationLay = rootView.findViewById(R.id.destLocationLay);
      if (destLocationLay == null) {
        break missingId;
      }

      id = R.id.labelDestLocation;
      MaterialTextView labelDestLocation = rootView.findViewById(R.id.labelDestLocation);
      if (labelDestLocation == null) {
        break missingId;
      }

      id = R.id.labelLocation;
      MaterialTextView labelLocation = rootView.findViewById(R.id.labelLocation);
      if (labelLocation == null) {
        break missingId;
      }

      id = R.id.labelOtp;
      MaterialTextView labelOtp = rootView.findViewById(R.id.labelOtp);
      if (labelOtp == null) {
        break missingId;
      }

      id = R.id.locationLay;
      LinearLayout locationLay = rootView.findViewById(R.id.locationLay);
      if (locationLay == null) {
        break missingId;
      }

      id = R.id.needLay;
      LinearLayout needLay = rootView.findViewById(R.id.needLay);
      if (needLay == null) {
        break missingId;
      }

      id = R.id.otpLay;
      LinearLayout otpLay = rootView.findViewById(R.id.otpLay);
      if (otpLay == null) {
        break missingId;
      }

      // The root itself, cast without a lookup. A root that is not a ConstraintLayout throws
      // ClassCastException here, and only after the eleven lookups above have passed.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.paymentLay;
      LinearLayout paymentLay = rootView.findViewById(R.id.paymentLay);
      if (paymentLay == null) {
        break missingId;
      }

      id = R.id.profileLay;
      RelativeLayout profileLay = rootView.findViewById(R.id.profileLay);
      if (profileLay == null) {
        break missingId;
      }

      id = R.id.ratingLay;
      LinearLayout ratingLay = rootView.findViewById(R.id.ratingLay);
      if (ratingLay == null) {
        break missingId;
      }

      id = R.id.rvServices;
      RecyclerView rvServices = rootView.findViewById(R.id.rvServices);
      if (rvServices == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(R.id.scrollView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.taskerImage;
      RoundedImageView taskerImage = rootView.findViewById(R.id.taskerImage);
      if (taskerImage == null) {
        break missingId;
      }

      id = R.id.taxLay;
      RelativeLayout taxLay = rootView.findViewById(R.id.taxLay);
      if (taxLay == null) {
        break missingId;
      }

      id = R.id.tipsLay;
      LinearLayout tipsLay = rootView.findViewById(R.id.tipsLay);
      if (tipsLay == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // Looked up as a plain View, because only the nested binding made from it is kept.
      View toolBar = rootView.findViewById(R.id.toolBar);
      if (toolBar == null) {
        break missingId;
      }
      // Any exception from this call propagates unchanged; it does not pass through the missingId
      // path, so id plays no part in its message.
      ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

      id = R.id.totalLay;
      RelativeLayout totalLay = rootView.findViewById(R.id.totalLay);
      if (totalLay == null) {
        break missingId;
      }

      id = R.id.txtBookingId;
      MaterialTextView txtBookingId = rootView.findViewById(R.id.txtBookingId);
      if (txtBookingId == null) {
        break missingId;
      }

      id = R.id.txtBookingPrice;
      MaterialTextView txtBookingPrice = rootView.findViewById(R.id.txtBookingPrice);
      if (txtBookingPrice == null) {
        break missingId;
      }

      id = R.id.txtBookingStatus;
      MaterialTextView txtBookingStatus = rootView.findViewById(R.id.txtBookingStatus);
      if (txtBookingStatus == null) {
        break missingId;
      }

      id = R.id.txtCategory;
      MaterialTextView txtCategory = rootView.findViewById(R.id.txtCategory);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txtCommission;
      MaterialTextView txtCommission = rootView.findViewById(R.id.txtCommission);
      if (txtCommission == null) {
        break missingId;
      }

      id = R.id.txtDate;
      MaterialTextView txtDate = rootView.findViewById(R.id.txtDate);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      MaterialTextView txtDescription = rootView.findViewById(R.id.txtDescription);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtDestLocation;
      MaterialTextView txtDestLocation = rootView.findViewById(R.id.txtDestLocation);
      if (txtDestLocation == null) {
        break missingId;
      }

      id = R.id.txtJobsCount;
      MaterialTextView txtJobsCount = rootView.findViewById(R.id.txtJobsCount);
      if (txtJobsCount == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      MaterialTextView txtLocation = rootView.findViewById(R.id.txtLocation);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtMobile;
      MaterialTextView txtMobile = rootView.findViewById(R.id.txtMobile);
      if (txtMobile == null) {
        break missingId;
      }

      id = R.id.txtName;
      MaterialTextView txtName = rootView.findViewById(R.id.txtName);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNeedName;
      MaterialTextView txtNeedName = rootView.findViewById(R.id.txtNeedName);
      if (txtNeedName == null) {
        break missingId;
      }

      id = R.id.txtOtp;
      MaterialTextView txtOtp = rootView.findViewById(R.id.txtOtp);
      if (txtOtp == null) {
        break missingId;
      }

      id = R.id.txtReviews;
      MaterialTextView txtReviews = rootView.findViewById(R.id.txtReviews);
      if (txtReviews == null) {
        break missingId;
      }

      id = R.id.txtReviewsCount;
      MaterialTextView txtReviewsCount = rootView.findViewById(R.id.txtReviewsCount);
      if (txtReviewsCount == null) {
        break missingId;
      }

      id = R.id.txtServiceType;
      MaterialTextView txtServiceType = rootView.findViewById(R.id.txtServiceType);
      if (txtServiceType == null) {
        break missingId;
      }

      id = R.id.txtTax;
      MaterialTextView txtTax = rootView.findViewById(R.id.txtTax);
      if (txtTax == null) {
        break missingId;
      }

      id = R.id.txtTips;
      MaterialTextView txtTips = rootView.findViewById(R.id.txtTips);
      if (txtTips == null) {
        break missingId;
      }

      id = R.id.txtTotalAmount;
      MaterialTextView txtTotalAmount = rootView.findViewById(R.id.txtTotalAmount);
      if (txtTotalAmount == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView
      // argument, so rootView and parentLay refer to the same object.
      return new ActivityUserBookingDetailsBinding((ConstraintLayout) rootView, bottomLay, btnCancel,
          btnOkay, commissionLay, destLocationLay, labelDestLocation, labelLocation, labelOtp,
          locationLay, needLay, otpLay, parentLay, paymentLay, profileLay, ratingLay, rvServices,
          scrollView, taskerImage, taxLay, tipsLay, binding_toolBar, totalLay, txtBookingId,
          txtBookingPrice, txtBookingStatus, txtCategory, txtCommission, txtDate, txtDescription,
          txtDestLocation, txtJobsCount, txtLocation, txtMobile, txtName, txtNeedName, txtOtp,
          txtReviews, txtReviewsCount, txtServiceType, txtTax, txtTips, txtTotalAmount);
    }
    // Reached only through a break. It turns the numeric ID into a readable name such as
    // "com.pritario.app.idemand:id/txtOtp" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps the @NonNull promise on every field: a caller never receives a binding in
    // which a required view is null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
