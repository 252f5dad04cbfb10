/*
 * Declares the filter screen's State and the Events its two sections send. The State holds the
 * clubs with their check marks and the three favourites switches.
 */
package com.talsatro.perfectgym.classes.filter

interface ClassesFilter {

    data class State(
        val items: List<ClassesFilterClubItem>,
        val favouriteClassesEnabled: Boolean,
        val favouriteClubsEnabled: Boolean,
        val favouriteTrainersEnabled: Boolean,
        val isAllSelected: Boolean
    )

    sealed class Event {
        /**
         * ClubsFilterSection sends this or UncheckAllClubsClick from one link, choosing by the
         * last isAllSelected it rendered.
         */
        object CheckAllClubsClick : Event()
        object UncheckAllClubsClick : Event()
        data class ChangeFavouriteClubsSettings(val enabled: Boolean) : Event()
        data class ChangeFavouriteTrainersSettings(val enabled: Boolean) : Event()
        data class ChangeFavouriteClassesSettings(val enabled: Boolean) : Event()
        /**
         * Sent with the club's id when its check box is tapped.
         */
        data class ClubItemClicked(val clubId: Long) : Event()
        /**
         * Sends the current club selection to the app again, unchanged.
         */
        object RefreshSelectedClubIds : Event()
    }
}

/**
 * A club row of the filter; address and distance are null when unknown.
 */
data class ClassesFilterClubItem(
    val id: Long,
    val name: String,
    val address: String?,
    val distance: String?,
    val isSelected: Boolean,
    val isFavourite: Boolean
)
