/*
 * Binds the fifteen required views of the registration_screen layout to public final fields.
 * inflate attaches the layout to a given parent, and bind looks up each view by ID beneath a root.
 * The loader entry differs from the plain view fields: its view is found first and then passed to
 * LoaderBinding.bind, and the field holds the resulting nested binding. Any missing ID ends
 * binding with a NullPointerException naming the first ID not found.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class RegistrationScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Each text field is bound twice. The TextInputEditText holds the entered text, and the Material
   * TextInputLayout wraps it and carries the hint and error display.
   */
  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText firstNameEditText;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final TextInputEditText lastNameEditText;

  @NonNull
  public final TextInputLayout lastNameLayout;

  /**
   * Holds the nested binding object, not the View that has the ID loader.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final TextView orView;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final Button registerWithFacebookButton;

  @NonNull
  public final TextView termsView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to create an instance. It stores its arguments without
   * checking them.
   */
  private RegistrationScreenBinding(@NonNull View rootView, @NonNull AppBarLayout appbar,
      @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout emailLayout,
      @NonNull TextInputEditText firstNameEditText, @NonNull TextInputLayout firstNameLayout,
      @NonNull TextInputEditText lastNameEditText, @NonNull TextInputLayout lastNameLayout,
      @NonNull LoaderBinding loader, @NonNull TextView orView,
      @NonNull TextInputEditText passwordEditText, @NonNull TextInputLayout passwordLayout,
      @NonNull Button registerButton, @NonNull Button registerWithFacebookButton,
      @NonNull TextView termsView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.emailEditText = emailEditText;
    this.emailLayout = emailLayout;
    this.firstNameEditText = firstNameEditText;
    this.firstNameLayout = firstNameLayout;
    this.lastNameEditText = lastNameEditText;
    this.lastNameLayout = lastNameLayout;
    this.loader = loader;
    this.orView = orView;
    this.passwordEditText = passwordEditText;
    this.passwordLayout = passwordLayout;
    this.registerButton = registerButton;
    this.registerWithFacebookButton = registerWithFacebookButton;
    this.termsView = termsView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After inflate, this is the parent the caller passed in, not a new view.
    return rootView;
  }

  @NonNull
  public static RegistrationScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime, so a null parent is rejected explicitly
    // before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent; binding then runs on parent, so getRoot returns it.
    inflater.inflate(R.layout.registration_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static RegistrationScreenBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block to the shared error path. Only a run in which
    // every check passes reaches the return.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      // The lookup result is cast to the declared type, so a view with this ID but another class
      // throws ClassCastException rather than being reported as missing.
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.firstNameEditText;
      TextInputEditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.firstNameLayout;
      TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      TextInputEditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.lastNameLayout;
      TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.loader;
      // Looked up as a plain View because only its binding is stored. The null check here means a
      // missing loader is reported under this ID.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // LoaderBinding.bind runs before the remaining lookups, so an exception it throws surfaces
      // ahead of any later missing view. Its result is discarded if a later lookup breaks out.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.orView;
      TextView orView = ViewBindings.findChildViewById(rootView, id);
      if (orView == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.registerButton;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.registerWithFacebookButton;
      Button registerWithFacebookButton = ViewBindings.findChildViewById(rootView, id);
      if (registerWithFacebookButton == null) {
        break missingId;
      }

      id = R.id.termsView;
      TextView termsView = ViewBindings.findChildViewById(rootView, id);
      if (termsView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Argument order must match the constructor. Several parameters share the same type, so a
      // swap would compile but bind the wrong views.
      return new RegistrationScreenBinding(rootView, appbar, emailEditText, emailLayout,
          firstNameEditText, firstNameLayout, lastNameEditText, lastNameLayout, binding_loader,
          orView, passwordEditText, passwordLayout, registerButton, registerWithFacebookButton,
          termsView, toolbar);
    }
    // Example: passwordLayout is absent. id still holds R.id.passwordLayout at the break,
    // getResourceName yields a name ending in id/passwordLayout, and the message reports only that
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
