/*
 * Binds a url_icon_item whose root is itself the button. There is no child lookup, so bind only
 * checks for null and casts. The two inflate forms inflate the item detached, attach it on
 * request, and pass the root to bind.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsatro.perfectgym.R;

/**
 * Binding for one url_icon_item: the link's icon button is the whole item.
 */
public final class UrlIconItemBinding implements ViewBinding {
  @NonNull
  private final ImageButton rootView;

  /**
   * This is the same object as rootView, kept under the button's own name.
   */
  @NonNull
  public final ImageButton urlButton;

  private UrlIconItemBinding(@NonNull ImageButton rootView, @NonNull ImageButton urlButton) {
    this.rootView = rootView;
    this.urlButton = urlButton;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static UrlIconItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UrlIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.url_icon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UrlIconItemBinding bind(@NonNull View rootView) {
    // This is the only check made. With no child search there is no id to name, so the message
    // names the argument instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageButton fails here with a ClassCastException.
    ImageButton urlButton = (ImageButton) rootView;

    return new UrlIconItemBinding((ImageButton) rootView, urlButton);
  }
}
