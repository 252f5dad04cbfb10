/*
 * Holds typed references to the required views of the email login screen, including an included
 * loader layout that is wrapped in its own `LoaderBinding`. `inflate` adds the layout directly
 * into the caller's parent and binds that parent. `bind` looks up each id in a fixed order, builds
 * the nested loader binding as soon as its view is found, and constructs an instance only when
 * every lookup has succeeded.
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

public final class EmailScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailLayout;

  /**
   * A nested binding rather than a view, so the loader's own children are reached through it
   * rather than through fields here.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView loginOrLoginVia;

  @NonNull
  public final TextView loginProvideEmailText;

  @NonNull
  public final Button loginWithFacebookButton;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView orView;

  @NonNull
  public final Toolbar toolbar;

  private EmailScreenBinding(@NonNull View rootView, @NonNull AppBarLayout appbar,
      @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout emailLayout,
      @NonNull LoaderBinding loader, @NonNull Button loginButton,
      @NonNull TextView loginOrLoginVia, @NonNull TextView loginProvideEmailText,
      @NonNull Button loginWithFacebookButton, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView orView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.emailEditText = emailEditText;
    this.emailLayout = emailLayout;
    this.loader = loader;
    this.loginButton = loginButton;
    this.loginOrLoginVia = loginOrLoginVia;
    this.loginProvideEmailText = loginProvideEmailText;
    this.loginWithFacebookButton = loginWithFacebookButton;
    this.nestedScrollView = nestedScrollView;
    this.orView = orView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null `parent` fails here with "parent" in the message, before anything is inflated, since
    // `parent` is both the inflate target and the binding root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.email_screen, parent);
    // Binding `parent` means views `parent` already held are searched along with the newly added
    // ones.
    return bind(parent);
  }

  @NonNull
  public static EmailScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      // The loader is found as a plain `View` first, so a missing loader is reported by this
      // layout's id like any other required view.
      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The loader is wrapped immediately, so `LoaderBinding.bind` runs before the remaining
      // lookups below; its result is what the constructor receives, not the raw view.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginOrLoginVia;
      TextView loginOrLoginVia = ViewBindings.findChildViewById(rootView, id);
      if (loginOrLoginVia == null) {
        break missingId;
      }

      id = R.id.loginProvideEmailText;
      TextView loginProvideEmailText = ViewBindings.findChildViewById(rootView, id);
      if (loginProvideEmailText == null) {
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

      id = R.id.orView;
      TextView orView = ViewBindings.findChildViewById(rootView, id);
      if (orView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The constructor takes the nested loader binding in the `loader` position, so the raw
      // included view is not kept in a field of this class.
      return new EmailScreenBinding(rootView, appbar, emailEditText, emailLayout, binding_loader,
          loginButton, loginOrLoginVia, loginProvideEmailText, loginWithFacebookButton,
          nestedScrollView, orView, toolbar);
    }
    // `id` is the last one assigned before the break; for example, if `orView` is missing, the
    // message names it even though the loader binding was already built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
