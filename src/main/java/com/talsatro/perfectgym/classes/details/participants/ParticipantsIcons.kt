/*
 * Shows up to MAX_ICONS participant photos, followed by one text with the count of hidden
 * participants and the filled-over-capacity count. events passes the box's throttled clicks on as
 * Unit.
 */
package com.talsatro.perfectgym.classes.details.participants

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.toPx
import io.reactivex.Observable

private const val MAX_ICONS = 6

/**
 * The photos of the first participants of a class, the count of the others and the capacity;
 * hidden while no participant is listed. A tap opens the participants.
 */
class ParticipantsIcons @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null
) : LinearLayout(context, attr) {

    data class State(val participants: List<DbClassesParticipant>, val exceeding: Int, val capacity: Int?)

    val events: Observable<Unit> = throttledClicks()

    fun render(state: State?) {
        removeAllViews()
        /**
         * Hidden for a null State or an empty list; the old views are removed first either way.
         */
        setVisible(!state?.participants.isNullOrEmpty())
        state ?: return
        val size = toPx(32, context)
        state.participants.take(MAX_ICONS).forEach {
            addView(ImageView(context).apply { loadImage(it.photoUrl, R.drawable.ic_photo_placeholder, true) }, LayoutParams(size, size))
        }
        /**
         * Example: with 8 participants listed, exceeding 2 and capacity 20, there are 6 photos.
         * exceeding is 2 + 2 = 4 and count is 8 + 2 = 10, so the text is "+4  10/20". With no
         * capacity the text is just "+4".
         */
        val exceeding = state.exceeding + maxOf(0, state.participants.size - MAX_ICONS)
        val count = state.participants.size + state.exceeding
        addView(TextView(context).apply {
            setTextColor(0xFF424242.toInt())
            setPadding(size / 4, 0, 0, 0)
            text = listOfNotNull("+$exceeding".takeIf { exceeding > 0 }, state.capacity?.let { "$count/$it" }).joinToString("  ")
        })
    }
}
