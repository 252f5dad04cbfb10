/*
 * Lists every PerfectScoreLevelType as a fixed list, ordered from the last-declared constant to
 * the first. On construction the view inflates its layout into itself, then binds it and attaches
 * an adapter. Each row holder sets the level's background and translated name, plus a description
 * built from its month duration and monthly point requirement. render ignores its Unit state, so
 * the list never changes after construction.
 */
package com.talsatro.perfectgym.profile.perfectscore.tab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.PerfectScoreLevelItemBinding
import com.talsatro.perfectgym.databinding.PerfectScoreLevelsViewBinding
import com.talsatro.perfectgym.profile.perfectscore.PerfectScoreLevelType
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.inflate
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class PerfectScoreLevelsView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), PGView<Unit, PerfectScoreLevelsView.Event> {

    override val events: Relay<Event> = PublishRelay.create()
    /**
     * Enums compare by ordinal, so descending order puts the last-declared constant first.
     */
    private val levels = PerfectScoreLevelType.values().toList().sortedByDescending { it }

    init {
        // Must run before setupAdapter, because bind(this) looks up the child views this call
        // attaches.
        inflate(R.layout.perfect_score_levels_view, true)
        setupAdapter()
    }

    override fun render(state: Unit?) {}

    private fun setupAdapter() = PerfectScoreLevelsViewBinding.bind(this).apply {
        perfectScoreLevelsList.apply {
            setHasFixedSize(true)
            adapter = basicAdapterWithConstructors(levels) {
                R.layout.perfect_score_level_item to ::PerfectScoreLevelHolder
            }
            adapter?.notifyDataSetChanged()
        }
    }

    inner class PerfectScoreLevelHolder(itemView: View) : ViewHolderBinder<PerfectScoreLevelType>(itemView) {

        private val binding = PerfectScoreLevelItemBinding.bind(itemView)

        override fun bind(item: PerfectScoreLevelType) {
            binding.apply {
                root.setBackgroundResource(item.backgroundDrawable)
                perfectScoreLevelItemName.text = DI.translate(item.levelName)
                perfectScoreLevelItemDescription.text = DI.translate(
                        R.string.android_perfect_score_level_description, null, getMonthsPart(item), getPointsPart(item)
                )
            }
        }

        /**
         * The point count is passed twice: once to pick the plural form, once as the format
         * argument.
         */
        private fun getPointsPart(item: PerfectScoreLevelType) = DI.translate(
                R.plurals.android_glossary_points, item.monthlyNeededPoints, item.monthlyNeededPoints
        )

        /**
         * Builds the count, an optional "consecutive" word and the pluralised month noun: duration
         * 1 gives "1 <month>", and duration 3 gives "3 <consecutive> <months>".
         */
        private fun getMonthsPart(item: PerfectScoreLevelType): String {
            val month = DI.translate(R.plurals.glossary_months, item.durationInMonths)
            var consecutive = ""
            if (item.durationInMonths > 1) {
                consecutive = "${DI.translate(R.string.android_perfect_score_consecutive)} "
            }
            return "${item.durationInMonths} $consecutive$month"
        }
    }

    sealed class Event {
        data class SeeRanking(val levelType: PerfectScoreLevelType) : Event()
    }
}
