/*
 * Every render clears the list and rebuilds it: a header, one radio button per club, then a second
 * header with one line per skill id. Tapping a club sends ChooseClub with that club's id through
 * the events relay.
 */
package com.talsatro.perfectgym.pt.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.formatted
import com.talsatro.perfectgym.util.setupTitle

/**
 * The clubs, the chosen one checked (a tap chooses another), and the skills of the trainers.
 */
class PtTrainersFilterScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<PtTrainersFilter.State, PtTrainersFilter.Event> {

    override val events: Relay<PtTrainersFilter.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_pt_trainers_filter) }
    private val list = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(ScrollView(context).apply { addView(list) })
    }

    override fun render(state: PtTrainersFilter.State?) {
        list.removeAllViews()
        // With no state the list stays empty, headers included.
        state ?: return
        list.addView(header(R.string.android_pt_trainers_filter_club))
        // The radio buttons are not in a RadioGroup, so a tap does not uncheck the others. Until
        // the next render, both the old and the tapped club can show as checked.
        state.clubs.forEach { club ->
            list.addView(RadioButton(context).apply {
                // listOfNotNull drops a missing address, so such a club shows its name alone with
                // no trailing line break.
                text = listOfNotNull(club.name, club.address?.formatted).joinToString("\n")
                isChecked = club.id == state.selectedClubId
                setOnClickListener { events.accept(PtTrainersFilter.Event.ChooseClub(club.id)) }
            })
        }
        list.addView(header(R.string.android_pt_trainers_filter_skills))
        // Each skill id is passed as an argument to the translated skill string.
        state.skillCategoryIds.forEach { list.addView(TextView(context).apply { text = DI.translate(R.string.android_pt_trainers_filter_skill, null, it) }) }
    }

    private fun header(title: Int) = TextView(context).apply {
        setText(title)
        setPadding(0, 32, 0, 8)
    }
}
