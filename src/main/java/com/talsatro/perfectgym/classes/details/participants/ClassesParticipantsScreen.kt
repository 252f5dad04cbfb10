/*
 * Lists a class's participants under a toolbar, inside a scroll view, and rebuilds every row from
 * the State on each render. A row's Instagram link puts ShowInstagramProfile, with that
 * participant's URL, on the events relay.
 */
package com.talsatro.perfectgym.classes.details.participants

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.toPx

/**
 * The participants of a class, each with photo and name, and an Instagram link where they gave one.
 */
class ClassesParticipantsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<ClassesParticipants.State, ClassesParticipants.Event> {

    override val events: Relay<ClassesParticipants.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_classes_participants_title) }
    private val list = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(ScrollView(context).apply { addView(list) })
    }

    /**
     * Removes all rows first, so rows never pile up across renders; a null State leaves the list
     * empty.
     */
    override fun render(state: ClassesParticipants.State?) {
        list.removeAllViews()
        val size = toPx(40, context)
        state?.participants?.forEach { participant ->
            list.addView(LinearLayout(context).apply {
                setPadding(48, 16, 48, 16)
                addView(ImageView(context).apply { loadImage(participant.photoUrl, R.drawable.ic_photo_placeholder, true) }, LayoutParams(size, size))
                addView(TextView(context).apply {
                    // Drops missing name parts: first name "Ann" with no last name gives "Ann",
                    // and both missing give an empty text.
                    text = listOfNotNull(participant.firstName, participant.lastName).joinToString(" ")
                    // A quarter of the photo size on each side separates the name from the photo
                    // and the link.
                    setPadding(size / 4, 0, size / 4, 0)
                })
                // Only participants with an Instagram URL get the link; each link captures its own
                // url.
                participant.instagramUrl?.let { url ->
                    addView(TextView(context).apply {
                        setText(R.string.android_classes_participants_instagram)
                        setTextColor(0xFF1565C0.toInt())
                        setOnClickListener { events.accept(ClassesParticipants.Event.ShowInstagramProfile(url)) }
                    })
                }
            })
        }
    }
}
