/*
 * State and events of one challenge's screen: its details, which of Join and Drop apply, a busy
 * flag, and the events Join, Drop and choosing a detail kind.
 */
package com.talsatro.perfectgym.clubgames.challenge

import com.talsatro.perfectgym.data.ChallengeDetails
import com.talsatro.perfectgym.data.ClubGameDetailType

interface Challenge {

    /**
     * details is null until the chosen challenge is loaded; a challenge still open to join can be
     * joined, an active one dropped.
     */
    data class State(
        val details: ChallengeDetails?,
        val canJoin: Boolean,
        val canDrop: Boolean,
        val isBusy: Boolean
    )

    sealed class Event {
        object Join : Event()
        object Drop : Event()
        data class ChooseDetail(val detailType: ClubGameDetailType) : Event()
    }
}
