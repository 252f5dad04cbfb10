/*
 * Holds typed references to the eighteen required child views of one class list row, all looked up
 * by id under a `ConstraintLayout` root. Callers either inflate a fresh row, optionally adding it
 * to a parent, or bind an existing row view; both routes end in `bind`. `bind` checks each id in
 * turn and builds an instance only when every view is present, otherwise it throws naming the
 * first missing id. The fields are final and assigned once, so a binding always refers to the same
 * views of the row it was made from.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Each field is a direct reference into the row's view tree, so changes made through it show on
 * screen immediately with no further lookup.
 */
public final class ClassesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton cancelBookingButton;

  /**
   * A `ConstraintLayout` helper rather than a drawn widget; it still needs an id in the layout, or
   * `bind` fails like it would for any other view.
   */
  @NonNull
  public final Barrier cancelBookingButtonSeparator;

  @NonNull
  public final TextView classesDurationView;

  @NonNull
  public final AppCompatTextView classesFullView;

  @NonNull
  public final ImageView classesIsFavourite;

  @NonNull
  public final ImageView classesLastSpotsView;

  @NonNull
  public final ImageView classesLiveStreamingView;

  @NonNull
  public final TextView classesNameView;

  @NonNull
  public final ImageView classesOnlyStandbySpotsView;

  /**
   * Typed only as `View`, so no widget-specific methods are available through this field.
   */
  @NonNull
  public final View classesSignSpacer;

  @NonNull
  public final TextView classesTimeView;

  @NonNull
  public final ImageView clubIconView;

  @NonNull
  public final TextView clubNameView;

  @NonNull
  public final TextView positionOnListView;

  @NonNull
  public final ImageButton signUpForClassesButton;

  @NonNull
  public final AppCompatTextView signUpForClassesOpen;

  @NonNull
  public final ImageView trainerIconView;

  @NonNull
  public final TextView trainerNameView;

  /**
   * Private so that an instance can only come from `bind`, which guarantees that none of the
   * arguments is null.
   */
  private ClassesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton cancelBookingButton, @NonNull Barrier cancelBookingButtonSeparator,
      @NonNull TextView classesDurationView, @NonNull AppCompatTextView classesFullView,
      @NonNull ImageView classesIsFavourite, @NonNull ImageView classesLastSpotsView,
      @NonNull ImageView classesLiveStreamingView, @NonNull TextView classesNameView,
      @NonNull ImageView classesOnlyStandbySpotsView, @NonNull View classesSignSpacer,
      @NonNull TextView classesTimeView, @NonNull ImageView clubIconView,
      @NonNull TextView clubNameView, @NonNull TextView positionOnListView,
      @NonNull ImageButton signUpForClassesButton, @NonNull AppCompatTextView signUpForClassesOpen,
      @NonNull ImageView trainerIconView, @NonNull TextView trainerNameView) {
    this.rootView = rootView;
    this.cancelBookingButton = cancelBookingButton;
    this.cancelBookingButtonSeparator = cancelBookingButtonSeparator;
    this.classesDurationView = classesDurationView;
    this.classesFullView = classesFullView;
    this.classesIsFavourite = classesIsFavourite;
    this.classesLastSpotsView = classesLastSpotsView;
    this.classesLiveStreamingView = classesLiveStreamingView;
    this.classesNameView = classesNameView;
    this.classesOnlyStandbySpotsView = classesOnlyStandbySpotsView;
    this.classesSignSpacer = classesSignSpacer;
    this.classesTimeView = classesTimeView;
    this.clubIconView = clubIconView;
    this.clubNameView = clubNameView;
    this.positionOnListView = positionOnListView;
    this.signUpForClassesButton = signUpForClassesButton;
    this.signUpForClassesOpen = signUpForClassesOpen;
    this.trainerIconView = trainerIconView;
    this.trainerNameView = trainerNameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's own root layout parameters are not turned into `LayoutParams`,
    // so the caller must set them when adding the row somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing `parent` with `false` lets the parent's `LayoutParams` be built from the layout
    // while still returning the row view itself, not the parent.
    View root = inflater.inflate(R.layout.classes_item, parent, false);
    // When `attachToParent` is true, `parent` must be non-null, since `addView` is called on it
    // directly and would throw `NullPointerException` otherwise.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is bound after any attach, so a missing id still throws even though the row has
    // already been added to `parent`.
    return bind(root);
  }

  @NonNull
  public static ClassesItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // `id` is overwritten before each lookup, so when a `break` leaves this block it holds exactly
    // the id that was not found.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss; if both `clubNameView` and
      // `trainerNameView` were absent, only `clubNameView` would be reported.
      id = R.id.cancelBookingButton;
      ImageButton cancelBookingButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelBookingButton == null) {
        break missingId;
      }

      id = R.id.cancelBookingButtonSeparator;
      Barrier cancelBookingButtonSeparator = ViewBindings.findChildViewById(rootView, id);
      if (cancelBookingButtonSeparator == null) {
        break missingId;
      }

      id = R.id.classesDurationView;
      TextView classesDurationView = ViewBindings.findChildViewById(rootView, id);
      if (classesDurationView == null) {
        break missingId;
      }

      id = R.id.classesFullView;
      AppCompatTextView classesFullView = ViewBindings.findChildViewById(rootView, id);
      if (classesFullView == null) {
        break missingId;
      }

      id = R.id.classesIsFavourite;
      ImageView classesIsFavourite = ViewBindings.findChildViewById(rootView, id);
      if (classesIsFavourite == null) {
        break missingId;
      }

      id = R.id.classesLastSpotsView;
      ImageView classesLastSpotsView = ViewBindings.findChildViewById(rootView, id);
      if (classesLastSpotsView == null) {
        break missingId;
      }

      id = R.id.classesLiveStreamingView;
      ImageView classesLiveStreamingView = ViewBindings.findChildViewById(rootView, id);
      if (classesLiveStreamingView == null) {
        break missingId;
      }

      id = R.id.classesNameView;
      TextView classesNameView = ViewBindings.findChildViewById(rootView, id);
      if (classesNameView == null) {
        break missingId;
      }

      id = R.id.classesOnlyStandbySpotsView;
      ImageView classesOnlyStandbySpotsView = ViewBindings.findChildViewById(rootView, id);
      if (classesOnlyStandbySpotsView == null) {
        break missingId;
      }

      id = R.id.classesSignSpacer;
      View classesSignSpacer = ViewBindings.findChildViewById(rootView, id);
      if (classesSignSpacer == null) {
        break missingId;
      }

      id = R.id.classesTimeView;
      TextView classesTimeView = ViewBindings.findChildViewById(rootView, id);
      if (classesTimeView == null) {
        break missingId;
      }

      id = R.id.clubIconView;
      ImageView clubIconView = ViewBindings.findChildViewById(rootView, id);
      if (clubIconView == null) {
        break missingId;
      }

      id = R.id.clubNameView;
      TextView clubNameView = ViewBindings.findChildViewById(rootView, id);
      if (clubNameView == null) {
        break missingId;
      }

      id = R.id.positionOnListView;
      TextView positionOnListView = ViewBindings.findChildViewById(rootView, id);
      if (positionOnListView == null) {
        break missingId;
      }

      id = R.id.signUpForClassesButton;
      ImageButton signUpForClassesButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpForClassesButton == null) {
        break missingId;
      }

      id = R.id.signUpForClassesOpen;
      AppCompatTextView signUpForClassesOpen = ViewBindings.findChildViewById(rootView, id);
      if (signUpForClassesOpen == null) {
        break missingId;
      }

      id = R.id.trainerIconView;
      ImageView trainerIconView = ViewBindings.findChildViewById(rootView, id);
      if (trainerIconView == null) {
        break missingId;
      }

      id = R.id.trainerNameView;
      TextView trainerNameView = ViewBindings.findChildViewById(rootView, id);
      if (trainerNameView == null) {
        break missingId;
      }

      // Unlike the other layouts here, the root is cast, so a root that is not a
      // `ConstraintLayout` throws `ClassCastException` even when all eighteen children exist.
      return new ClassesItemBinding((ConstraintLayout) rootView, cancelBookingButton,
          cancelBookingButtonSeparator, classesDurationView, classesFullView, classesIsFavourite,
          classesLastSpotsView, classesLiveStreamingView, classesNameView,
          classesOnlyStandbySpotsView, classesSignSpacer, classesTimeView, clubIconView,
          clubNameView, positionOnListView, signUpForClassesButton, signUpForClassesOpen,
          trainerIconView, trainerNameView);
    }
    // The id is turned into its full resource name for the message; a lookup failure is reported
    // as `NullPointerException`, not as a dedicated exception type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
