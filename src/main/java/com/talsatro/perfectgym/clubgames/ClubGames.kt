/*
 * Describes the club games screen: the member's active, available and past challenges plus
 * competitions. Its events are choosing a challenge by id or choosing the competition.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.data.ActiveChallenge
import com.talsatro.perfectgym.data.AvailableChallenge
import com.talsatro.perfectgym.data.DbCompetition
import com.talsatro.perfectgym.data.PastChallenge

interface ClubGames {

    data class State(
        val activeChallenges: List<ActiveChallenge>,
        val availableChallenges: List<AvailableChallenge>,
        val pastChallenges: List<PastChallenge>,
        val competitions: List<DbCompetition>
    )

    sealed class Event {
        data class ChooseChallenge(val challengeId: Long) : Event()
        object ChooseCompetition : Event()
    }
}
