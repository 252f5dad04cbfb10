/*
 * A CoordinatorLayout view that inflates the registration layout, turns user input into
 * Registration events and renders Registration states back into its fields. Its events relay is
 * fed once, at construction, from merged focus changes, register clicks, Facebook clicks and terms
 * clicks. The multiCompany config flag decides whether the name fields are visible and which title
 * and button labels are shown. Rendering writes each field's text, the loader visibility and the
 * error messages, showing an error only when the state asks for it or the field is not focused.
 */
package com.talsatro.perfectgym.registration

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.RegistrationScreenBinding
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.string
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.throttledClicks
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

/**
 * JvmOverloads generates the one-, two- and three-argument constructors that Android uses when it
 * inflates this view from XML.
 */
class RegistrationScreen @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyle: Int = 0) : CoordinatorLayout(context, attrs, defStyle), PGView<Registration.State, Registration.Event> {
    /**
     * A PublishRelay delivers each event only to subscribers present at that moment and never
     * terminates, even if upstream errors reach it.
     */
    override val events: Relay<Registration.Event> = PublishRelay.create()

    /**
     * Must run before the binding property below, because initializers run in declaration order
     * and bind looks up children this inflation adds.
     */
    init {
        inflate(R.layout.registration_screen, true)
    }

    private val binding = RegistrationScreenBinding.bind(this)

    /**
     * Runs after binding exists; subscribeForever keeps the merged UI events flowing into the
     * relay for the view's whole life.
     */
    init {
        binding.firstNameLayout.setVisible(DI.config.multiCompany)
        binding.lastNameLayout.setVisible(DI.config.multiCompany)
        binding.toolbar.setupTitle(if (DI.config.multiCompany) R.string.android_registration_title else R.string.android_get_started)
        binding.registerButton.setText(if (DI.config.multiCompany) R.string.android_registration_register_now else R.string.android_get_started)
        collectAllEvents().subscribeForever(events)
    }

    val toolbar get() = binding.toolbar

    private fun collectAllEvents(): Observable<Registration.Event> {
        // Any focus change, whether gained or lost, emits a Validate event with a snapshot of all
        // four fields; focusChanges also emits the current focus on subscribe.
        val validationEvents = Observable.merge(
                binding.firstNameEditText.focusChanges(),
                binding.lastNameEditText.focusChanges(),
                binding.emailEditText.focusChanges(),
                binding.passwordEditText.focusChanges())
                .map { Registration.Event.Validate(binding.firstNameEditText.string, binding.lastNameEditText.string, binding.emailEditText.string, binding.passwordEditText.string) }
        // Register takes its snapshot of the field texts at click time, not when the event is
        // processed downstream.
        val registerEvents = binding.registerButton.throttledClicks()
                .map { Registration.Event.Register(binding.firstNameEditText.string, binding.lastNameEditText.string, binding.emailEditText.string, binding.passwordEditText.string) }
        val requestFacebookTokenEvents = binding.registerWithFacebookButton.throttledClicks()
                .map { Registration.Event.RequestFacebookToken }
        val termsEvents = binding.termsView.throttledClicks()
                .map { Registration.Event.ShowTerms }
        return Observable.merge(validationEvents, registerEvents, requestFacebookTokenEvents, termsEvents)
    }

    /**
     * A null state hides the loader and leaves the fields and errors untouched.
     */
    override fun render(state: Registration.State?) {
        with(binding) {
            loader.roundLoader.setVisible(state?.isInProgress ?: false)
            state?.let {
                // Each render overwrites the field text from the state, so a null field value
                // clears the field to an empty string.
                firstNameEditText.string = state.firstName ?: ""
                lastNameEditText.string = state.lastName ?: ""
                emailEditText.string = state.email ?: ""
                passwordEditText.string = state.password ?: ""
                // Example: while the user types in the email field with showInvalid false, its
                // error stays hidden; once focus leaves or a failed register sets showInvalid, the
                // error appears, and takeIf yields null to clear it otherwise.
                val showError = { editText: TextInputEditText -> it.showInvalid || !editText.hasFocus() }
                firstNameLayout.error = it.firstNameError.takeIf { showError(firstNameEditText) }
                lastNameLayout.error = it.lastNameError.takeIf { showError(lastNameEditText) }
                emailLayout.error = it.emailError.takeIf { showError(emailEditText) }
                passwordLayout.error = it.passwordError.takeIf { showError(passwordEditText) }
            }
        }
    }
}
