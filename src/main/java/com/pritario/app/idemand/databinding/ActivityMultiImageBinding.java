/*
 * Inflates the activity_multi_image layout, or wraps an existing view tree, and resolves its
 * required children into final fields. Both inflate overloads pass the new tree to bind. bind
 * checks each id in order and either builds the instance or throws an exception naming the first
 * view it could not find. The toolbar is exposed as a nested binding, and the root is exposed both
 * through getRoot and as parentLay.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pritario.app.idemand.R;

public final class ActivityMultiImageBinding implements ViewBinding {
  /**
   * This field and parentLay refer to the same view, because bind uses the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fullImageView;

  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final ActivityToolbarBinding toolBar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The constructor is private, so only bind creates instances, and only after every lookup has
   * succeeded.
   */
  private ActivityMultiImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fullImageView, @NonNull ConstraintLayout parentLay,
      @NonNull RecyclerView rvImages, @NonNull ActivityToolbarBinding toolBar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.fullImageView = fullImageView;
    this.parentLay = parentLay;
    this.rvImages = rvImages;
    this.toolBar = toolBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiImageBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated without a parent and left unattached, so it has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the addView below attaches only on request. Asking
    // to attach with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.activity_multi_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiImageBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.fullImageView;
      ImageView fullImageView = rootView.findViewById(id);
      if (fullImageView == null) {
        break missingId;
      }

      // The root is used as this layout directly. A root of any other type stops bind with
      // ClassCastException before the later lookups.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.rvImages;
      RecyclerView rvImages = rootView.findViewById(id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // The nested toolbar binding is created only once its container view is known to exist.
      ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMultiImageBinding((ConstraintLayout) rootView, fullImageView, parentLay,
          rvImages, binding_toolBar, viewPager);
    }
    // After a break, id holds the id that failed, such as R.id.rvImages if fullImageView was found
    // but the list was not. That id is converted to its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
