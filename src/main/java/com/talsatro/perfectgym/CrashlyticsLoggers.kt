/*
 * Each factory binds one FirebaseCrashlytics and returns a listener. Log lines pile up with every
 * event, while each key setter overwrites a single value, so a key always shows only the latest
 * emission.
 */
package com.talsatro.perfectgym

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.Location
import com.talsatro.perfectgym.util.Optional

/**
 * What goes with a crash report: the app's events and resumed screens as log lines, the user, club,
 * class and location as its keys.
 */
fun crashlyticsEventLogger(crashlytics: FirebaseCrashlytics): (AppEvent) -> Unit = { crashlytics.log("event: $it") }

fun crashlyticsResumeLogger(crashlytics: FirebaseCrashlytics): (AppEvent.System.Lifecycle) -> Unit = { crashlytics.log("resumed: ${it.screen}") }

/**
 * An empty Optional sets the user id to an empty string rather than leaving the previous id in
 * place.
 */
fun crashlyticsUserAccountLogger(crashlytics: FirebaseCrashlytics): (Optional<DbAccount>) -> Unit = {
    crashlytics.setUserId(it.value?.id?.toString().orEmpty())
}

fun crashlyticsClubLogger(crashlytics: FirebaseCrashlytics): (Optional<ClubDetails>) -> Unit = {
    crashlytics.setCustomKey("clubId", it.value?.club?.id?.toString().orEmpty())
}

fun crashlyticsClassLogger(crashlytics: FirebaseCrashlytics): (Optional<Long>) -> Unit = {
    crashlytics.setCustomKey("classId", it.value?.toString().orEmpty())
}

/**
 * A location at latitude 52.2 and longitude 21.0 is stored as "52.2,21.0"; an empty Optional
 * stores an empty string.
 */
fun crashlyticsLocationLogger(crashlytics: FirebaseCrashlytics): (Optional<Location>) -> Unit = {
    crashlytics.setCustomKey("location", it.value?.let { location -> "${location.latitude},${location.longitude}" }.orEmpty())
}
