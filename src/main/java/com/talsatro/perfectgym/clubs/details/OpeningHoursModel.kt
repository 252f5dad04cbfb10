package com.talsatro.perfectgym.clubs.details

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.util.filterNotNull
import io.reactivex.Observable

/**
 * The opening hours of the club chosen last; the screen sends nothing.
 */
fun openingHoursModel(appModelOutput: AppModelOutput, eventS: Observable<OpeningHours.Event>): Pair<Observable<OpeningHours.State>, Observable<AppEvent>> =
    appModelOutput.clubs.selectedClubDetailsS.filterNotNull()
        .map { OpeningHours.State(it.club?.name, it.openingHours, it.openingHoursExceptions) } to Observable.empty()
