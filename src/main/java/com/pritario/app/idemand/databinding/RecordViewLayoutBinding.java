/*
 * Wraps the record_view_layout tree: a RelativeLayout root holding three images, a shimmer
 * container and two text views. inflate builds the tree and passes it to bind, which looks up each
 * child by ID in a fixed order and throws on the first absent one. A successful bind yields an
 * object whose fields all point into that single tree.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

public final class RecordViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView basketImg;

  @NonNull
  public final ImageView glowingMic;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final MaterialTextView slideToCancel;

  @NonNull
  public final MaterialTextView txtCounter;

  private RecordViewLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView basketImg, @NonNull ImageView glowingMic,
      @NonNull RelativeLayout parentLayout, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull MaterialTextView slideToCancel, @NonNull MaterialTextView txtCounter) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.basketImg = basketImg;
    this.glowingMic = glowingMic;
    this.parentLayout = parentLayout;
    this.shimmerLayout = shimmerLayout;
    this.slideToCancel = slideToCancel;
    this.txtCounter = txtCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the manual addView below is the only attach. Parent
    // still supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.record_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordViewLayoutBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried, so when a lookup breaks out of the labeled block the
    // error message names exactly that view rather than a later one.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.basket_img;
      ImageView basketImg = rootView.findViewById(id);
      if (basketImg == null) {
        break missingId;
      }

      id = R.id.glowing_mic;
      ImageView glowingMic = rootView.findViewById(id);
      if (glowingMic == null) {
        break missingId;
      }

      // parentLayout is the root cast, not a lookup, so it can never take the missing-ID path; it
      // is the same object getRoot returns.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = rootView.findViewById(id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.slide_to_cancel;
      MaterialTextView slideToCancel = rootView.findViewById(id);
      if (slideToCancel == null) {
        break missingId;
      }

      id = R.id.txtCounter;
      MaterialTextView txtCounter = rootView.findViewById(id);
      if (txtCounter == null) {
        break missingId;
      }

      // Reached only after all six lookups have returned non-null views.
      return new RecordViewLayoutBinding((RelativeLayout) rootView, arrow, basketImg, glowingMic,
          parentLayout, shimmerLayout, slideToCancel, txtCounter);
    }
    // Example: if arrow is found but basket_img is not, id still holds R.id.basket_img and the
    // message ends with that entry in package:id/basket_img form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
