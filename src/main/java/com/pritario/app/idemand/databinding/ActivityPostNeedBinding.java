/*
 * Gives typed, null-checked access to the views of the activity_post_need layout. Its
 * ConstraintLayout root holds three TextInputEditText fields, a TextInputLayout, four ImageView
 * controls, two MaterialButtons, eight MaterialTextViews and several layout containers, plus two
 * included sub-layouts. inflate builds the tree and passes it to bind. bind runs 27 id lookups in
 * alphabetical order of id name, wraps adLay and toolBar in their own binding classes, takes
 * parentLay from the root, and only then calls the private constructor with 29 arguments. The
 * first missing view ends bind with a NullPointerException naming its id, so a holder never has a
 * null field, and the lookup order decides which id is reported when several are missing.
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
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

public final class ActivityPostNeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the included layout's own binding rather than a raw view, so its children are reached
   * through that object. bind creates it right after the adLay lookup.
   */
  @NonNull
  public final LayoutBannerAdBinding adLay;

  @NonNull
  public final LinearLayout bottomLay;

  @NonNull
  public final MaterialButton btnCancel;

  /**
   * One of four fields typed only as ImageView, so click handling comes from the View API. The
   * field type is also what the found view is checked against in bind, which fails with
   * ClassCastException on a mismatch.
   */
  @NonNull
  public final ImageView btnCategory;

  @NonNull
  public final ImageView btnDate;

  @NonNull
  public final ImageView btnDestLocation;

  @NonNull
  public final ImageView btnLocation;

  @NonNull
  public final MaterialButton btnPost;

  @NonNull
  public final ConstraintLayout categoryLay;

  @NonNull
  public final RelativeLayout dateLay;

  @NonNull
  public final LinearLayout destLocationLay;

  @NonNull
  public final TextInputEditText edtDescription;

  @NonNull
  public final TextInputEditText edtName;

  @NonNull
  public final TextInputEditText edtPrice;

  @NonNull
  public final MaterialTextView labelDestLocation;

  @NonNull
  public final MaterialTextView labelLocation;

  @NonNull
  public final LinearLayout locationLay;

  /**
   * The root itself, cast in bind rather than looked up, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final RelativeLayout priceLay;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputLayout taskInputLay;

  /**
   * The second included layout kept as its binding. It is bound as the 21st of the 27 lookups, so
   * a problem with the toolbar surfaces only when all earlier views exist.
   */
  @NonNull
  public final ActivityToolbarBinding toolBar;

  @NonNull
  public final MaterialTextView txtCategory;

  @NonNull
  public final MaterialTextView txtCurrency;

  @NonNull
  public final MaterialTextView txtDate;

  @NonNull
  public final MaterialTextView txtDestLocation;

  @NonNull
  public final MaterialTextView txtLocation;

  @NonNull
  public final MaterialTextView txtSelectCategory;

  /**
   * Private, so bind is the only caller. With 29 positional parameters and several of the same
   * type in a row, swapping two ImageView or MaterialTextView arguments would still compile and
   * put views in the wrong fields.
   */
  private ActivityPostNeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutBannerAdBinding adLay, @NonNull LinearLayout bottomLay,
      @NonNull MaterialButton btnCancel, @NonNull ImageView btnCategory, @NonNull ImageView btnDate,
      @NonNull ImageView btnDestLocation, @NonNull ImageView btnLocation,
      @NonNull MaterialButton btnPost, @NonNull ConstraintLayout categoryLay,
      @NonNull RelativeLayout dateLay, @NonNull LinearLayout destLocationLay,
      @NonNull TextInputEditText edtDescription, @NonNull TextInputEditText edtName,
      @NonNull TextInputEditText edtPrice, @NonNull MaterialTextView labelDestLocation,
      @NonNull MaterialTextView labelLocation, @NonNull LinearLayout locationLay,
      @NonNull ConstraintLayout parentLay, @NonNull RelativeLayout priceLay,
      @NonNull ScrollView scrollView, @NonNull TextInputLayout taskInputLay,
      @NonNull ActivityToolbarBinding toolBar, @NonNull MaterialTextView txtCategory,
      @NonNull MaterialTextView txtCurrency, @NonNull MaterialTextView txtDate,
      @NonNull MaterialTextView txtDestLocation, @NonNull MaterialTextView txtLocation,
      @NonNull MaterialTextView txtSelectCategory) {
    this.rootView = rootView;
    this.adLay = adLay;
    this.bottomLay = bottomLay;
    this.btnCancel = btnCancel;
    this.btnCategory = btnCategory;
    this.btnDate = btnDate;
    this.btnDestLocation = btnDestLocation;
    this.btnLocation = btnLocation;
    this.btnPost = btnPost;
    this.categoryLay = categoryLay;
    this.dateLay = dateLay;
    this.destLocationLay = destLocationLay;
    this.edtDescription = edtDescription;
    this.edtName = edtName;
    this.edtPrice = edtPrice;
    this.labelDestLocation = labelDestLocation;
    this.labelLocation = labelLocation;
    this.locationLay = locationLay;
    this.parentLay = parentLay;
    this.priceLay = priceLay;
    this.scrollView = scrollView;
    this.taskInputLay = taskInputLay;
    this.toolBar = toolBar;
    this.txtCategory = txtCategory;
    this.txtCurrency = txtCurrency;
    this.txtDate = txtDate;
    this.txtDestLocation = txtDestLocation;
    this.txtLocation = txtLocation;
    this.txtSelectCategory = txtSelectCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is detached and its layout parameters are not resolved
   * against a container. The caller places getRoot() itself.
   */
  @NonNull
  public static ActivityPostNeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostNeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with false so it can inform layout parameters without attaching; the
    // explicit addView below attaches only on request.
    View root = inflater.inflate(R.layout.activity_post_need, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostNeedBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.adLay;
      // findViewById searches the root and all its descendants and returns the first match for the
      // id, so a duplicate id further down the tree is never reached.
      View adLay = rootView.findViewById(id);
      if (adLay == null) {
        break missingId;
      }
      // The nested binding is built at once, before the remaining lookups, and is dropped if a
      // later check breaks out.
      LayoutBannerAdBinding binding_adLay = LayoutBannerAdBinding.bind(adLay);

      id = R.id.bottomLay;
      LinearLayout bottomLay = rootView.findViewById(id);
      if (bottomLay == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCategory;
      ImageView btnCategory = rootView.findViewById(id);
      if (btnCategory == null) {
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

      id = R.id.btnPost;
      MaterialButton btnPost = rootView.findViewById(id);
      if (btnPost == null) {
        break missingId;
      }

      id = R.id.categoryLay;
      ConstraintLayout categoryLay = rootView.findViewById(id);
      if (categoryLay == null) {
        break missingId;
      }

      id = R.id.dateLay;
      RelativeLayout dateLay = rootView.findViewById(id);
      if (dateLay == null) {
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

      id = R.id.edtName;
      TextInputEditText edtName = rootView.findViewById(id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edtPrice;
      TextInputEditText edtPrice = rootView.findViewById(id);
      if (edtPrice == null) {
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

      // parentLay comes from casting the root after the first 17 lookups succeed. A root that is
      // not a ConstraintLayout throws ClassCastException here rather than the missing-view
      // exception.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.priceLay;
      RelativeLayout priceLay = rootView.findViewById(id);
      if (priceLay == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.taskInputLay;
      TextInputLayout taskInputLay = rootView.findViewById(id);
      if (taskInputLay == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

      id = R.id.txtCategory;
      MaterialTextView txtCategory = rootView.findViewById(id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txtCurrency;
      MaterialTextView txtCurrency = rootView.findViewById(id);
      if (txtCurrency == null) {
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

      id = R.id.txtSelectCategory;
      MaterialTextView txtSelectCategory = rootView.findViewById(id);
      if (txtSelectCategory == null) {
        break missingId;
      }

      // Arguments map to fields by position only. Adding a view means inserting it at the same
      // place here, in the parameter list and in the assignments.
      return new ActivityPostNeedBinding((ConstraintLayout) rootView, binding_adLay, bottomLay,
          btnCancel, btnCategory, btnDate, btnDestLocation, btnLocation, btnPost, categoryLay,
          dateLay, destLocationLay, edtDescription, edtName, edtPrice, labelDestLocation,
          labelLocation, locationLay, parentLay, priceLay, scrollView, taskInputLay, binding_toolBar,
          txtCategory, txtCurrency, txtDate, txtDestLocation, txtLocation, txtSelectCategory);
    }
    // id holds the last lookup tried, which is the missing one. A missing date field gives
    // "Missing required view with ID: com.pritario.app.idemand:id/txtDate".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of inflate or bind see it without
    // declaring it, and the layout never yields a partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
