/*
 * Gives typed access to a small sub-layout whose root ConstraintLayout holds an image and a text
 * view. bind finds the image and the text by ID and uses the root itself as joinStreamingLay; a
 * missing ID ends the search with a NullPointerException naming it. inflate creates the layout
 * detached and can add it to a parent before binding.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

public final class ClassesDetailsBoxJoinStreamingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView joinStreamingImage;

  /**
   * The same object as rootView, taken by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout joinStreamingLay;

  @NonNull
  public final TextView joinStreamingText;

  private ClassesDetailsBoxJoinStreamingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView joinStreamingImage, @NonNull ConstraintLayout joinStreamingLay,
      @NonNull TextView joinStreamingText) {
    this.rootView = rootView;
    this.joinStreamingImage = joinStreamingImage;
    this.joinStreamingLay = joinStreamingLay;
    this.joinStreamingText = joinStreamingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassesDetailsBoxJoinStreamingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassesDetailsBoxJoinStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.classes_details_box_join_streaming, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassesDetailsBoxJoinStreamingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.joinStreamingImage;
      ImageView joinStreamingImage = ViewBindings.findChildViewById(rootView, id);
      if (joinStreamingImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, for instance when bind is
      // given the wrong view.
      ConstraintLayout joinStreamingLay = (ConstraintLayout) rootView;

      id = R.id.joinStreamingText;
      TextView joinStreamingText = ViewBindings.findChildViewById(rootView, id);
      if (joinStreamingText == null) {
        break missingId;
      }

      return new ClassesDetailsBoxJoinStreamingBinding((ConstraintLayout) rootView,
          joinStreamingImage, joinStreamingLay, joinStreamingText);
    }
    // id still holds the ID whose lookup failed, for example R.id.joinStreamingText when only the
    // image was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
