/*
 * Builds a toolbar, a filter button and a pull-to-refresh scrolling list, and merges filter clicks
 * and pulls into events. render rewrites the whole timeline on each state. Day items become plain
 * headers. Activity items become clickable rows listing the type, then one line per stat. The
 * filter label and the spinner follow the state's hasFilters and isBusy flags.
 */
package com.talsatro.perfectgym.profile.activities

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.throttledRefreshes
import io.reactivex.Observable

/**
 * The activity timeline: a header per day and a row per activity with its stats; a tap opens the
 * activity, pulling refreshes, and the filter button (marked when a filter is on) opens the filter.
 */
class ActivitiesScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<Activities.State, Activities.Event> {

    override val events: Relay<Activities.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_activities_title) }
    private val filterButton = Button(context)
    private val list = LinearLayout(context).apply { orientation = VERTICAL }
    /**
     * The list sits inside a ScrollView inside the SwipeRefreshLayout, so a pull at the top of the
     * scroll triggers a refresh.
     */
    private val swipeToRefresh = SwipeRefreshLayout(context).apply { addView(ScrollView(context).apply { addView(list) }) }

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(filterButton)
        // A height of 0 with weight 1 makes the refresh area fill the space the toolbar and filter
        // button leave.
        addView(swipeToRefresh, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        // Both streams are subscribed once in init, so renders never add subscriptions.
        Observable.merge(
            filterButton.throttledClicks().map { Activities.Event.ChooseActivitiesFilter },
            swipeToRefresh.throttledRefreshes().map { Activities.Event.Refresh }
        ).subscribeForever(events)
    }

    override fun render(state: Activities.State?) {
        // When a filter is set, the translated label gets " •" appended. A null state shows the
        // plain label.
        filterButton.text = DI.translate(R.string.android_activities_filter) + if (state?.hasFilters == true) " •" else ""
        // A null state stops the spinner.
        swipeToRefresh.isRefreshing = state?.isBusy ?: false
        list.removeAllViews()
        state?.items?.forEach { item ->
            list.addView(TextView(context).apply {
                setPadding(48, 24, 48, 24)
                when (item) {
                    is DayItem -> text = "${item.dayOfWeek} ${item.displayLocalizedDate}"
                    is ActivityItem -> {
                        // For example, type Running with the stats Distance 5.0 and Time 30 gives
                        // the lines "Running", "Distance: 5.0" and "Time: 30".
                        text = listOf(item.type).plus(item.stats.map { "${it.type}: ${it.value}" }).joinToString("\n")
                        // Only activity rows are clickable; day headers get no listener.
                        setOnClickListener { events.accept(Activities.Event.ChooseActivityDetails(item.id)) }
                    }
                }
            })
        }
    }
}
