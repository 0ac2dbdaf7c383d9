/*
 * Gives typed access to four LinearLayout sections of the bottom_dialog_file_picker layout, whose
 * root is also a LinearLayout. inflate builds the tree from the layout resource and hands it to
 * bind. bind looks up each section by id in a fixed order and creates the binding only when all
 * four exist; otherwise it throws a NullPointerException that names the first id it could not
 * find.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritario.app.idemand.R;

public final class BottomDialogFilePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout galleryLay;

  @NonNull
  public final LinearLayout gifLay;

  @NonNull
  public final LinearLayout locationLay;

  @NonNull
  public final LinearLayout pdfLay;

  private BottomDialogFilePickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout galleryLay, @NonNull LinearLayout gifLay, @NonNull LinearLayout locationLay,
      @NonNull LinearLayout pdfLay) {
    this.rootView = rootView;
    this.galleryLay = galleryLay;
    this.gifLay = gifLay;
    this.locationLay = locationLay;
    this.pdfLay = pdfLay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogFilePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogFilePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_dialog_file_picker, parent, false);
    // With attachToParent true and a null parent, the call fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogFilePickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.galleryLay;
      LinearLayout galleryLay = rootView.findViewById(id);
      if (galleryLay == null) {
        break missingId;
      }

      id = R.id.gifLay;
      LinearLayout gifLay = rootView.findViewById(id);
      if (gifLay == null) {
        break missingId;
      }

      id = R.id.locationLay;
      LinearLayout locationLay = rootView.findViewById(id);
      if (locationLay == null) {
        break missingId;
      }

      id = R.id.pdfLay;
      LinearLayout pdfLay = rootView.findViewById(id);
      if (pdfLay == null) {
        break missingId;
      }

      // Requires the root passed to bind to be a LinearLayout.
      return new BottomDialogFilePickerBinding((LinearLayout) rootView, galleryLay, gifLay,
          locationLay, pdfLay);
    }
    // getResourceName turns the numeric id into its full resource name; for example, when gifLay
    // is the first lookup that returns null, the message ends in id/gifLay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
