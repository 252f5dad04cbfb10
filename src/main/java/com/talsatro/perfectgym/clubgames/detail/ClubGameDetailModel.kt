/*
 * Picks the text the detail screen shows. The last chosen (game, detail kind) pair selects the
 * challenge's or the competition's regulations and prizes, and the kind selects one of the two.
 * The state is an empty Optional while there is no choice or that game's details are missing. The
 * event stream is ignored, and the app events are empty.
 */
package com.talsatro.perfectgym.clubgames.detail

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.ClubGameDetailType
import com.talsatro.perfectgym.data.ClubGameType
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.getOptional

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

/**
 * The game detail chosen last with its text: the regulations or the prizes of the chosen challenge
 * or of the competition shown (empty until both are there); it sends nothing.
 */
fun clubGameDetailModel(appModelOutput: AppModelOutput, @Suppress("UNUSED_PARAMETER") eventS: Observable<Unit>): Pair<Observable<Optional<Pair<ClubGameDetailType, String>>>, Observable<AppEvent>> =
    with(appModelOutput.clubGames) {
        // Emits only after all three streams have emitted, and again on every change to any of
        // them.
        Observables.combineLatest(clubGameType, challengeDetails, competitionDetails) { chosen, challenge, competition ->
            chosen.value?.let { (game, detail) ->
                val texts = when (game) {
                    // Each game yields a (regulations, prizes) pair, or null while its details are
                    // not loaded.
                    ClubGameType.CHALLENGE -> challenge.value?.challenge?.run { regulations to prizes }
                    ClubGameType.COMPETITION -> competition.value?.competition?.value?.run { regulations to prizes }
                }
                // REGULATIONS takes the first text and any other kind takes the second. For
                // example, (COMPETITION, PRIZES) gives PRIZES with the competition's prizes text.
                texts?.let { detail to if (detail == ClubGameDetailType.REGULATIONS) it.first else it.second }
            }.getOptional()
        }
    } to Observable.empty()
