/*
 * Gives typed access to the views of the profile_screen layout. bind looks up twenty-four required
 * child views by resource ID and stores them in public final fields. inflate first attaches the
 * layout to a parent and then binds against that parent. Callers read the fields directly once
 * either factory returns. Because the constructor is private, instances come only from bind, so
 * every field has already passed a null check. A missing view stops binding with a
 * NullPointerException that names the first absent ID.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.bottombar.BottomNavigationBar;
import com.talsatro.perfectgym.membershipbar.MembershipBarView;
import com.talsatro.perfectgym.widget.SadButton;
import com.talsatro.perfectgym.widget.Section;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;

public final class ProfileScreenBinding implements ViewBinding {
  /**
   * The view the lookups were run against. After inflate this is the caller's parent, not a fresh
   * view created from the layout.
   */
  @NonNull
  private final View rootView;

  /**
   * Each public field below is set once in the constructor and never reassigned. Its type must
   * match the class of the view the layout declares under the same ID, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final TextView accountIdText;

  @NonNull
  public final ShapeableImageView accountPhotoView;

  @NonNull
  public final Section activitiesSection;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView appVersionText;

  @NonNull
  public final BottomNavigationBar bottomNavigation;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageButton editAccountButton;

  @NonNull
  public final TextView expandedTitleView;

  @NonNull
  public final Section goalSection;

  @NonNull
  public final Section gymMembershipsSection;

  @NonNull
  public final Section integrationsSection;

  @NonNull
  public final SadButton logoutButton;

  @NonNull
  public final Section paymentsSection;

  @NonNull
  public final Section privacySection;

  @NonNull
  public final Section productsAndServicesSection;

  @NonNull
  public final TextView profileHeaderGeneral;

  @NonNull
  public final TextView profileHeaderYourClub;

  @NonNull
  public final MembershipBarView profileMembershipBar;

  @NonNull
  public final NestedScrollView profileScrollView;

  @NonNull
  public final Section reportProblemSection;

  @NonNull
  public final Section settingsSection;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to create an instance. It only stores its arguments and does
   * no checking of its own.
   */
  private ProfileScreenBinding(@NonNull View rootView, @NonNull TextView accountIdText,
      @NonNull ShapeableImageView accountPhotoView, @NonNull Section activitiesSection,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView appVersionText,
      @NonNull BottomNavigationBar bottomNavigation,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageButton editAccountButton,
      @NonNull TextView expandedTitleView, @NonNull Section goalSection,
      @NonNull Section gymMembershipsSection, @NonNull Section integrationsSection,
      @NonNull SadButton logoutButton, @NonNull Section paymentsSection,
      @NonNull Section privacySection, @NonNull Section productsAndServicesSection,
      @NonNull TextView profileHeaderGeneral, @NonNull TextView profileHeaderYourClub,
      @NonNull MembershipBarView profileMembershipBar, @NonNull NestedScrollView profileScrollView,
      @NonNull Section reportProblemSection, @NonNull Section settingsSection,
      @NonNull TextView subtitleView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountIdText = accountIdText;
    this.accountPhotoView = accountPhotoView;
    this.activitiesSection = activitiesSection;
    this.appBarLayout = appBarLayout;
    this.appVersionText = appVersionText;
    this.bottomNavigation = bottomNavigation;
    this.collapsingToolbar = collapsingToolbar;
    this.editAccountButton = editAccountButton;
    this.expandedTitleView = expandedTitleView;
    this.goalSection = goalSection;
    this.gymMembershipsSection = gymMembershipsSection;
    this.integrationsSection = integrationsSection;
    this.logoutButton = logoutButton;
    this.paymentsSection = paymentsSection;
    this.privacySection = privacySection;
    this.productsAndServicesSection = productsAndServicesSection;
    this.profileHeaderGeneral = profileHeaderGeneral;
    this.profileHeaderYourClub = profileHeaderYourClub;
    this.profileMembershipBar = profileMembershipBar;
    this.profileScrollView = profileScrollView;
    this.reportProblemSection = reportProblemSection;
    this.settingsSection = settingsSection;
    this.subtitleView = subtitleView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view bind was given. After inflate that is the parent passed in, which may also
    // hold children that existed before this layout was attached.
    return rootView;
  }

  @NonNull
  public static ProfileScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime. A null parent is therefore rejected
    // here, with a NullPointerException whose message is just "parent", before any inflation
    // happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload attaches the inflated views to parent, so no
    // separate addView is needed. The returned view is ignored because binding runs on parent
    // itself.
    inflater.inflate(R.layout.profile_screen, parent);
    // The lookups search parent's children, which now include the newly attached views.
    return bind(parent);
  }

  /**
   * Works on any view tree that already contains the layout's views. It either returns a fully
   * populated binding or throws; it never returns a partly filled one.
   */
  @NonNull
  public static ProfileScreenBinding bind(@NonNull View rootView) {
    // id is written before each lookup, so after a break it still holds the ID that failed. It is
    // declared outside the block so the error path below can read it.
    int id;
    // The labeled block gives every failed lookup a single exit. Any break skips straight to the
    // error path, and only falling through all the checks reaches the return.
    missingId: {
      id = R.id.accountIdText;
      // The generic result of findChildViewById is cast to the declared variable type. A view with
      // this ID but a different class therefore throws ClassCastException here instead of yielding
      // null.
      TextView accountIdText = ViewBindings.findChildViewById(rootView, id);
      if (accountIdText == null) {
        break missingId;
      }

      id = R.id.accountPhotoView;
      ShapeableImageView accountPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (accountPhotoView == null) {
        break missingId;
      }

      id = R.id.activitiesSection;
      Section activitiesSection = ViewBindings.findChildViewById(rootView, id);
      if (activitiesSection == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.appVersionText;
      TextView appVersionText = ViewBindings.findChildViewById(rootView, id);
      if (appVersionText == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      BottomNavigationBar bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.editAccountButton;
      ImageButton editAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (editAccountButton == null) {
        break missingId;
      }

      id = R.id.expandedTitleView;
      TextView expandedTitleView = ViewBindings.findChildViewById(rootView, id);
      if (expandedTitleView == null) {
        break missingId;
      }

      id = R.id.goalSection;
      Section goalSection = ViewBindings.findChildViewById(rootView, id);
      if (goalSection == null) {
        break missingId;
      }

      id = R.id.gymMembershipsSection;
      Section gymMembershipsSection = ViewBindings.findChildViewById(rootView, id);
      if (gymMembershipsSection == null) {
        break missingId;
      }

      id = R.id.integrationsSection;
      Section integrationsSection = ViewBindings.findChildViewById(rootView, id);
      if (integrationsSection == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      SadButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.paymentsSection;
      Section paymentsSection = ViewBindings.findChildViewById(rootView, id);
      if (paymentsSection == null) {
        break missingId;
      }

      id = R.id.privacySection;
      Section privacySection = ViewBindings.findChildViewById(rootView, id);
      if (privacySection == null) {
        break missingId;
      }

      id = R.id.productsAndServicesSection;
      Section productsAndServicesSection = ViewBindings.findChildViewById(rootView, id);
      if (productsAndServicesSection == null) {
        break missingId;
      }

      id = R.id.profileHeaderGeneral;
      TextView profileHeaderGeneral = ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderGeneral == null) {
        break missingId;
      }

      id = R.id.profileHeaderYourClub;
      TextView profileHeaderYourClub = ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderYourClub == null) {
        break missingId;
      }

      id = R.id.profileMembershipBar;
      MembershipBarView profileMembershipBar = ViewBindings.findChildViewById(rootView, id);
      if (profileMembershipBar == null) {
        break missingId;
      }

      id = R.id.profileScrollView;
      NestedScrollView profileScrollView = ViewBindings.findChildViewById(rootView, id);
      if (profileScrollView == null) {
        break missingId;
      }

      id = R.id.reportProblemSection;
      Section reportProblemSection = ViewBindings.findChildViewById(rootView, id);
      if (reportProblemSection == null) {
        break missingId;
      }

      id = R.id.settingsSection;
      Section settingsSection = ViewBindings.findChildViewById(rootView, id);
      if (settingsSection == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded. The argument order must match the
      // constructor's parameter list. Because many parameters share the types Section and
      // TextView, swapping two of them would still compile but would wire the wrong views to the
      // fields.
      return new ProfileScreenBinding(rootView, accountIdText, accountPhotoView, activitiesSection,
          appBarLayout, appVersionText, bottomNavigation, collapsingToolbar, editAccountButton,
          expandedTitleView, goalSection, gymMembershipsSection, integrationsSection, logoutButton,
          paymentsSection, privacySection, productsAndServicesSection, profileHeaderGeneral,
          profileHeaderYourClub, profileMembershipBar, profileScrollView, reportProblemSection,
          settingsSection, subtitleView, toolbar);
    }
    // Example: goalSection is absent, but the nine lookups before it succeeded. id still equals
    // R.id.goalSection, and getResourceName turns it into a name of the form
    // package:id/goalSection. Only that first missing ID is reported, even when later IDs are also
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means the caller gets no binding at all. Local references to views found earlier
    // are discarded, although those views stay in the tree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
