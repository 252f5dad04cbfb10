/*
 * Checks ConfirmationDialog rendering. Rendering the same state twice shows one dialog, and the
 * negative button emits CancelDialogEvent. A changed state shows a new dialog, and rendering null
 * dismisses the one shown.
 */
package com.talsatro.perfectgym.views.dialog

import androidx.appcompat.app.AlertDialog
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.PgAppCompatActivity
import com.talsatro.perfectgym.views.dialog.confirmation.ConfirmationDialog
import com.talsatro.perfectgym.views.dialog.confirmation.confirmationDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ConfirmationDialogTest {

    class TestActivity : PgAppCompatActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            // The theme is set before super.onCreate so the dialog is built on an AppCompat theme.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun aStateIsShownOnceUntilItChangesAndTheButtonSaysWhichWasChosen() {
        val dialog = ConfirmationDialog(Robolectric.buildActivity(TestActivity::class.java).setup().get())
        // Subscribes before any render so every button event is recorded.
        val events = dialog.events.test()
        val state = confirmationDialog("Go to settings?", "No", "Yes")

        dialog.render(state)
        dialog.render(state)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Runs the queued main-thread work so the click's event reaches the test observer.
        ShadowLooper.idleMainLooper()
        events.assertValues(CancelDialogEvent)

        dialog.render(state.copy(title = "Other"))
        val other = ShadowDialog.getLatestDialog()
        dialog.render(null)
        assertFalse(other.isShowing)
    }
}
