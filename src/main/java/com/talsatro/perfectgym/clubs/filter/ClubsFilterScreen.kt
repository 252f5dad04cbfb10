/*
 * Builds one radio button per filter type inside a RadioGroup under a toolbar. A tap sends
 * ChooseFilter to the model, and render then checks the button of whatever filter the model
 * reports.
 */
package com.talsatro.perfectgym.clubs.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.ClubsFilterType
import com.talsatro.perfectgym.util.setupTitle

/**
 * One choice per clubs filter, the chosen one checked; a tap chooses that filter.
 */
class ClubsFilterScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<ClubsFilter.State, ClubsFilter.Event> {

    override val events: Relay<ClubsFilter.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_clubs_filter_title) }
    /**
     * associate keeps the listed order, which is also the order the buttons are added to the
     * group. A filter type not listed here has no button.
     */
    private val choices = listOf(
        ClubsFilterType.MY_MEMBERSHIP to R.string.android_clubs_filter_my_membership,
        ClubsFilterType.FAVOURITES to R.string.android_clubs_filter_favourites,
        ClubsFilterType.ALL_CLUBS to R.string.android_clubs_filter_all
    ).associate { (filter, title) ->
        filter to RadioButton(context).apply {
            setText(title)
            // The tap itself checks the button, and the next render sets it to match the model's
            // filter.
            setOnClickListener { events.accept(ClubsFilter.Event.ChooseFilter(filter)) }
        }
    }

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(RadioGroup(context).apply { choices.values.forEach(::addView) })
    }

    /**
     * Every button is set on each render, so only the state's filter is checked. A null state
     * unchecks them all.
     */
    override fun render(state: ClubsFilter.State?) = choices.forEach { (filter, choice) -> choice.isChecked = filter == state?.filter }
}
