/*
 * Bundles many typed record lists into one value: account products, challenges and competitions
 * with their joins and progress, class bookings, ratings and visits, favourites, contract charges
 * and payment plans, scores, products and their club and category links, push notifications,
 * referrals and remote contracts. It holds no logic and checks no list against another, so links
 * such as a product and its categories are not enforced here.
 */
package com.talsatro.perfectgym.data

/**
 * Every property defaults to emptyList(), so a caller can pass only the lists it has, and the rest
 * read as empty rather than null. As a data class, it compares all 35 lists in equals and
 * hashCode, and copy() replaces some lists while sharing the others by reference.
 */
data class MembershipData(
  val accountProducts: List<DbAccountProduct> = emptyList(),
  val challenges: List<DbChallenge> = emptyList(),
  val challengesAttendances: List<DbChallengeAttendance> = emptyList(),
  val challengesJoins: List<DbChallengeJoin> = emptyList(),
  val challengesParticipants: List<DbChallengeParticipant> = emptyList(),
  val challengesProgresses: List<DbChallengeProgress> = emptyList(),
  val challengesTrackingServices: List<DbChallengeTrackingService> = emptyList(),
  val classBookings: List<DbClassBooking> = emptyList(),
  val classesParticipants: List<DbClassesParticipant> = emptyList(),
  val classesRatings: List<DbClassesRating> = emptyList(),
  val classesVisits: List<DbClassesVisit> = emptyList(),
  val competitions: List<DbCompetition> = emptyList(),
  val competitionsAttendances: List<DbCompetitionAttendance> = emptyList(),
  val competitionsJoins: List<DbCompetitionJoin> = emptyList(),
  val competitionsParticipants: List<DbCompetitionParticipant> = emptyList(),
  val competitionsProgresses: List<DbCompetitionProgress> = emptyList(),
  val competitionsTrackingServices: List<DbCompetitionTrackingService> = emptyList(),
  val contractCharges: List<DbContractCharge> = emptyList(),
  val favouriteClasses: List<DbFavouriteClassType> = emptyList(),
  val favouriteClubs: List<DbFavouriteClub> = emptyList(),
  val favouriteTrainers: List<DbFavouriteTrainer> = emptyList(),
  val featureSettings: List<DbFeatureSetting> = emptyList(),
  val paymentPlans: List<DbPaymentPlan> = emptyList(),
  val perfectScores: List<DbPerfectScore> = emptyList(),
  val perfectScoreLevels: List<DbPerfectScoreLevel> = emptyList(),
  val personalTrainingBookings: List<DbPersonalTrainingBooking> = emptyList(),
  val products: List<DbProduct> = emptyList(),
  val productCategories: List<DbProductCategory> = emptyList(),
  val productProductCategories: List<DbProductProductCategory> = emptyList(),
  val productsClubs: List<DbProductClub> = emptyList(),
  val pushNotifications: List<DbPushNotification> = emptyList(),
  val referrals: List<DbReferral> = emptyList(),
  val referralsPrizes: List<DbReferralsPrize> = emptyList(),
  val referralsRules: List<DbReferralsRule> = emptyList(),
  val remoteAccountContracts: List<DbRemoteAccountContract> = emptyList()
)
