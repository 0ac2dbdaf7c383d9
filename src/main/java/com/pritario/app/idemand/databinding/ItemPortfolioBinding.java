/*
 * Holds typed references to the views of the item_portfolio layout, a remove button and an image
 * on a ConstraintLayout root. Either inflate overload inflates the layout and hands its root to
 * bind, which looks up each child by id once, so callers read btnRemove and itemImage as fields
 * instead of repeating lookups. bind throws a NullPointerException if either child is missing.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemPortfolioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final RoundedImageView itemImage;

  private ItemPortfolioBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnRemove,
      @NonNull RoundedImageView itemImage) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.itemImage = itemImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPortfolioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPortfolioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout parameters; attaching
    // is done below, and passing true there requires a non-null parent.
    View root = inflater.inflate(R.layout.item_portfolio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPortfolioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found.
      id = R.id.btnRemove;
      ImageView btnRemove = (ImageView) rootView.findViewById(id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.itemImage;
      RoundedImageView itemImage = (RoundedImageView) rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      return new ItemPortfolioBinding((ConstraintLayout) rootView, btnRemove, itemImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
