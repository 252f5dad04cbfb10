/*
 * Reacts to lifecycle events of whatever owner it is added to, and asks Lokalise to refresh
 * translations.
 */
package com.talsatro.perfectgym

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.lokalise.sdk.Lokalise

/**
 * Fetches new translations each time the app comes to the foreground.
 */
class LokaliseLifecycleObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_START starts the update, and every other event, ON_RESUME included, is ignored,
        // so each start asks only once.
        if (event == Lifecycle.Event.ON_START) Lokalise.updateTranslations()
    }
}
