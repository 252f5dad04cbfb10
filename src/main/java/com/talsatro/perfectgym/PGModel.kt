/*
 * Binds a model to a view for the lifetime of a LifecycleOwner. Model states reach the view's
 * render on the main thread, and view events feed the model's event sink. Both subscriptions end
 * at ON_DESTROY. The two setup helpers apply this to the bottom bar and the membership bar, using
 * models from DI.
 */
package com.talsatro.perfectgym

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.talsatro.perfectgym.bottombar.BottomNavigationBar
import com.talsatro.perfectgym.membershipbar.MembershipBarView
import com.talsatro.perfectgym.util.getLifecycleEventS
import com.talsatro.perfectgym.util.subscribeUntil
import io.reactivex.android.schedulers.AndroidSchedulers

fun <State, Event> LifecycleOwner.bind(model: PGModel<State, Event>, view: PGView<State, Event>) {
    val destroyEvents = getLifecycleEventS().filter { it == Lifecycle.Event.ON_DESTROY }
    // observeOn applies only to states; view events reach the model on whatever thread the view
    // emits them.
    model.states.observeOn(AndroidSchedulers.mainThread()).subscribeUntil(destroyEvents, view::render)
    view.events.subscribeUntil(destroyEvents, model.events)
}

fun LifecycleOwner.setupBottomBarModel(view: BottomNavigationBar) = bind(DI.provideBottomBarModel(), view)

fun LifecycleOwner.setupMembershipBarModel(view: MembershipBarView) = bind(DI.provideMembershipBarModel(), view)
