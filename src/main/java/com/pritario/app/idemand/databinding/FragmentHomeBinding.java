/*
 * Holds typed references to the views of the home screen layout, so callers reach them without
 * repeated lookups. An instance comes from inflate, which builds the layout and passes its root to
 * bind, or from bind called directly on a root that is already inflated. bind looks up every
 * required child by id and wraps the three included sub-layouts in their own bindings. It then
 * either returns a fully populated instance or throws naming the first id it could not find. Every
 * field is final, so an instance stays tied to the one view tree it was bound from.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.pritario.app.idemand.external.loopingviewpager.AutoScrollViewPager;

import me.relex.circleindicator.CircleIndicator;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; the cast in bind is what guarantees the
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the plain view fields, this field, appBar and nullLay hold bindings of included
   * sub-layouts, built in bind from the view found under each id; their children are reached
   * through these bindings.
   */
  @NonNull
  public final LayoutBannerAdBinding adLay;

  @NonNull
  public final ToolbarHomeBinding appBar;

  @NonNull
  public final FrameLayout bannerLay;

  @NonNull
  public final FloatingActionButton btnAdd;

  @NonNull
  public final ConstraintLayout categoryLay;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final NullLayBinding nullLay;

  @NonNull
  public final LinearLayout recentLay;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvFeatureCategory;

  @NonNull
  public final RecyclerView rvRecentTasks;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLay;

  @NonNull
  public final MaterialTextView txtRecentViewAll;

  @NonNull
  public final MaterialTextView txtServices;

  @NonNull
  public final MaterialTextView txtViewAll;

  @NonNull
  public final AutoScrollViewPager viewPager;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked each
   * argument for null. Arguments must arrive in the same order bind passes them, because several
   * share a type and a swap would still compile.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutBannerAdBinding adLay,
      @NonNull ToolbarHomeBinding appBar, @NonNull FrameLayout bannerLay,
      @NonNull FloatingActionButton btnAdd, @NonNull ConstraintLayout categoryLay,
      @NonNull CircleIndicator indicator, @NonNull NullLayBinding nullLay,
      @NonNull LinearLayout recentLay, @NonNull RecyclerView rvCategory,
      @NonNull RecyclerView rvFeatureCategory, @NonNull RecyclerView rvRecentTasks,
      @NonNull NestedScrollView scrollView, @NonNull SwipeRefreshLayout swipeRefreshLay,
      @NonNull MaterialTextView txtRecentViewAll, @NonNull MaterialTextView txtServices,
      @NonNull MaterialTextView txtViewAll, @NonNull AutoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.adLay = adLay;
    this.appBar = appBar;
    this.bannerLay = bannerLay;
    this.btnAdd = btnAdd;
    this.categoryLay = categoryLay;
    this.indicator = indicator;
    this.nullLay = nullLay;
    this.recentLay = recentLay;
    this.rvCategory = rvCategory;
    this.rvFeatureCategory = rvFeatureCategory;
    this.rvRecentTasks = rvRecentTasks;
    this.scrollView = scrollView;
    this.swipeRefreshLay = swipeRefreshLay;
    this.txtRecentViewAll = txtRecentViewAll;
    this.txtServices = txtServices;
    this.txtViewAll = txtViewAll;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true: attaching
    // inside inflate would make it return the parent instead of the new root, and bind needs the
    // root. Passing parent still lets the inflater build layout params suited to that container.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // With attachToParent true the parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    // Lookups run in field order and stop at the first miss, so if both indicator and viewPager
    // are absent, only indicator is reported.
    missingId: {
      id = R.id.adLay;
      View adLay = rootView.findViewById(id);
      if (adLay == null) {
        break missingId;
      }
      // The found view is handed to the included layout's own bind before any later id here is
      // checked.
      LayoutBannerAdBinding binding_adLay = LayoutBannerAdBinding.bind(adLay);

      id = R.id.appBar;
      View appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarHomeBinding binding_appBar = ToolbarHomeBinding.bind(appBar);

      id = R.id.bannerLay;
      // findViewById infers its return type from the variable, so a view with this id but of
      // another class throws ClassCastException here rather than the missing-view exception below.
      FrameLayout bannerLay = rootView.findViewById(id);
      if (bannerLay == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      FloatingActionButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.categoryLay;
      ConstraintLayout categoryLay = rootView.findViewById(id);
      if (categoryLay == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.nullLay;
      View nullLay = rootView.findViewById(id);
      if (nullLay == null) {
        break missingId;
      }
      NullLayBinding binding_nullLay = NullLayBinding.bind(nullLay);

      id = R.id.recentLay;
      LinearLayout recentLay = rootView.findViewById(id);
      if (recentLay == null) {
        break missingId;
      }

      id = R.id.rvCategory;
      RecyclerView rvCategory = rootView.findViewById(id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rvFeatureCategory;
      RecyclerView rvFeatureCategory = rootView.findViewById(id);
      if (rvFeatureCategory == null) {
        break missingId;
      }

      id = R.id.rvRecentTasks;
      RecyclerView rvRecentTasks = rootView.findViewById(id);
      if (rvRecentTasks == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLay;
      SwipeRefreshLayout swipeRefreshLay = rootView.findViewById(id);
      if (swipeRefreshLay == null) {
        break missingId;
      }

      id = R.id.txtRecentViewAll;
      MaterialTextView txtRecentViewAll = rootView.findViewById(id);
      if (txtRecentViewAll == null) {
        break missingId;
      }

      id = R.id.txtServices;
      MaterialTextView txtServices = rootView.findViewById(id);
      if (txtServices == null) {
        break missingId;
      }

      id = R.id.txtViewAll;
      MaterialTextView txtViewAll = rootView.findViewById(id);
      if (txtViewAll == null) {
        break missingId;
      }

      id = R.id.viewPager;
      AutoScrollViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type throws ClassCastException
      // here even when every child was found.
      return new FragmentHomeBinding((ConstraintLayout) rootView, binding_adLay, binding_appBar,
          bannerLay, btnAdd, categoryLay, indicator, binding_nullLay, recentLay, rvCategory,
          rvFeatureCategory, rvRecentTasks, scrollView, swipeRefreshLay, txtRecentViewAll,
          txtServices, txtViewAll, viewPager);
    }
    // Reached only by a break. getResourceName turns the numeric id into a package:type/entry
    // string, so a missing viewPager yields a message ending in ":id/viewPager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
