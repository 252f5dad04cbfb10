/*
 * Gives typed access to the views of one layout whose root is a LinearLayout, exposing its
 * children as text, image, layout and nested-binding fields. inflate creates the layout detached,
 * optionally adds it to a parent, and then hands the new root to bind; bind can also be called on
 * a view inflated elsewhere. bind looks up each required child by ID in a fixed order, uses the
 * root itself as classesDetailsBoxLayout, and builds a nested
 * ClassesDetailsBoxJoinStreamingBinding from the live-streaming child. The first ID not found ends
 * the search with a NullPointerException naming it; otherwise all views go to the private
 * constructor in one step.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Instances exist only through bind, so every field refers to a view that was present when it ran;
 * no field is reassigned later.
 */
public final class ClassesDetailsBoxBinding implements ViewBinding {
  /**
   * The root LinearLayout returned by getRoot; it is the same object as classesDetailsBoxLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView classesDetailsBoxCancelBookingButton;

  @NonNull
  public final TextView classesDetailsBoxClassName;

  @NonNull
  public final TextView classesDetailsBoxClubName;

  @NonNull
  public final ImageView classesDetailsBoxClubZoneImage;

  @NonNull
  public final TextView classesDetailsBoxClubZoneName;

  @NonNull
  public final TextView classesDetailsBoxDate;

  @NonNull
  public final TextView classesDetailsBoxDuration;

  @NonNull
  public final LinearLayout classesDetailsBoxHeader;

  @NonNull
  public final ImageView classesDetailsBoxHeaderIcon;

  @NonNull
  public final TextView classesDetailsBoxHeaderText;

  @NonNull
  public final ImageView classesDetailsBoxIsFavourite;

  /**
   * Not found by a child lookup: bind casts the root view into this field, so it and rootView
   * always refer to one view.
   */
  @NonNull
  public final LinearLayout classesDetailsBoxLayout;

  /**
   * A nested binding over the live-streaming child, giving access to that sub-layout's own views
   * rather than to the child view alone.
   */
  @NonNull
  public final ClassesDetailsBoxJoinStreamingBinding classesDetailsBoxLiveStreaming;

  @NonNull
  public final AppCompatTextView classesDetailsBoxOpen;

  @NonNull
  public final TextView classesDetailsBoxRating;

  @NonNull
  public final ImageView classesDetailsBoxSignUpButton;

  @NonNull
  public final ImageView classesDetailsBoxSignUpToJoinStreamingIcon;

  @NonNull
  public final TextView classesDetailsBoxSignUpToJoinStreamingText;

  @NonNull
  public final TextView classesDetailsBoxTime;

  @NonNull
  public final LinearLayout classesDetailsBoxTimeView;

  @NonNull
  public final ImageView classesDetailsBoxTrainerImage;

  @NonNull
  public final TextView classesDetailsBoxTrainerName;

  @NonNull
  public final ConstraintLayout classesDetailsBoxView;

  @NonNull
  public final ImageView classesDetailsStarIcon;

