/*
 * Renders a connected service's activity switches and a Disconnect button, and merges their input
 * with the confirmation dialog's answers into one event stream. A Disconnect click only asks; the
 * dialog's confirm and cancel become ConfirmDisconnection and CancelDisconnection. The dialog is
 * shown or not from the state's isDisconnectDialogVisible, so the model decides when it opens and
 * closes. The switches are rebuilt on every render.
 */
package com.talsatro.perfectgym.profile.integrations.details

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Switch
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.views.dialog.CancelDialogEvent
import com.talsatro.perfectgym.views.dialog.ConfirmDialogEvent
import com.talsatro.perfectgym.views.dialog.confirmation.ConfirmationDialog
import com.talsatro.perfectgym.views.dialog.confirmation.confirmationDialog
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

/**
 * A connected service: one switch per activity type it sends, and Disconnect, which asks for
 * confirmation first.
 */
class IntegrationDetailsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<IntegrationDetails.State, IntegrationDetails.Event> {

    override val events: Relay<IntegrationDetails.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_integration_details_title) }
    private val switches = LinearLayout(context).apply { orientation = VERTICAL }
    private val disconnectButton = Button(context).apply { setText(R.string.android_integration_details_disconnect) }
    /**
     * The dialog is owned by this view and dismissed when it leaves the window.
     */
    private val disconnectDialog = ConfirmationDialog(context)

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(switches)
        addView(disconnectButton)
        // Merging keeps the button and both dialog answers in the one events relay that the
        // binding reads.
        Observable.merge(
            disconnectButton.throttledClicks().map { IntegrationDetails.Event.DisconnectIntegration },
            disconnectDialog.events.ofType<ConfirmDialogEvent>().map { IntegrationDetails.Event.ConfirmDisconnection },
            disconnectDialog.events.ofType<CancelDialogEvent>().map { IntegrationDetails.Event.CancelDisconnection }
        ).subscribeForever(events)
    }

    override fun render(state: IntegrationDetails.State?) {
        // Switches are recreated each render, so their checked state always comes from the state,
        // not from earlier taps.
        switches.removeAllViews()
        state?.activitiesConfigurations?.forEach { configuration ->
            switches.addView(Switch(context).apply {
                text = configuration.activityType.toString()
                // Set before the listener is attached, so drawing the state never sends a
                // SwitchConfiguration event.
                isChecked = configuration.turnOn
                // All switches are locked while a change is in progress, so only one change runs
                // at a time.
                isEnabled = !state.isInProgress
                setOnCheckedChangeListener { _, isChecked -> events.accept(IntegrationDetails.Event.SwitchConfiguration(configuration.id, isChecked)) }
            })
        }
        // Disconnect shows only when the service has a connection id, and a null state hides it.
        disconnectButton.setVisible(state?.trackingService?.connectionId != null)
        // A dialog description is passed only while the state asks for it, and null otherwise.
        disconnectDialog.render(if (state?.isDisconnectDialogVisible == true) confirmationDialog(
            title = DI.translate(R.string.android_integration_details_disconnect_question),
            confirmButtonText = DI.translate(R.string.android_integration_details_disconnect),
            cancelButtonText = DI.translate(R.string.android_common_dialog_button_cancel)
        ) else null)
    }

    /**
     * Dismisses the dialog before the superclass detach, so it does not stay open once the screen
     * has left its window.
     */
    override fun onDetachedFromWindow() {
        disconnectDialog.dismiss()
        super.onDetachedFromWindow()
    }
}
