/*
 * Dispatches each AppCommand to the side effect it names by calling one of the collaborators
 * injected through the constructor. The class is itself a function (AppCommand) -> Unit, so
 * callers can pass it wherever a command sink is expected and call it like a lambda. It holds no
 * state of its own. Navigation, storage of settings and tokens, notifications, permissions,
 * location, reminders and dialogs all live in those collaborators. invoke calls each handler
 * directly on the caller's thread, and what happens after that call is up to the handler.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.classes.reminder.ReminderManager
import com.talsatro.perfectgym.util.AlertPresenter
import com.talsatro.perfectgym.util.AppEvaluator
import com.talsatro.perfectgym.util.LocationRequester
import com.talsatro.perfectgym.util.Notifier
import com.talsatro.perfectgym.util.Permission
import com.talsatro.perfectgym.util.PhotoSource
import org.threeten.bp.Instant

/**
 * Each constructor parameter is either a plain function value or a helper object that serves one
 * or more command kinds. Swapping any of them changes the effect of its commands without touching
 * the dispatch below.
 */
@Suppress("FunctionName")
class AppCommandExecutor(
        private val navigate: (screen: Screen, addToStack: Boolean, everythingExceptCurrent: Boolean) -> Unit,
        private val notify: (message: String) -> Unit,
        private val showNotification: Notifier,
        private val saveToken: (token: String?) -> Unit,
        private val saveDeviceTokenRegistrationId: (registrationId: String?) -> Unit,
        private val saveSelectedClubsFilter: (filter: ClubsFilterType) -> Unit,
        private val saveSelectedClubsIds: (ids: List<Long>?) -> Unit,
        private val saveSelectedClubIdForShopping: (id: Long) -> Unit,
        private val saveSelectedClubIdForPersonalTraining: (id: Long) -> Unit,
        private val saveSelectedActivityTypes: (types: List<String>?) -> Unit,
        private val saveUnits: (units: Units) -> Unit,
        private val requestPermissions: (permissions: List<Permission>) -> Unit,
        private val locationRequester: LocationRequester,
        private val authorizeIntegration: (link: String) -> Unit,
        private val requestPhoto: (source: PhotoSource) -> Unit,
        private val share: (text: String) -> Unit,
        private val browse: (url: String) -> Unit,
        private val requestFirebaseToken: () -> Unit,
        private val openEmailClient: () -> Unit,
        private val showDialog: (dialog: ShowDialog) -> Unit,
        private val reminderManager: ReminderManager,
        private val appEvaluator: AppEvaluator,
        private val showAlert: AlertPresenter,
        private val openAlarmSettings: () -> Unit,
        private val showInstagramProfile: (url: String) -> Unit
) : (AppCommand) -> Unit {

    // Finds the command's concrete type, takes the fields that type carries, and passes them to
    // the matching collaborator, so exactly one handler runs per call.
    override fun invoke(command: AppCommand) {
        // Branches written with `is` match command classes that carry data. Bare names such as
        // Reminder.CancelAllReminders, OpenAlarmSettings and RateApp are matched by equality,
        // which suits singleton objects. AddReminder passes Instant.now() as the reference time,
        // so the clock reading at dispatch is what the reminder manager receives.
        when (command) {
            is Reminder.AddReminder -> reminderManager.addReminder(command.reminder, Instant.now())
            is AuthorizeIntegration -> authorizeIntegration(command.authUrl)
            Reminder.CancelAllReminders -> reminderManager.cancelAllReminders()
            is ShowNotification.ImageResTitleNotification -> showNotification(command.message, command.title, command.imgRes)
            is ShowNotification.ImageTitleNotification -> showNotification(command.message, command.title, command.imgUrl)
            is ShowNotification.MessageNotification -> showNotification(command.message)
            is Navigate -> navigate(command.screen, command.stack, command.clear)
            is ShowNotification.NotificationWithTitle -> showNotification(command.message, command.title)
            is Notify -> {
                // The user-facing text is displayed first, whether or not an error is attached.
                notify.invoke(command.messageToDisplay)
                // Logging happens only when a throwable is present, and it pairs the error with
                // the command's separate message field rather than the displayed text.
                command.throwable?.logErrorDetails(command.message)
            }
            OpenAlarmSettings -> openAlarmSettings()
            is OpenBrowser -> browse.invoke(command.url)
            is OpenEmailClient -> openEmailClient()
            is PickPhoto -> requestPhoto(command.source)
            // The command carries no data; the whole rating flow is left to appEvaluator.
            RateApp -> appEvaluator.evaluate()
            is RequestFirebaseToken -> requestFirebaseToken()
            is RequestLocationUpdates -> when (command.enabled) {
                // A true flag starts location updates and false cancels them, and the two Boolean
                // branches cover every value.
                true -> locationRequester.requestLocationUpdates()
                false -> locationRequester.cancelLocationUpdates()
            }
            is RequestPermissions -> requestPermissions.invoke(command.permissions)
            is SaveDeviceTokenRegistrationId -> saveDeviceTokenRegistrationId.invoke(command.registrationId)
            is SaveSelectedActivityTypes -> saveSelectedActivityTypes(command.selectedActivityTypes)
            is SaveSelectedClubsFilter -> saveSelectedClubsFilter.invoke(command.selectedClubsFilter)
            is SaveSelectedClubsIds -> saveSelectedClubsIds.invoke(command.selectedClubsIds)
            is SaveSelectedClubIdForPersonalTrainings -> saveSelectedClubIdForPersonalTraining(command.clubId)
            is SaveSelectedClubIdForShopping -> saveSelectedClubIdForShopping(command.clubId)
            is SaveToken -> saveToken(command.token)
            is SaveUnits -> saveUnits.invoke(command.units)
            is Share -> share.invoke(command.text)
            is ShowAlert -> showAlert.invoke(command)
            is ShowDialog -> showDialog(command)
            is ShowInstagramProfile -> showInstagramProfile(command.url)
        }
    }

}
