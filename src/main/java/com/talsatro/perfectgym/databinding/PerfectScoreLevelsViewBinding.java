/*
 * Gives typed access to a levels list and to a warning background, image and message inside a
 * caller-supplied parent. inflate attaches the layout content to that parent and binds the parent
 * itself. bind then resolves the four ids in order and throws a NullPointerException naming the
 * first one it cannot find.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

import java.util.Objects;

public final class PerfectScoreLevelsViewBinding implements ViewBinding {
  /**
   * The view passed to bind; after inflate it is the parent group that was given to inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView perfectScoreLevelsList;

  /**
   * Held as a plain View, so a view of any type with this id satisfies the lookup.
   */
  @NonNull
  public final View perfectScoreLevelsWarningBackground;

  @NonNull
  public final ImageView perfectScoreLevelsWarningImage;

  @NonNull
  public final TextView perfectScoreLevelsWarningMessage;

  private PerfectScoreLevelsViewBinding(@NonNull View rootView,
      @NonNull RecyclerView perfectScoreLevelsList,
      @NonNull View perfectScoreLevelsWarningBackground,
      @NonNull ImageView perfectScoreLevelsWarningImage,
      @NonNull TextView perfectScoreLevelsWarningMessage) {
    this.rootView = rootView;
    this.perfectScoreLevelsList = perfectScoreLevelsList;
    this.perfectScoreLevelsWarningBackground = perfectScoreLevelsWarningBackground;
    this.perfectScoreLevelsWarningImage = perfectScoreLevelsWarningImage;
    this.perfectScoreLevelsWarningMessage = perfectScoreLevelsWarningMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is mandatory because the content is added to it and then searched. A null parent
   * throws a NullPointerException with the message "parent" before any inflation.
   */
  @NonNull
  public static PerfectScoreLevelsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.perfect_score_levels_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PerfectScoreLevelsViewBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so the failure path can name it.
    int id;
    // A null result for any id breaks out past the return. For example, if only the warning image
    // is missing, the list and background are found first and the message names
    // perfectScoreLevelsWarningImage.
    missingId: {
      id = R.id.perfectScoreLevelsList;
      RecyclerView perfectScoreLevelsList = ViewBindings.findChildViewById(rootView, id);
      if (perfectScoreLevelsList == null) {
        break missingId;
      }

      id = R.id.perfectScoreLevelsWarningBackground;
      View perfectScoreLevelsWarningBackground = ViewBindings.findChildViewById(rootView, id);
      if (perfectScoreLevelsWarningBackground == null) {
        break missingId;
      }

      id = R.id.perfectScoreLevelsWarningImage;
      ImageView perfectScoreLevelsWarningImage = ViewBindings.findChildViewById(rootView, id);
      if (perfectScoreLevelsWarningImage == null) {
        break missingId;
      }

      id = R.id.perfectScoreLevelsWarningMessage;
      TextView perfectScoreLevelsWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (perfectScoreLevelsWarningMessage == null) {
        break missingId;
      }

      return new PerfectScoreLevelsViewBinding(rootView, perfectScoreLevelsList,
          perfectScoreLevelsWarningBackground, perfectScoreLevelsWarningImage,
          perfectScoreLevelsWarningMessage);
    }
    // Turns the numeric id into its resource name, so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
