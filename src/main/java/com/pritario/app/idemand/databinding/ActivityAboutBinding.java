/*
 * Binds the about screen's inflated layout to typed fields: a button, a text input, the root
 * ConstraintLayout and a nested toolbar binding. Callers can inflate the layout through one of the
 * inflate overloads, or pass an already inflated root to bind. Both routes end in bind, which
 * looks up each child by ID once and hands the results to the private constructor. The fields are
 * final, so the view references stay fixed for the life of the binding.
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

public final class ActivityAboutBinding implements ViewBinding {
    public final MaterialButton btnNext;

    public final TextInputEditText edtBio;

    public final ConstraintLayout parentLay;

    private final ConstraintLayout rootView;

    public final ActivityToolbarBinding toolBar;

    private ActivityAboutBinding(ConstraintLayout rootView, MaterialButton btnNext,
            TextInputEditText edtBio, ConstraintLayout parentLay, ActivityToolbarBinding toolBar) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.edtBio = edtBio;
        this.parentLay = parentLay;
        this.toolBar = toolBar;
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup break out with id still holding the ID that was
        // not found. One error path after the block then reports whichever view was missing first
        // in lookup order.
        missingId: {
            id = R.id.btnNext;
            MaterialButton btnNext = rootView.findViewById(id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.edtBio;
            TextInputEditText edtBio = rootView.findViewById(id);
            if (edtBio == null) {
                break missingId;
            }

            // The root itself serves as parentLay, so both fields hold the same object. The cast
            // throws ClassCastException if the layout's root is not a ConstraintLayout.
            ConstraintLayout parentLay = (ConstraintLayout) rootView;

            id = R.id.toolBar;
            View toolBar = rootView.findViewById(id);
            if (toolBar == null) {
                break missingId;
            }
            ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

            return new ActivityAboutBinding((ConstraintLayout) rootView, btnNext, edtBio,
                    parentLay, binding_toolBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_about, parent, false);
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
