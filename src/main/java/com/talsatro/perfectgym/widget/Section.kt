/*
 * A text row whose taps come out as a stream of Unit.
 */
package com.talsatro.perfectgym.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.talsatro.perfectgym.util.throttledClicks
import io.reactivex.Observable

/**
 * One row of a list of sections; its title is the view's text, and a tap opens the section.
 */
class Section @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    /**
     * A getter, so each read builds a new stream. Each subscription sets the view's one click
     * listener, so only the latest subscriber receives clicks.
     */
    val events: Observable<Unit> get() = throttledClicks()
}
