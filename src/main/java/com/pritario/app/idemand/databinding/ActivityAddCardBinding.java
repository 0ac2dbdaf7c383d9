/*
 * Gives typed access to the views of the add-card layout: a pay button, a Stripe multiline card
 * entry widget, the root ConstraintLayout and an embedded toolbar with its own binding. Both
 * inflate overloads funnel into bind, which resolves each child once and passes it to the private
 * constructor. A built instance therefore never holds a null view.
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
import com.pritario.app.idemand.R;
import com.stripe.android.view.CardMultilineWidget;

public final class ActivityAddCardBinding implements ViewBinding {
    public final MaterialButton btnPay;

    public final CardMultilineWidget cardMultiWidget;

    public final ConstraintLayout parentLay;

    private final ConstraintLayout rootView;

    public final ActivityToolbarBinding toolBar;

    private ActivityAddCardBinding(ConstraintLayout rootView, MaterialButton btnPay,
            CardMultilineWidget cardMultiWidget, ConstraintLayout parentLay,
            ActivityToolbarBinding toolBar) {
        this.rootView = rootView;
        this.btnPay = btnPay;
        this.cardMultiWidget = cardMultiWidget;
        this.parentLay = parentLay;
        this.toolBar = toolBar;
    }

    @NonNull
    public static ActivityAddCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnPay;
            MaterialButton btnPay = rootView.findViewById(id);
            if (btnPay == null) {
                break missingId;
            }

            id = R.id.cardMultiWidget;
            CardMultilineWidget cardMultiWidget = rootView.findViewById(id);
            if (cardMultiWidget == null) {
                break missingId;
            }

            ConstraintLayout parentLay = (ConstraintLayout) rootView;

            // The toolbar is looked up as a plain View and then wrapped by
            // ActivityToolbarBinding.bind. The nested layout's own children are resolved there,
            // and any exception that call raises propagates out of this bind.
            id = R.id.toolBar;
            View toolBar = rootView.findViewById(id);
            if (toolBar == null) {
                break missingId;
            }
            ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

            return new ActivityAddCardBinding((ConstraintLayout) rootView, btnPay, cardMultiWidget,
                    parentLay, binding_toolBar);
        }
        // This point is reached only through a break. getResourceName turns the failed id into a
        // package:type/entry name, so a missing card widget yields a message ending in
        // id/cardMultiWidget.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityAddCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the parent supply layout parameters without
        // attaching the view. Attachment is then done by addView, which needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_add_card, parent, false);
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
