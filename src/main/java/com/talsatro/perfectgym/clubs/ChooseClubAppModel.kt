/*
 * Keeps a separate selected club for shopping and for personal trainings. Each area's ChooseClub
 * events are shared between two uses: a save command and that area's selected-club stream. The
 * selection starts from the restored id. It is resolved against the current club list and the
 * selected account's home club, and it repeats only when the resolved club changes.
 */
package com.talsatro.perfectgym.clubs

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.ChooseClubAppOutput
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.SaveSelectedClubIdForPersonalTrainings
import com.talsatro.perfectgym.data.SaveSelectedClubIdForShopping
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

/**
 * Holds the selected-club streams for the rest of the app together with the save commands that the
 * choices produce.
 */
data class ChooseClubAppModelOutput(
        val output: ChooseClubAppOutput,
        val commandS: Observable<AppCommand>
)

/**
 * Shopping and personal trainings each keep their own club, chosen on their own club list and saved
 * under their own key.
 */
fun chooseClubAppModel(
        eventS: Observable<AppEvent>,
        remoteAccountsS: Observable<List<RemoteAccountDetails>>,
        clubsS: Observable<List<DbClub>>,
        oldSelectedClubForProducts: Long?,
        oldSelectedClubForTrainers: Long?
): ChooseClubAppModelOutput {
    /**
     * Shared because both the save command and the selected-club stream subscribe to these
     * choices.
     */
    val chosenClubForShoppingS = eventS.ofType<AppEvent.User.Products.ChooseClub>()
            .map { it.clubId }
            .shareEventsForever()
    /**
     * Trainer choices follow the same path as shopping choices but use their own save command and
     * their own restored id.
     */
    val chosenClubForTrainersS = eventS.ofType<AppEvent.User.Trainers.ChooseClub>()
            .map { it.clubId }
            .shareEventsForever()

    /**
     * Every choice produces a save command, even when it picks the club that is already selected.
     */
    val commandS = Observable.merge<AppCommand>(
            chosenClubForShoppingS.map { SaveSelectedClubIdForShopping(it) },
            chosenClubForTrainersS.map { SaveSelectedClubIdForPersonalTrainings(it) }
    )

    /**
     * Each area's club is the last chosen id when it is in the club list, and otherwise the home
     * club of the first selected account. For example, with a restored 5, clubs [3, 5] and home 3,
     * the club is 5. After choosing an unlisted 9 the club falls back to 3, and with neither id
     * listed it is empty.
     */
    return ChooseClubAppModelOutput(
            ChooseClubAppOutput(
                    selectedClubForShoppingS = composeSelectedClubS(chosenClubForShoppingS, oldSelectedClubForProducts, remoteAccountsS, clubsS),
                    selectedClubForPersonalTrainingS = composeSelectedClubS(chosenClubForTrainersS, oldSelectedClubForTrainers, remoteAccountsS, clubsS)
            ),
            commandS
    )
}

/**
 * The last chosen club (at first the restored one) while it is listed; otherwise the home club of
 * the selected membership, and empty when neither is listed.
 */
private fun composeSelectedClubS(
        chosenClubIdS: Observable<Long>,
        oldClubId: Long?,
        remoteAccountsS: Observable<List<RemoteAccountDetails>>,
        clubsS: Observable<List<DbClub>>
): Observable<Optional<DbClub>> =
        Observables.combineLatest(
                chosenClubIdS.map { it.optional }.startWith(oldClubId.getOptional()),
                remoteAccountsS,
                clubsS
        ) { chosenClubId, accounts, clubs ->
            val homeClubId = accounts.firstOrNull { it.isSelected }?.homeClubId
            (clubs.firstOrNull { it.id == chosenClubId.value } ?: clubs.firstOrNull { it.id == homeClubId }).getOptional()
        }
                .distinctUntilChanged()
                .shareStatesForever()
