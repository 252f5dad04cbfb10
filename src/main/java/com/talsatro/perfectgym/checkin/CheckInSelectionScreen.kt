package com.talsatro.perfectgym.checkin

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.PGView

/**
 * The clubs one can check in to, one row each (name, address, distance); a tap checks in there.
 */
class CheckInSelectionScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs),
    PGView<CheckInSelection.State, CheckInSelection.Event> {

    override val events: Relay<CheckInSelection.Event> = PublishRelay.create()

    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(list)
    }

    override fun render(state: CheckInSelection.State?) {
        list.removeAllViews()
        state?.clubs?.forEach { club ->
            list.addView(TextView(context).apply {
                text = listOfNotNull(club.name, club.address, club.distance).joinToString("\n")
                setPadding(48, 24, 48, 24)
                setOnClickListener { events.accept(CheckInSelection.Event.CheckIn(club.id)) }
            })
        }
    }
}
