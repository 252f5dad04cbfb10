package com.talsatro.perfectgym.db;

import com.talsatro.perfectgym.db.dao.DbAccountDao;
import com.talsatro.perfectgym.db.dao.DbAccountNotificationsSettingsDao;
import com.talsatro.perfectgym.db.dao.DbAccountProductDao;
import com.talsatro.perfectgym.db.dao.DbActivityConfigurationDao;
import com.talsatro.perfectgym.db.dao.DbChallengeAttendanceDao;
import com.talsatro.perfectgym.db.dao.DbChallengeDao;
import com.talsatro.perfectgym.db.dao.DbChallengeJoinDao;
import com.talsatro.perfectgym.db.dao.DbChallengeParticipantDao;
import com.talsatro.perfectgym.db.dao.DbChallengeProgressDao;
import com.talsatro.perfectgym.db.dao.DbChallengeTrackingServiceDao;
import com.talsatro.perfectgym.db.dao.DbClassBookingDao;
import com.talsatro.perfectgym.db.dao.DbClassReminderDao;
import com.talsatro.perfectgym.db.dao.DbClassReminderSettingsDao;
import com.talsatro.perfectgym.db.dao.DbClassesDao;
import com.talsatro.perfectgym.db.dao.DbClassesParticipantsDao;
import com.talsatro.perfectgym.db.dao.DbClassesRatingDao;
import com.talsatro.perfectgym.db.dao.DbClassesTagDao;
import com.talsatro.perfectgym.db.dao.DbClassesTypeDao;
import com.talsatro.perfectgym.db.dao.DbClassesTypeTagDao;
import com.talsatro.perfectgym.db.dao.DbClassesTypesRatingSummaryDao;
import com.talsatro.perfectgym.db.dao.DbClassesVisitDao;
import com.talsatro.perfectgym.db.dao.DbClubDao;
import com.talsatro.perfectgym.db.dao.DbClubLimitDao;
import com.talsatro.perfectgym.db.dao.DbClubPhotoDao;
import com.talsatro.perfectgym.db.dao.DbCompanyDao;
import com.talsatro.perfectgym.db.dao.DbCompetitionAttendanceDao;
import com.talsatro.perfectgym.db.dao.DbCompetitionDao;
import com.talsatro.perfectgym.db.dao.DbCompetitionJoinDao;
import com.talsatro.perfectgym.db.dao.DbCompetitionParticipantDao;
import com.talsatro.perfectgym.db.dao.DbCompetitionProgressDao;
import com.talsatro.perfectgym.db.dao.DbCompetitionTrackingServiceDao;
import com.talsatro.perfectgym.db.dao.DbContactDao;
import com.talsatro.perfectgym.db.dao.DbContractChargeDao;
import com.talsatro.perfectgym.db.dao.DbEquipmentDao;
import com.talsatro.perfectgym.db.dao.DbFavouriteClassesDao;
import com.talsatro.perfectgym.db.dao.DbFavouriteClubDao;
import com.talsatro.perfectgym.db.dao.DbFavouriteTrainerDao;
import com.talsatro.perfectgym.db.dao.DbFavouritesSettingsDao;
import com.talsatro.perfectgym.db.dao.DbFeatureSettingsDao;
import com.talsatro.perfectgym.db.dao.DbGoalDao;
import com.talsatro.perfectgym.db.dao.DbGoalProgressDao;
import com.talsatro.perfectgym.db.dao.DbOpeningHoursDao;
import com.talsatro.perfectgym.db.dao.DbOpeningHoursExceptionsDao;
import com.talsatro.perfectgym.db.dao.DbPaymentPlanDao;
import com.talsatro.perfectgym.db.dao.DbPendingOrderDao;
import com.talsatro.perfectgym.db.dao.DbPerfectScoreDao;
import com.talsatro.perfectgym.db.dao.DbPerfectScoreLevelDao;
import com.talsatro.perfectgym.db.dao.DbPerfectScoreSettingsDao;
import com.talsatro.perfectgym.db.dao.DbPersonalTrainingBookingDao;
import com.talsatro.perfectgym.db.dao.DbPersonalTrainingTypeDao;
import com.talsatro.perfectgym.db.dao.DbProductCategoryDao;
import com.talsatro.perfectgym.db.dao.DbProductClubDao;
import com.talsatro.perfectgym.db.dao.DbProductDao;
import com.talsatro.perfectgym.db.dao.DbProductProductCategoryDao;
import com.talsatro.perfectgym.db.dao.DbPushNotificationDao;
import com.talsatro.perfectgym.db.dao.DbRateAppDialogSettingsDao;
import com.talsatro.perfectgym.db.dao.DbReferralDao;
import com.talsatro.perfectgym.db.dao.DbReferralsPrizeDao;
import com.talsatro.perfectgym.db.dao.DbReferralsRuleDao;
import com.talsatro.perfectgym.db.dao.DbRemoteAccountContractDao;
import com.talsatro.perfectgym.db.dao.DbRemoteAccountDao;
import com.talsatro.perfectgym.db.dao.DbTimelineActivityDao;
import com.talsatro.perfectgym.db.dao.DbTimelineActivityStatDao;
import com.talsatro.perfectgym.db.dao.DbTrackingServiceActivityDao;
import com.talsatro.perfectgym.db.dao.DbTrackingServiceConnectionDao;
import com.talsatro.perfectgym.db.dao.DbTrackingServiceDao;
import com.talsatro.perfectgym.db.dao.DbTrainerClubDao;
import com.talsatro.perfectgym.db.dao.DbTrainerDao;
import com.talsatro.perfectgym.db.dao.DbTrainerSkillDao;
import com.talsatro.perfectgym.db.dao.DbUrlDao;

