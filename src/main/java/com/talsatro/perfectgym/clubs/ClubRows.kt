/*
 * Fills a LinearLayout with one clickable text row per club, replacing the rows it held before.
 */
package com.talsatro.perfectgym.clubs

import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One row per club (name, address, distance) in this list, in place of those it held, the row of
 * chosenClubId in bold; a tap hands the club's id to choose.
 */
fun LinearLayout.renderClubs(clubs: List<ClubItem>?, chosenClubId: Long? = null, choose: (Long) -> Unit) {
    // The layout is cleared first, so a null list leaves it empty.
    removeAllViews()
    clubs?.forEach { club ->
        addView(TextView(context).apply {
            // A null address or distance drops its line, so the name is never followed by a blank
            // line.
            text = listOfNotNull(club.name, club.address, club.distance).joinToString("\n")
            setPadding(48, 24, 48, 24)
            // ClubItem ids are never null, so a null chosenClubId leaves every row in the normal
            // typeface.
            if (club.id == chosenClubId) typeface = Typeface.DEFAULT_BOLD
            setOnClickListener { choose(club.id) }
        })
    }
}
