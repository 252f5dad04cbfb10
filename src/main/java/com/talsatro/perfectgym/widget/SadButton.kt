/*
 * Exposes the button's throttled clicks as one shared stream.
 */
package com.talsatro.perfectgym.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.talsatro.perfectgym.util.throttledClicks
import io.reactivex.Observable

/**
 * A button whose clicks are its events.
 */
class SadButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs) {

    /**
     * share lets many subscribers use one click listener. The view keeps only one listener, so
     * separate subscriptions would each set their own and replace the last.
     */
    val events: Observable<Unit> = throttledClicks().share()
}
