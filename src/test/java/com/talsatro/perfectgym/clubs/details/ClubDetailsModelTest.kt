/*
 * Checks clubDetailsModelImpl as plain RxJava, with no Android runtime. The test feeds UI events
 * through a subject and gives the model one club details value. Every other input is
 * Observable.never(). The assertion is on the stream of app events the model returns.
 */
package com.talsatro.perfectgym.clubs.details

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbClubLimit
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.junit.Test

class ClubDetailsModelTest {

    @Test
    fun `joining a club of another company finds the user's membership there`() {
        // The club and its limit both carry 7, which is the company id the expected event must
        // name.
        val club = DbClub(1, 0, 7, "Riverside Central", 0.0, 0.0, false, false, null, null)
        val details = ClubDetails(club, emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), DbClubLimit(1, 1, 7, null, 0, false), false)
        val eventS = PublishSubject.create<ClubDetailsUi.Event>()
        // Only the second stream of the returned pair, the app events, is used. The inputs that
        // never emit keep every other path quiet.
        val (_, appEventS) = clubDetailsModelImpl(
            eventS, Observable.just(Optional(details)), Observable.never(), Observable.never(),
            Observable.never(), Observable.never(), Observable.never(), Observable.never()
        )
        // Subscribes before the event is sent, because a PublishSubject does not replay to late
        // subscribers.
        val appEvents = appEventS.test()

        eventS.onNext(ClubDetailsUi.Event.BuyMembership)

        // assertValue requires exactly one event, so a duplicate navigation event would also fail
        // the test.
        appEvents.assertValue(AppEvent.User.Account.ChooseMembershipCompany(7))
    }
}
