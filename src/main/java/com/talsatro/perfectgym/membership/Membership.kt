/*
 * Declares the screen's contract: a closed set of events, an immutable state snapshot, list items
 * and a stage enum. Every State field has a default, so State() is a complete starting value with
 * a guest user, no stage, no items and no email.
 */
package com.talsatro.perfectgym.membership

interface Membership {

    sealed class Event {

        object FindMembership : Event()

        object DiscoverAsAGuest : Event()

        object OpenEmailApp : Event()

        object Refresh : Event()

        object ResendActivationLink : Event()

        object StartNow : Event()

        object ResendActivationLinkWL : Event()

        object RefreshWL : Event()

        object CheckWhyNotFound : Event()

        object Back : Event()

        /**
         * The only event carrying data; its id has the same Long type as Item.id.
         */
        data class SelectMembership(val id: Long) : Event()
    }

    data class State(
        val isUserAGuest: Boolean = true,
        val stage: Stage? = null,
        val items: List<Item> = emptyList(),
        val isInProgress: Boolean = false,
        val providedEmail: String? = null
    )

    /**
     * logoUrl defaults to null, so an item can be built without a logo.
     */
    data class Item(
        val id: Long,
        val title: String,
        val logoUrl: String? = null
    )

    enum class Stage {
        EMAIL_NOT_CONFIRMED,
        NO_MEMBERSHIP_FOUND,
        ONE_MEMBERSHIP_FOUND,
        MANY_MEMBERSHIPS_FOUND
    }
}
