/*
 * Lets a user who has no password create one, as a custom view that turns input into Event values
 * and draws each State. The register button and the keyboard Done action both emit a Register
 * event, with the typed password as the third argument and the first two empty. The Facebook
 * button emits a token request. The email field is filled from state but disabled, so it only
 * displays the address.
 */
package com.talsatro.perfectgym.login.noPassword

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.NoPasswordScreenBinding
import com.talsatro.perfectgym.login.noPassword.NoPassword.Event
import com.talsatro.perfectgym.login.noPassword.NoPassword.State
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.editorActions
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class NoPasswordScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), PGView<State, Event> {

    override val events: Relay<Event> = PublishRelay.create()

    private val binding: NoPasswordScreenBinding

    val toolbar: Toolbar
        get() = binding.toolbar

    init {
        inflate(R.layout.no_password_screen, attach = true)
        binding = NoPasswordScreenBinding.bind(this)

        binding.toolbar.setupTitle(R.string.android_create_password)

        // Done actions are mapped to Unit so they can merge with clicks; the password text is read
        // at the moment each event fires.
        val loginClicks = binding.noPasswordRegisterButton.clicks().mergeWith(
            binding.noPasswordInput.editorActions { it == EditorInfo.IME_ACTION_DONE }
                .map { Unit }
        )
            .map { Event.Register("", "", binding.noPasswordInput.text.toString()) }
        loginClicks.subscribeForever(events)

        val facebookButtonClicks = binding.loginWithFacebookButton.throttledClicks().map { Event.RequestFacebookToken }
        facebookButtonClicks.subscribeForever(events)

        binding.noPasswordEmail.isEnabled = false
    }

    override fun render(state: State?) {
        binding.loader.roundLoader.setVisible(state?.isInProgress == true)

        // With no state, or no email in it, setText receives null and the field shows empty text.
        binding.noPasswordEmail.setText(state?.email)

        // The Facebook option and its divider are only ever made visible here and never hidden
        // again, so once a subtitle arrives they stay shown for the life of the view.
        if (state?.subtitle != null) {
            binding.noPasswordSubtitle.text = state.subtitle
            binding.loginOrLoginVia.setVisible(true)
            binding.loginWithFacebookButton.setVisible(true)
        }

        // A null passwordError clears the earlier error on the field.
        if (state != null) {
            binding.noPasswordInput.error = state.passwordError
        }
    }

}
