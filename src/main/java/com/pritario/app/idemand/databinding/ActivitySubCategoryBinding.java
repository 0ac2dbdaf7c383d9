/*
 * Holds typed references to the views of the activity_sub_category layout: image buttons, relative
 * and linear layouts, a RecyclerView, a SwipeRefreshLayout, the root ConstraintLayout and two
 * nested bindings. The inflate methods build the view tree and hand it to bind. bind resolves
 * thirteen IDs in alphabetical order and creates the object only once all of them are present. An
 * absent ID ends binding with a NullPointerException that carries the resource name of the first
 * one missing, and no partly filled binding is ever returned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pritario.app.idemand.R;

public final class ActivitySubCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout aboutLay;

  @NonNull
  public final LinearLayout bottomLay;

  @NonNull
  public final ImageView btnAbout;

  @NonNull
  public final ImageView btnFaq;

  @NonNull
  public final ImageView btnHowItWorks;

  @NonNull
  public final ImageView btnReview;

  @NonNull
  public final RelativeLayout faqLay;

  @NonNull
  public final RelativeLayout howItLay;

  /**
   * Holds the binding that NullLayBinding.bind built from the view found under R.id.nullLay, not
   * that view itself.
   */
  @NonNull
  public final NullLayBinding nullLay;

  /**
   * Same object as rootView; bind casts the root instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final LinearLayout reviewLay;

  @NonNull
  public final RecyclerView rvSubCategory;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLay;

  @NonNull
  public final ActivityToolbarBinding toolBar;

  /**
   * Parameters are positional and several share a type, so swapping two of the four ImageView
   * arguments in the call from bind would compile and bind the wrong buttons; keep parameter,
   * field and argument order in step.
   */
  private ActivitySubCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout aboutLay, @NonNull LinearLayout bottomLay,
      @NonNull ImageView btnAbout, @NonNull ImageView btnFaq, @NonNull ImageView btnHowItWorks,
      @NonNull ImageView btnReview, @NonNull RelativeLayout faqLay,
      @NonNull RelativeLayout howItLay, @NonNull NullLayBinding nullLay,
      @NonNull ConstraintLayout parentLay, @NonNull LinearLayout reviewLay,
      @NonNull RecyclerView rvSubCategory, @NonNull SwipeRefreshLayout swipeRefreshLay,
      @NonNull ActivityToolbarBinding toolBar) {
    this.rootView = rootView;
    this.aboutLay = aboutLay;
    this.bottomLay = bottomLay;
    this.btnAbout = btnAbout;
    this.btnFaq = btnFaq;
    this.btnHowItWorks = btnHowItWorks;
    this.btnReview = btnReview;
    this.faqLay = faqLay;
    this.howItLay = howItLay;
    this.nullLay = nullLay;
    this.parentLay = parentLay;
    this.reviewLay = reviewLay;
    this.rvSubCategory = rvSubCategory;
    this.swipeRefreshLay = swipeRefreshLay;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand, so a null parent is allowed only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.activity_sub_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubCategoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.aboutLay;
      // findViewById searches the root and its descendants, and the result is cast to the declared
      // type, so a view of another class under this ID throws ClassCastException rather than
      // breaking out.
      RelativeLayout aboutLay = rootView.findViewById(id);
      if (aboutLay == null) {
        break missingId;
      }

      id = R.id.bottomLay;
      LinearLayout bottomLay = rootView.findViewById(id);
      if (bottomLay == null) {
        break missingId;
      }

      id = R.id.btnAbout;
      ImageView btnAbout = rootView.findViewById(id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btnFaq;
      ImageView btnFaq = rootView.findViewById(id);
      if (btnFaq == null) {
        break missingId;
      }

      id = R.id.btnHowItWorks;
      ImageView btnHowItWorks = rootView.findViewById(id);
      if (btnHowItWorks == null) {
        break missingId;
      }

      id = R.id.btnReview;
      ImageView btnReview = rootView.findViewById(id);
      if (btnReview == null) {
        break missingId;
      }

      id = R.id.faqLay;
      RelativeLayout faqLay = rootView.findViewById(id);
      if (faqLay == null) {
        break missingId;
      }

      id = R.id.howItLay;
      RelativeLayout howItLay = rootView.findViewById(id);
      if (howItLay == null) {
        break missingId;
      }

      id = R.id.nullLay;
      View nullLay = rootView.findViewById(id);
      if (nullLay == null) {
        break missingId;
      }
      // This binding is built before the remaining lookups; if a later view is missing, it is
      // dropped along with the exception.
      NullLayBinding binding_nullLay = NullLayBinding.bind(nullLay);

      // No lookup checks this one, and a root that is not a ConstraintLayout fails with
      // ClassCastException before reviewLay is tried.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.reviewLay;
      LinearLayout reviewLay = rootView.findViewById(id);
      if (reviewLay == null) {
        break missingId;
      }

      id = R.id.rvSubCategory;
      RecyclerView rvSubCategory = rootView.findViewById(id);
      if (rvSubCategory == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLay;
      SwipeRefreshLayout swipeRefreshLay = rootView.findViewById(id);
      if (swipeRefreshLay == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // The field keeps the ActivityToolbarBinding result, not the found view.
      ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

      return new ActivitySubCategoryBinding((ConstraintLayout) rootView, aboutLay, bottomLay,
          btnAbout, btnFaq, btnHowItWorks, btnReview, faqLay, howItLay, binding_nullLay,
          parentLay, reviewLay, rvSubCategory, swipeRefreshLay, binding_toolBar);
    }
    // Lookups run in alphabetical ID order, so when several views are missing the first one
    // alphabetically is reported: with btnFaq and swipeRefreshLay both absent, the message names
    // btnFaq.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
