/*
 * Lists the member's contracts as tappable text rows inside a scroll view under a titled toolbar.
 * Each render rebuilds the rows from the state, and a tap emits ChooseContract with that row's id.
 */
package com.talsatro.perfectgym.profile.contracts

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.setupTitle

/**
 * The member's contracts, one row each (status, start and end); a tap opens the contract.
 */
class ContractsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<Contracts.State, Contracts.Event> {

    override val events: Relay<Contracts.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_contracts_title) }
    private val list = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(ScrollView(context).apply { addView(list) })
    }

    override fun render(state: Contracts.State?) {
        list.removeAllViews()
        state?.contracts?.forEach { contract ->
            list.addView(TextView(context).apply {
                // The status goes on the first line, and start and end, joined by an en dash, on
                // the second. Null parts are skipped, so a contract with status Current, start S
                // and no end reads Current, then S.
                text = listOfNotNull(contract.status, listOfNotNull(contract.startDate, contract.endDate).joinToString(" – ")).joinToString("\n")
                setPadding(48, 24, 48, 24)
                setOnClickListener { events.accept(Contracts.Event.ChooseContract(contract.id)) }
            })
        }
    }
}
