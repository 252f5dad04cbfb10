/*
 * A single object both receives connectivity broadcasts and publishes the result. Each broadcast
 * reads the active network and pushes true or false to one relay that all subscribers share.
 */
package com.talsatro.perfectgym.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.util.NetworkStatusPublisher

/**
 * Publishes whether a network is connected each time the connectivity changes; the application
 * registers it for CONNECTIVITY_ACTION.
 */
object NetworkChangeReceiver : BroadcastReceiver(), NetworkStatusPublisher {
    override val isNetworkAvailableS: PublishRelay<Boolean> = PublishRelay.create()

    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network counts as not connected. A relay replays nothing, so late subscribers
        // wait for the next change.
        isNetworkAvailableS.accept(connectivityManager.activeNetworkInfo?.isConnected == true)
    }
}
