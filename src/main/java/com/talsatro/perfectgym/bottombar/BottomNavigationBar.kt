/*
 * A horizontal row of equal-width text tabs, one per module, that turns throttled tab taps into
 * ChooseModule events and marks the selected module by typeface.
 */
package com.talsatro.perfectgym.bottombar

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.talsatro.perfectgym.Module
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.util.subscribeForever
import io.reactivex.Observable

/**
 * One tab per module; the tab of the current module is in bold.
 */
class BottomNavigationBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<BottomBar.State, BottomBar.Event> {

    /**
     * Built during construction. Each TextView is added to the bar as it is created, in list
     * order, so this order is the on-screen order. The resulting map gives each module's tab for
     * clicks and rendering.
     */
    private val tabs = listOf(
        Module.HOME to R.string.android_bottom_bar_home,
        Module.CLASSES to R.string.android_bottom_bar_classes,
        Module.DISCOVER to R.string.android_bottom_bar_discover,
        Module.CLUB_GAMES to R.string.android_bottom_bar_club_games,
        Module.PERSONAL_TRAININGS to R.string.android_bottom_bar_personal_trainings,
        Module.PROFILE to R.string.android_bottom_bar_profile
    ).associate { (module, title) ->
        module to TextView(context).apply {
            setText(title)
            gravity = Gravity.CENTER
            // A width of 0 with weight 1 splits the bar evenly, so each of the six tabs takes one
            // sixth of the width.
            this@BottomNavigationBar.addView(this, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }

    override val events: Relay<BottomBar.Event> = PublishRelay.create()

    init {
        // Each tab's throttled clicks map to a ChooseModule carrying that tab's module, and all
        // tabs are merged into the single events relay.
        Observable.merge(tabs.map { (module, tab) -> tab.throttledClicks().map<BottomBar.Event> { BottomBar.Event.ChooseModule(module) } })
            .subscribeForever(events)
    }

    override fun render(state: BottomBar.State?) {
        // A null state leaves every tab regular. Otherwise only the selected module's tab is bold,
        // since each module appears once as a key.
        tabs.forEach { (module, tab) -> tab.typeface = if (module == state?.selectedModule) Typeface.DEFAULT_BOLD else Typeface.DEFAULT }
    }
}
