/*
 * Binds the Google Pay screen, which has a CoordinatorLayout root, a button and a result text
 * view. bind uses the root itself as the coordinator, checks the two child ids, and either returns
 * an instance or throws naming the first missing id.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.pritario.app.idemand.R;

public final class GooglePayActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Always the same object as rootView, because bind takes both from the one root.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final Button googlePayButton;

  @NonNull
  public final TextView googlePayResult;

  private GooglePayActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull Button googlePayButton,
      @NonNull TextView googlePayResult) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.googlePayButton = googlePayButton;
    this.googlePayResult = googlePayResult;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GooglePayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GooglePayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches inside inflate, so the call returns the new root; the parent only supplies
    // layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.google_pay_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GooglePayActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      // The root doubles as the coordinator, so it needs no lookup or null check. The cast throws
      // ClassCastException if the root is not a CoordinatorLayout, before any id is checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.google_pay_button;
      Button googlePayButton = rootView.findViewById(id);
      if (googlePayButton == null) {
        break missingId;
      }

      id = R.id.google_pay_result;
      TextView googlePayResult = rootView.findViewById(id);
      if (googlePayResult == null) {
        break missingId;
      }

      return new GooglePayActivityBinding((CoordinatorLayout) rootView, coordinator, googlePayButton,
          googlePayResult);
    }
    // For a missing button, the message ends in ":id/google_pay_button", the resource entry name,
    // which differs from the camelCase field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
