/*
 * Wraps the loader layout: a FrameLayout root holding a single ProgressBar. inflate inflates the
 * layout detached, attaches it on request and calls bind. MembershipScreenBinding also calls bind
 * on the root of an included loader, checking its one id.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Binding for the loader included over the screens: a FrameLayout holding the round spinner.
 */
public final class LoaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar roundLoader;

  private LoaderBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar roundLoader) {
    this.rootView = rootView;
    this.roundLoader = roundLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unlike the item bindings, there is no parent-less inflate here, so callers pass null
    // themselves.
    View root = inflater.inflate(R.layout.loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoaderBinding bind(@NonNull View rootView) {
    int id = R.id.roundLoader;
    ProgressBar roundLoader = ViewBindings.findChildViewById(rootView, id);
    // A missing spinner throws at once, naming its id resource, so no binding is ever left holding
    // a null roundLoader.
    if (roundLoader == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout, or this cast throws a ClassCastException.
    return new LoaderBinding((FrameLayout) rootView, roundLoader);
  }
}
