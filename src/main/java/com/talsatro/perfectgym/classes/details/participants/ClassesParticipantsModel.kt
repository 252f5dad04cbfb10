package com.talsatro.perfectgym.classes.details.participants

import com.talsatro.perfectgym.classes.details.participants.ClassesParticipants.Event
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput

import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

/**
 * The participants of the class in front; a participant's Instagram link opens the profile.
 */
fun classesParticipantsModel(appModelOutput: AppModelOutput, eventS: Observable<Event>): Pair<Observable<ClassesParticipants.State>, Observable<AppEvent>> =
    appModelOutput.classes.selectedClassesParticipantsS.map(ClassesParticipants::State) to
        eventS.ofType<Event.ShowInstagramProfile>().map<AppEvent> { AppEvent.User.Classes.ShowInstagramProfile(it.url) }
