/*
 * Holds typed references to the four required views of the classes filter screen, each looked up
 * by id under one root view. `inflate` adds the layout's views straight into the caller's parent
 * and then binds that parent, so the parent becomes the binding root. `bind` is the only way to
 * build an instance, and it checks every view before the private constructor runs.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.classes.filter.ClubsFilterSection;
import com.talsatro.perfectgym.classes.filter.FavouritesFilterSection;
import com.google.android.material.appbar.AppBarLayout;

import java.util.Objects;

public final class ClassesFilterScreenBinding implements ViewBinding {
  /**
   * The container the views were found under; after `inflate` this is the caller's parent, not a
   * view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ClubsFilterSection clubsSection;

  @NonNull
  public final FavouritesFilterSection favouritesSection;

  @NonNull
  public final Toolbar toolbar;

  private ClassesFilterScreenBinding(@NonNull View rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull ClubsFilterSection clubsSection, @NonNull FavouritesFilterSection favouritesSection,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clubsSection = clubsSection;
    this.favouritesSection = favouritesSection;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassesFilterScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is added to `parent` and `parent` is then bound, so a null parent would leave
    // nothing to search; this fails early with "parent" in the message.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.classes_filter_screen, parent);
    // Binding `parent` instead of a separate inflated root means views `parent` already held are
    // searched along with the new ones.
    return bind(parent);
  }

  @NonNull
  public static ClassesFilterScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.clubsSection;
      ClubsFilterSection clubsSection = ViewBindings.findChildViewById(rootView, id);
      if (clubsSection == null) {
        break missingId;
      }

      id = R.id.favouritesSection;
      FavouritesFilterSection favouritesSection = ViewBindings.findChildViewById(rootView, id);
      if (favouritesSection == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ClassesFilterScreenBinding(rootView, appBarLayout, clubsSection, favouritesSection,
          toolbar);
    }
    // `id` still holds the lookup that failed: if `clubsSection` is absent, the message names that
    // id and the `appBarLayout` already found is dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