/**
 * Holds one reference for each DAO type this database exposes, each starting as null until
 * something assigns it. The class is final, so new DAO types are added here as fields rather than
 * in a subclass.
 */
public final class RoomPerfectGymDb_DB_Impl extends RoomPerfectGymDb.DB {
    /**
     * Every DAO field is volatile so that a reference assigned on one thread is seen by all others
     * without further locking. Volatile makes only the single read or write visible across
     * threads. A check-then-assign sequence on these fields still needs its own synchronization if
     * two threads must end up sharing one instance.
     */
    private volatile DbClubDao _dbClubDao;

    private volatile DbTrainerDao _dbTrainerDao;

    private volatile DbTrainerClubDao _dbTrainerClubDao;

    private volatile DbUrlDao _dbUrlDao;

    private volatile DbContactDao _dbContactDao;

    private volatile DbOpeningHoursDao _dbOpeningHoursDao;

    private volatile DbContractChargeDao _dbContractChargeDao;

    private volatile DbRemoteAccountContractDao _dbRemoteAccountContractDao;

    /**
     * Pending orders have their own DAO, separate from the account and contract DAOs above.
     * Changes to one of these tables therefore need the matching DAO field here as well.
     */
    private volatile DbPendingOrderDao _dbPendingOrderDao;

    private volatile DbRemoteAccountDao _dbRemoteAccountDao;

    private volatile DbAccountDao _dbAccountDao;

    private volatile DbFeatureSettingsDao _dbFeatureSettingsDao;

    private volatile DbTrackingServiceActivityDao _dbTrackingServiceActivityDao;

    private volatile DbCompanyDao _dbCompanyDao;

    private volatile DbProductClubDao _dbProductClubDao;

    private volatile DbProductCategoryDao _dbProductCategoryDao;

    private volatile DbPaymentPlanDao _dbPaymentPlanDao;

    private volatile DbTimelineActivityDao _dbTimelineActivityDao;

    private volatile DbTrackingServiceConnectionDao _dbTrackingServiceConnectionDao;

    private volatile DbGoalProgressDao _dbGoalProgressDao;

    private volatile DbGoalDao _dbGoalDao;

    /**
     * Opening-hour exceptions use a DAO separate from the regular opening hours above, so each of
     * the two has its own cached reference.
     */
    private volatile DbOpeningHoursExceptionsDao _dbOpeningHoursExceptionsDao;

    /**
     * Join-table DAOs, such as product to product category, get their own field just like entity
     * DAOs do.
     */
    private volatile DbProductProductCategoryDao _dbProductProductCategoryDao;

