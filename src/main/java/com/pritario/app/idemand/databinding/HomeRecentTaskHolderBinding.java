/*
 * Binds the home_recent_task_holder layout, a ConstraintLayout root containing a RecyclerView and
 * two MaterialTextViews. The inflate overloads inflate the layout and call bind, which finds each
 * child by ID and keeps them in final public fields. The first child not found stops binding with
 * a NullPointerException that carries its resource name.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

public final class HomeRecentTaskHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout holderLay;

  @NonNull
  public final RecyclerView rvRecentTasks;

  @NonNull
  public final MaterialTextView txtHeader;

  @NonNull
  public final MaterialTextView txtViewAll;

  private HomeRecentTaskHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout holderLay, @NonNull RecyclerView rvRecentTasks,
      @NonNull MaterialTextView txtHeader, @NonNull MaterialTextView txtViewAll) {
    this.rootView = rootView;
    this.holderLay = holderLay;
    this.rvRecentTasks = rvRecentTasks;
    this.txtHeader = txtHeader;
    this.txtViewAll = txtViewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeRecentTaskHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeRecentTaskHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies its layout parameters without attaching. The addView below
    // attaches only when asked and needs a non-null parent then.
    View root = inflater.inflate(R.layout.home_recent_task_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeRecentTaskHolderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID in id, and a null result breaks to the throw with that ID.
    // For example, with only txtViewAll absent, rvRecentTasks and txtHeader pass, and the message
    // names txtViewAll.
    missingId: {
      // holderLay is simply the root, so it cannot be the missing view.
      ConstraintLayout holderLay = (ConstraintLayout) rootView;

      id = R.id.rvRecentTasks;
      RecyclerView rvRecentTasks = (RecyclerView) rootView.findViewById(id);
      if (rvRecentTasks == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      MaterialTextView txtHeader = (MaterialTextView) rootView.findViewById(id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txtViewAll;
      MaterialTextView txtViewAll = (MaterialTextView) rootView.findViewById(id);
      if (txtViewAll == null) {
        break missingId;
      }

      return new HomeRecentTaskHolderBinding((ConstraintLayout) rootView, holderLay,
          rvRecentTasks, txtHeader, txtViewAll);
    }
    // getResourceName maps the stored ID to its full name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
