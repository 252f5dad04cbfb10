/*
 * Derives the QR check-in screen state from the selected club id, the full club list, a
 * generation-in-progress flag and the current code data. It also turns each screen event into a
 * check-in app event for the selected club. The first overload only pulls these four streams from
 * the app model output.
 */
package com.talsatro.perfectgym.checkin.qrcode

import com.talsatro.perfectgym.checkin.QrCodeData
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.mapToLatestFrom

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables

fun checkInQrCodeModel(appModelOutput: AppModelOutput, eventS: Observable<CheckInQrCode.Event>): Pair<Observable<CheckInQrCode.State>, Observable<AppEvent>> =
    checkInQrCodeModel(
        appModelOutput.clubs.currentFullListS,
        appModelOutput.checkIn.selectedClubIdS,
        appModelOutput.checkIn.generateQrCodeInProgressS,
        appModelOutput.checkIn.qrCodeDataS,
        eventS
    )

fun checkInQrCodeModel(
    clubsS: Observable<List<DbClub>>,
    selectedClubIdS: Observable<Optional<Long>>,
    generateQrCodeInProgress: Observable<Boolean>,
    qrCodeDataS: Observable<Optional<QrCodeData>>,
    eventS: Observable<CheckInQrCode.Event>
): Pair<Observable<CheckInQrCode.State>, Observable<AppEvent>> {
    // The club is looked up only when an id passes the filter. An id that arrives before clubsS
    // has emitted is dropped by withLatestFrom, and a later club list change alone does not look
    // the club up again. An id with no matching club gives an empty Optional.
    val selectedClubS = selectedClubIdS
        .filterNotNull()
        .withLatestFrom(clubsS, BiFunction<Long, List<DbClub>, Optional<DbClub>> { clubId, clubs -> clubs.find { it.id == clubId }.getOptional() })
        .startWith(null.getOptional())
    // The state still waits for the progress flag and the code data to emit once each. On the
    // event side, every event is replaced by the latest selected id and sent as a check-in with
    // true as its second argument, unlike the selection model's single-argument check-in.
    return Observables.combineLatest(selectedClubS, generateQrCodeInProgress, qrCodeDataS) { selectedClub, progress, qrCodeData ->
        CheckInQrCode.State(selectedClub.value, progress, qrCodeData.value)
    } to eventS.mapToLatestFrom<CheckInQrCode.Event, Long>(selectedClubIdS.filterNotNull())
        .map<AppEvent> { AppEvent.User.CheckIn(it, true) }
}
