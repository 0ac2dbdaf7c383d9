/*
 * Binds the layout_banner_ad layout, whose root is itself an AdView. rootView and adView refer to
 * the same view, so bind only checks for null and casts.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.pritario.app.idemand.R;

/**
 * Binding for layout_banner_ad.xml.
 */
public final class LayoutBannerAdBinding implements ViewBinding {
  @NonNull
  private final AdView rootView;

  @NonNull
  public final AdView adView;

  private LayoutBannerAdBinding(@NonNull AdView rootView, @NonNull AdView adView) {
    this.rootView = rootView;
    this.adView = adView;
  }

  @Override
  @NonNull
  public AdView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, and the AdView is added to it only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_banner_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBannerAdBinding bind(@NonNull View rootView) {
    // A null cast would succeed silently, so this check is what keeps the returned fields
    // non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is made: the root must be the AdView, or the cast throws ClassCastException.
    AdView adView = (AdView) rootView;

    return new LayoutBannerAdBinding((AdView) rootView, adView);
  }
}
