/*
 * Exposes the perfect score screen's app bar, toolbar, tabs, swipe-to-refresh container, a
 * OneOfLayout and the two tab content views, all found inside a caller-supplied parent. inflate
 * adds the layout's content to that parent and then binds the parent. bind resolves the seven ids
 * in a fixed order. The tab content fields use the app's own PerfectScoreLevelsView and
 * PerfectScoreYourPointsView types, so the views carrying those ids must be instances of these
 * classes. A missing id yields a NullPointerException naming it.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;
import com.talsatro.perfectgym.profile.perfectscore.tab.PerfectScoreLevelsView;
import com.talsatro.perfectgym.profile.perfectscore.tab.PerfectScoreYourPointsView;
import com.talsatro.perfectgym.widget.OneOfLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public final class PerfectScoreScreenBinding implements ViewBinding {
  /**
   * After inflate this is the parent that was passed in, which may hold other children besides
   * this layout's content.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final OneOfLayout oneOfLayout;

  @NonNull
  public final PerfectScoreLevelsView perfectScoreLevelsView;

  @NonNull
  public final PerfectScoreYourPointsView perfectScoreYourPointsView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; built only by bind after every lookup has succeeded.
   */
  private PerfectScoreScreenBinding(@NonNull View rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull OneOfLayout oneOfLayout, @NonNull PerfectScoreLevelsView perfectScoreLevelsView,
      @NonNull PerfectScoreYourPointsView perfectScoreYourPointsView,
      @NonNull SwipeRefreshLayout swipeToRefresh, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.oneOfLayout = oneOfLayout;
    this.perfectScoreLevelsView = perfectScoreLevelsView;
    this.perfectScoreYourPointsView = perfectScoreYourPointsView;
    this.swipeToRefresh = swipeToRefresh;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a non-null parent: LayoutInflater attaches the layout content to it, and bind then
   * searches that parent for every id.
   */
  @NonNull
  public static PerfectScoreScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.perfect_score_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static PerfectScoreScreenBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup out of the labeled block for the error message.
    int id;
    // The first null lookup leaves this block and skips the later lookups. For example, if
    // tabLayout is missing, the five earlier views are found and the exception names the tabLayout
    // id even if toolbar is absent too.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.oneOfLayout;
      OneOfLayout oneOfLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneOfLayout == null) {
        break missingId;
      }

      id = R.id.perfectScoreLevelsView;
      // The generic result of findChildViewById is cast to PerfectScoreLevelsView on assignment,
      // so a view of another class with this id causes a ClassCastException rather than the
      // missing-view error.
      PerfectScoreLevelsView perfectScoreLevelsView = ViewBindings.findChildViewById(rootView, id);
      if (perfectScoreLevelsView == null) {
        break missingId;
      }

      id = R.id.perfectScoreYourPointsView;
      PerfectScoreYourPointsView perfectScoreYourPointsView = ViewBindings.findChildViewById(rootView, id);
      if (perfectScoreYourPointsView == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached when all seven views were found.
      return new PerfectScoreScreenBinding(rootView, appBarLayout, oneOfLayout,
          perfectScoreLevelsView, perfectScoreYourPointsView, swipeToRefresh, tabLayout, toolbar);
    }
    // Builds the message from the resource name, for example package:id/tabLayout, rather than
    // from the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
