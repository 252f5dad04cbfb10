/*
 * A function object taking a logger and an event; each call passes both, with the fixed key
 * login_email_opened, to logOnCreate.
 */
package com.talsatro.perfectgym.login.email

import com.talsatro.perfectgym.util.EventLogger
import com.talsatro.perfectgym.util.FirebaseLogger

/**
 * The log function of the login (e-mail) screen: logs its opening.
 */
class EmailActivityOnCreateLogger(private val firebaseLogger: FirebaseLogger.Companion) : (EventLogger, Any) -> Unit {

    override fun invoke(eventLogger: EventLogger, event: Any) = firebaseLogger.logOnCreate(eventLogger, event, "login_email_opened")
}
