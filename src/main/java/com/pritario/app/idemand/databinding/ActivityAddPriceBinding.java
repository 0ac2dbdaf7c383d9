/*
 * Wraps the add-price layout in typed view references: a delete image, a save button, a price
 * input with currency and service labels, a rounded item image, three container layouts, the root
 * ConstraintLayout and a nested toolbar binding. bind checks eleven child IDs in a fixed order,
 * stops at the first one that is absent, and passes only a complete set to the private
 * constructor. The inflate overloads produce the root view and hand it to bind, so every instance
 * has passed the same checks, however it was created.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityAddPriceBinding implements ViewBinding {
    public final ImageView btnDelete;

    public final MaterialButton btnSave;

    public final RelativeLayout contentLay;

    public final TextInputEditText edtPrice;

    public final RelativeLayout headerLay;

    public final RoundedImageView itemImage;

    public final ConstraintLayout parentLay;

    public final LinearLayout priceLay;

    /**
     * Kept private and exposed only through getRoot. It refers to the same object as parentLay.
     */
    private final ConstraintLayout rootView;

    public final ActivityToolbarBinding toolBar;

    public final MaterialTextView txtCurrency;

    public final MaterialTextView txtServiceName;

    public final MaterialTextView txtServiceType;

    private ActivityAddPriceBinding(ConstraintLayout rootView, ImageView btnDelete,
            MaterialButton btnSave, RelativeLayout contentLay, TextInputEditText edtPrice,
            RelativeLayout headerLay, RoundedImageView itemImage, ConstraintLayout parentLay,
            LinearLayout priceLay, ActivityToolbarBinding toolBar, MaterialTextView txtCurrency,
            MaterialTextView txtServiceName, MaterialTextView txtServiceType) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.btnSave = btnSave;
        this.contentLay = contentLay;
        this.edtPrice = edtPrice;
        this.headerLay = headerLay;
        this.itemImage = itemImage;
        this.parentLay = parentLay;
        this.priceLay = priceLay;
        this.toolBar = toolBar;
        this.txtCurrency = txtCurrency;
        this.txtServiceName = txtServiceName;
        this.txtServiceType = txtServiceType;
    }

    @NonNull
    public static ActivityAddPriceBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so that after a break it identifies exactly the view that
        // was not found.
        int id;
        // Each null check breaks out of this block instead of throwing inline. The single throw
        // after the block then covers all eleven lookups.
        missingId: {
            id = R.id.btnDelete;
            ImageView btnDelete = rootView.findViewById(id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btnSave;
            MaterialButton btnSave = rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.contentLay;
            RelativeLayout contentLay = rootView.findViewById(id);
            if (contentLay == null) {
                break missingId;
            }

            id = R.id.edtPrice;
            TextInputEditText edtPrice = rootView.findViewById(id);
            if (edtPrice == null) {
                break missingId;
            }

            id = R.id.headerLay;
            RelativeLayout headerLay = rootView.findViewById(id);
            if (headerLay == null) {
                break missingId;
            }

            id = R.id.itemImage;
            RoundedImageView itemImage = rootView.findViewById(id);
            if (itemImage == null) {
                break missingId;
            }

            // No lookup is needed here because the root itself is the parent layout. A root that
            // is not a ConstraintLayout fails this cast with ClassCastException before any later
            // view is checked.
            ConstraintLayout parentLay = (ConstraintLayout) rootView;

            id = R.id.priceLay;
            LinearLayout priceLay = rootView.findViewById(id);
            if (priceLay == null) {
                break missingId;
            }

            id = R.id.toolBar;
            View toolBar = rootView.findViewById(id);
            if (toolBar == null) {
                break missingId;
            }
            // Any exception from ActivityToolbarBinding.bind is raised here, before the checks for
            // txtCurrency and the other text views run.
            ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

            id = R.id.txtCurrency;
            MaterialTextView txtCurrency = rootView.findViewById(id);
            if (txtCurrency == null) {
                break missingId;
            }

            id = R.id.txtServiceName;
            MaterialTextView txtServiceName = rootView.findViewById(id);
            if (txtServiceName == null) {
                break missingId;
            }

            id = R.id.txtServiceType;
            MaterialTextView txtServiceType = rootView.findViewById(id);
            if (txtServiceType == null) {
                break missingId;
            }

            return new ActivityAddPriceBinding((ConstraintLayout) rootView, btnDelete, btnSave,
                    contentLay, edtPrice, headerLay, itemImage, parentLay, priceLay, binding_toolBar,
                    txtCurrency, txtServiceName, txtServiceType);
        }
        // For example, if headerLay is absent, id still equals R.id.headerLay. getResourceName
        // then yields a name ending in id/headerLay, and the NullPointerException message carries
        // that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityAddPriceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddPriceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false, so the parent only supplies layout parameters.
        // Attachment is left to the explicit addView below.
        View root = inflater.inflate(R.layout.activity_add_price, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null. The
            // one-argument overload never reaches this, because it passes false.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
