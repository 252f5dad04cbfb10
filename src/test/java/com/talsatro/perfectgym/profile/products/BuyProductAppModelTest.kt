/*
 * The test checks when buyProductsAppModel clears stored pending orders. Every input except the
 * accounts subject never emits and every remote call never completes, so only account changes
 * drive it.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.data.RemoteAccountDetails
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BuyProductAppModelTest {

    @Test
    fun `the stored pending payments are cleared when the selected account changes, not at the start`() {
        // The BehaviorSubject replays account 1 as soon as the model subscribes, and that first
        // value must not trigger a clear.
        val accountsS = BehaviorSubject.createDefault(listOf(account(1)))
        var clears = 0
        buyProductsAppModel(
            Observable.never(), Observable.never(), Observable.never(), Observable.never(), accountsS, Observable.never(),
            { _, _ -> Single.never() }, { _, _ -> Single.never() }, { Single.never() }, { Single.never() },
            dbSavePendingOrders = { Completable.complete() },
            dbClearPendingOrders = { Completable.fromAction { clears++ } },
            dbDeletePendingOrder = { Completable.complete() }
        )
        assertEquals(0, clears)
        // The count is checked right after onNext, with no scheduler involved, so the clear has to
        // run synchronously.
        accountsS.onNext(listOf(account(2)))
        assertEquals(1, clears)
    }

    private fun account(id: Long) = RemoteAccountDetails(id, 0, false, 1, 1, true, id, "Riverside", null)
}
