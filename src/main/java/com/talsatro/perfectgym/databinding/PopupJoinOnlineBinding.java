/*
 * Holds the title, description and two buttons of the online-join popup. inflate builds the layout
 * with no parent and passes its root to bind. bind checks the four ids in the order cancel,
 * confirm, description, title, and at the first missing view throws a NullPointerException that
 * names it. A binding therefore has every view, and its root starts out attached to nothing.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Binding for the online-join popup, whose LinearLayout root becomes the view of an AlertDialog.
 */
public final class PopupJoinOnlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button popupJoinCancelButton;

  @NonNull
  public final Button popupJoinConfirmButton;

  @NonNull
  public final TextView popupJoinOnlineDescription;

  @NonNull
  public final TextView popupJoinOnlineTitle;

  private PopupJoinOnlineBinding(@NonNull LinearLayout rootView,
      @NonNull Button popupJoinCancelButton, @NonNull Button popupJoinConfirmButton,
      @NonNull TextView popupJoinOnlineDescription, @NonNull TextView popupJoinOnlineTitle) {
    this.rootView = rootView;
    this.popupJoinCancelButton = popupJoinCancelButton;
    this.popupJoinConfirmButton = popupJoinConfirmButton;
    this.popupJoinOnlineDescription = popupJoinOnlineDescription;
    this.popupJoinOnlineTitle = popupJoinOnlineTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces an unattached popup view; the dialog it is given to attaches it.
   */
  @NonNull
  public static PopupJoinOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to build layout params
    // from.
    return bind(inflater.inflate(R.layout.popup_join_online, null, false));
  }

  @NonNull
  public static PopupJoinOnlineBinding bind(@NonNull View rootView) {
    int id;
    // id is kept outside the labeled block so the code after it can read which lookup failed.
    missingId: {
      id = R.id.popupJoinCancelButton;
      Button popupJoinCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (popupJoinCancelButton == null) {
        break missingId;
      }

      id = R.id.popupJoinConfirmButton;
      Button popupJoinConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (popupJoinConfirmButton == null) {
        break missingId;
      }

      id = R.id.popupJoinOnlineDescription;
      TextView popupJoinOnlineDescription = ViewBindings.findChildViewById(rootView, id);
      if (popupJoinOnlineDescription == null) {
        break missingId;
      }

      id = R.id.popupJoinOnlineTitle;
      TextView popupJoinOnlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupJoinOnlineTitle == null) {
        break missingId;
      }

      // The popup layout's root must be a LinearLayout, or this cast throws a ClassCastException.
      return new PopupJoinOnlineBinding((LinearLayout) rootView, popupJoinCancelButton,
          popupJoinConfirmButton, popupJoinOnlineDescription, popupJoinOnlineTitle);
    }
    // If the title is missing, for example, the message carries a name ending in
    // id/popupJoinOnlineTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
