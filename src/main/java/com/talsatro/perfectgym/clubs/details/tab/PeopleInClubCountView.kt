/*
 * A text view driven by State through render. render sets the visibility and the text together, so
 * the view is hidden exactly when its text is empty.
 */
package com.talsatro.perfectgym.clubs.details.tab

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.setVisible

/**
 * How many people are in the club now, and of how many it admits when the club has a limit;
 * hidden while the count is not known.
 */
class PeopleInClubCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    data class State(val peopleInClub: Int?, val limit: Int?)

    fun render(state: State?) {
        val people = state?.peopleInClub
        val limit = state?.limit
        setVisible(people != null)
        /**
         * Example: 12 people with no limit fills the people-in-club string with 12. With a limit
         * of 40, the of-limit string gets 12 and 40. A null count hides the view and clears its
         * text, whatever the limit.
         */
        text = when {
            people == null -> null
            limit == null -> DI.translate(R.string.android_club_details_people_in_club, null, people)
            else -> DI.translate(R.string.android_club_details_people_in_club_of_limit, null, people, limit)
        }
    }
}
