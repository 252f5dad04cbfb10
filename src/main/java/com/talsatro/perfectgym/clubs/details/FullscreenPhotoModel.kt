package com.talsatro.perfectgym.clubs.details

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

/**
 * The url of the club photo chosen last (empty before one is); the screen sends nothing.
 */
fun fullscreenPhotoModel(appModelOutput: AppModelOutput, eventS: Observable<Unit>): Pair<Observable<Optional<String>>, Observable<AppEvent>> =
    appModelOutput.clubs.selectedPhotoUrlS to Observable.empty()
