/*
 * An Android view that inflates its layout, turns widget interactions into ClubDetailsUi events
 * and draws each ClubDetailsUi.State. init feeds the events relay from throttled refresh,
 * favourite and opening-hours interactions and from the about view's events. Click listeners
 * created during rendering add photo and trainer choices. render accepts a null state and then
 * shows an empty screen. Photo and trainer rows are rebuilt only when their list differs from the
 * one drawn last.
 */
package com.talsatro.perfectgym.clubs.details

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.clubs.details.tab.ClubAboutView
import com.talsatro.perfectgym.data.TrainerItem
import com.talsatro.perfectgym.data.formatted
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.render
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.throttledRefreshes
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

/**
 * A club's details: its photos, today's opening hours, its trainers and the about tab; pulling
 * down refreshes them.
 */
class ClubDetailsScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), PGView<ClubDetailsUi.State, ClubDetailsUi.Event> {

    /**
     * A PublishRelay, so subscribers receive only events sent after they subscribe.
     */
    override val events: Relay<ClubDetailsUi.Event> = PublishRelay.create()

    val toolbar: Toolbar
    private val refresh: SwipeRefreshLayout
    private val photos: LinearLayout
    private val address: TextView
    private val favouriteButton: Button
    private val openingHours: TextView
    private val trainersTitle: TextView
    private val trainers: LinearLayout
    private val about: ClubAboutView
    /**
     * Null until the first render, so the first call always builds the views. Even an empty list
     * differs from null.
     */
    private var shownPhotos: List<String>? = null
    private var shownTrainers: List<TrainerItem>? = null

    init {
        orientation = VERTICAL
        // Must run before the findViewById calls, which look up children of the inflated layout.
        inflate(R.layout.club_details_screen, true)
        toolbar = findViewById(R.id.clubDetailsToolbar)
        refresh = findViewById(R.id.clubDetailsRefresh)
        photos = findViewById(R.id.clubDetailsPhotos)
        address = findViewById(R.id.clubDetailsAddress)
        favouriteButton = findViewById(R.id.clubDetailsFavouriteButton)
        openingHours = findViewById(R.id.clubDetailsOpeningHours)
        trainersTitle = findViewById(R.id.clubDetailsTrainersTitle)
        trainers = findViewById(R.id.clubDetailsTrainers)
        about = findViewById(R.id.clubDetailsAbout)

        // Each source is mapped to its event object and forwarded into events. The throttling
        // comes from the util helpers.
        refresh.throttledRefreshes().map { ClubDetailsUi.Event.RefreshDetails }.subscribeForever(events)
        favouriteButton.throttledClicks().map { ClubDetailsUi.Event.ChangeFavouriteSettings }.subscribeForever(events)
        openingHours.throttledClicks().map { ClubDetailsUi.Event.ChooseOpeningHours }.subscribeForever(events)
        about.events.subscribeForever(events)
    }

    /**
     * A null state clears the title, hides the favourite button, stops the refresh spinner and
     * empties the photos and trainers.
     */
    override fun render(state: ClubDetailsUi.State?) {
        val club = state?.clubDetails?.club
        refresh.isRefreshing = state?.isBusy == true
        toolbar.title = club?.name
        address.render(club?.address?.formatted)
        favouriteButton.setVisible(club != null)
        favouriteButton.setText(
            if (state?.clubDetails?.isFavourite == true) R.string.android_club_details_remove_from_favourites
            else R.string.android_club_details_add_to_favourites
        )
        // The day name is passed as the format argument of the translated string. A null day
        // renders null.
        openingHours.render(state?.displayDay?.let { DI.translate(R.string.android_club_details_opening_hours, null, it) })
        renderPhotos(state?.clubDetails?.photosUrls.orEmpty())
        // When trainers are disabled, an empty list is passed, which hides the title and removes
        // any rows.
        renderTrainers(if (state?.isTrainersEnabled == true) state.trainers else emptyList())
        about.render(state?.toAboutState())
    }

    private fun renderPhotos(urls: List<String>) {
        // The comparison is by list content, so an equal list from a new state skips rebuilding
        // and reloading the images.
        if (urls == shownPhotos) return
        shownPhotos = urls
        photos.removeAllViews()
        urls.forEach { url ->
            photos.addView(ImageView(context).apply {
                adjustViewBounds = true
                loadImage(url)
                // Each listener captures its own url, so a tap reports the photo that was tapped.
                setOnClickListener { events.accept(ClubDetailsUi.Event.ChoosePhoto(url)) }
            })
        }
    }

    private fun renderTrainers(items: List<TrainerItem>) {
        // Runs before the early return so the title's visibility follows every render, not only
        // list changes.
        trainersTitle.setVisible(items.isNotEmpty())
        if (items == shownTrainers) return
        shownTrainers = items
        trainers.removeAllViews()
        items.forEach { trainer ->
            trainers.addView(TextView(context).apply {
                setPadding(48, 24, 48, 24)
                // A null name or position is skipped, giving "Name, Position" or just "Name".
                text = listOfNotNull(trainer.name, trainer.position).joinToString(", ")
                setOnClickListener { events.accept(ClubDetailsUi.Event.ChooseTrainerDetails(trainer.id)) }
            })
        }
    }
}

/**
 * The about tab receives only the club details, the join-button flag and the people count.
 */
private fun ClubDetailsUi.State.toAboutState(): ClubAboutView.State {
    return ClubAboutView.State(
        clubDetails, showJoinButton, peopleInClub
    )
}
