/*
 * Feeds device positions into locationS. requestLocationUpdates registers one shared listener with
 * the best enabled provider, and cancelLocationUpdates removes it. The singleton reaches the
 * system service through the application from DI on every use.
 */
package com.talsatro.perfectgym.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.data.Location

/**
 * The device's location from the best enabled provider, while updates are requested and the fine
 * location permission is granted.
 */
object AndroidLocationManager : LocationRequester, LocationPublisher {
    override val locationS: PublishRelay<Location> = PublishRelay.create()

    private val listener = LocationListener { locationS.accept(Location(it.latitude, it.longitude)) }
    /**
     * A getter, so the service is looked up each time rather than held.
     */
    private val locationManager get() = DI.provideApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * The lint check is suppressed because the permission is checked by hand just below.
     */
    @SuppressLint("MissingPermission")
    override fun requestLocationUpdates() {
        val granted = DI.provideApplication().checkSelfPermission(Permission.LOCATION_FINE.key) == PackageManager.PERMISSION_GRANTED
        // An empty Criteria leaves every requirement open. The true argument limits the choice to
        // enabled providers, and null means none is on.
        val provider = locationManager.getBestProvider(Criteria(), true)
        if (granted && provider != null)
            // Updates come at most every 10 seconds and every 10 metres of movement, delivered on
            // the main thread; without permission or a provider, nothing is registered.
            locationManager.requestLocationUpdates(provider, 10_000L, 10f, listener, Looper.getMainLooper())
    }

    override fun cancelLocationUpdates() = locationManager.removeUpdates(listener)
}
