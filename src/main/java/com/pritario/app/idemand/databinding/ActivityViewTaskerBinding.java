/*
 * Gives typed access to the views of the activity_view_tasker layout, so callers need no repeated
 * lookups. Either inflate method builds the view tree and passes its root to bind. bind finds each
 * required child by id, wraps the included toolbar in its own binding, and hands the results to
 * the private constructor. Every field is final and points into the one tree under rootView. If a
 * layout edit drops or renames one of these ids, bind fails at once with a NullPointerException
 * naming the id, rather than failing later where the view is used.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ActivityViewTaskerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object as parentLay, because
   * bind casts the root itself for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout aboutLay;

  @NonNull
  public final FrameLayout bottomLay;

  @NonNull
  public final MaterialButton btnChat;

  @NonNull
  public final MaterialButton btnHire;

  @NonNull
  public final LinearLayout contentLay;

  @NonNull
  public final LinearLayout imagesLay;

  /**
   * Not a child found by id: bind assigns the root view here, so parentLay and getRoot() return
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final RelativeLayout profileLay;

  @NonNull
  public final LinearLayout ratingLay;

  @NonNull
  public final RelativeLayout reviewHeader;

  @NonNull
  public final ConstraintLayout reviewLay;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final RecyclerView rvReviews;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RoundedImageView taskerImage;

  /**
   * A nested binding over the included toolbar, not a plain view; its inner views are reached
   * through this object.
   */
  @NonNull
  public final ActivityToolbarBinding toolBar;

  @NonNull
  public final MaterialTextView txtAbout;

  @NonNull
  public final MaterialTextView txtImages;

  @NonNull
  public final MaterialTextView txtJobsCount;

  @NonNull
  public final MaterialTextView txtMobile;

  @NonNull
  public final MaterialTextView txtName;

  @NonNull
  public final MaterialTextView txtPrice;

  @NonNull
  public final MaterialTextView txtReviews;

  @NonNull
  public final MaterialTextView txtReviewsCount;

  @NonNull
  public final MaterialTextView txtViewAll;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null; the constructor only stores the references.
   */
  private ActivityViewTaskerBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout aboutLay,
      @NonNull FrameLayout bottomLay, @NonNull MaterialButton btnChat,
      @NonNull MaterialButton btnHire, @NonNull LinearLayout contentLay,
      @NonNull LinearLayout imagesLay, @NonNull ConstraintLayout parentLay,
      @NonNull RelativeLayout profileLay, @NonNull LinearLayout ratingLay,
      @NonNull RelativeLayout reviewHeader, @NonNull ConstraintLayout reviewLay,
      @NonNull RecyclerView rvImages, @NonNull RecyclerView rvReviews,
      @NonNull NestedScrollView scrollView, @NonNull RoundedImageView taskerImage,
      @NonNull ActivityToolbarBinding toolBar, @NonNull MaterialTextView txtAbout,
      @NonNull MaterialTextView txtImages, @NonNull MaterialTextView txtJobsCount,
      @NonNull MaterialTextView txtMobile, @NonNull MaterialTextView txtName,
      @NonNull MaterialTextView txtPrice, @NonNull MaterialTextView txtReviews,
      @NonNull MaterialTextView txtReviewsCount, @NonNull MaterialTextView txtViewAll) {
    this.rootView = rootView;
    this.aboutLay = aboutLay;
    this.bottomLay = bottomLay;
    this.btnChat = btnChat;
    this.btnHire = btnHire;
    this.contentLay = contentLay;
    this.imagesLay = imagesLay;
    this.parentLay = parentLay;
    this.profileLay = profileLay;
    this.ratingLay = ratingLay;
    this.reviewHeader = reviewHeader;
    this.reviewLay = reviewLay;
    this.rvImages = rvImages;
    this.rvReviews = rvReviews;
    this.scrollView = scrollView;
    this.taskerImage = taskerImage;
    this.toolBar = toolBar;
    this.txtAbout = txtAbout;
    this.txtImages = txtImages;
    this.txtJobsCount = txtJobsCount;
    this.txtMobile = txtMobile;
    this.txtName = txtName;
    this.txtPrice = txtPrice;
    this.txtReviews = txtReviews;
    this.txtReviewsCount = txtReviewsCount;
    this.txtViewAll = txtViewAll;
  }

  /**
   * Returns the top of the bound tree, which is the same instance as parentLay.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML are not turned into LayoutParams,
   * and the root is left unattached for the caller to place.
   */
  @NonNull
  public static ActivityViewTaskerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is passed to the inflater only so that the root's LayoutParams are built for
   * that container. Passing attachToParent as true with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static ActivityViewTaskerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_view_tasker, parent, false);
    // Attaching here, not through the inflater's attach flag, keeps root pointing at the inflated
    // layout instead of at parent, so bind receives the right view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view below rootView in the fixed order that follows. The first null
   * result leaves the labeled block with id still holding that view's id, and later ids are not
   * checked.
   */
  @NonNull
  public static ActivityViewTaskerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.aboutLay;
      LinearLayout aboutLay = rootView.findViewById(id);
      if (aboutLay == null) {
        break missingId;
      }

      id = R.id.bottomLay;
      FrameLayout bottomLay = rootView.findViewById(id);
      if (bottomLay == null) {
        break missingId;
      }

      id = R.id.btnChat;
      MaterialButton btnChat = rootView.findViewById(id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btnHire;
      MaterialButton btnHire = rootView.findViewById(id);
      if (btnHire == null) {
        break missingId;
      }

      id = R.id.contentLay;
      LinearLayout contentLay = rootView.findViewById(id);
      if (contentLay == null) {
        break missingId;
      }

      id = R.id.imagesLay;
      LinearLayout imagesLay = rootView.findViewById(id);
      if (imagesLay == null) {
        break missingId;
      }

      // No lookup is done here. If rootView is not a ConstraintLayout, this cast throws
      // ClassCastException before the remaining ids are checked.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.profileLay;
      RelativeLayout profileLay = rootView.findViewById(id);
      if (profileLay == null) {
        break missingId;
      }

      id = R.id.ratingLay;
      LinearLayout ratingLay = rootView.findViewById(id);
      if (ratingLay == null) {
        break missingId;
      }

      id = R.id.reviewHeader;
      RelativeLayout reviewHeader = rootView.findViewById(id);
      if (reviewHeader == null) {
        break missingId;
      }

      id = R.id.reviewLay;
      ConstraintLayout reviewLay = rootView.findViewById(id);
      if (reviewLay == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = rootView.findViewById(id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.rvReviews;
      RecyclerView rvReviews = rootView.findViewById(id);
      if (rvReviews == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.taskerImage;
      RoundedImageView taskerImage = rootView.findViewById(id);
      if (taskerImage == null) {
        break missingId;
      }

      // The included toolbar is found as a plain View and then bound through
      // ActivityToolbarBinding.bind, so that class checks the toolbar's inner views, not this
      // method.
      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

      id = R.id.txtAbout;
      MaterialTextView txtAbout = rootView.findViewById(id);
      if (txtAbout == null) {
        break missingId;
      }

      id = R.id.txtImages;
      MaterialTextView txtImages = rootView.findViewById(id);
      if (txtImages == null) {
        break missingId;
      }

      id = R.id.txtJobsCount;
      MaterialTextView txtJobsCount = rootView.findViewById(id);
      if (txtJobsCount == null) {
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

      id = R.id.txtPrice;
      MaterialTextView txtPrice = rootView.findViewById(id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtReviews;
      MaterialTextView txtReviews = rootView.findViewById(id);
      if (txtReviews == null) {
        break missingId;
      }

      id = R.id.txtReviewsCount;
      MaterialTextView txtReviewsCount = rootView.findViewById(id);
      if (txtReviewsCount == null) {
        break missingId;
      }

      id = R.id.txtViewAll;
      MaterialTextView txtViewAll = rootView.findViewById(id);
      if (txtViewAll == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again for the constructor's
      // root argument.
      return new ActivityViewTaskerBinding((ConstraintLayout) rootView, aboutLay, bottomLay,
          btnChat, btnHire, contentLay, imagesLay, parentLay, profileLay, ratingLay, reviewHeader,
          reviewLay, rvImages, rvReviews, scrollView, taskerImage, binding_toolBar, txtAbout,
          txtImages, txtJobsCount, txtMobile, txtName, txtPrice, txtReviews, txtReviewsCount,
          txtViewAll);
    }
    // Reachable only through a break. For example, if rvImages is missing, every view before it
    // was found, the message names rvImages's full resource name, and the ids after it were never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
