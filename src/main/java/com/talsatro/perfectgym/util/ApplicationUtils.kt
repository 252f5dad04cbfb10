/*
 * Tracks the foreground activity in a global and turns activity lifecycle callbacks into
 * AppEvent.System.Lifecycle events. Each subscription to lifecycleAppEvents registers its own
 * callbacks with the application and unregisters them on dispose. Events therefore flow only while
 * subscribed, and currentActivity is kept current only while some subscription is active.
 */
package com.talsatro.perfectgym.util

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PerfectGymApplication
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.isUsingLocation

import io.reactivex.Observable

/**
 * Read by the Facebook login code to launch its flow. It is null before the first tracked activity
 * and after an activity of its class is destroyed.
 */
var currentActivity: Activity? = null

val PerfectGymApplication.lifecycleAppEvents: Observable<AppEvent.System.Lifecycle>
    get() = Observable.create {
        val callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // currentActivity is updated before emitting, so subscribers reacting to the event
                // see the new activity.
                currentActivity = activity
                it.onNext(AppEvent.System.Lifecycle(activity.getScreen(), LifecycleCallbackType.CREATE))
            }

            override fun onActivityStarted(activity: Activity) {
                currentActivity = activity
                it.onNext(AppEvent.System.Lifecycle(activity.getScreen(), LifecycleCallbackType.START))
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
                it.onNext(AppEvent.System.Lifecycle(activity.getScreen(), LifecycleCallbackType.RESUME))
                // On every resume of a screen that uses location, the fine-location permission is
                // read again. The result is put on the app model's event queue, not this
                // observable, so the model sees the permission as it stands each time the screen
                // returns.
                if (activity.getScreen().isUsingLocation()) {
                    val isFineLocationPermitted = activity.checkSelfPermission(Permission.LOCATION_FINE.key) == PackageManager.PERMISSION_GRANTED
                    val permissionChange = PermissionChange(Permission.LOCATION_FINE, isFineLocationPermitted)
                    DI.provideAppModel().events.put(AppEvent.System.PermissionUpdate(permissionChange))
                }
            }

            override fun onActivityPaused(activity: Activity) {
                it.onNext(AppEvent.System.Lifecycle(activity.getScreen(), LifecycleCallbackType.PAUSE))
            }

            override fun onActivityStopped(activity: Activity) {
                it.onNext(AppEvent.System.Lifecycle(activity.getScreen(), LifecycleCallbackType.STOP))
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                it.onNext(AppEvent.System.Lifecycle(activity.getScreen(), LifecycleCallbackType.DESTROY))
                // This compares classes, not instances. Destroying any activity of the same class
                // clears it, even an older instance, while destroying an activity of another class
                // leaves it set.
                if (currentActivity == null) return
                if (currentActivity!!::class == activity::class) currentActivity = null
            }
        }
        registerActivityLifecycleCallbacks(callbacks)
        it.setCancellable {
            unregisterActivityLifecycleCallbacks(callbacks)
        }
    }
