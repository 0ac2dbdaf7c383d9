/*
 * Binds the rating screen: inflate builds R.layout.activity_rating and passes the tree to bind.
 * bind looks up the post button, the message field, the profile image, the rating bar and three
 * text views by id, then returns a binding that holds them. Lookup stops at the first missing id
 * and throws a NullPointerException naming it. The root must be a ConstraintLayout and serves as
 * both getRoot and parentLay, while the included toolbar is wrapped in an ActivityToolbarBinding.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.willy.ratingbar.ScaleRatingBar;

public final class ActivityRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnPost;

  @NonNull
  public final TextInputEditText edtMessage;

  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final RoundedImageView profileImage;

  /**
   * Typed as the library's ScaleRatingBar, so the view under R.id.ratingBar must be of that class,
   * or the assignment from findViewById in bind throws ClassCastException.
   */
  @NonNull
  public final ScaleRatingBar ratingBar;

  @NonNull
  public final ActivityToolbarBinding toolBar;

  @NonNull
  public final MaterialTextView txtName;

  @NonNull
  public final MaterialTextView txtRate;

  @NonNull
  public final MaterialTextView txtRatingCount;

  private ActivityRatingBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnPost,
      @NonNull TextInputEditText edtMessage, @NonNull ConstraintLayout parentLay,
      @NonNull RoundedImageView profileImage, @NonNull ScaleRatingBar ratingBar,
      @NonNull ActivityToolbarBinding toolBar, @NonNull MaterialTextView txtName,
      @NonNull MaterialTextView txtRate, @NonNull MaterialTextView txtRatingCount) {
    this.rootView = rootView;
    this.btnPost = btnPost;
    this.edtMessage = edtMessage;
    this.parentLay = parentLay;
    this.profileImage = profileImage;
    this.ratingBar = ratingBar;
    this.toolBar = toolBar;
    this.txtName = txtName;
    this.txtRate = txtRate;
    this.txtRatingCount = txtRatingCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params to the inflated root, but attaching is done only by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRatingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup, so a break leaves it holding the id that was not found;
    // for example, with no profileImage in the tree, the exception names profileImage.
    missingId: {
      id = R.id.btnPost;
      MaterialButton btnPost = rootView.findViewById(id);
      if (btnPost == null) {
        break missingId;
      }

      id = R.id.edtMessage;
      TextInputEditText edtMessage = rootView.findViewById(id);
      if (edtMessage == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than by id, so no missing-view check applies to it.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.profileImage;
      RoundedImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      ScaleRatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // The toolbar's nested binding is built as soon as its view is found, before txtName and the
      // other text views are checked.
      ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

      id = R.id.txtName;
      MaterialTextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtRate;
      MaterialTextView txtRate = rootView.findViewById(id);
      if (txtRate == null) {
        break missingId;
      }

      id = R.id.txtRatingCount;
      MaterialTextView txtRatingCount = rootView.findViewById(id);
      if (txtRatingCount == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; parentLay and the first argument are the same
      // root object.
      return new ActivityRatingBinding((ConstraintLayout) rootView, btnPost, edtMessage, parentLay,
          profileImage, ratingBar, binding_toolBar, txtName, txtRate, txtRatingCount);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
