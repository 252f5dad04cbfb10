/*
 * Gives typed access to the five views of the notification details layout: the app bar, the
 * toolbar, and the title, date-time and content text views. inflate attaches the layout into a
 * required parent and binds that parent. bind resolves each id in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.google.android.material.appbar.AppBarLayout;

import java.util.Objects;

public final class NotificationDetailsScreenBinding implements ViewBinding {
  /**
   * The view given to bind; after inflate it is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView notificationContent;

  @NonNull
  public final TextView notificationDateTime;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final Toolbar toolbar;

  private NotificationDetailsScreenBinding(@NonNull View rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView notificationContent,
      @NonNull TextView notificationDateTime, @NonNull TextView notificationTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.notificationContent = notificationContent;
    this.notificationDateTime = notificationDateTime;
    this.notificationTitle = notificationTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Attaches the inflated content to parent and binds parent itself, so getRoot returns the
   * parent. A null parent fails before any inflation.
   */
  @NonNull
  public static NotificationDetailsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.notification_details_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static NotificationDetailsScreenBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the error path after the block can name it.
    int id;
    // On the first null lookup, control jumps past the return to the error path. For example, if
    // only notificationDateTime is missing, appBarLayout and notificationContent are found first
    // and the message names the notificationDateTime id.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.notificationContent;
      TextView notificationContent = ViewBindings.findChildViewById(rootView, id);
      if (notificationContent == null) {
        break missingId;
      }

      id = R.id.notificationDateTime;
      TextView notificationDateTime = ViewBindings.findChildViewById(rootView, id);
      if (notificationDateTime == null) {
        break missingId;
      }

      id = R.id.notificationTitle;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new NotificationDetailsScreenBinding(rootView, appBarLayout, notificationContent,
          notificationDateTime, notificationTitle, toolbar);
    }
    // Converts the numeric id into its resource name, so the message names a view instead of
    // showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
