/*
 * Gives typed access to the item_category layout's title, image and blockedLay frame, with the
 * LinearLayout root exposed both through getRoot and as itemLay. The inflate overloads create the
 * tree and delegate to bind. bind checks each child in a fixed order and throws a
 * NullPointerException naming the first one absent.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout blockedLay;

  @NonNull
  public final RoundedImageView itemImage;

  @NonNull
  public final LinearLayout itemLay;

  @NonNull
  public final MaterialTextView txtTitle;

  private ItemCategoryBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout blockedLay,
      @NonNull RoundedImageView itemImage, @NonNull LinearLayout itemLay,
      @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.blockedLay = blockedLay;
    this.itemImage = itemImage;
    this.itemLay = itemLay;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it directly.
    // If a parent is given but not attached, it still supplies the root's layout params.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in "id".
    int id;
    missingId: {
      id = R.id.blockedLay;
      // findViewById searches the root and its descendants, so blockedLay may sit at any depth
      // under the LinearLayout.
      FrameLayout blockedLay = rootView.findViewById(R.id.blockedLay);
      if (blockedLay == null) {
        break missingId;
      }

      id = R.id.itemImage;
      RoundedImageView itemImage = rootView.findViewById(R.id.itemImage);
      if (itemImage == null) {
        break missingId;
      }

      // Cast rather than looked up, so a root that is not a LinearLayout fails here with
      // ClassCastException before txtTitle is checked.
      LinearLayout itemLay = (LinearLayout) rootView;

      id = R.id.txtTitle;
      MaterialTextView txtTitle = rootView.findViewById(R.id.txtTitle);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemCategoryBinding((LinearLayout) rootView, blockedLay, itemImage, itemLay,
          txtTitle);
    }
    // id still holds the last value assigned before the break, so the name resolves to the view
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
