/*
 * Builds, for a company context given as the lambda receiver, one observable that combines
 * thirty-five separate per-table fetch helpers and folds their results into a single
 * MembershipData. Each helper from fetchers.utils is first applied to the shared api and db and
 * then invoked with the same CompanyDataI receiver, so every source is built from the same
 * context. Observable.zip waits until each source has produced its next item and passes the
 * combined array to mapFetchMembershipResult. The lambda given to that function turns the array
 * elements into typed lists by position. The returned function builds nothing until it is called
 * with a receiver.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.*
import com.talsatro.perfectgym.data.repo.CompanyDataI
import com.talsatro.perfectgym.data.repo.mapFetchMembershipResult
import com.talsatro.perfectgym.data.repo.fetchers.utils.accountProducts
import com.talsatro.perfectgym.data.repo.fetchers.utils.challengeAttendances
import com.talsatro.perfectgym.data.repo.fetchers.utils.challengeJoins
import com.talsatro.perfectgym.data.repo.fetchers.utils.challengeParticipants
import com.talsatro.perfectgym.data.repo.fetchers.utils.challengeProgresses
import com.talsatro.perfectgym.data.repo.fetchers.utils.challenges
import com.talsatro.perfectgym.data.repo.fetchers.utils.challengesTrackingServices
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesBookings
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesParticipants
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesRatings
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesVisits
import com.talsatro.perfectgym.data.repo.fetchers.utils.competitionParticipants
import com.talsatro.perfectgym.data.repo.fetchers.utils.competitionProgresses
import com.talsatro.perfectgym.data.repo.fetchers.utils.competitionTrackingServices
import com.talsatro.perfectgym.data.repo.fetchers.utils.competitions
import com.talsatro.perfectgym.data.repo.fetchers.utils.competitionsAttendances
import com.talsatro.perfectgym.data.repo.fetchers.utils.competitionsJoins
import com.talsatro.perfectgym.data.repo.fetchers.utils.contractCharges
import com.talsatro.perfectgym.data.repo.fetchers.utils.favouriteClasses
import com.talsatro.perfectgym.data.repo.fetchers.utils.favouriteClubs
import com.talsatro.perfectgym.data.repo.fetchers.utils.favouriteTrainers
import com.talsatro.perfectgym.data.repo.fetchers.utils.featureSettings
import com.talsatro.perfectgym.data.repo.fetchers.utils.paymentPlans
import com.talsatro.perfectgym.data.repo.fetchers.utils.perfectScoreLevels
import com.talsatro.perfectgym.data.repo.fetchers.utils.perfectScores
import com.talsatro.perfectgym.data.repo.fetchers.utils.personalTrainingBookings
import com.talsatro.perfectgym.data.repo.fetchers.utils.productProductCategories
import com.talsatro.perfectgym.data.repo.fetchers.utils.products
import com.talsatro.perfectgym.data.repo.fetchers.utils.productsCategories
import com.talsatro.perfectgym.data.repo.fetchers.utils.productsClubs
import com.talsatro.perfectgym.data.repo.fetchers.utils.pushNotifications
import com.talsatro.perfectgym.data.repo.fetchers.utils.referrals
import com.talsatro.perfectgym.data.repo.fetchers.utils.referralsPrizes
import com.talsatro.perfectgym.data.repo.fetchers.utils.referralsRules
import com.talsatro.perfectgym.data.repo.fetchers.utils.remoteAccountsContracts
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Observable

/**
 * Calling the returned lambda invokes all thirty-five helpers at once to build their observables.
 * What each observable does on subscription is up to its helper. By RxJava zip rules, the combined
 * stream emits its nth value only after every source has emitted its nth value, so it emits as
 * many times as its shortest source. With the default zip behaviour, an error from any one source
 * ends the whole stream. A source that completes without emitting means no MembershipData is
 * produced at all. To add a source, append it to this list and read it at its new position, 35, in
 * the constructor call below.
 */
