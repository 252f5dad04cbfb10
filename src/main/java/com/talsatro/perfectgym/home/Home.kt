/*
 * Declares the state the home screen shows and the events it can receive, grouped under the Home
 * interface.
 */
package com.talsatro.perfectgym.home

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.data.HomeClubInfo
import com.talsatro.perfectgym.profile.perfectscore.PerfectScoreLevelType

interface Home {

    /**
     * homeClub is null while the member has none; classesToRate is 0 where class ratings are off;
     * perfectScoreLevel is the member's current level, null while the member has none or the
     * perfect score is off.
     */
    data class State(
        val shouldStartInAppUpdateFlow: Boolean,
        val homeClub: HomeClubInfo?,
        val newNotifications: Int,
        val isRateAppDue: Boolean,
        val classesToRate: Int,
        val perfectScoreLevel: PerfectScoreLevelType?
    )

    /**
     * Events with no data are objects, each a single shared instance. ChooseScreen and
     * ChooseClubDetails are data classes, so two of them with the same screen or club id are
     * equal.
     */
    sealed class Event {
        object DashboardOpened : Event()
        object InAppUpdateError : Event()
        data class ChooseScreen(val screen: Screen) : Event()
        data class ChooseClubDetails(val clubId: Long) : Event()
        object RateNow : Event()
        object RateLater : Event()
        object DoNotRate : Event()
        object RateClasses : Event()
        object BookFacility : Event()
        object BookForFamily : Event()
    }
}
