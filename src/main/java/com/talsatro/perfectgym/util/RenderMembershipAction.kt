/*
 * Renders one fixed Membership.Item, logging it first, each time the action is invoked.
 */
package com.talsatro.perfectgym.util

import android.view.View

import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.membership.Membership

class RenderMembershipAction(private val view: View) : () -> Unit {

    override fun invoke() {
        renderItem()
    }

    fun renderItem() {
        // The view must be a PGView, or the cast throws ClassCastException; its type argument is
        // not checked here.
        @Suppress("UNCHECKED_CAST")
        (view as PGView<Membership.Item, *>).renderAndLog(Membership.Item(
                id = 1,
                title = "One and only company",
                logoUrl = "https://png.icons8.com/search"))
    }
}
