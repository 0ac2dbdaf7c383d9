/*
 * Binds the change-password layout: a submit button, three TextInputEditText fields (edtPassword,
 * edtNewPassword, edtConfirmPassword), the root ConstraintLayout and a nested toolbar binding.
 * bind resolves each view by ID in a fixed order. It either builds the instance or throws a
 * NullPointerException naming the first absent view. The inflate overloads create the root and
 * delegate to bind.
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
import com.pritario.app.idemand.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
    public final MaterialButton btnChangePassword;

    public final TextInputEditText edtConfirmPassword;

    public final TextInputEditText edtNewPassword;

    public final TextInputEditText edtPassword;

    public final ConstraintLayout parentLay;

    private final ConstraintLayout rootView;

    public final ActivityToolbarBinding toolBar;

    private ActivityChangePasswordBinding(ConstraintLayout rootView,
            MaterialButton btnChangePassword, TextInputEditText edtConfirmPassword,
            TextInputEditText edtNewPassword, TextInputEditText edtPassword,
            ConstraintLayout parentLay, ActivityToolbarBinding toolBar) {
        this.rootView = rootView;
        this.btnChangePassword = btnChangePassword;
        this.edtConfirmPassword = edtConfirmPassword;
        this.edtNewPassword = edtNewPassword;
        this.edtPassword = edtPassword;
        this.parentLay = parentLay;
        this.toolBar = toolBar;
    }

    @NonNull
    public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in this order: button, confirm, new, current password, then toolbar. That
        // order decides which ID is reported when several are missing.
        missingId: {
            id = R.id.btnChangePassword;
            MaterialButton btnChangePassword = rootView.findViewById(id);
            if (btnChangePassword == null) {
                break missingId;
            }

            id = R.id.edtConfirmPassword;
            TextInputEditText edtConfirmPassword = rootView.findViewById(id);
            if (edtConfirmPassword == null) {
                break missingId;
            }

            id = R.id.edtNewPassword;
            TextInputEditText edtNewPassword = rootView.findViewById(id);
            if (edtNewPassword == null) {
                break missingId;
            }

            id = R.id.edtPassword;
            TextInputEditText edtPassword = rootView.findViewById(id);
            if (edtPassword == null) {
                break missingId;
            }

            // The root is reused as parentLay without a lookup. The cast requires the layout's top
            // element to be a ConstraintLayout.
            ConstraintLayout parentLay = (ConstraintLayout) rootView;

            id = R.id.toolBar;
            View toolBar = rootView.findViewById(id);
            if (toolBar == null) {
                break missingId;
            }
            // Converts the toolbar View into its own binding, so callers reach the toolbar's
            // children through toolBar rather than through this class's fields.
            ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

            return new ActivityChangePasswordBinding((ConstraintLayout) rootView, btnChangePassword,
                    edtConfirmPassword, edtNewPassword, edtPassword, parentLay, binding_toolBar);
        }
        // For example, if edtNewPassword is absent, id still holds R.id.edtNewPassword, and the
        // message ends with that ID's resource name in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is handed to inflate only for layout parameters. Attachment happens below
        // through addView when requested, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_change_password, parent, false);
        if (attachToParent) {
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
