/*
 * Defines the commands the app model emits for the platform to carry out. They cover navigation,
 * notifications, reminders, permissions, stored settings, and outward actions such as opening a
 * browser or sharing. The objects carry no data and compare by identity, while the data classes
 * compare by value.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.util.Permission
import com.talsatro.perfectgym.util.PhotoSource

/**
 * What the app model asks the platform to do; AppCommandExecutor carries each one out. Notify and
 * ShowDialog are declared in their own files.
 */
sealed class AppCommand

/**
 * Reminders are added one at a time but cancelled all at once.
 */
sealed class Reminder : AppCommand() {
    data class AddReminder(val reminder: DbClassReminder) : Reminder()
    object CancelAllReminders : Reminder()
}

/**
 * Each variant adds to the one before: first a title, then an image given either as a resource id
 * or as a url.
 */
sealed class ShowNotification : AppCommand() {
    data class MessageNotification(val message: String) : ShowNotification()
    data class NotificationWithTitle(val message: String, val title: String) : ShowNotification()
    data class ImageResTitleNotification(val message: String, val title: String, val imgRes: Int) : ShowNotification()
    data class ImageTitleNotification(val message: String, val title: String, val imgUrl: String) : ShowNotification()
}

data class AuthorizeIntegration(val authUrl: String) : AppCommand()

/**
 * With only a screen given, stack is true and clear is false.
 */
data class Navigate(val screen: Screen, val stack: Boolean = true, val clear: Boolean = false) : AppCommand()

object OpenAlarmSettings : AppCommand()

data class OpenBrowser(val url: String) : AppCommand()

object OpenEmailClient : AppCommand()

data class PickPhoto(val source: PhotoSource) : AppCommand()

object RateApp : AppCommand()

object RequestFirebaseToken : AppCommand()

/**
 * true starts location updates, false stops them.
 */
data class RequestLocationUpdates(val enabled: Boolean) : AppCommand()

/**
 * The permissions come as a list, so one command can request several.
 */
data class RequestPermissions(val permissions: List<Permission>) : AppCommand()

data class SaveDeviceTokenRegistrationId(val registrationId: String?) : AppCommand()

data class SaveSelectedActivityTypes(val selectedActivityTypes: List<String>?) : AppCommand()

/**
 * Takes a ClubsFilterType, the same type that ClubsFilter.State holds.
 */
data class SaveSelectedClubsFilter(val selectedClubsFilter: ClubsFilterType) : AppCommand()

/**
 * The ids are nullable, like the restored list that composeSelectedClubIdListS is seeded with.
 */
data class SaveSelectedClubsIds(val selectedClubsIds: List<Long>?) : AppCommand()

data class SaveSelectedClubIdForPersonalTrainings(val clubId: Long) : AppCommand()

data class SaveSelectedClubIdForShopping(val clubId: Long) : AppCommand()

/**
 * A null token (after logout) clears the stored one.
 */
data class SaveToken(val token: String?) : AppCommand()

data class SaveUnits(val units: Units) : AppCommand()

data class Share(val text: String) : AppCommand()

data class ShowAlert(val text: String, val iconResId: Int, val textColor: Int) : AppCommand()

data class ShowInstagramProfile(val url: String) : AppCommand()
