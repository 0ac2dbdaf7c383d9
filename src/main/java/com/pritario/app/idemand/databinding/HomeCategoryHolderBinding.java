/*
 * Binds the home_category_holder layout, a ConstraintLayout root holding one RecyclerView and two
 * MaterialTextViews. Both inflate overloads end in bind. bind resolves each child by ID and stores
 * the views in final public fields, so every field is set once and never changes. A missing child
 * stops binding with a NullPointerException that names the absent ID.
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

public final class HomeCategoryHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout holderLay;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final MaterialTextView txtHeader;

  @NonNull
  public final MaterialTextView txtViewAll;

  private HomeCategoryHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout holderLay, @NonNull RecyclerView rvCategory,
      @NonNull MaterialTextView txtHeader, @NonNull MaterialTextView txtViewAll) {
    this.rootView = rootView;
    this.holderLay = holderLay;
    this.rvCategory = rvCategory;
    this.txtHeader = txtHeader;
    this.txtViewAll = txtViewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCategoryHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCategoryHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout parameters without attaching. The addView
    // below attaches only on request, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.home_category_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCategoryHolderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, and the first null result breaks out of this
    // block with id still naming that view. If txtHeader and txtViewAll are both absent, only
    // txtHeader is reported, because the lookups run in this order.
    missingId: {
      // holderLay is the root itself, so it needs no lookup and can never trigger the missing-ID
      // path.
      ConstraintLayout holderLay = (ConstraintLayout) rootView;

      id = R.id.rvCategory;
      RecyclerView rvCategory = (RecyclerView) rootView.findViewById(id);
      if (rvCategory == null) {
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

      return new HomeCategoryHolderBinding((ConstraintLayout) rootView, holderLay, rvCategory,
          txtHeader, txtViewAll);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
