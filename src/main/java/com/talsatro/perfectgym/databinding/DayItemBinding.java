/*
 * Holds the two text views of a day_item row, found once under its LinearLayout root. inflate
 * always inflates the row detached and, when asked, adds it to the parent itself. bind checks the
 * two ids in turn and throws a NullPointerException naming the first one that is missing.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Binding for the day header row of the classes list: a LinearLayout with the week day and the
 * date.
 */
public final class DayItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView weekDayView;

  private DayItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dateView,
      @NonNull TextView weekDayView) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.weekDayView = weekDayView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row's layout_ attributes get no layout params during inflation
    // and the row stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent build layout params from the root's layout_
    // attributes without attaching the row. Attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.day_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.dateView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.weekDayView;
      TextView weekDayView = ViewBindings.findChildViewById(rootView, id);
      if (weekDayView == null) {
        break missingId;
      }

      // The cast assumes the row's root is a LinearLayout. Any other root fails here with a
      // ClassCastException.
      return new DayItemBinding((LinearLayout) rootView, dateView, weekDayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
