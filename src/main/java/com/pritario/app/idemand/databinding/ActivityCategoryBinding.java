/*
 * Exposes the category screen layout's views as typed fields: an add-service button, clear and
 * search icons with a search input, a RecyclerView, a SwipeRefreshLayout, a search container, the
 * root ConstraintLayout and a nested toolbar binding. Every instance is created through bind,
 * either directly on an existing root or through the inflate overloads. bind either returns a
 * fully populated instance or throws, naming the first missing view. The binding only holds
 * references; it sets no listeners or adapters on the views.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.pritario.app.idemand.R;

public final class ActivityCategoryBinding implements ViewBinding {
    public final MaterialButton btnAddService;

    public final ImageView btnClear;

    public final ImageView btnSearch;

    public final TextInputEditText edtSearch;

    public final ConstraintLayout parentLay;

    public final RecyclerView rvCategory;

    public final RelativeLayout searchLay;

    private final ConstraintLayout rootView;

    public final SwipeRefreshLayout swipeRefreshLay;

    public final ActivityToolbarBinding toolBar;

    private ActivityCategoryBinding(ConstraintLayout rootView, MaterialButton btnAddService,
            ImageView btnClear, ImageView btnSearch, TextInputEditText edtSearch,
            ConstraintLayout parentLay, RecyclerView rvCategory, RelativeLayout searchLay,
            SwipeRefreshLayout swipeRefreshLay, ActivityToolbarBinding toolBar) {
        this.rootView = rootView;
        this.btnAddService = btnAddService;
        this.btnClear = btnClear;
        this.btnSearch = btnSearch;
        this.edtSearch = edtSearch;
        this.parentLay = parentLay;
        this.rvCategory = rvCategory;
        this.searchLay = searchLay;
        this.swipeRefreshLay = swipeRefreshLay;
        this.toolBar = toolBar;
    }

    @NonNull
    public static ActivityCategoryBinding bind(@NonNull View rootView) {
        int id;
        // The block label also signals why the block was left. Breaking with id set tells the code
        // after the block which resource name to report, while the normal path returns and never
        // reaches that code.
        missingId: {
            id = R.id.btnAddService;
            // findViewById on the root searches the root and all its descendants, so these IDs may
            // sit at any depth in the inflated tree.
            MaterialButton btnAddService = rootView.findViewById(id);
            if (btnAddService == null) {
                break missingId;
            }

            id = R.id.btnClear;
            ImageView btnClear = rootView.findViewById(id);
            if (btnClear == null) {
                break missingId;
            }

            id = R.id.btnSearch;
            ImageView btnSearch = rootView.findViewById(id);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.edtSearch;
            TextInputEditText edtSearch = rootView.findViewById(id);
            if (edtSearch == null) {
                break missingId;
            }

            // parentLay is not looked up. It is the root cast to ConstraintLayout, so getRoot()
            // and parentLay return the same view.
            ConstraintLayout parentLay = (ConstraintLayout) rootView;

            id = R.id.rvCategory;
            RecyclerView rvCategory = rootView.findViewById(id);
            if (rvCategory == null) {
                break missingId;
            }

            id = R.id.searchLay;
            RelativeLayout searchLay = rootView.findViewById(id);
            if (searchLay == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLay;
            SwipeRefreshLayout swipeRefreshLay = rootView.findViewById(id);
            if (swipeRefreshLay == null) {
                break missingId;
            }

            id = R.id.toolBar;
            View toolBar = rootView.findViewById(id);
            if (toolBar == null) {
                break missingId;
            }
            // Builds a nested binding for the included toolbar view, which resolves that view's
            // own children. An exception from this call ends this bind.
            ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

            return new ActivityCategoryBinding((ConstraintLayout) rootView, btnAddService, btnClear,
                    btnSearch, edtSearch, parentLay, rvCategory, searchLay, swipeRefreshLay,
                    binding_toolBar);
        }
        // Lookup order decides which ID is reported. A layout lacking both edtSearch and
        // rvCategory reports edtSearch, because edtSearch is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent with attachToParent false inflates the layout on its own, so the
        // view gets no layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_category, parent, false);
        // parent must be non-null on this path; otherwise addView throws NullPointerException.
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
