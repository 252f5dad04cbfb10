/*
 * Binds the check-in QR code screen's views to typed fields, so callers can reach them without
 * repeated lookups. inflate puts the layout straight into a parent the caller supplies, then binds
 * that parent as the root, so getRoot returns the parent container rather than a view created from
 * the layout. bind looks up each required child by ID in a fixed order and builds a nested
 * LoaderBinding from the loader view. The first ID not found stops the search and raises a
 * NullPointerException naming that ID.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.google.android.material.appbar.AppBarLayout;

import java.util.Objects;

/**
 * All fields are final and set once by the private constructor, so a binding always reflects the
 * view tree as it was when bind ran.
 */
public final class CheckInQrCodeScreenBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView clubAddressView;

  @NonNull
  public final AppCompatTextView clubNameView;

  @NonNull
  public final ImageView endOfValidityIcon;

  @NonNull
  public final TextView endOfValidityLabel;

  @NonNull
  public final TextView endOfValidityView;

  @NonNull
  public final Button generateNewCodeButton;

  /**
   * Holds a nested binding built from the loader child, not the child view itself, so the loader's
   * own views are reached through it.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final FrameLayout qrCodeLay;

  @NonNull
  public final ImageView qrCodeView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so none of the
   * fields is null.
   */
  private CheckInQrCodeScreenBinding(@NonNull View rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull TextView clubAddressView, @NonNull AppCompatTextView clubNameView,
      @NonNull ImageView endOfValidityIcon, @NonNull TextView endOfValidityLabel,
      @NonNull TextView endOfValidityView, @NonNull Button generateNewCodeButton,
      @NonNull LoaderBinding loader, @NonNull FrameLayout qrCodeLay, @NonNull ImageView qrCodeView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clubAddressView = clubAddressView;
    this.clubNameView = clubNameView;
    this.endOfValidityIcon = endOfValidityIcon;
    this.endOfValidityLabel = endOfValidityLabel;
    this.endOfValidityView = endOfValidityView;
    this.generateNewCodeButton = generateNewCodeButton;
    this.loader = loader;
    this.qrCodeLay = qrCodeLay;
    this.qrCodeView = qrCodeView;
    this.toolbar = toolbar;
  }

  /**
   * The view passed to bind; when reached through inflate, it is the parent container itself.
   */
  @NonNull
  private final View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckInQrCodeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is checked first because the layout is added to it and then searched; without it,
    // inflation has no container to fill.
    Objects.requireNonNull(parent, "parent");
    // This two-argument inflate attaches the inflated views to parent, so the view it returns is
    // ignored and parent is bound instead.
    inflater.inflate(R.layout.check_in_qr_code_screen, parent);
    return CheckInQrCodeScreenBinding.bind(parent);
  }

  @NonNull
  public static CheckInQrCodeScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a miss breaks out of this labeled block
    // with id still holding the failing ID; for example, if the toolbar is absent, id equals
    // R.id.toolbar when the exception is built.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.clubAddressView;
      TextView clubAddressView = ViewBindings.findChildViewById(rootView, id);
      if (clubAddressView == null) {
        break missingId;
      }

      id = R.id.clubNameView;
      AppCompatTextView clubNameView = ViewBindings.findChildViewById(rootView, id);
      if (clubNameView == null) {
        break missingId;
      }

      id = R.id.endOfValidityIcon;
      ImageView endOfValidityIcon = ViewBindings.findChildViewById(rootView, id);
      if (endOfValidityIcon == null) {
        break missingId;
      }

      id = R.id.endOfValidityLabel;
      TextView endOfValidityLabel = ViewBindings.findChildViewById(rootView, id);
      if (endOfValidityLabel == null) {
        break missingId;
      }

      id = R.id.endOfValidityView;
      TextView endOfValidityView = ViewBindings.findChildViewById(rootView, id);
      if (endOfValidityView == null) {
        break missingId;
      }

      id = R.id.generateNewCodeButton;
      Button generateNewCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (generateNewCodeButton == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // Runs only after the loader view is found; if the nested bind fails, its exception
      // propagates out of this method.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.qrCodeLay;
      FrameLayout qrCodeLay = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeLay == null) {
        break missingId;
      }

      id = R.id.qrCodeView;
      ImageView qrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CheckInQrCodeScreenBinding(rootView, appBarLayout, clubAddressView, clubNameView,
          endOfValidityIcon, endOfValidityLabel, endOfValidityView, generateNewCodeButton,
          binding_loader, qrCodeLay, qrCodeView, toolbar);
    }
    // Reached only through a break; the last assigned id is turned into its resource name, so the
    // message points at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
