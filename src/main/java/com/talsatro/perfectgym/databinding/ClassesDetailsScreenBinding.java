/*
 * Looks up the class details screen's views by id and keeps them in final fields, so callers reach
 * each view without searching again. inflate adds the layout's views into the caller's parent,
 * then passes that same parent to bind. bind searches the parent's children one id at a time. If
 * any id has no view, the search stops and throws a NullPointerException naming that id's
 * resource. A binding is therefore either built with every field set or not built at all, and its
 * root is the parent itself rather than a view from the layout.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.bottombar.BottomNavigationBar;
import com.talsatro.perfectgym.classes.ClassesDetailsBoxView;
import com.talsatro.perfectgym.classes.details.ClassesDetailsTrainerBoxView;
import com.talsatro.perfectgym.classes.details.participants.ParticipantsIcons;
import com.talsatro.perfectgym.views.SnackBarView;

import java.util.Objects;

/**
 * Binds a layout whose views are added straight into a caller-supplied parent, so the parent
 * itself serves as the root.
 */
public final class ClassesDetailsScreenBinding implements ViewBinding {
  /**
   * This is the view that bind searched. After inflate it is the caller's parent, so getRoot
   * returns a view this binding did not create.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BottomNavigationBar bottomNavigation;

  @NonNull
  public final LinearLayout classesDetailsAboutInfo;

  @NonNull
  public final TextView classesDetailsAboutText;

  @NonNull
  public final ImageButton classesDetailsBackButton;

  @NonNull
  public final ClassesDetailsBoxView classesDetailsBox;

  @NonNull
  public final TextView classesDetailsCollapseText;

  @NonNull
  public final ImageView classesDetailsImage;

  @NonNull
  public final TextView classesDetailsParticipantsInfo;

  @NonNull
  public final TextView classesDetailsReadMoreText;

  @NonNull
  public final SnackBarView classesDetailsSnackBar;

  @NonNull
  public final ClassesDetailsTrainerBoxView classesDetailsTrainerBox;

  @NonNull
  public final ParticipantsIcons participantsIcons;

  @NonNull
  public final SwipeRefreshLayout swipeToRefreshClassesDetails;

  /**
   * The constructor is private, so a binding can only come from bind, which has already found
   * every view. The arguments follow the same order in which bind checks the ids.
   */
  private ClassesDetailsScreenBinding(@NonNull View rootView, @NonNull BottomNavigationBar bottomNavigation, @NonNull LinearLayout classesDetailsAboutInfo, @NonNull TextView classesDetailsAboutText, @NonNull ImageButton classesDetailsBackButton, @NonNull ClassesDetailsBoxView classesDetailsBox, @NonNull TextView classesDetailsCollapseText, @NonNull ImageView classesDetailsImage, @NonNull TextView classesDetailsParticipantsInfo, @NonNull TextView classesDetailsReadMoreText, @NonNull SnackBarView classesDetailsSnackBar, @NonNull ClassesDetailsTrainerBoxView classesDetailsTrainerBox, @NonNull ParticipantsIcons participantsIcons, @NonNull SwipeRefreshLayout swipeToRefreshClassesDetails) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.classesDetailsAboutInfo = classesDetailsAboutInfo;
    this.classesDetailsAboutText = classesDetailsAboutText;
    this.classesDetailsBackButton = classesDetailsBackButton;
    this.classesDetailsBox = classesDetailsBox;
    this.classesDetailsCollapseText = classesDetailsCollapseText;
    this.classesDetailsImage = classesDetailsImage;
    this.classesDetailsParticipantsInfo = classesDetailsParticipantsInfo;
    this.classesDetailsReadMoreText = classesDetailsReadMoreText;
    this.classesDetailsSnackBar = classesDetailsSnackBar;
    this.classesDetailsTrainerBox = classesDetailsTrainerBox;
    this.participantsIcons = participantsIcons;
    this.swipeToRefreshClassesDetails = swipeToRefreshClassesDetails;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassesDetailsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's views need a parent to be added to. With a null parent the call fails here,
    // with the message "parent", before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new views to parent, so this method offers no
    // attachToParent choice. Its return value is ignored because bind searches the parent
    // directly.
    inflater.inflate(R.layout.classes_details_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static ClassesDetailsScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared outside the labeled block and holds the last id tried. When a break leaves
    // the block, the code after it can still name the view that was not found.
    missingId: {
      id = R.id.bottomNavigation;
      // findChildViewById searches rootView's children and returns null when none has the id. The
      // result is cast to the declared type, so a view of another type under this id fails with a
      // ClassCastException.
      BottomNavigationBar bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.classesDetailsAboutInfo;
      LinearLayout classesDetailsAboutInfo = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsAboutInfo == null) {
        break missingId;
      }

      id = R.id.classesDetailsAboutText;
      TextView classesDetailsAboutText = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsAboutText == null) {
        break missingId;
      }

      id = R.id.classesDetailsBackButton;
      ImageButton classesDetailsBackButton = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsBackButton == null) {
        break missingId;
      }

      id = R.id.classesDetailsBox;
      ClassesDetailsBoxView classesDetailsBox = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsBox == null) {
        break missingId;
      }

      id = R.id.classesDetailsCollapseText;
      TextView classesDetailsCollapseText = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsCollapseText == null) {
        break missingId;
      }

      id = R.id.classesDetailsImage;
      ImageView classesDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsImage == null) {
        break missingId;
      }

      id = R.id.classesDetailsParticipantsInfo;
      TextView classesDetailsParticipantsInfo = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsParticipantsInfo == null) {
        break missingId;
      }

      id = R.id.classesDetailsReadMoreText;
      TextView classesDetailsReadMoreText = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsReadMoreText == null) {
        break missingId;
      }

      id = R.id.classesDetailsSnackBar;
      SnackBarView classesDetailsSnackBar = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsSnackBar == null) {
        break missingId;
      }

      id = R.id.classesDetailsTrainerBox;
      ClassesDetailsTrainerBoxView classesDetailsTrainerBox = ViewBindings.findChildViewById(rootView, id);
      if (classesDetailsTrainerBox == null) {
        break missingId;
      }

      id = R.id.participantsIcons;
      ParticipantsIcons participantsIcons = ViewBindings.findChildViewById(rootView, id);
      if (participantsIcons == null) {
        break missingId;
      }

      id = R.id.swipeToRefreshClassesDetails;
      SwipeRefreshLayout swipeToRefreshClassesDetails = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefreshClassesDetails == null) {
        break missingId;
      }

      // This line is reached only when all thirteen lookups above have found a view.
      return new ClassesDetailsScreenBinding(rootView, bottomNavigation, classesDetailsAboutInfo, classesDetailsAboutText, classesDetailsBackButton, classesDetailsBox, classesDetailsCollapseText, classesDetailsImage, classesDetailsParticipantsInfo, classesDetailsReadMoreText, classesDetailsSnackBar, classesDetailsTrainerBox, participantsIcons, swipeToRefreshClassesDetails);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry, for
    // example ending in id/classesDetailsImage when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need no try block. It is thrown whenever the searched
    // view lacks one of the required ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
