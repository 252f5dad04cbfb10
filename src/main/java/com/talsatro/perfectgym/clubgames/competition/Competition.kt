/*
 * State and events of the competition screen: the competition with its ranking, whether the member
 * has joined it, a busy flag, and the events Join, Leave and choosing a detail kind.
 */
package com.talsatro.perfectgym.clubgames.competition

import com.talsatro.perfectgym.data.ClubGameDetailType
import com.talsatro.perfectgym.data.CompetitionParticipant
import com.talsatro.perfectgym.data.DbCompetition

interface Competition {

    /**
     * competition is null while there is none; ranking is its participants by rank; isJoined
     * tells whether the member has joined it.
     */
    data class State(
        val competition: DbCompetition?,
        val ranking: List<CompetitionParticipant>,
        val isJoined: Boolean,
        val isBusy: Boolean
    )

    sealed class Event {
        object Join : Event()
        object Leave : Event()
        data class ChooseDetail(val detailType: ClubGameDetailType) : Event()
    }
}
