/*
 * The trainer filter's state and its only event, choosing a club. selectedClubId is null when no
 * club is chosen.
 */
package com.talsatro.perfectgym.pt.filter

import com.talsatro.perfectgym.data.DbClub

interface PtTrainersFilter {

    /**
     * skillCategoryIds are the skills the company's trainers have, each once.
     */
    data class State(val clubs: List<DbClub>, val selectedClubId: Long?, val skillCategoryIds: List<Long>)

    sealed class Event {
        data class ChooseClub(val clubId: Long) : Event()
    }
}