fun membershipDataFetcher(api: PerfectGymApi, db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<MembershipData>> = {
    Observable.zip(listOf(
            accountProducts(api, db).invoke(this),
            classesBookings(api, db).invoke(this),
            challenges(api, db).invoke(this),
            challengeAttendances(api, db).invoke(this),
            challengeJoins(api, db).invoke(this),
            challengeParticipants(api, db).invoke(this),
            challengeProgresses(api, db).invoke(this),
            challengesTrackingServices(api, db).invoke(this),
            classesParticipants(api, db).invoke(this),
            classesRatings(api, db).invoke(this),
            classesVisits(api, db).invoke(this),
            competitions(api, db).invoke(this),
            competitionsAttendances(api, db).invoke(this),
            competitionsJoins(api, db).invoke(this),
            competitionParticipants(api, db).invoke(this),
            competitionProgresses(api, db).invoke(this),
            competitionTrackingServices(api, db).invoke(this),
            contractCharges(api, db).invoke(this),
            favouriteClasses(api, db).invoke(this),
            favouriteClubs(api, db).invoke(this),
            favouriteTrainers(api, db).invoke(this),
            featureSettings(api, db).invoke(this),
            paymentPlans(api, db).invoke(this),
            perfectScores(api, db).invoke(this),
            perfectScoreLevels(api, db).invoke(this),
            personalTrainingBookings(api, db).invoke(this),
            products(api, db).invoke(this),
            productsCategories(api, db).invoke(this),
            productProductCategories(api, db).invoke(this),
            productsClubs(api, db).invoke(this),
            pushNotifications(api, db).invoke(this),
            referrals(api, db).invoke(this),
            referralsPrizes(api, db).invoke(this),
            referralsRules(api, db).invoke(this),
            remoteAccountsContracts(api, db).invoke(this)
    )) { list ->
        mapFetchMembershipResult(list) {
            // Indices are positions in the zip list above, not the order of the constructor
            // arguments. For example, classBookings reads it[1] because classesBookings is the
            // second source, challenges through challengesTrackingServices take 2 to 7, and
            // productCategories reads 27 from productsCategories. Reordering the zip list without
            // renumbering these reads silently pairs a field with another table's rows, because
            // each cast checks only that the element is a List. The element type is erased, so a
            // mismatch surfaces later as a ClassCastException, where an element is actually used.
            MembershipData(
                    accountProducts = it[0] as List<DbAccountProduct>,
                    challenges = it[2] as List<DbChallenge>,
                    challengesAttendances = it[3] as List<DbChallengeAttendance>,
                    challengesJoins = it[4] as List<DbChallengeJoin>,
                    challengesParticipants = it[5] as List<DbChallengeParticipant>,
                    challengesProgresses = it[6] as List<DbChallengeProgress>,
                    challengesTrackingServices = it[7] as List<DbChallengeTrackingService>,
                    classBookings = it[1] as List<DbClassBooking>,
                    classesParticipants = it[8] as List<DbClassesParticipant>,
                    classesRatings = it[9] as List<DbClassesRating>,
                    classesVisits = it[10] as List<DbClassesVisit>,
                    competitions = it[11] as List<DbCompetition>,
                    competitionsAttendances = it[12] as List<DbCompetitionAttendance>,
                    competitionsJoins = it[13] as List<DbCompetitionJoin>,
                    competitionsParticipants = it[14] as List<DbCompetitionParticipant>,
                    competitionsProgresses = it[15] as List<DbCompetitionProgress>,
                    competitionsTrackingServices = it[16] as List<DbCompetitionTrackingService>,
                    contractCharges = it[17] as List<DbContractCharge>,
                    favouriteClasses = it[18] as List<DbFavouriteClassType>,
                    favouriteClubs = it[19] as List<DbFavouriteClub>,
                    favouriteTrainers = it[20] as List<DbFavouriteTrainer>,
                    featureSettings = it[21] as List<DbFeatureSetting>,
                    paymentPlans = it[22] as List<DbPaymentPlan>,
                    perfectScores = it[23] as List<DbPerfectScore>,
                    perfectScoreLevels = it[24] as List<DbPerfectScoreLevel>,
                    personalTrainingBookings = it[25] as List<DbPersonalTrainingBooking>,
                    products = it[26] as List<DbProduct>,
                    productCategories = it[27] as List<DbProductCategory>,
                    productProductCategories = it[28] as List<DbProductProductCategory>,
                    productsClubs = it[29] as List<DbProductClub>,
                    pushNotifications = it[30] as List<DbPushNotification>,
                    referrals = it[31] as List<DbReferral>,
                    referralsPrizes = it[32] as List<DbReferralsPrize>,
                    referralsRules = it[33] as List<DbReferralsRule>,
                    remoteAccountContracts = it[34] as List<DbRemoteAccountContract>
            )
        }
    }
}
