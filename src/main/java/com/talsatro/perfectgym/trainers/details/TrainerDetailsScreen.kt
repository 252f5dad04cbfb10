/*
 * Inflates the trainer details layout, finds its views and renders each State into them. The only
 * event is a throttled tap on the favourite button. Declaration order matters: the first init must
 * inflate before the findViewById properties run, and events must come after favouriteButton.
 */
package com.talsatro.perfectgym.trainers.details

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.render
import com.talsatro.perfectgym.util.throttledClicks
import io.reactivex.Observable

/**
 * A trainer's photo, name, position and description, with a heart to make the trainer a favourite.
 */
class TrainerDetailsScreen @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null
) : LinearLayout(context, attr), PGView<TrainerDetails.State, TrainerDetails.Event> {

    init {
        orientation = VERTICAL
        // Must run before the property initialisers below, because they look up this layout's
        // children.
        inflate(R.layout.trainer_details_screen, true)
    }

    val toolbar: Toolbar = findViewById(R.id.toolbar)
    private val photoView: ImageView = findViewById(R.id.trainerDetailsPhoto)
    private val nameView: TextView = findViewById(R.id.trainerDetailsName)
    private val positionView: TextView = findViewById(R.id.trainerDetailsPosition)
    private val descriptionView: TextView = findViewById(R.id.trainerDetailsDescription)
    private val favouriteButton: ImageButton = findViewById(R.id.trainerDetailsFavourite)

    /**
     * Declared after favouriteButton because Kotlin runs property initialisers in source order;
     * placed earlier, it would read an unset field.
     */
    override val events: Observable<TrainerDetails.Event> =
        favouriteButton.throttledClicks().map { TrainerDetails.Event.ChangeIsFavourite }

    init {
        // The title is set in code from the translated string, not taken from the layout.
        toolbar.title = DI.translate(R.string.android_trainer_details_title)
    }

    override fun render(state: TrainerDetails.State?) {
        photoView.loadImage(state?.photoUrl, R.drawable.ic_photo_placeholder)
        nameView.text = state?.displayName
        positionView.render(state?.position)
        descriptionView.render(state?.description)
        // A null state counts as not a favourite.
        val isFavourite = state?.isFavourite ?: false
        favouriteButton.isSelected = isFavourite
        // The button is dimmed to 40% opacity when the trainer is not a favourite and shown at
        // full opacity when it is.
        favouriteButton.alpha = if (isFavourite) 1f else 0.4f
        // Screen readers get the favourite status in words, since the icon shows it only visually.
        favouriteButton.contentDescription = DI.translate(
            if (isFavourite) R.string.android_trainer_details_favourite else R.string.android_trainer_details_not_favourite
        )
    }
}
