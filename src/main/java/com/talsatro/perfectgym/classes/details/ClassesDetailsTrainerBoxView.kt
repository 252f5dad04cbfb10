/*
 * Shows a class's trainer as a row with the photo beside the name and position, and sends
 * ShowTrainerDetails when the row is tapped. toTrainerBoxState turns an optional TrainerItem into
 * the optional State that render takes, so a class without a trainer hides the box.
 */
package com.talsatro.perfectgym.classes.details

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.TrainerItem
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.toPx
import io.reactivex.Observable

/**
 * The trainer of a class: photo, name and position; a tap opens the trainer's details.
 */
class ClassesDetailsTrainerBoxView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null
) : LinearLayout(context, attr), PGView<ClassesDetailsTrainerBoxView.State, ClassesDetailsTrainerBoxView.Event> {

    data class State(val name: String, val position: String, val photoUrl: String?)

    sealed class Event {
        object ShowTrainerDetails : Event()
    }

    private val photoView = ImageView(context)
    private val nameView = TextView(context).apply { setTextColor(0xFF212121.toInt()) }
    private val positionView = TextView(context).apply { setTextColor(0xFF424242.toInt()) }

    /**
     * Every throttled click anywhere on the box becomes ShowTrainerDetails.
     */
    override val events: Observable<Event> = throttledClicks().map { Event.ShowTrainerDetails }

    init {
        val padding = toPx(12, context)
        setPadding(padding, padding, padding, padding)
        // The photo gets a 48 by 48 size converted with toPx; the name and position stack in a
        // column beside it.
        addView(photoView, LayoutParams(toPx(48, context), toPx(48, context)))
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            setPadding(padding, 0, 0, 0)
            addView(nameView)
            addView(positionView)
        })
    }

    override fun render(state: State?) {
        // A null State hides the box and leaves the old texts in place; only a non-null State
        // updates them.
        setVisible(state != null)
        state ?: return
        nameView.text = state.name
        positionView.text = state.position
        photoView.loadImage(state.photoUrl, R.drawable.ic_photo_placeholder, true)
    }
}

/**
 * A null trainer gives a null State, which render turns into a hidden box.
 */
fun TrainerItem?.toTrainerBoxState() = this?.let { ClassesDetailsTrainerBoxView.State(it.name, it.position, it.photoUrl) }
