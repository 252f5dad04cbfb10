/*
 * Wraps Play Core's in-app update API in RxJava types: a Single for the update info, a Completable
 * that launches the immediate update flow, and one that finishes an installed update. One
 * AppUpdateManager is shared by the companion and PlayAppUpdateProvider. Each Play Task result is
 * passed on to the emitter: success goes to onSuccess or onComplete, and failure goes to onError.
 */
package com.talsatro.perfectgym.appupdate

import android.app.Activity

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.talsatro.perfectgym.DI

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Checks for and installs in-app updates from the Play Store.
 */
interface AppUpdateProvider {
    val appUpdateInfoS: Single<AppUpdateInfo>

    companion object {
        // Built on first access, so nothing touches Play Core until an update call needs it;
        // Kotlin's lazy makes this creation synchronized by default.
        internal val manager: AppUpdateManager by lazy { AppUpdateManagerFactory.create(DI.provideApplication()) }

        /**
         * The immediate update flow; its result comes to the activity's onActivityResult with
         * request code 666.
         */
        fun startAppUpdateFlow(info: AppUpdateInfo, activity: Activity): Completable = Completable.fromAction {
            // Runs at subscription time, not when the Completable is built; an exception thrown
            // here becomes the Completable's error.
            manager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 666)
        }

        // Completes once Play's Task succeeds; a failed Task errors the Completable with the same
        // exception.
        fun completeUpdate(): Completable = Completable.create { emitter ->
            manager.completeUpdate()
                .addOnSuccessListener { emitter.onComplete() }
                .addOnFailureListener { emitter.onError(it) }
        }
    }
}

/**
 * Asks Play for the update info on each subscription.
 */
object PlayAppUpdateProvider : AppUpdateProvider {
    override val appUpdateInfoS: Single<AppUpdateInfo> = Single.create { emitter ->
        AppUpdateProvider.manager.appUpdateInfo
            .addOnSuccessListener { emitter.onSuccess(it) }
            .addOnFailureListener { emitter.onError(it) }
    }
}
