/*
 * Sets ClassReminderScreen as the content view and binds it to the model from DI and to the event
 * logger. It then sends Opened so that the model asks for a refresh of the account settings.
 */
package com.talsatro.perfectgym.profile.settings.reminders

import android.os.Bundle

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.PgAppCompatActivity
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class ClassReminderActivity : PgAppCompatActivity() {

    private val screen: ClassReminderScreen by lazy { ClassReminderScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        val model = DI.provideClassReminderModel()
        bind(model, screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::onCreateLogFunction)
        // This goes straight into the model's events rather than the screen's relay, so it is sent
        // once on creation without any tap.
        model.events.put(ClassReminder.Event.Opened)
    }
}
