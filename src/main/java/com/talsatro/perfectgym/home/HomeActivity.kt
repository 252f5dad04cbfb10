/*
 * Hosts the home screen: it shows the screen view, binds the home model to it, attaches event
 * logging and the bottom bar, and tells the model the dashboard was opened. It also watches model
 * states, and when one asks for an in-app update it fetches update info. It then either starts the
 * update flow or completes an update that has already downloaded. Errors from that chain, and
 * failed update results arriving in onActivityResult, both become InAppUpdateError events.
 * Subscriptions are held in a CompositeDisposable that is cleared in onDestroy.
 */
package com.talsatro.perfectgym.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGModel
import com.talsatro.perfectgym.appupdate.AppUpdateProvider
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.setupBottomBarModel
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.PgAppCompatActivity
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.put
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class HomeActivity : PgAppCompatActivity() {

    /**
     * Lazy, so the view is built on first use in onCreate, when the Activity can already serve as
     * its context.
     */
    private val screen by lazy { HomeScreen(this) }
    private val model: PGModel<Home.State, Home.Event> = DI.provideHomeModel()
    private val appUpdateProvider: AppUpdateProvider = DI.provideAppUpdateProvider()
    private val compositeDisposable = CompositeDisposable()
    private val firebaseAnalytics: FirebaseAnalytics = DI.provideFirebaseAnalytics()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        bind(model, screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::onCreateLogFunction)
        setupBottomBarModel(screen.bottomNavigation)
        // Sent after bind, so states the model emits in response reach the bound screen.
        model.events.put(Home.Event.DashboardOpened)
        subscribeAppUpdateInfo()
    }

    private fun subscribeAppUpdateInfo() {
        // distinctUntilChanged skips repeated equal states, and switchMapSingle drops a pending
        // info fetch when a newer state arrives. Any error ends the whole subscription, so after
        // an InAppUpdateError no further update checks run in this Activity instance.
        model.states
            .filter { it.shouldStartInAppUpdateFlow }
            .distinctUntilChanged()
            .switchMapSingle { appUpdateProvider.appUpdateInfoS }
            .flatMapCompletable {
                // If the info is neither an urgent available update nor a finished download, that
                // state completes and nothing happens.
                when {
                    it.isAvailable() -> AppUpdateProvider.startAppUpdateFlow(it, this)
                    it.isTriggered() -> AppUpdateProvider.completeUpdate()
                    else -> Completable.complete()
                }
            }
            .subscribe({}, { model.events.put(Home.Event.InAppUpdateError) })
            .addTo(compositeDisposable)
    }

    override fun onBackPressed() {
        // Back first closes an open drawer and only leaves the screen once the drawer is closed.
        if (screen.isDrawerOpen) {
            screen.isDrawerOpen = false
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 666 is the request code of the in-app update flow
        if (requestCode == 666) {
            // Any other result code is ignored. Only a failure also informs the model; confirm and
            // cancel are just logged.
            when (resultCode) {
                Activity.RESULT_OK -> logEvent("in_app_update_user_confirmed")
                Activity.RESULT_CANCELED -> logEvent("in_app_update_user_canceled")
                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                    logEvent("in_app_update_failed")
                    model.events.put(Home.Event.InAppUpdateError)
                }
            }
        }
    }

    override fun onDestroy() {
        // Cleared before super so the update subscription stops delivering to a destroyed
        // Activity.
        compositeDisposable.clear()
        super.onDestroy()
    }

    private fun logEvent(eventName: String) {
        // Passing null logs the event with no parameters.
        firebaseAnalytics.logEvent(eventName, null)
    }

    /**
     * The priority must be at least 3, so an available update with priority 2 is skipped.
     */
    private fun AppUpdateInfo.isAvailable() =
        updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && updatePriority() >= 3

    /**
     * Matches an update already started and fully downloaded, which only needs completeUpdate to
     * install.
     */
    private fun AppUpdateInfo.isTriggered() =
        updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS && installStatus() == InstallStatus.DOWNLOADED
}
