/*
 * Builds a collapsible filter section with three favourite switches, turning each tap into a
 * ClassesFilter event on events, while render sets the switches back from the filter state. Kotlin
 * runs property initializers and the init block in declaration order. So header is inflated and
 * content created before the three switch properties run, because switch() reads the header
 * padding and adds each switch to content. The init block then titles the header, makes a header
 * tap call toggleContent, and attaches content below the header.
 */
package com.talsatro.perfectgym.classes.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.FilterSectionBinding
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

/**
 * The three favourite switches of the filter: favourite clubs, trainers and classes only.
 */
class FavouritesFilterSection @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null
) : LinearLayout(context, attr) {

    val events: Relay<ClassesFilter.Event> = PublishRelay.create()
    private val header = FilterSectionBinding.inflate(LayoutInflater.from(context), this, true)
    private val content = LinearLayout(context).apply { orientation = VERTICAL }
    private val clubsSwitch = switch(R.string.android_classes_filter_favourite_clubs) { ClassesFilter.Event.ChangeFavouriteClubsSettings(it) }
    private val trainersSwitch = switch(R.string.android_classes_filter_favourite_trainers) { ClassesFilter.Event.ChangeFavouriteTrainersSettings(it) }
    private val classesSwitch = switch(R.string.android_classes_filter_favourite_classes) { ClassesFilter.Event.ChangeFavouriteClassesSettings(it) }

    init {
        orientation = VERTICAL
        header.filterSectionTitle.text = DI.translate(R.string.android_classes_filter_favourites)
        header.root.setOnClickListener { toggleContent(header, content) }
        addView(content)
    }

    /**
     * A null state turns all three switches off. Setting isChecked here sends no event, because
     * the switches report only through their click listeners.
     */
    fun render(state: ClassesFilter.State?) {
        clubsSwitch.isChecked = state?.favouriteClubsEnabled ?: false
        trainersSwitch.isChecked = state?.favouriteTrainersEnabled ?: false
        classesSwitch.isChecked = state?.favouriteClassesEnabled ?: false
    }

    private fun switch(title: Int, event: (Boolean) -> ClassesFilter.Event) = SwitchCompat(context).also { view ->
        view.text = DI.translate(title)
        view.setPadding(header.root.paddingLeft, 0, header.root.paddingRight, 0)
        // isChecked is read inside the click listener, after the tap has already toggled the
        // switch, so the event carries the new value.
        view.setOnClickListener { events.accept(event(view.isChecked)) }
        content.addView(view)
    }
}
