/*
 * Bundles the streams that several features expose, with one immutable holder per feature. Each
 * field is an observable rather than a value, so subscribers see whatever the producing model
 * emits over time. Absent single values travel as Optional because RxJava 2 observables cannot
 * emit null. The holders only group streams and do not start, share or combine them. isGuestS is a
 * derived view that maps each emission of selectedRemoteAccountS to a Boolean.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

data class AppTypeAppOutput(
    val isUniversalS: Observable<Boolean>
)

data class BuyContractAppOutput(
    val isPurchaseAvailableS: Observable<Boolean>,
    val isBusyS: Observable<Boolean>
)

/**
 * Shopping and personal training each have their own selection stream; an empty Optional means no
 * club is selected for that flow.
 */
data class ChooseClubAppOutput(
    val selectedClubForShoppingS: Observable<Optional<DbClub>>,
    val selectedClubForPersonalTrainingS: Observable<Optional<DbClub>>
)

data class ClassRemindersAppOutput(
    val failureS: Observable<Failure>,
    val isAlarmPermissionGranted: Observable<Boolean>
)

/**
 * Lists are emitted as plain lists, while single details and the join id are wrapped in Optional;
 * clubGameType has the same two types as the fields of Games.ChooseGameDetail.
 */
data class ClubGamesAppOutput(
    val activeChallenges: Observable<List<ActiveChallenge>>,
    val availableChallenges: Observable<List<AvailableChallenge>>,
    val pastChallenges: Observable<List<PastChallenge>>,
    val challengeDetails: Observable<Optional<ChallengeDetails>>,
    val dropChallengeInProgressS: Observable<Boolean>,
    val joinGameInProgressS: Observable<Boolean>,
    val competitions: Observable<List<DbCompetition>>,
    val competitionDetails: Observable<Optional<CompetitionDetails>>,
    val leaveCompetitionInProgressS: Observable<Boolean>,
    val competitionJoinDetails: Observable<Optional<CompetitionDetails>>,
    val competitionJoinId: Observable<Optional<Long>>,
    val rankingCompetition: Observable<Optional<CompetitionDetails>>,
    val clubGameType: Observable<Optional<Pair<ClubGameType, ClubGameDetailType>>>
)

/**
 * visibleCompaniesS holds the active companies, and in universal mode only those visible there.
 */
data class CompaniesAppOutput(
    val visibleCompaniesS: Observable<List<DbCompany>>,
    val allCompaniesS: Observable<List<DbCompany>>,
    val selectedCompanyS: Observable<DbCompany>
)

/**
 * Both flags describe the selected company; CompanyAvailableInfo carries the same two values
 * together with contact details.
 */
data class CompanyAvailableAppOutput(
    val isSelectedCompanyVisibleInUniversal: Observable<Boolean>,
    val isSelectedCompanyActive: Observable<Boolean>
)

data class ContractFreezeAppOutput(
    val contractFrozen: Observable<Boolean>,
    val frozenLoading: Observable<Boolean>
)

data class ContractPaymentsAppOutput(
    val charges: Observable<Charges>,
    val paymentsLoading: Observable<Boolean>
)

/**
 * The prices are a Set, so equal DiscountedProductPrice values appear only once.
 */
data class DiscountedPricesAppOutput(
    val discountedPrices: Observable<Set<DiscountedProductPrice>>,
    val discountedPricesLoading: Observable<Boolean>
)

/**
 * refreshClassesS emits after each successful add to or removal from the favourites.
 */
data class FavouriteClassesAppOutput(
    val favouriteClassIdsS: Observable<Set<Long>>,
    val isBusyS: Observable<Boolean>,
    val refreshClassesS: Observable<Unit>
)

data class InAppUpdateAppOutput(
    val inAppUpdateAvailable: Observable<Boolean>
)

/**
 * personalTrainingsSlotsOfStartTimeS holds the slots of the selected start time only.
 */
data class PtAppOutput(
    val personalTrainingSlotsS: Observable<List<PersonalTrainingSlot>>,
    val personalTrainingsSlotsOfStartTimeS: Observable<List<PersonalTrainingSlot>>,
    val lastBookingResultS: Observable<Optional<FetchDataResult<Long>>>,
    val lastCancellingResultS: Observable<Optional<FetchDataResult<Long>>>,
    val isPtLoadingInProgressS: Observable<Boolean>,
    val isBookingInProgressS: Observable<Boolean>,
    val isCancellingInProgressS: Observable<Boolean>
)

/**
 * Has the same shape as FamilyBookingAppOutput but is a distinct type, so one cannot be passed
 * where the other is expected.
 */
data class FacilityBookingAppOutput(
    val isBusyS: Observable<Boolean>
)

data class FamilyBookingAppOutput(
    val isBusyS: Observable<Boolean>
)

/**
 * A guest is a user with no selected remote account.
 */
val AccountAppOutput.isGuestS: Observable<Boolean>
    get() = selectedRemoteAccountS.map { it.isNull() }
