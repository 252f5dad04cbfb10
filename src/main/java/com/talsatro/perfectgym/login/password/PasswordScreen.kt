/*
 * Shows the password step of login as a custom ConstraintLayout. Its layout is inflated and bound
 * once in init, where login taps, the keyboard Done action, reset-password taps and Facebook-login
 * taps become Password.Event values pushed into events. State comes back in through render, which
 * redraws the loader, fields and error, so the outgoing and incoming paths meet only at the bound
 * views.
 */
package com.talsatro.perfectgym.login.password

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.PasswordScreenBinding
import com.talsatro.perfectgym.util.getString
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.editorActions
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class PasswordScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle), PGView<Password.State, Password.Event> {

    /**
     * A PublishRelay keeps no history, so a subscriber gets only the events emitted after it
     * subscribes.
     */
    override val events: Relay<Password.Event> = PublishRelay.create()

    private val binding: PasswordScreenBinding
    val toolbar: Toolbar
        get() = binding.toolbar

    init {
        inflate(R.layout.password_screen, true)
        binding = PasswordScreenBinding.bind(this)
        binding.apply {
            toolbar.setupTitle(R.string.android_login_title)
            // The email field is read-only here and is filled only from state in render.
            passwordEmailInput.isEnabled = false

            val loginClick = loginButton.clicks()
            // Keyboard "done" action on the password field acts like a login click
            val passwordEvent = passwordEditText.editorActions { it == EditorInfo.IME_ACTION_DONE }.map { Unit }
            Observable.merge<Password.Event>(
                    loginClick.mergeWith(passwordEvent)
                            .throttleFirst(300, TimeUnit.MILLISECONDS)
                            .map {
                                // The text is read when the event fires, so it is the field's
                                // current content and not the last rendered state.
                                val password = passwordEditText.getString()
                                Password.Event.PasswordProvided(password)
                            },
                    resetPasswordButton.throttledClicks()
                            .map { Password.Event.PasswordForgotten },
                    loginWithFacebookButton.throttledClicks()
                            .map { Password.Event.RequestFacebookToken }
            ).subscribeForever(events)
        }
    }

    override fun render(state: Password.State?) {
        binding.apply {
            loader.roundLoader.setVisible(state?.isInProgress ?: false)
            // The field is rewritten only when its text differs from the state's password, so a
            // render with unchanged text leaves what the user typed alone.
            if (state?.password != passwordEditText.text.toString()) {
                passwordEditText.setText(state?.password)
            }
            passwordEmailInput.setText(state?.email)
            // A state without an error clears the earlier message.
            if (state != null) passwordLayout.error = state.passwordError
        }
    }
}