  /**
   * The argument order must match the call in bind exactly; many parameters share a type, so a
   * swap would still compile and bind the wrong view.
   */
  private ClassesDetailsBoxBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView classesDetailsBoxCancelBookingButton,
      @NonNull TextView classesDetailsBoxClassName, @NonNull TextView classesDetailsBoxClubName,
      @NonNull ImageView classesDetailsBoxClubZoneImage,
      @NonNull TextView classesDetailsBoxClubZoneName, @NonNull TextView classesDetailsBoxDate,
      @NonNull TextView classesDetailsBoxDuration, @NonNull LinearLayout classesDetailsBoxHeader,
      @NonNull ImageView classesDetailsBoxHeaderIcon, @NonNull TextView classesDetailsBoxHeaderText,
      @NonNull ImageView classesDetailsBoxIsFavourite, @NonNull LinearLayout classesDetailsBoxLayout,
      @NonNull ClassesDetailsBoxJoinStreamingBinding classesDetailsBoxLiveStreaming,
      @NonNull AppCompatTextView classesDetailsBoxOpen, @NonNull TextView classesDetailsBoxRating,
      @NonNull ImageView classesDetailsBoxSignUpButton,
      @NonNull ImageView classesDetailsBoxSignUpToJoinStreamingIcon,
      @NonNull TextView classesDetailsBoxSignUpToJoinStreamingText,
      @NonNull TextView classesDetailsBoxTime, @NonNull LinearLayout classesDetailsBoxTimeView,
      @NonNull ImageView classesDetailsBoxTrainerImage, @NonNull TextView classesDetailsBoxTrainerName,
      @NonNull ConstraintLayout classesDetailsBoxView, @NonNull ImageView classesDetailsStarIcon) {
    this.rootView = rootView;
    this.classesDetailsBoxCancelBookingButton = classesDetailsBoxCancelBookingButton;
    this.classesDetailsBoxClassName = classesDetailsBoxClassName;
    this.classesDetailsBoxClubName = classesDetailsBoxClubName;
    this.classesDetailsBoxClubZoneImage = classesDetailsBoxClubZoneImage;
    this.classesDetailsBoxClubZoneName = classesDetailsBoxClubZoneName;
    this.classesDetailsBoxDate = classesDetailsBoxDate;
    this.classesDetailsBoxDuration = classesDetailsBoxDuration;
    this.classesDetailsBoxHeader = classesDetailsBoxHeader;
    this.classesDetailsBoxHeaderIcon = classesDetailsBoxHeaderIcon;
    this.classesDetailsBoxHeaderText = classesDetailsBoxHeaderText;
    this.classesDetailsBoxIsFavourite = classesDetailsBoxIsFavourite;
    this.classesDetailsBoxLayout = classesDetailsBoxLayout;
    this.classesDetailsBoxLiveStreaming = classesDetailsBoxLiveStreaming;
    this.classesDetailsBoxOpen = classesDetailsBoxOpen;
    this.classesDetailsBoxRating = classesDetailsBoxRating;
    this.classesDetailsBoxSignUpButton = classesDetailsBoxSignUpButton;
    this.classesDetailsBoxSignUpToJoinStreamingIcon = classesDetailsBoxSignUpToJoinStreamingIcon;
    this.classesDetailsBoxSignUpToJoinStreamingText = classesDetailsBoxSignUpToJoinStreamingText;
    this.classesDetailsBoxTime = classesDetailsBoxTime;
    this.classesDetailsBoxTimeView = classesDetailsBoxTimeView;
    this.classesDetailsBoxTrainerImage = classesDetailsBoxTrainerImage;
    this.classesDetailsBoxTrainerName = classesDetailsBoxTrainerName;
    this.classesDetailsBoxView = classesDetailsBoxView;
    this.classesDetailsStarIcon = classesDetailsStarIcon;
  }

  /**
   * Returns LinearLayout rather than View, since bind has already cast the root to that type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ClassesDetailsBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassesDetailsBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params for the root without
    // adding it, so the adding stays under this method's control.
    View root = inflater.inflate(R.layout.classes_details_box, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so it sees the same subtree either way; its lookups search only
    // below root.
    return bind(root);
  }

  /**
   * Works on any view holding these IDs, not only on ones from inflate, but the root must be a
   * LinearLayout.
   */
  @NonNull
  public static ClassesDetailsBoxBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before looking up its view, so a break leaves id at the first missing
    // one; for example, if classesDetailsBoxRating is absent, the lookups through
    // classesDetailsBoxOpen succeed and id equals R.id.classesDetailsBoxRating at the break.
    missingId: {
      id = R.id.classesDetailsBoxCancelBookingButton;
      ImageView classesDetailsBoxCancelBookingButton = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsBoxCancelBookingButton == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxClassName;
      TextView classesDetailsBoxClassName = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsBoxClassName == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxClubName;
      TextView classesDetailsBoxClubName = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsBoxClubName == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxClubZoneImage;
      ImageView classesDetailsBoxClubZoneImage = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsBoxClubZoneImage == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxClubZoneName;
      TextView classesDetailsBoxClubZoneName = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsBoxClubZoneName == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxDate;
      TextView classesDetailsBoxDate = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsBoxDate == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxDuration;
      TextView classesDetailsBoxDuration = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsBoxDuration == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxHeader;
      LinearLayout classesDetailsBoxHeader = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsBoxHeader == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxHeaderIcon;
      ImageView classesDetailsBoxHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsBoxHeaderIcon == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxHeaderText;
      TextView classesDetailsBoxHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsBoxHeaderText == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxIsFavourite;
      ImageView classesDetailsBoxIsFavourite = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsBoxIsFavourite == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a LinearLayout, and it happens
      // before the remaining lookups run.
      LinearLayout classesDetailsBoxLayout = (LinearLayout) rootView;

      id = R.id.classesDetailsBoxLiveStreaming;
      View classesDetailsBoxLiveStreaming = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsBoxLiveStreaming == null) {
        break missingId;
      }
      // The nested bind makes its own ID checks on the streaming sub-layout and throws its own
      // exception if one is missing, which propagates out of this method.
      ClassesDetailsBoxJoinStreamingBinding binding_classesDetailsBoxLiveStreaming = ClassesDetailsBoxJoinStreamingBinding.bind(classesDetailsBoxLiveStreaming);

      id = R.id.classesDetailsBoxOpen;
      AppCompatTextView classesDetailsBoxOpen = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsBoxOpen == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxRating;
      TextView classesDetailsBoxRating = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsBoxRating == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxSignUpButton;
      ImageView classesDetailsBoxSignUpButton = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsBoxSignUpButton == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxSignUpToJoinStreamingIcon;
      ImageView classesDetailsBoxSignUpToJoinStreamingIcon = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsBoxSignUpToJoinStreamingIcon == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxSignUpToJoinStreamingText;
      TextView classesDetailsBoxSignUpToJoinStreamingText = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsBoxSignUpToJoinStreamingText == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxTime;
      TextView classesDetailsBoxTime = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsBoxTime == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxTimeView;
      LinearLayout classesDetailsBoxTimeView = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsBoxTimeView == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxTrainerImage;
      ImageView classesDetailsBoxTrainerImage = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsBoxTrainerImage == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxTrainerName;
      TextView classesDetailsBoxTrainerName = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsBoxTrainerName == null) {
        break missingId;
      }

      id = R.id.classesDetailsBoxView;
      ConstraintLayout classesDetailsBoxView = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsBoxView == null) {
        break missingId;
      }

      id = R.id.classesDetailsStarIcon;
      ImageView classesDetailsStarIcon = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsStarIcon == null) {
        break missingId;
      }

      // Reached only once all lookups succeed; rootView is cast again to fit the constructor's
      // LinearLayout parameter.
      return new ClassesDetailsBoxBinding((LinearLayout) rootView,
          classesDetailsBoxCancelBookingButton, classesDetailsBoxClassName, classesDetailsBoxClubName,
          classesDetailsBoxClubZoneImage, classesDetailsBoxClubZoneName, classesDetailsBoxDate,
          classesDetailsBoxDuration, classesDetailsBoxHeader, classesDetailsBoxHeaderIcon,
          classesDetailsBoxHeaderText, classesDetailsBoxIsFavourite, classesDetailsBoxLayout,
          binding_classesDetailsBoxLiveStreaming, classesDetailsBoxOpen, classesDetailsBoxRating,
          classesDetailsBoxSignUpButton, classesDetailsBoxSignUpToJoinStreamingIcon,
          classesDetailsBoxSignUpToJoinStreamingText, classesDetailsBoxTime, classesDetailsBoxTimeView,
          classesDetailsBoxTrainerImage, classesDetailsBoxTrainerName, classesDetailsBoxView,
          classesDetailsStarIcon);
    }
    // Only a break reaches this point; getResourceName turns the failing id into its resource
    // name, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
