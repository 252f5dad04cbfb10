/*
 * Finds the membership screen's views under a view the caller already holds. There is no inflate
 * here, so the layout must be in place before bind is called. bind checks six ids in order. For
 * the loader id it finds the included layout's root and hands it to LoaderBinding.bind, which
 * checks that layout's spinner. The first id with no view ends the search with a
 * NullPointerException naming it.
 */
package com.talsatro.perfectgym.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.membership.EmailNotConfirmedView;
import com.talsatro.perfectgym.membership.MembershipFoundView;
import com.talsatro.perfectgym.membership.MembershipNotFoundView;
import com.talsatro.perfectgym.membership.MultipleMembershipsFoundView;
import com.talsatro.perfectgym.widget.OneOfLayout;

/**
 * Binding for the membership screen, whose views are added into the screen itself: one stage view
 * per Membership.Stage inside a OneOfLayout, and the loader.
 */
public final class MembershipScreenBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever view the caller passes to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EmailNotConfirmedView emailNotConfirmedView;

  /**
   * This is a nested binding, not a view. The included loader's root is reached through
   * loader.getRoot().
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final MembershipFoundView membershipFoundView;

  @NonNull
  public final MembershipNotFoundView membershipNotFoundView;

  @NonNull
  public final MultipleMembershipsFoundView multipleMembershipsFoundView;

  @NonNull
  public final OneOfLayout oneOfLayout;

  private MembershipScreenBinding(@NonNull View rootView,
      @NonNull EmailNotConfirmedView emailNotConfirmedView, @NonNull LoaderBinding loader,
      @NonNull MembershipFoundView membershipFoundView,
      @NonNull MembershipNotFoundView membershipNotFoundView,
      @NonNull MultipleMembershipsFoundView multipleMembershipsFoundView,
      @NonNull OneOfLayout oneOfLayout) {
    this.rootView = rootView;
    this.emailNotConfirmedView = emailNotConfirmedView;
    this.loader = loader;
    this.membershipFoundView = membershipFoundView;
    this.membershipNotFoundView = membershipNotFoundView;
    this.multipleMembershipsFoundView = multipleMembershipsFoundView;
    this.oneOfLayout = oneOfLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MembershipScreenBinding bind(@NonNull View rootView) {
    int id;
    // id records the last id tried, so after a break it names the view that was not found.
    missingId: {
      id = R.id.emailNotConfirmedView;
      EmailNotConfirmedView emailNotConfirmedView = ViewBindings.findChildViewById(rootView, id);
      if (emailNotConfirmedView == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // Binding the included layout here means a missing roundLoader throws from inside
      // LoaderBinding, with its own id in the message. That happens before the remaining ids below
      // are checked.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.membershipFoundView;
      MembershipFoundView membershipFoundView = ViewBindings.findChildViewById(rootView, id);
      if (membershipFoundView == null) {
        break missingId;
      }

      id = R.id.membershipNotFoundView;
      MembershipNotFoundView membershipNotFoundView = ViewBindings.findChildViewById(rootView, id);
      if (membershipNotFoundView == null) {
        break missingId;
      }

      id = R.id.multipleMembershipsFoundView;
      MultipleMembershipsFoundView multipleMembershipsFoundView = ViewBindings.findChildViewById(rootView, id);
      if (multipleMembershipsFoundView == null) {
        break missingId;
      }

      id = R.id.oneOfLayout;
      OneOfLayout oneOfLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneOfLayout == null) {
        break missingId;
      }

      // For the loader, only the nested binding is stored, not the included root view found above.
      return new MembershipScreenBinding(rootView, emailNotConfirmedView, binding_loader,
          membershipFoundView, membershipNotFoundView, multipleMembershipsFoundView, oneOfLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
