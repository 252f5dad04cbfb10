/*
 * Holds typed references to the ten required views of a club's about tab, including two lists, a
 * people-count view and a membership button. `inflate` adds the layout directly into the caller's
 * parent and binds that parent, so the parent is the root the views are found under. Every
 * instance comes from `bind`, which builds one only after all ten lookups succeed.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.clubs.details.tab.PeopleInClubCountView;
import com.talsatro.perfectgym.widget.SadButton;

import java.util.Objects;

/**
 * Final fields set once in the constructor; a binding never switches to other views, so a fresh
 * one is needed if the tab's content is replaced.
 */
public final class ClubAboutTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SadButton buyMembershipButton;

  @NonNull
  public final TextView clubDescriptionText;

  @NonNull
  public final TextView clubDescriptionTitle;

  @NonNull
  public final TextView equipmentTitle;

  @NonNull
  public final RecyclerView equipmentView;

  @NonNull
  public final PeopleInClubCountView peopleInClubView;

  @NonNull
  public final TextView readLessView;

  @NonNull
  public final TextView readMoreView;

  /**
   * Typed only as `View`, so no widget-specific methods are available through this field.
   */
  @NonNull
  public final View separator;

  /**
   * A second `RecyclerView` beside `equipmentView`; each needs its own adapter and layout manager,
   * since the binding only finds them.
   */
  @NonNull
  public final RecyclerView urlsIconsView;

  private ClubAboutTabBinding(@NonNull View rootView, @NonNull SadButton buyMembershipButton,
      @NonNull TextView clubDescriptionText, @NonNull TextView clubDescriptionTitle,
      @NonNull TextView equipmentTitle, @NonNull RecyclerView equipmentView,
      @NonNull PeopleInClubCountView peopleInClubView, @NonNull TextView readLessView,
      @NonNull TextView readMoreView, @NonNull View separator,
      @NonNull RecyclerView urlsIconsView) {
    this.rootView = rootView;
    this.buyMembershipButton = buyMembershipButton;
    this.clubDescriptionText = clubDescriptionText;
    this.clubDescriptionTitle = clubDescriptionTitle;
    this.equipmentTitle = equipmentTitle;
    this.equipmentView = equipmentView;
    this.peopleInClubView = peopleInClubView;
    this.readLessView = readLessView;
    this.readMoreView = readMoreView;
    this.separator = separator;
    this.urlsIconsView = urlsIconsView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ClubAboutTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null `parent` fails here with "parent" in the message, before inflation, since `parent` is
    // both the inflate target and the binding root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.club_about_tab, parent);
    // The root of the result is `parent`, so `getRoot` returns the caller's container and not a
    // view created from the layout.
    return bind(parent);
  }

  /**
   * Resolves ten required children in a fixed order. Duplicate ids in the tree would resolve to
   * whichever match the lookup finds first.
   */
  @NonNull
  public static ClubAboutTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block, so the return is reached only when all ten
    // views exist.
    missingId: {
      id = R.id.buyMembershipButton;
      SadButton buyMembershipButton = ViewBindings.findChildViewById(rootView, id);
      if (buyMembershipButton == null) {
        break missingId;
      }

      id = R.id.clubDescriptionText;
      TextView clubDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (clubDescriptionText == null) {
        break missingId;
      }

      id = R.id.clubDescriptionTitle;
      TextView clubDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (clubDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.equipmentTitle;
      TextView equipmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (equipmentTitle == null) {
        break missingId;
      }

      id = R.id.equipmentView;
      RecyclerView equipmentView = ViewBindings.findChildViewById(rootView, id);
      if (equipmentView == null) {
        break missingId;
      }

      id = R.id.peopleInClubView;
      PeopleInClubCountView peopleInClubView = ViewBindings.findChildViewById(rootView, id);
      if (peopleInClubView == null) {
        break missingId;
      }

      id = R.id.readLessView;
      TextView readLessView = ViewBindings.findChildViewById(rootView, id);
      if (readLessView == null) {
        break missingId;
      }

      id = R.id.readMoreView;
      TextView readMoreView = ViewBindings.findChildViewById(rootView, id);
      if (readMoreView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.urlsIconsView;
      RecyclerView urlsIconsView = ViewBindings.findChildViewById(rootView, id);
      if (urlsIconsView == null) {
        break missingId;
      }

      // Reached only after the last lookup, so the constructor's non-null contract holds for every
      // field.
      return new ClubAboutTabBinding(rootView, buyMembershipButton, clubDescriptionText,
          clubDescriptionTitle, equipmentTitle, equipmentView, peopleInClubView, readLessView,
          readMoreView, separator, urlsIconsView);
    }
    // `id` holds the failing lookup; if `equipmentView` were missing, the four views before it
    // would be discarded and its resource name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
