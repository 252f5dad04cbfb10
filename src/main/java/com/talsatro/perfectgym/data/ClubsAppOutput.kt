/*
 * Groups RxJava streams of club data into one immutable value: club lists in several views, the
 * current filter, optional club details and photo URL, people counts, favourite ids and a
 * database-change signal.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import kotlin.Unit

/**
 * Holds only stream references, so what each stream emits, and when, depends on the code that
 * builds this object.
 */
data class ClubsAppOutput(
    val currentFullListS: Observable<List<DbClub>>,
    val currentMapListS: Observable<List<DbClub>>,
    val currentMyMembershipListS: Observable<List<DbClub>>,
    val currentFilterS: Observable<ClubsFilterType>,
    val currentFilteredListS: Observable<List<DbClub>>,
    val currentFilteredMapVisibleListS: Observable<List<DbClub>>,
    val selectedClubDetailsS: Observable<Optional<ClubDetails>>,
    val homeClubDetailsS: Observable<Optional<ClubDetails>>,
    val selectedPhotoUrlS: Observable<Optional<String>>,
    val peopleInClubsS: Observable<List<PeopleInClubCount>>,
    val favouriteClubS: Observable<Set<Long>>,
    val dbChangeS: Observable<Unit>
)
