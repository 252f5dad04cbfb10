package com.talsatro.perfectgym.profile.settings.reminders

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.ClassRemindersAppOutput

import io.reactivex.Observable

/**
 * Pairs the class reminders state with the commands the model emits.
 */
data class ClassRemindersAppModelOutput(
        val output: ClassRemindersAppOutput,
        val appCommandS: Observable<AppCommand>
)
