/*
 * Runs the email step of login as a custom view: user actions become Event values pushed into the
 * events relay, and render draws each State back onto the layout. The login button and the
 * keyboard Done action merge into one stream that carries the typed email, and the Facebook button
 * emits a token request. render toggles the loader and sets or clears the field error. When the
 * state asks for it, render also opens a join-online dialog whose confirm button emits an event
 * with the state's URL.
 */
package com.talsatro.perfectgym.login.email

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.EmailScreenBinding
import com.talsatro.perfectgym.databinding.PopupJoinOnlineBinding
import com.talsatro.perfectgym.login.email.Login.Event
import com.talsatro.perfectgym.login.email.Login.State
import com.talsatro.perfectgym.util.getString
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.editorActions
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import java.util.concurrent.TimeUnit

class EmailScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), PGView<State, Event> {

    /**
     * A PublishRelay delivers only to subscribers present when a value is pushed, so whoever
     * observes events must subscribe before the user can act.
     */
    override val events: Relay<Event> = PublishRelay.create()

    private val binding: EmailScreenBinding

    val toolbar: Toolbar
        get() = binding.toolbar

    init {
        // The layout has to be attached to this view before bind runs, because bind looks up the
        // child views inside this.
        inflate(R.layout.email_screen, attach = true)
        binding = EmailScreenBinding.bind(this)

        binding.toolbar.setupTitle(R.string.android_login_title)

        // Done actions are mapped to Unit so they share a type with button clicks. throttleFirst
        // then passes the first event and drops any from either source for 300 ms, so a tap at 0
        // ms and Done at 200 ms give one EmailProvided.
        val loginClicks = binding.loginButton.clicks().mergeWith(
            binding.emailEditText.editorActions { it == EditorInfo.IME_ACTION_DONE }
                .map { Unit }
        )
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .map { Event.EmailProvided(binding.emailEditText.getString()) }
        loginClicks.subscribeForever(events)

        val facebookButtonClicks = binding.loginWithFacebookButton.throttledClicks().map { Event.RequestFacebookToken }
        facebookButtonClicks.subscribeForever(events)

        listOf(binding.loginOrLoginVia, binding.loginWithFacebookButton).forEach {
            // INVISIBLE rather than GONE keeps the hidden views' space, so the layout does not
            // shift between configurations.
            it.visibility = if (DI.config.isLoginWithFacebookAvailable) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun render(state: State?) {
        binding.loader.roundLoader.setVisible(state?.isInProgress == true)

        // A null errorText clears the earlier error on the field.
        if (state != null) {
            binding.emailLayout.error = state.errorText
        }

        // This check runs after the errorText assignment, so a blank URL replaces that error with
        // the no-email message.
        if (state?.showOnlineJoinPopup == true) {
            if (state.url.isNotBlank()) {
                showOnlineJoinDialog(context, DI.translate(R.string.android_join_online), DI.translate(R.string.android_online_join_description)) {
                    events.put(Event.ChooseJoinOnline(state.url))
                }
            } else {
                binding.emailLayout.error = DI.translate(R.string.android_no_email_address)
            }
        }
    }

    private fun showOnlineJoinDialog(
        context: Context,
        title: String = "",
        desc: String = "",
        onConfirmClick: () -> Unit
    ) {
        // A separate binding for the dialog's own layout; inside this method it shadows the
        // screen's binding.
        val binding = PopupJoinOnlineBinding.inflate(LayoutInflater.from(context))
        val dialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .create()
        binding.popupJoinOnlineTitle.text = title
        binding.popupJoinOnlineDescription.text = desc
        binding.popupJoinCancelButton.setOnClickListener { dialog.dismiss() }
        binding.popupJoinConfirmButton.setOnClickListener {
            // The callback runs before dismiss, so the ChooseJoinOnline event is pushed while the
            // dialog is still showing.
            onConfirmClick()
            dialog.dismiss()
        }
        dialog.show()
    }
}
