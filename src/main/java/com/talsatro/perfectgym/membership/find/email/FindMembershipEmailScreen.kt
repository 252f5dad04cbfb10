/*
 * Inflates a form for the e-mail a company knows. A click on the find button sends EmailProvided
 * with the field's current text. render shows the loader while busy, the company line, the e-mail
 * and any error. The text field is overwritten only when it differs from the state, so the model's
 * echo of the typed text does not disturb the field.
 */
package com.talsatro.perfectgym.membership.find.email

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.getString
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks

/**
 * The e-mail under which the chosen company knows the user's membership; the button sends it.
 */
class FindMembershipEmailScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), PGView<FindMembershipEmail.State, FindMembershipEmail.Event> {

    override val events: Relay<FindMembershipEmail.Event> = PublishRelay.create()

    init {
        inflate(R.layout.find_membership_email_screen, true)
    }

    /**
     * These lookups come after the first init block that inflates the layout. Moved above it, they
     * would run first and find no views.
     */
    val toolbar: Toolbar = findViewById(R.id.toolbar)
    private val companyNameText: TextView = findViewById(R.id.companyNameText)
    private val emailLayout: TextInputLayout = findViewById(R.id.emailLayout)
    private val emailEditText: EditText = findViewById(R.id.emailEditText)
    private val roundLoader = findViewById<android.view.View>(R.id.roundLoader)

    init {
        toolbar.setupTitle(R.string.find_membership_email_title)
        // The e-mail is read from the field at click time, not from the last rendered state. So
        // text typed since the last render is what gets sent.
        findViewById<android.view.View>(R.id.findButton).throttledClicks()
            .map { FindMembershipEmail.Event.EmailProvided(emailEditText.getString()) }
            .subscribeForever(events)
    }

    override fun render(state: FindMembershipEmail.State?) {
        // This runs before the null check, so a null state hides the loader and changes nothing
        // else.
        roundLoader.setVisible(state?.isBusy == true)
        state ?: return
        companyNameText.text = context.getString(R.string.find_membership_email_company, state.companyName)
        // setText replaces the text and moves the cursor. Skipping it when the field already holds
        // the state's e-mail keeps typing smooth when the state repeats what was typed.
        if (emailEditText.getString() != state.email) emailEditText.setText(state.email)
        // An empty error means there is none.
        emailLayout.error = state.error.ifEmpty { null }
    }
}
