/*
 * A horizontal bar built in code: a message that takes the spare width and one button. render maps
 * a state onto visibility, text and background color. The button's throttled clicks go into the
 * events relay as ButtonClick.
 */
package com.talsatro.perfectgym.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.util.subscribeForever

/**
 * A bar with a message and one button, shown while the state says so.
 */
class SnackBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<SnackBarView.State, SnackBarView.Event> {

    private val textView = TextView(context)
    private val button = Button(context).apply { setText(R.string.android_snack_bar_button) }

    override val events: Relay<Event> = PublishRelay.create()

    init {
        // Width 0 with weight 1 lets the text fill whatever the button leaves, so a long message
        // wraps instead of pushing the button out.
        addView(textView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(button)
        // The bar stays hidden until a render with a visible state.
        setVisible(false)
        // A click within 500 ms of the last one passed is dropped, so a double tap sends one
        // ButtonClick.
        button.throttledClicks().map<Event> { Event.ButtonClick }.subscribeForever(events)
    }

    override fun render(state: State?) {
        // A null state hides the bar and clears the text but keeps the last background. A state
        // with isVisible false still updates the text and color while hidden.
        setVisible(state?.isVisible ?: false)
        textView.text = state?.text
        state?.let { setBackgroundColor(context.getCompatColor(it.background)) }
    }

    /**
     * The background is a color resource id, resolved at render time with the view's context.
     */
    data class State(val isVisible: Boolean, val text: String, @ColorRes val background: Int)

    sealed class Event {
        object ButtonClick : Event()
    }
}
