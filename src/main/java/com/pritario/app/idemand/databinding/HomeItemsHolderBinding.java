/*
 * Wraps the home_items_holder layout, whose root is a RecyclerView and the only bound view, so
 * rootView and rvHomeItems are one object. Both inflate overloads inflate the layout and pass the
 * result to bind, which also accepts an existing view.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritario.app.idemand.R;

public final class HomeItemsHolderBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvHomeItems;

  private HomeItemsHolderBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvHomeItems) {
    this.rootView = rootView;
    this.rvHomeItems = rvHomeItems;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemsHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemsHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so parent only supplies layout parameters. A true attachToParent
    // then relies on a non-null parent for addView.
    View root = inflater.inflate(R.layout.home_items_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemsHolderBinding bind(@NonNull View rootView) {
    // This rejects null explicitly, since the cast below would let null through into the fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root is cast, not looked up, so a non-RecyclerView root throws ClassCastException.
    RecyclerView rvHomeItems = (RecyclerView) rootView;

    return new HomeItemsHolderBinding((RecyclerView) rootView, rvHomeItems);
  }
}