    private volatile DbClassesTypeDao _dbClassesTypeDao;

    private volatile DbClassesVisitDao _dbClassesVisitDao;

    private volatile DbClassesRatingDao _dbClassesRatingDao;

    private volatile DbClassesParticipantsDao _dbClassesParticipantsDao;

    private volatile DbFavouriteClassesDao _dbFavouriteClassesDao;

    private volatile DbClassBookingDao _dbClassBookingDao;

    private volatile DbPushNotificationDao _dbPushNotificationDao;

    private volatile DbTimelineActivityStatDao _dbTimelineActivityStatDao;

    private volatile DbTrackingServiceDao _dbTrackingServiceDao;

    private volatile DbChallengeTrackingServiceDao _dbChallengeTrackingServiceDao;

    private volatile DbTrainerSkillDao _dbTrainerSkillDao;

    /**
     * The rating summary per class type uses a separate DAO from the individual class ratings
     * above, so the two references are independent.
     */
    private volatile DbClassesTypesRatingSummaryDao _dbClassesTypesRatingSummaryDao;

    private volatile DbPerfectScoreDao _dbPerfectScoreDao;

    private volatile DbPerfectScoreSettingsDao _dbPerfectScoreSettingsDao;

    private volatile DbClassesDao _dbClassesDao;

    private volatile DbProductDao _dbProductDao;

    private volatile DbAccountProductDao _dbAccountProductDao;

    private volatile DbPerfectScoreLevelDao _dbPerfectScoreLevelDao;

    private volatile DbChallengeDao _dbChallengeDao;

    private volatile DbReferralsPrizeDao _dbReferralsPrizeDao;

    private volatile DbReferralsRuleDao _dbReferralsRuleDao;

    private volatile DbPersonalTrainingTypeDao _dbPersonalTrainingTypeDao;

    private volatile DbPersonalTrainingBookingDao _dbPersonalTrainingBookingDao;

    private volatile DbClassesTypeTagDao _dbClassesTypeTagDao;

    private volatile DbClassesTagDao _dbClassesTagDao;

    private volatile DbFavouriteClubDao _dbFavouriteClubDao;

    private volatile DbFavouriteTrainerDao _dbFavouriteTrainerDao;

    private volatile DbActivityConfigurationDao _dbActivityConfigurationDao;

    private volatile DbChallengeAttendanceDao _dbChallengeAttendanceDao;

    private volatile DbChallengeParticipantDao _dbChallengeParticipantDao;

    private volatile DbFavouritesSettingsDao _dbFavouritesSettingsDao;

    private volatile DbClubLimitDao _dbClubLimitDao;

    private volatile DbEquipmentDao _dbEquipmentDao;

    /**
     * The competition DAOs mirror the challenge set of main, progress, attendance, participant,
     * join and tracking service. Adding a DAO to one group does not add it to the other, so each
     * needs its own field.
     */
    private volatile DbCompetitionDao _dbCompetitionDao;

    private volatile DbCompetitionProgressDao _dbCompetitionProgressDao;

    private volatile DbCompetitionAttendanceDao _dbCompetitionAttendanceDao;

    private volatile DbCompetitionParticipantDao _dbCompetitionParticipantDao;

    private volatile DbCompetitionJoinDao _dbCompetitionJoinDao;

    private volatile DbChallengeJoinDao _dbChallengeJoinDao;

    private volatile DbChallengeProgressDao _dbChallengeProgressDao;

    private volatile DbAccountNotificationsSettingsDao _dbAccountNotificationsSettingsDao;

    private volatile DbCompetitionTrackingServiceDao _dbCompetitionTrackingServiceDao;

    private volatile DbRateAppDialogSettingsDao _dbRateAppDialogSettingsDao;

    private volatile DbClassReminderDao _dbClassReminderDao;

    private volatile DbClubPhotoDao _dbClubPhotoDao;

    private volatile DbReferralDao _dbReferralDao;

    /**
     * Settings DAOs, for reminders, favourites, notifications and the rate-app dialog, are
     * separate fields from the data they configure. Removing a field here leaves its DAO type
     * unreferenced by this class.
     */
    private volatile DbClassReminderSettingsDao _dbClassReminderSettingsDao;

}
