/*
 * Shows one check box per activity type and turns each tap into a new selection. Every render
 * clears the list and rebuilds it from the state, so the boxes always match the latest state and
 * each click handler sees the state it was built from.
 */
package com.talsatro.perfectgym.profile.activities.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.setupTitle

/**
 * A check box per activity type, the chosen ones checked; a tap chooses the types checked then.
 */
class ActivitiesFilterScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<ActivitiesFilter.State, ActivitiesFilter.Event> {

    override val events: Relay<ActivitiesFilter.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_activities_filter) }
    private val list = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(list)
    }

    override fun render(state: ActivitiesFilter.State?) {
        list.removeAllViews()
        state?.activityTypes?.forEach { type ->
            list.addView(CheckBox(context).apply {
                text = type
                isChecked = type in state.selectedActivityTypes
                setPadding(48, 24, 48, 24)
                setOnClickListener {
                    // By the time the listener runs, the box has already toggled, so isChecked is
                    // its new value. The other types keep their selection and the order of
                    // activityTypes. Example: with types Yoga, Spin, Box and Spin chosen, tapping
                    // Yoga sends Yoga, Spin.
                    events.accept(ActivitiesFilter.Event.SelectActivityTypes(state.activityTypes.filter { if (it == type) isChecked else it in state.selectedActivityTypes }))
                }
            })
        }
    }
}
