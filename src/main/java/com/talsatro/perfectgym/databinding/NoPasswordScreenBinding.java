/*
 * Holds typed references to the twelve views of the no-password sign-in layout, including a nested
 * LoaderBinding for the loader. inflate adds the layout's views directly into a caller-supplied
 * parent and then binds that parent, so the parent becomes the root. bind looks up each required
 * id in turn and stops at the first absent one, reporting it by resource name in a
 * NullPointerException. Only when every view is found does it build the binding through the
 * private constructor.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

public final class NoPasswordScreenBinding implements ViewBinding {
  /**
   * The view bind was called with; after inflate this is the caller's parent, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Binding of the nested loader layout, built from the view found under R.id.loader instead of
   * exposing that raw view.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final TextView loginOrLoginVia;

  @NonNull
  public final Button loginWithFacebookButton;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextInputEditText noPasswordEmail;

  @NonNull
  public final TextInputLayout noPasswordEmailLayout;

  @NonNull
  public final TextInputEditText noPasswordInput;

  @NonNull
  public final TextInputLayout noPasswordLayout;

  @NonNull
  public final Button noPasswordRegisterButton;

  @NonNull
  public final TextView noPasswordSubtitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind is its only caller and passes only views it has checked for null.
   */
  private NoPasswordScreenBinding(@NonNull View rootView, @NonNull AppBarLayout appbar,
      @NonNull LoaderBinding loader, @NonNull TextView loginOrLoginVia,
      @NonNull Button loginWithFacebookButton, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextInputEditText noPasswordEmail, @NonNull TextInputLayout noPasswordEmailLayout,
      @NonNull TextInputEditText noPasswordInput, @NonNull TextInputLayout noPasswordLayout,
      @NonNull Button noPasswordRegisterButton, @NonNull TextView noPasswordSubtitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.loader = loader;
    this.loginOrLoginVia = loginOrLoginVia;
    this.loginWithFacebookButton = loginWithFacebookButton;
    this.nestedScrollView = nestedScrollView;
    this.noPasswordEmail = noPasswordEmail;
    this.noPasswordEmailLayout = noPasswordEmailLayout;
    this.noPasswordInput = noPasswordInput;
    this.noPasswordLayout = noPasswordLayout;
    this.noPasswordRegisterButton = noPasswordRegisterButton;
    this.noPasswordSubtitle = noPasswordSubtitle;
    this.toolbar = toolbar;
  }

  /**
   * Returns the view passed to bind; for an inflate result that is the parent group, which keeps
   * any other children it already had.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is mandatory because the two-argument LayoutInflater.inflate with a non-null root
   * attaches the inflated content to that root, and bind then searches the parent.
   */
  @NonNull
  public static NoPasswordScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // The returned view is not used; bind searches the whole parent instead.
    inflater.inflate(R.layout.no_password_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static NoPasswordScreenBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so that after leaving the labeled block the exception can
    // name exactly the missing view.
    int id;
    // Each null lookup breaks out of this block and skips all later lookups, so falling out of it
    // always means a required view is absent. If both appbar and toolbar are missing, only the
    // appbar id is reported, because it is checked first.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.loader;
      // Looked up as a plain View, since only its presence is checked before it is handed to
      // LoaderBinding.bind.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // Runs as soon as the loader view is found, before the remaining lookups, so it happens even
      // when a later view turns out to be missing.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.loginOrLoginVia;
      TextView loginOrLoginVia = ViewBindings.findChildViewById(rootView, id);
      if (loginOrLoginVia == null) {
        break missingId;
      }

      id = R.id.loginWithFacebookButton;
      Button loginWithFacebookButton = ViewBindings.findChildViewById(rootView, id);
      if (loginWithFacebookButton == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noPasswordEmail;
      TextInputEditText noPasswordEmail = ViewBindings.findChildViewById(rootView, id);
      if (noPasswordEmail == null) {
        break missingId;
      }

      id = R.id.noPasswordEmailLayout;
      TextInputLayout noPasswordEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (noPasswordEmailLayout == null) {
        break missingId;
      }

      id = R.id.noPasswordInput;
      TextInputEditText noPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (noPasswordInput == null) {
        break missingId;
      }

      id = R.id.noPasswordLayout;
      TextInputLayout noPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (noPasswordLayout == null) {
        break missingId;
      }

      id = R.id.noPasswordRegisterButton;
      Button noPasswordRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (noPasswordRegisterButton == null) {
        break missingId;
      }

      id = R.id.noPasswordSubtitle;
      TextView noPasswordSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (noPasswordSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded.
      return new NoPasswordScreenBinding(rootView, appbar, binding_loader, loginOrLoginVia,
          loginWithFacebookButton, nestedScrollView, noPasswordEmail, noPasswordEmailLayout,
          noPasswordInput, noPasswordLayout, noPasswordRegisterButton, noPasswordSubtitle,
          toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // something like package:id/toolbar rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
