/*
 * Supplies sample data and render steps for trying views out: checkable item states, membership
 * lists of one and three items, three ways of filling a FullProgressView, and a helper that logs a
 * state before rendering it.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.membership.Membership
import com.talsatro.perfectgym.widget.FullProgressView
import com.talsatro.perfectgym.widget.ItemCheckable

/**
 * The three states pass four, three and two arguments, so each later one leaves more trailing
 * parameters to whatever State uses when they are omitted.
 */
val itemCheckableState1 = ItemCheckable.State("some name 1", "some description 1", true, true)
val itemCheckableState2 = ItemCheckable.State("some name 2", "some description 2", true)
val itemCheckableState3 = ItemCheckable.State("some name 3", "some description 3")

/**
 * A single membership with no logo, unlike the three-item list below, where every item has one.
 */
val fakeMultipleMembershipsFoundViewState1 = listOf(Membership.Item(
        id = 1,
        title = "first company",
        logoUrl = null))

val fakeMultipleMembershipsFoundViewState2 = listOf(Membership.Item(
        id = 1,
        title = "first company",
        logoUrl = "https://png.icons8.com/search"),
        Membership.Item(
                id = 2,
                title = "second company",
                logoUrl = "https://png.icons8.com/search"),
        Membership.Item(
                id = 3,
                title = "third company",
                logoUrl = "https://png.icons8.com/search"))

/**
 * Logs the state at INFO, tagged render, before rendering it, so the log entry comes ahead of any
 * effect of render.
 */
fun <S> PGView<S, *>.renderAndLog(state: S) {
    log(state, LogLevel.INFO, "render")
    render(state)
}

/**
 * Only the listed properties are set and the others keep the view's current values, so calling
 * several of these in turn mixes their results.
 */
fun FullProgressView.renderExampleState1() {
    titleMiddle = "287.0"
    subtitleMiddle = "kilometers total"
    titleBottom = " "
    wreath = true
    bottomLeftTextLine1 = "line1"
    bottomLeftTextLine2 = "line2"
    bottomRightImageUrl = fakeTrackingServiceIconUrl
}

fun FullProgressView.renderExampleState2() {
    titleTop = "title top"
    subtitleTop = "sub top"
    divider = true
    subtitleBottom = "subtitle bottom"
    titleBottom = "title b"
    bottomLeftTextLine1 = "line1"
    bottomLeftTextLine2 = "line2"
    bottomRightImageUrl = fakeTrackingServiceIconUrl
}

fun FullProgressView.renderExampleState3() {
    wreath = true
    subtitleLeft = "left"
    subtitleRight = " right"
    subtitleBottom = "subtitle bottom"
    titleBottom = "title b"
    bottomLeftTextLine1 = "line1"
    bottomLeftTextLine2 = "line2"
    bottomRightImageUrl = fakeTrackingServiceIconUrl
}

/**
 * The icon the samples above show for a tracking service.
 */
val fakeTrackingServiceIconUrl = "https://png.icons8.com/search"
