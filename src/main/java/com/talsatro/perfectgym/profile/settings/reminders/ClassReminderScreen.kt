/*
 * Builds one radio button per ClassReminderPeriod, a note with an alarm-settings button, and a
 * switch, and forwards their taps as ClassReminder events through the events relay. render drives
 * every widget from the state alone: which button is checked, whether buttons can be tapped, and
 * whether the note shows. A tap therefore shows its effect only once the model reports it.
 */
package com.talsatro.perfectgym.profile.settings.reminders

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.ClassReminderPeriod
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.setupTitle

/**
 * The class reminder: no reminder or one of its lead times, the current one checked; a note with a
 * button to the alarm settings while exact alarms are not allowed; and a switch for the question
 * after booking a class, which can only be turned off.
 */
class ClassReminderScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<ClassReminder.State, ClassReminder.Event> {

    override val events: Relay<ClassReminder.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_settings_class_reminder) }
    /**
     * associateWith keeps the enum's declaration order, so the buttons appear in the order of
     * values(). The when has no else branch, so a new period will not compile until it gets a
     * label.
     */
    private val periods = ClassReminderPeriod.values().associateWith { period ->
        RadioButton(context).apply {
            text = DI.translate(when (period) {
                ClassReminderPeriod.NONE -> R.string.android_settings_class_reminder_none
                ClassReminderPeriod.MINUTES_15 -> R.string.android_settings_class_reminder_15
                ClassReminderPeriod.MINUTES_30 -> R.string.android_settings_class_reminder_30
                ClassReminderPeriod.HOUR_1 -> R.string.android_settings_class_reminder_60
                ClassReminderPeriod.HOURS_2 -> R.string.android_settings_class_reminder_120
            })
            // The event carries the period bound to this button, and the model, not the
            // RadioGroup, decides which button ends up checked.
            setOnClickListener { events.accept(ClassReminder.Event.ChoosePeriod(period)) }
        }
    }
    private val alarm = LinearLayout(context).apply {
        orientation = VERTICAL
        setPadding(48, 24, 48, 24)
        addView(TextView(context).apply { text = DI.translate(R.string.android_settings_class_reminder_alarm) })
        addView(Button(context).apply {
            text = DI.translate(R.string.android_settings_class_reminder_alarm_allow)
            setOnClickListener { events.accept(ClassReminder.Event.ShowAlarmSettings) }
        })
    }
    private val dialogSwitch = SwitchCompat(context).apply {
        text = DI.translate(R.string.android_settings_class_reminder_dialog)
        setPadding(48, 24, 48, 24)
        setOnClickListener { events.accept(ClassReminder.Event.HideClassReminderDialog) }
    }

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(RadioGroup(context).apply {
            setPadding(48, 24, 48, 24)
            periods.values.forEach { addView(it) }
        })
        addView(alarm)
        addView(dialogSwitch)
    }

    override fun render(state: ClassReminder.State?) {
        // With no state, or with a null period, no button is checked. Buttons are enabled only
        // when a state exists and no change is being saved, because a null state makes the
        // comparison false.
        periods.forEach { (period, button) ->
            button.isChecked = period == state?.period
            button.isEnabled = state?.isInProgress == false
        }
        // The note shows only when a state says the permission is missing; with no state it stays
        // hidden.
        alarm.setVisible(state?.isAlarmPermissionGranted == false)
        dialogSwitch.isChecked = state?.showReminderDialog ?: false
        // isEnabled reads the isChecked just set from the state, so with no state the switch is
        // both off and disabled. Its tap always sends HideClassReminderDialog, whatever the switch
        // shows.
        dialogSwitch.isEnabled = dialogSwitch.isChecked
    }
}
