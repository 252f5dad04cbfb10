/*
 * Holds typed references to the arrow and title of a filter section header inside a `LinearLayout`
 * root. A row can be inflated fresh, optionally added to a parent, or an existing view can be
 * bound; both routes end in `bind`, which finds the two children or throws naming the first
 * missing id.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

public final class FilterSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView filterSectionArrow;

  @NonNull
  public final TextView filterSectionTitle;

  private FilterSectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView filterSectionArrow, @NonNull TextView filterSectionTitle) {
    this.rootView = rootView;
    this.filterSectionArrow = filterSectionArrow;
    this.filterSectionTitle = filterSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `parent` only supplies `LayoutParams` here; the returned root is always the inflated
    // `LinearLayout`, so it can be added to `parent` just once, below.
    View root = inflater.inflate(R.layout.filter_section, parent, false);
    // A true `attachToParent` with a null `parent` throws `NullPointerException` at `addView`.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.filterSectionArrow;
      ImageView filterSectionArrow = ViewBindings.findChildViewById(rootView, id);
      if (filterSectionArrow == null) {
        break missingId;
      }

      id = R.id.filterSectionTitle;
      TextView filterSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterSectionTitle == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a `LinearLayout` throws `ClassCastException` even
      // when both children exist.
      return new FilterSectionBinding((LinearLayout) rootView, filterSectionArrow,
          filterSectionTitle);
    }
    // `id` is the lookup that failed: the arrow if both are missing, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
