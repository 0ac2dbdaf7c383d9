/*
 * Binds the item_images layout: bind finds itemImage by id and keeps the ConstraintLayout root
 * both as the private rootView and as the public itemLay. inflate creates the tree and passes it
 * to bind.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemImagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView itemImage;

  @NonNull
  public final ConstraintLayout itemLay;

  private ItemImagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView itemImage, @NonNull ConstraintLayout itemLay) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemLay = itemLay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds the returned root where it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigned before the lookup so the code after the block can name the view if it is absent.
      id = R.id.itemImage;
      RoundedImageView itemImage = (RoundedImageView) rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      // Reuses the root, so itemLay equals getRoot().
      ConstraintLayout itemLay = (ConstraintLayout) rootView;

      return new ItemImagesBinding((ConstraintLayout) rootView, itemImage, itemLay);
    }
    // Reached only when itemImage is missing; the message then ends with its package:id/itemImage
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
