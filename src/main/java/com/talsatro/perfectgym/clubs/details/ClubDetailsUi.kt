package com.talsatro.perfectgym.clubs.details

import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.DbClassesTag
import com.talsatro.perfectgym.data.TrainerItem

interface ClubDetailsUi {

    sealed class Event {
        data class ChoosePhoto(val photoUrl: String): Event()
        /**
         * Carries both the club id and the classes tag so the chosen classes list can be opened
         * without reading state.
         */
        data class ChooseClubClasses(val clubId: Long, val classesTag: DbClassesTag): Event()
        object ChooseOpeningHours: Event()
        object RefreshDetails : Event()
        data class ChooseTrainerDetails(val trainerId: Long): Event()
        /**
         * Object event with no payload, unlike ChooseTrainerDetails, so hiding needs no trainer
         * id.
         */
        object HideTrainerDetails: Event()
        object BuyMembership: Event()
        object ChangeFavouriteSettings: Event()
    }

    /**
     * Defaults describe the screen before any details load: not in progress, no club details or
     * trainers, join button hidden, and classes and trainers sections enabled; null peopleInClub
     * and displayDay mean not yet known.
     */
    data class State(
        val isBusy: Boolean = false,
        val isClassesEnabled: Boolean = true,
        val isTrainersEnabled: Boolean = true,
        val clubDetails: ClubDetails? = null,
        val displayDay: String? = null,
        val showJoinButton: Boolean = false,
        val peopleInClub: Int? = null,
        val trainers: List<TrainerItem> = emptyList()
    )

}
