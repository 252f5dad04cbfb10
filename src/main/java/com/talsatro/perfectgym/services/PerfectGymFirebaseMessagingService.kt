/*
 * Bridges Firebase Cloud Messaging callbacks into the app's streams. Android creates and ends the
 * service on its own schedule, so everything it produces goes into companion relays and a
 * companion field that outlive any single instance.
 */
package com.talsatro.perfectgym.services

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.util.SystemNotifier

import io.reactivex.Observable

/**
 * Receives the pushes and device tokens of Firebase Cloud Messaging: a push is shown as a
 * notification and handed to the app model; a new token asks for the device registration again.
 */
class PerfectGymFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        // The token is stored before the signal, so a refreshS subscriber that reads firebaseToken
        // already sees the new value.
        firebaseToken = token
        refreshS.accept(Unit)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // A notification payload wins; a data-only push falls back to its message and title keys.
        val text = message.notification?.body ?: message.data["message"]
        val title = message.notification?.title ?: message.data["title"]
        if (text != null) {
            // Nothing is shown without text. A missing title uses SystemNotifier's one-argument
            // form.
            if (title != null) SystemNotifier(this)(text, title) else SystemNotifier(this)(text)
        }
        // Sent even when the text is null, so silent data pushes still reach the model.
        // shouldSyncData is true only for the exact string "true".
        pushRelay.accept(
            AppEvent.System.FirebasePush(text, message.data["shouldSyncData"] == "true", message.data["objectType"], message.data["objectId"])
        )
    }

    companion object {
        val refreshS: Relay<Unit> = PublishRelay.create()
        var firebaseToken: String? = null
        /**
         * Private so that only this service can emit. Other code sees the stream through the
         * read-only pushS.
         */
        private val pushRelay = PublishRelay.create<AppEvent.System.FirebasePush>()
        val pushS: Observable<AppEvent.System.FirebasePush> = pushRelay
    }
}
