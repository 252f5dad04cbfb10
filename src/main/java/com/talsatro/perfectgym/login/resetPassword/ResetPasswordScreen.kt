/*
 * Inflates its layout, then finds the toolbar, e-mail field and loader in it. The button sends the
 * field's current text as a ResetPassword event.
 */
package com.talsatro.perfectgym.login.resetPassword

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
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
 * The e-mail of the account whose password is forgotten; the button asks for a link that sets a
 * new one.
 */
class ResetPasswordScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), PGView<ResetPassword.State, ResetPassword.Event> {

    override val events: Relay<ResetPassword.Event> = PublishRelay.create()

    /**
     * Must stay above the property initialisers below: Kotlin runs them in written order, and
     * findViewById finds nothing before inflation.
     */
    init {
        inflate(R.layout.reset_password_screen, true)
    }

    val toolbar: Toolbar = findViewById(R.id.toolbar)
    private val emailEditText: EditText = findViewById(R.id.emailEditText)
    private val roundLoader: View = findViewById(R.id.roundLoader)

    init {
        toolbar.setupTitle(R.string.reset_password_title)
        findViewById<View>(R.id.resetPasswordButton).throttledClicks()
            .map { ResetPassword.Event.ResetPassword(emailEditText.getString()) }
            .subscribeForever(events)
    }

    override fun render(state: ResetPassword.State?) {
        // Runs before the early return, so a null state hides the loader.
        roundLoader.setVisible(state?.isInProgress == true)
        state ?: return
        // Setting the text only when it differs stops re-renders from resetting the cursor while
        // the user types.
        if (emailEditText.getString() != state.email) emailEditText.setText(state.email)
    }
}
