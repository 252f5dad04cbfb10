/*
 * Turns ShowDialog commands into dialogs on the current activity. invoke passes each command to
 * one of two builders. Each builder does nothing when currentActivity is null, and otherwise
 * builds and shows its dialog on the UI thread. Each dialog gets its own CompositeDisposable that
 * collects its event subscriptions and is disposed when the user closes that dialog, so the
 * subscriptions do not outlive it. Choosing the settings button of the location rationale also
 * opens this app's page in the system settings.
 */
package com.talsatro.perfectgym.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.available.CompanyUnavailable
import com.talsatro.perfectgym.available.CompanyUnavailableDialog
import com.talsatro.perfectgym.data.ShowDialog
import com.talsatro.perfectgym.views.dialog.CancelDialogEvent
import com.talsatro.perfectgym.views.dialog.ConfirmDialogEvent
import com.talsatro.perfectgym.views.dialog.DialogState
import com.talsatro.perfectgym.views.dialog.confirmation.ConfirmationDialog
import com.talsatro.perfectgym.views.dialog.confirmation.confirmationDialog

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

object PGDialogPresenter : (ShowDialog) -> Unit {

    override fun invoke(command: ShowDialog) { when (command) {
        is ShowDialog.CompanyNotActive -> showCompanyNotActiveDialog(command)
        ShowDialog.LocationRationale -> showLocationRationale()
    } }

    private fun showCompanyNotActiveDialog(command: ShowDialog.CompanyNotActive) = currentActivity?.run {
        runOnUiThread {
            val dialog = CompanyUnavailableDialog(this)
            val dialogDisposables = CompositeDisposable()
            // Only the OK click closes the dialog, and every other event type from eventS is
            // filtered out.
            dialog.eventS.ofType(CompanyUnavailable.Event.OkClicked::class.java)
                .subscribe {
                    dialog.dismiss()
                    // Disposing the container from inside its own subscriber ends this
                    // subscription, so a later click on the closed dialog does nothing.
                    dialogDisposables.dispose()
                }
                .addTo(dialogDisposables)
            dialog.render(CompanyUnavailableDialog.State(command.companyInfo, command.isUniversal))
        }
    }

    private fun showLocationRationale() {
        currentActivity?.run {
            val activity = this
            runOnUiThread {
                val title = DI.translate(R.string.fine_location_dialog_title)
                val message = DI.translate(R.string.fine_location_dialog_message)
                val dialogState: DialogState = confirmationDialog(
                    title = title,
                    cancelButtonText = DI.translate(R.string.android_dismiss),
                    confirmButtonText = DI.translate(R.string.android_class_reminders_go_to_settings),
                    image = R.drawable.ic_question,
                    text = message)
                val dialog = ConfirmationDialog(activity)
                val dialogDisposables = CompositeDisposable()
                // The cancel and confirm subscriptions share one container, so whichever fires
                // first disposes both.
                dialog.events
                    .ofType(CancelDialogEvent::class.java)
                    .subscribe {
                        dialog.dismiss()
                        dialogDisposables.dispose()
                    }
                    .addTo(dialogDisposables)
                dialog.events
                    .ofType(ConfirmDialogEvent::class.java)
                    .subscribe {
                        dialog.dismiss()
                        dialogDisposables.dispose()
                        // Settings open only after the dialog is dismissed and its subscriptions
                        // are disposed.
                        openAppSettings(activity)
                    }
                    .addTo(dialogDisposables)
                dialog.render(dialogState)
            }
        }
    }

    private fun openAppSettings(activity: Activity) {
        // Builds a package URI that names this app, which tells the application details action
        // which app to show.
        val packageUri: Uri = Uri.fromParts("package", activity.packageName, null)
        val openSettingsIntent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = packageUri
            addCategory(Intent.CATEGORY_DEFAULT)
            // The settings screen opens in a new task, is not kept in history once left and does
            // not appear in recents.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        }
        activity.startActivityForResult(openSettingsIntent, 0)
    }
}
