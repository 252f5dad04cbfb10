/*
 * Shows a non-cancellable alert built from the state and reports the OK tap through eventS. Every
 * render replaces the previous alert, so at most one is open, and a null state only closes it.
 */
package com.talsatro.perfectgym.available

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.CompanyAvailableInfo

/**
 * Tells the user that the selected company can not be used and how to reach its club; OK sends
 * OkClicked.
 */
class CompanyUnavailableDialog(private val context: Context) {

    data class State(val companyInfo: CompanyAvailableInfo, val isUniversal: Boolean)

    val eventS: Relay<CompanyUnavailable.Event> = PublishRelay.create()

    private var dialog: AlertDialog? = null

    fun render(state: State?) {
        // Closing first keeps alerts from stacking; rendering the same state twice still rebuilds
        // the alert.
        dismiss()
        state ?: return
        val info = state.companyInfo
        // Null phone or email lines are dropped. For example, with only a phone, the message has
        // two lines: the explanation and the phone line.
        val message = listOfNotNull(
            context.getString(if (state.isUniversal) R.string.company_unavailable_universal else R.string.company_unavailable_inactive),
            info.phone?.let { context.getString(R.string.company_unavailable_phone, it) },
            info.email?.let { context.getString(R.string.company_unavailable_email, it) }
        ).joinToString("\n")
        // Without cancelable, back and outside taps do not close it, so the user can leave only
        // through OK.
        dialog = AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.company_unavailable_title, info.companyName))
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.company_unavailable_ok) { _, _ -> eventS.accept(CompanyUnavailable.Event.OkClicked) }
            .show()
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
