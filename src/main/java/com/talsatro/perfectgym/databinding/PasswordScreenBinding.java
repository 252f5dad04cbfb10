/*
 * Provides typed references to the thirteen views of the password sign-in layout, including a
 * nested LoaderBinding for the loader. inflate adds the layout into a required parent and then
 * binds that parent, so getRoot returns the parent. bind checks the ids one after another and
 * builds the binding only if all are found. Otherwise it throws a NullPointerException that names
 * the first missing id by resource name.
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

public final class PasswordScreenBinding implements ViewBinding {
  /**
   * The view bind received; after inflate it is the caller's parent group rather than a freshly
   * created view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextInputLayout emailLayout;

  /**
   * Nested binding built from the view with id loader, so that view's children are reached through
   * this object instead of through a raw View.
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
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputEditText passwordEmailInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  /**
   * Declared as a TextView, so the view carrying this id only has to be a TextView or one of its
   * subclasses for the assignment in bind to succeed.
   */
  @NonNull
  public final TextView resetPasswordButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind is its only caller and passes only non-null views.
   */
  private PasswordScreenBinding(@NonNull View rootView, @NonNull AppBarLayout appbar,
      @NonNull TextInputLayout emailLayout, @NonNull LoaderBinding loader,
      @NonNull Button loginButton, @NonNull TextView loginOrLoginVia,
      @NonNull TextView loginProvideEmailText, @NonNull Button loginWithFacebookButton,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextInputEditText passwordEditText,
      @NonNull TextInputEditText passwordEmailInput, @NonNull TextInputLayout passwordLayout,
      @NonNull TextView resetPasswordButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.emailLayout = emailLayout;
    this.loader = loader;
    this.loginButton = loginButton;
    this.loginOrLoginVia = loginOrLoginVia;
    this.loginProvideEmailText = loginProvideEmailText;
    this.loginWithFacebookButton = loginWithFacebookButton;
    this.nestedScrollView = nestedScrollView;
    this.passwordEditText = passwordEditText;
    this.passwordEmailInput = passwordEmailInput;
    this.passwordLayout = passwordLayout;
    this.resetPasswordButton = resetPasswordButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a non-null parent, because the layout's content is attached to it and bind then
   * searches that parent for every id.
   */
  @NonNull
  public static PasswordScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, the two-argument inflate attaches the content to parent; its return
    // value is not used.
    inflater.inflate(R.layout.password_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static PasswordScreenBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup, so the error path can report it.
    int id;
    // Any null lookup breaks out here, skipping the remaining checks and the return. For example,
    // with emailLayout absent only appbar has been found, and the message names the emailLayout
    // id.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // Built as soon as the loader view is found, before the remaining lookups. If a later id is
      // missing, this nested binding is simply never returned.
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

      id = R.id.passwordEditText;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordEmailInput;
      TextInputEditText passwordEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordEmailInput == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.resetPasswordButton;
      TextView resetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only once all thirteen lookups are non-null.
      return new PasswordScreenBinding(rootView, appbar, emailLayout, binding_loader, loginButton,
          loginOrLoginVia, loginProvideEmailText, loginWithFacebookButton, nestedScrollView,
          passwordEditText, passwordEmailInput, passwordLayout, resetPasswordButton, toolbar);
    }
    // getResourceName gives a package:type/entry string, so the message names the view instead of
    // showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
