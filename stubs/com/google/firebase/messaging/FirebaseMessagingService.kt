/*
 * Stand-in for Firebase Cloud Messaging's service and message, which this build does not take from
 * the registry: only the members the app calls. Nothing arrives by itself: a test or a launcher
 * hands a message or a token to the service by calling onMessageReceived or onNewToken.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}

/**
 * Firebase builds this from a Bundle; this stub takes data and notification directly.
 */
class RemoteMessage(val data: Map<String, String>, val notification: Notification? = null) {
    class Notification(val title: String?, val body: String?)
}
