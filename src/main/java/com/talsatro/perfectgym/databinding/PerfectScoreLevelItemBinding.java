/*
 * Binds the three text views of one perfect score level item, whose root is a ConstraintLayout.
 * Unlike the screen bindings, inflate creates a new root and attaches it to a parent only on
 * request. bind casts the given root to ConstraintLayout before storing it and fails with a
 * NullPointerException naming the first missing id.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

public final class PerfectScoreLevelItemBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot can return that type without a cast at call sites.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView perfectScoreItemSeeRanking;

  @NonNull
  public final TextView perfectScoreLevelItemDescription;

  @NonNull
  public final TextView perfectScoreLevelItemName;

  private PerfectScoreLevelItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView perfectScoreItemSeeRanking,
      @NonNull TextView perfectScoreLevelItemDescription,
      @NonNull TextView perfectScoreLevelItemName) {
    this.rootView = rootView;
    this.perfectScoreItemSeeRanking = perfectScoreItemSeeRanking;
    this.perfectScoreLevelItemDescription = perfectScoreLevelItemDescription;
    this.perfectScoreLevelItemName = perfectScoreLevelItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so LayoutInflater gives the root no layout params
   * from a parent.
   */
  @NonNull
  public static PerfectScoreLevelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent even when not attaching lets the inflater build layout params for the root
   * from it. When attachToParent is true the parent must be non-null, since addView is called on
   * it.
   */
  @NonNull
  public static PerfectScoreLevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view separately, so the returned and bound root is
    // the item view itself, never the parent.
    View root = inflater.inflate(R.layout.perfect_score_level_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerfectScoreLevelItemBinding bind(@NonNull View rootView) {
    int id;
    // The first missing id leaves this block, and the id held in id is reported. For example, a
    // layout lacking perfectScoreLevelItemDescription fails after perfectScoreItemSeeRanking has
    // been found.
    missingId: {
      id = R.id.perfectScoreItemSeeRanking;
      TextView perfectScoreItemSeeRanking = ViewBindings.findChildViewById(rootView, id);
      if (perfectScoreItemSeeRanking == null) {
        break missingId;
      }

      id = R.id.perfectScoreLevelItemDescription;
      TextView perfectScoreLevelItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (perfectScoreLevelItemDescription == null) {
        break missingId;
      }

      id = R.id.perfectScoreLevelItemName;
      TextView perfectScoreLevelItemName = ViewBindings.findChildViewById(rootView, id);
      if (perfectScoreLevelItemName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new PerfectScoreLevelItemBinding((ConstraintLayout) rootView,
          perfectScoreItemSeeRanking, perfectScoreLevelItemDescription, perfectScoreLevelItemName);
    }
    // Resolves the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
