/*
 * A LinearLayout whose only content is its nested State type; the class adds no views or behaviour
 * of its own.
 */
package com.talsatro.perfectgym.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A row with a name and a description that can be checked. Only its state is used yet (debug
 * samples in util/DebugViewOptions.kt).
 */
class ItemCheckable @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Unchecked and disabled unless given, so State("a", "b") has isChecked and isEnabled both
     * false.
     */
    data class State(
        val name: String,
        val description: String,
        val isChecked: Boolean = false,
        val isEnabled: Boolean = false
    )
}
