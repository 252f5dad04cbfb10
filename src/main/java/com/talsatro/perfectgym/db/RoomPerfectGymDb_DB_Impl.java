/*
 * Implements the Room database for the app's local tables. It builds the SQLite open helper, and
 * it creates, drops, checks and empties every entity table. It also names those tables for change
 * tracking and hands out one DAO implementation per DAO interface. createOpenHelper wraps an
 * anonymous RoomOpenHelper.Delegate at schema version 40, and RoomOpenHelper calls that delegate's
 * createAllTables, dropAllTables, onCreate, onPreMigrate, onValidateSchema and onOpen as the file
 * is created, upgraded or opened. The same table list appears in the CREATE statements, the DROP
 * statements, the TableInfo checks, the InvalidationTracker names and clearAllTables, so a table
 * added in one place must be added in all of them.
 */
package com.talsatro.perfectgym.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.talsatro.perfectgym.db.dao.DbAccountDao;
import com.talsatro.perfectgym.db.dao.DbAccountDao_Impl;
import com.talsatro.perfectgym.db.dao.DbAccountNotificationsSettingsDao;
import com.talsatro.perfectgym.db.dao.DbAccountNotificationsSettingsDao_Impl;
import com.talsatro.perfectgym.db.dao.DbAccountProductDao;
import com.talsatro.perfectgym.db.dao.DbAccountProductDao_Impl;
import com.talsatro.perfectgym.db.dao.DbActivityConfigurationDao;
import com.talsatro.perfectgym.db.dao.DbActivityConfigurationDao_Impl;
import com.talsatro.perfectgym.db.dao.DbChallengeAttendanceDao;
import com.talsatro.perfectgym.db.dao.DbChallengeAttendanceDao_Impl;
import com.talsatro.perfectgym.db.dao.DbChallengeDao;
import com.talsatro.perfectgym.db.dao.DbChallengeDao_Impl;
import com.talsatro.perfectgym.db.dao.DbChallengeJoinDao;
import com.talsatro.perfectgym.db.dao.DbChallengeJoinDao_Impl;
import com.talsatro.perfectgym.db.dao.DbChallengeParticipantDao;
import com.talsatro.perfectgym.db.dao.DbChallengeParticipantDao_Impl;
import com.talsatro.perfectgym.db.dao.DbChallengeProgressDao;
import com.talsatro.perfectgym.db.dao.DbChallengeProgressDao_Impl;
import com.talsatro.perfectgym.db.dao.DbChallengeTrackingServiceDao;
import com.talsatro.perfectgym.db.dao.DbChallengeTrackingServiceDao_Impl;
import com.talsatro.perfectgym.db.dao.DbClassBookingDao;
import com.talsatro.perfectgym.db.dao.DbClassBookingDao_Impl;
import com.talsatro.perfectgym.db.dao.DbClassReminderDao;
import com.talsatro.perfectgym.db.dao.DbClassReminderDao_Impl;
import com.talsatro.perfectgym.db.dao.DbClassReminderSettingsDao;
import com.talsatro.perfectgym.db.dao.DbClassReminderSettingsDao_Impl;
import com.talsatro.perfectgym.db.dao.DbClassesDao;
import com.talsatro.perfectgym.db.dao.DbClassesDao_Impl;
import com.talsatro.perfectgym.db.dao.DbClassesParticipantsDao;
import com.talsatro.perfectgym.db.dao.DbClassesParticipantsDao_Impl;
import com.talsatro.perfectgym.db.dao.DbClassesRatingDao;
import com.talsatro.perfectgym.db.dao.DbClassesRatingDao_Impl;
import com.talsatro.perfectgym.db.dao.DbClassesTagDao;
import com.talsatro.perfectgym.db.dao.DbClassesTagDao_Impl;
import com.talsatro.perfectgym.db.dao.DbClassesTypeDao;
import com.talsatro.perfectgym.db.dao.DbClassesTypeDao_Impl;
import com.talsatro.perfectgym.db.dao.DbClassesTypeTagDao;
import com.talsatro.perfectgym.db.dao.DbClassesTypeTagDao_Impl;
import com.talsatro.perfectgym.db.dao.DbClassesTypesRatingSummaryDao;
import com.talsatro.perfectgym.db.dao.DbClassesTypesRatingSummaryDao_Impl;
import com.talsatro.perfectgym.db.dao.DbClassesVisitDao;
import com.talsatro.perfectgym.db.dao.DbClassesVisitDao_Impl;
import com.talsatro.perfectgym.db.dao.DbClubDao;
import com.talsatro.perfectgym.db.dao.DbClubDao_Impl;
import com.talsatro.perfectgym.db.dao.DbClubLimitDao;
import com.talsatro.perfectgym.db.dao.DbClubLimitDao_Impl;
import com.talsatro.perfectgym.db.dao.DbClubPhotoDao;
import com.talsatro.perfectgym.db.dao.DbClubPhotoDao_Impl;
import com.talsatro.perfectgym.db.dao.DbCompanyDao;
import com.talsatro.perfectgym.db.dao.DbCompanyDao_Impl;
import com.talsatro.perfectgym.db.dao.DbCompetitionAttendanceDao;
import com.talsatro.perfectgym.db.dao.DbCompetitionAttendanceDao_Impl;
import com.talsatro.perfectgym.db.dao.DbCompetitionDao;
import com.talsatro.perfectgym.db.dao.DbCompetitionDao_Impl;
import com.talsatro.perfectgym.db.dao.DbCompetitionJoinDao;
import com.talsatro.perfectgym.db.dao.DbCompetitionJoinDao_Impl;
import com.talsatro.perfectgym.db.dao.DbCompetitionParticipantDao;
import com.talsatro.perfectgym.db.dao.DbCompetitionParticipantDao_Impl;
import com.talsatro.perfectgym.db.dao.DbCompetitionProgressDao;
import com.talsatro.perfectgym.db.dao.DbCompetitionProgressDao_Impl;
import com.talsatro.perfectgym.db.dao.DbCompetitionTrackingServiceDao;
import com.talsatro.perfectgym.db.dao.DbCompetitionTrackingServiceDao_Impl;
import com.talsatro.perfectgym.db.dao.DbContactDao;
import com.talsatro.perfectgym.db.dao.DbContactDao_Impl;
import com.talsatro.perfectgym.db.dao.DbContractChargeDao;
import com.talsatro.perfectgym.db.dao.DbContractChargeDao_Impl;
import com.talsatro.perfectgym.db.dao.DbEquipmentDao;
import com.talsatro.perfectgym.db.dao.DbEquipmentDao_Impl;
import com.talsatro.perfectgym.db.dao.DbFavouriteClassesDao;
import com.talsatro.perfectgym.db.dao.DbFavouriteClassesDao_Impl;
import com.talsatro.perfectgym.db.dao.DbFavouriteClubDao;
import com.talsatro.perfectgym.db.dao.DbFavouriteClubDao_Impl;
import com.talsatro.perfectgym.db.dao.DbFavouriteTrainerDao;
import com.talsatro.perfectgym.db.dao.DbFavouriteTrainerDao_Impl;
import com.talsatro.perfectgym.db.dao.DbFavouritesSettingsDao;
import com.talsatro.perfectgym.db.dao.DbFavouritesSettingsDao_Impl;
import com.talsatro.perfectgym.db.dao.DbFeatureSettingsDao;
import com.talsatro.perfectgym.db.dao.DbFeatureSettingsDao_Impl;
import com.talsatro.perfectgym.db.dao.DbGoalDao;
import com.talsatro.perfectgym.db.dao.DbGoalDao_Impl;
import com.talsatro.perfectgym.db.dao.DbGoalProgressDao;
import com.talsatro.perfectgym.db.dao.DbGoalProgressDao_Impl;
import com.talsatro.perfectgym.db.dao.DbOpeningHoursDao;
import com.talsatro.perfectgym.db.dao.DbOpeningHoursDao_Impl;
import com.talsatro.perfectgym.db.dao.DbOpeningHoursExceptionsDao;
import com.talsatro.perfectgym.db.dao.DbOpeningHoursExceptionsDao_Impl;
import com.talsatro.perfectgym.db.dao.DbPaymentPlanDao;
import com.talsatro.perfectgym.db.dao.DbPaymentPlanDao_Impl;
import com.talsatro.perfectgym.db.dao.DbPendingOrderDao;
import com.talsatro.perfectgym.db.dao.DbPendingOrderDao_Impl;
import com.talsatro.perfectgym.db.dao.DbPerfectScoreDao;
import com.talsatro.perfectgym.db.dao.DbPerfectScoreDao_Impl;
import com.talsatro.perfectgym.db.dao.DbPerfectScoreLevelDao;
import com.talsatro.perfectgym.db.dao.DbPerfectScoreLevelDao_Impl;
import com.talsatro.perfectgym.db.dao.DbPerfectScoreSettingsDao;
import com.talsatro.perfectgym.db.dao.DbPerfectScoreSettingsDao_Impl;
import com.talsatro.perfectgym.db.dao.DbPersonalTrainingBookingDao;
import com.talsatro.perfectgym.db.dao.DbPersonalTrainingBookingDao_Impl;
import com.talsatro.perfectgym.db.dao.DbPersonalTrainingTypeDao;
import com.talsatro.perfectgym.db.dao.DbPersonalTrainingTypeDao_Impl;
import com.talsatro.perfectgym.db.dao.DbProductCategoryDao;
import com.talsatro.perfectgym.db.dao.DbProductCategoryDao_Impl;
import com.talsatro.perfectgym.db.dao.DbProductClubDao;
import com.talsatro.perfectgym.db.dao.DbProductClubDao_Impl;
import com.talsatro.perfectgym.db.dao.DbProductDao;
import com.talsatro.perfectgym.db.dao.DbProductDao_Impl;
import com.talsatro.perfectgym.db.dao.DbProductProductCategoryDao;
import com.talsatro.perfectgym.db.dao.DbProductProductCategoryDao_Impl;
import com.talsatro.perfectgym.db.dao.DbPushNotificationDao;
import com.talsatro.perfectgym.db.dao.DbPushNotificationDao_Impl;
import com.talsatro.perfectgym.db.dao.DbRateAppDialogSettingsDao;
import com.talsatro.perfectgym.db.dao.DbRateAppDialogSettingsDao_Impl;
import com.talsatro.perfectgym.db.dao.DbReferralDao;
import com.talsatro.perfectgym.db.dao.DbReferralDao_Impl;
import com.talsatro.perfectgym.db.dao.DbReferralsPrizeDao;
import com.talsatro.perfectgym.db.dao.DbReferralsPrizeDao_Impl;
import com.talsatro.perfectgym.db.dao.DbReferralsRuleDao;
import com.talsatro.perfectgym.db.dao.DbReferralsRuleDao_Impl;
import com.talsatro.perfectgym.db.dao.DbRemoteAccountContractDao;
import com.talsatro.perfectgym.db.dao.DbRemoteAccountContractDao_Impl;
import com.talsatro.perfectgym.db.dao.DbRemoteAccountDao;
import com.talsatro.perfectgym.db.dao.DbRemoteAccountDao_Impl;
import com.talsatro.perfectgym.db.dao.DbTimelineActivityDao;
import com.talsatro.perfectgym.db.dao.DbTimelineActivityDao_Impl;
import com.talsatro.perfectgym.db.dao.DbTimelineActivityStatDao;
import com.talsatro.perfectgym.db.dao.DbTimelineActivityStatDao_Impl;
import com.talsatro.perfectgym.db.dao.DbTrackingServiceActivityDao;
import com.talsatro.perfectgym.db.dao.DbTrackingServiceActivityDao_Impl;
import com.talsatro.perfectgym.db.dao.DbTrackingServiceConnectionDao;
import com.talsatro.perfectgym.db.dao.DbTrackingServiceConnectionDao_Impl;
import com.talsatro.perfectgym.db.dao.DbTrackingServiceDao;
import com.talsatro.perfectgym.db.dao.DbTrackingServiceDao_Impl;
import com.talsatro.perfectgym.db.dao.DbTrainerClubDao;
import com.talsatro.perfectgym.db.dao.DbTrainerClubDao_Impl;
import com.talsatro.perfectgym.db.dao.DbTrainerDao;
import com.talsatro.perfectgym.db.dao.DbTrainerDao_Impl;
import com.talsatro.perfectgym.db.dao.DbTrainerSkillDao;
import com.talsatro.perfectgym.db.dao.DbTrainerSkillDao_Impl;
import com.talsatro.perfectgym.db.dao.DbUrlDao;
import com.talsatro.perfectgym.db.dao.DbUrlDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds one reference for each DAO type this database exposes, each starting as null until
 * something assigns it. The class is final, so new DAO types are added here as fields rather than
 * in a subclass.
 *
 * Opens the database at schema version 40. It creates, drops and validates every table listed
 * below, and fires the registered callbacks at each lifecycle step.
 *
 * Room database implementation that supplies one DAO instance per DAO interface, created lazily
 * and shared by every caller of this database object.
 *
 * Room database implementation. Each DAO accessor creates its DAO lazily,
 * using double-checked locking.
 *
 * Supplies one lazily created DAO instance per DAO type for this database object. Each accessor
 * uses the same double-checked locking pattern, so any new DAO added here should copy it exactly:
 * a volatile field, a lock-free fast path, and a second null check inside the lock.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomPerfectGymDb_DB_Impl extends RoomPerfectGymDb.DB {
    // Holds the DbClubDao_Impl that clubDao() builds on first use. Every later call reads this
    // field without taking the lock.
    private volatile DbClubDao _dbClubDao;

    // Cache for trainerDao(). It stays null until that accessor's first call, is assigned once
    // inside its synchronized block, and is never cleared by this class.
    private volatile DbTrainerDao _dbTrainerDao;

    // Filled by trainerClubDao() the first time that accessor finds it null. Every later call
    // returns this same object.
    private volatile DbTrainerClubDao _dbTrainerClubDao;

    // Set lazily by urlDao(). Like every DAO field here, it is written only while the monitor of
    // this database object is held.
    private volatile DbUrlDao _dbUrlDao;

    // Set by contactDao(). A caller that reads a non-null value here skips locking and gets the
    // instance built earlier.
    private volatile DbContactDao _dbContactDao;

    // Backs openingHoursDao(). It remains null on a database object whose callers never request
    // that DAO.
    private volatile DbOpeningHoursDao _dbOpeningHoursDao;

    // Backs contractChargeDao(). The instance stored here is built with this database object as
    // its only constructor argument.
    private volatile DbContractChargeDao _dbContractChargeDao;

    // Backs remoteAccountContractDao(). Once set it is reused for the life of this object, because
    // nothing in this class sets it back to null.
    private volatile DbRemoteAccountContractDao _dbRemoteAccountContractDao;

    // Backs pendingOrderDao(). The volatile read on the fast path is what lets another thread see
    // the DbPendingOrderDao_Impl only after its construction has finished.
    private volatile DbPendingOrderDao _dbPendingOrderDao;

    // Backs remoteAccountDao(). It is written before the lock is released, so any thread that
    // takes the lock afterwards sees it as non-null.
    private volatile DbRemoteAccountDao _dbRemoteAccountDao;

    // Backs accountDao(), whose steps are annotated below. Every other DAO field follows the same
    // create-once rule.
    private volatile DbAccountDao _dbAccountDao;

    // Backs featureSettingsDao(). Only that accessor writes it, and only while holding the lock.
    private volatile DbFeatureSettingsDao _dbFeatureSettingsDao;

    // Backs trackingServiceActivityDao(). No other method in this class reads or writes it.
    private volatile DbTrackingServiceActivityDao _dbTrackingServiceActivityDao;

    // Backs companyDao(). The cached instance is shared by every thread that calls that accessor
    // on this database object.
    private volatile DbCompanyDao _dbCompanyDao;

    // Backs productClubDao(). A second call returns the object from the first, because assignment
    // only happens while the field is null.
    private volatile DbProductClubDao _dbProductClubDao;

    // Backs productCategoryDao(). Null here means the DAO has not been built yet: a constructor
    // that throws leaves the field unassigned, and the next call tries again.
    private volatile DbProductCategoryDao _dbProductCategoryDao;

    // Backs paymentPlanDao(). DAOs are created on demand, so constructing this database object
    // builds none of them.
    private volatile DbPaymentPlanDao _dbPaymentPlanDao;

    // Backs timelineActivitiesDao(), which returns the DbTimelineActivityDao_Impl stored here.
    private volatile DbTimelineActivityDao _dbTimelineActivityDao;

    // Backs trackingServiceConnectionDao(). The lock taken to fill it is the same one every
    // accessor uses, so first-time creation of two different DAOs never overlaps.
    private volatile DbTrackingServiceConnectionDao _dbTrackingServiceConnectionDao;

    // Backs goalProgressDao(). It is set at most once per database object.
    private volatile DbGoalProgressDao _dbGoalProgressDao;

    // Backs goalDao(). The field is private, so that accessor is the only route to the instance.
    private volatile DbGoalDao _dbGoalDao;

    // Backs openingHoursExceptionsDao(). It is filled under the lock the first time that accessor
    // runs.
    private volatile DbOpeningHoursExceptionsDao _dbOpeningHoursExceptionsDao;

    // Backs productProductCategoryDao(). It stays null until that accessor is called.
    private volatile DbProductProductCategoryDao _dbProductProductCategoryDao;

    // Backs classesTypeDao(). It is written once and then read lock-free by that accessor.
    private volatile DbClassesTypeDao _dbClassesTypeDao;

    // Backs classesVisitsDao(), which returns the DbClassesVisitDao_Impl cached here.
    private volatile DbClassesVisitDao _dbClassesVisitDao;

    // Backs classesRatingDao(). The field is read twice per slow-path call: once without the lock
    // and once inside it.
    private volatile DbClassesRatingDao _dbClassesRatingDao;

    // Backs classesParticipantsDao(), which hands out the DbClassesParticipantsDao_Impl stored
    // here.
    private volatile DbClassesParticipantsDao _dbClassesParticipantsDao;

    // Backs favouriteClassesDao(). The same instance is returned to every caller once it is set.
    private volatile DbFavouriteClassesDao _dbFavouriteClassesDao;

    // Backs classBookingDao(). It is created under the lock on this object the first time that
    // accessor runs.
    private volatile DbClassBookingDao _dbClassBookingDao;

    // Backs pushNotificationDao(). It remains null until requested.
    private volatile DbPushNotificationDao _dbPushNotificationDao;

    // Backs timelineActivitiesStatsDao(), which returns the DbTimelineActivityStatDao_Impl held
    // here.
    private volatile DbTimelineActivityStatDao _dbTimelineActivityStatDao;

    // Backs trackingServiceDao(). It is set once inside the synchronized block of that accessor.
    private volatile DbTrackingServiceDao _dbTrackingServiceDao;

    // Backs challengeTrackingServiceDao(). It is assigned once and read lock-free afterwards.
    private volatile DbChallengeTrackingServiceDao _dbChallengeTrackingServiceDao;

    // Backs trainerSkillDao(). No method here resets it.
    private volatile DbTrainerSkillDao _dbTrainerSkillDao;

    // Backs classesTypesRatingSummariesDao(), which returns the
    // DbClassesTypesRatingSummaryDao_Impl stored here.
    private volatile DbClassesTypesRatingSummaryDao _dbClassesTypesRatingSummaryDao;

    // Backs perfectScoreDao(). It is filled lazily under the shared lock.
    private volatile DbPerfectScoreDao _dbPerfectScoreDao;

    // Backs perfectScoreSettingsDao(). It is written once by that accessor only.
    private volatile DbPerfectScoreSettingsDao _dbPerfectScoreSettingsDao;

    // Backs classesDao(). The cached DbClassesDao_Impl serves every later call.
    private volatile DbClassesDao _dbClassesDao;

    // Backs productDao(). It stays null until that accessor is first called.
    private volatile DbProductDao _dbProductDao;

    // Backs accountProductDao(). It is assigned under the lock and returned from the fast path
    // afterwards.
    private volatile DbAccountProductDao _dbAccountProductDao;

    // Backs perfectScoreLevelDao(). It is created on the first request and reused after that.
    private volatile DbPerfectScoreLevelDao _dbPerfectScoreLevelDao;

    // Backs challengeDao(). It holds the single DbChallengeDao_Impl for this object.
    private volatile DbChallengeDao _dbChallengeDao;

    // Backs referralsPrizeDao(). It is filled once inside that accessor's synchronized block.
    private volatile DbReferralsPrizeDao _dbReferralsPrizeDao;

    // Backs referralsRuleDao(). Every caller receives the same cached instance.
    private volatile DbReferralsRuleDao _dbReferralsRuleDao;

    // Backs personalTrainingTypesDao(), which returns the DbPersonalTrainingTypeDao_Impl held
    // here.
    private volatile DbPersonalTrainingTypeDao _dbPersonalTrainingTypeDao;

    // Backs personalTrainingBookingsDao(), which returns the DbPersonalTrainingBookingDao_Impl
    // held here.
    private volatile DbPersonalTrainingBookingDao _dbPersonalTrainingBookingDao;

    // Backs classesTypeTagDao(). It is set once and never cleared.
    private volatile DbClassesTypeTagDao _dbClassesTypeTagDao;

    // Backs classesTagDao(). It is written under the lock on this object.
    private volatile DbClassesTagDao _dbClassesTagDao;

    // Backs favouriteClubDao(). It stays null until first requested.
    private volatile DbFavouriteClubDao _dbFavouriteClubDao;

    // Backs favouriteTrainerDao(). The same instance is returned on every call after the first.
    private volatile DbFavouriteTrainerDao _dbFavouriteTrainerDao;

    // Backs activityConfigurationDao(). It is created lazily with this database passed in.
    private volatile DbActivityConfigurationDao _dbActivityConfigurationDao;

    // Backs challengeAttendanceDao(). It is filled once by that accessor.
    private volatile DbChallengeAttendanceDao _dbChallengeAttendanceDao;

    // Backs challengeParticipantDao(). It is read without the lock once set.
    private volatile DbChallengeParticipantDao _dbChallengeParticipantDao;

    // Backs favouritesSettingsDao(). It is assigned on first use under the shared lock.
    private volatile DbFavouritesSettingsDao _dbFavouritesSettingsDao;

    // Backs clubLimitDao(). It holds the one DbClubLimitDao_Impl for this object.
    private volatile DbClubLimitDao _dbClubLimitDao;

    // Backs equipmentDao(). It is written once and reused afterwards.
    private volatile DbEquipmentDao _dbEquipmentDao;

    // Backs competitionDao(). It is created the first time that accessor runs.
    private volatile DbCompetitionDao _dbCompetitionDao;

    // Backs competitionProgressDao(). It stays null until requested.
    private volatile DbCompetitionProgressDao _dbCompetitionProgressDao;

    // Backs competitionAttendanceDao(). It is filled under the lock on this object.
    private volatile DbCompetitionAttendanceDao _dbCompetitionAttendanceDao;

    // Backs competitionParticipantDao(). Every later caller gets the cached instance.
    private volatile DbCompetitionParticipantDao _dbCompetitionParticipantDao;

    // Backs competitionJoinDao(). It is set once by that accessor.
    private volatile DbCompetitionJoinDao _dbCompetitionJoinDao;

    // Backs challengeJoinDao(). It is read lock-free once assigned.
    private volatile DbChallengeJoinDao _dbChallengeJoinDao;

    // Backs challengeProgressDao(). It is created lazily and never reset.
    private volatile DbChallengeProgressDao _dbChallengeProgressDao;

    // Backs accountNotificationsSettingsDao(). It holds the single
    // DbAccountNotificationsSettingsDao_Impl.
    private volatile DbAccountNotificationsSettingsDao _dbAccountNotificationsSettingsDao;

    // Backs competitionTrackingServiceDao(). It is filled on first request.
    private volatile DbCompetitionTrackingServiceDao _dbCompetitionTrackingServiceDao;

    // Backs rateAppDialogSettingsDao(). It is written once under the shared lock.
    private volatile DbRateAppDialogSettingsDao _dbRateAppDialogSettingsDao;

    // Backs classReminderDao(). It is created on first use with this database passed in.
    private volatile DbClassReminderDao _dbClassReminderDao;

    // Backs clubPhotoDao(). It stays null until that accessor runs.
    private volatile DbClubPhotoDao _dbClubPhotoDao;

    // Backs referralDao(). It holds the cached DbReferralDao_Impl.
    private volatile DbReferralDao _dbReferralDao;

    // Backs classReminderSettingsDao(), the last DAO field. It follows the same create-once rule
    // as the rest.
    private volatile DbClassReminderSettingsDao _dbClassReminderSettingsDao;

  // Builds the SupportSQLiteOpenHelper that the base class uses to reach the database file,
  // without opening the file itself. When the file is first opened, the RoomOpenHelper callback
  // decides whether to create, migrate or only check the schema, and it calls back into the
  // anonymous delegate below for each of those steps.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 40 is compared with the version stored in the file. For a new file, RoomOpenHelper
    // runs createAllTables and then onCreate. For an older file, it runs onPreMigrate, the
    // registered migrations and onValidateSchema, or dropAllTables and createAllTables where it
    // falls back to rebuilding. The first hash string passed after the delegate must equal the one
    // inserted into room_master_table by createAllTables; the second is accepted as a legacy hash
    // when an existing file is checked.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(40) {
      // Each CREATE uses IF NOT EXISTS, so a table already present is left with whatever columns
      // it has, and any difference then surfaces only in onValidateSchema. Column types, NOT NULL
      // flags, primary keys and index names here must match the TableInfo objects built in
      // onValidateSchema, column for column.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // DbAccount: only email, firstName and lastName are required text. birthDate, phoneNumber,
        // gender, photoUrl, the second URL column and nickName may be NULL. isEmailConfirmed and
        // isDeleted are INTEGER flags, and birthDate is stored as TEXT rather than as a number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbAccount` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `email` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `birthDate` TEXT, `phoneNumber` TEXT, `gender` TEXT, `photoUrl` TEXT, `isEmailConfirmed` INTEGER NOT NULL, `instagramUrl` TEXT, `nickName` TEXT, PRIMARY KEY(`id`))");
        // Non-unique index on timestamp. Every index in this method uses plain CREATE INDEX, so
        // duplicate values in an indexed column are allowed.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbAccount_timestamp` ON `DbAccount` (`timestamp`)");
        // DbAccountNotificationsSettings keeps eight NOT NULL INTEGER flags.
        // minutesBeforeClassReminderConfiguration is its one nullable column, so the matching
        // entity field must accept null or validation fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbAccountNotificationsSettings` (`id` INTEGER NOT NULL, `isClubNotificationsActive` INTEGER NOT NULL, `isBookingsNotificationsActive` INTEGER NOT NULL, `isClubGamesAndGoalsNotificationsActive` INTEGER NOT NULL, `isDealsAndOffersNotificationsActive` INTEGER NOT NULL, `isSmsNotificationsActive` INTEGER NOT NULL, `isEmailNotificationsActive` INTEGER NOT NULL, `isPushNotificationsChannelActive` INTEGER NOT NULL, `isClassReminderActive` INTEGER NOT NULL, `minutesBeforeClassReminderConfiguration` INTEGER, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The timestamp index is this table's only index; lookups by id use the primary key.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbAccountNotificationsSettings_timestamp` ON `DbAccountNotificationsSettings` (`timestamp`)");
        // DbAccountProduct: purchaseDateUtc is required TEXT and expireDateUtc may be NULL.
        // initialQuantity and currentQuantity are both nullable INTEGERs, so a row can exist with
        // no quantity recorded.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbAccountProduct` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `purchaseDateUtc` TEXT NOT NULL, `expireDateUtc` TEXT, `productId` INTEGER NOT NULL, `clubId` INTEGER NOT NULL, `initialQuantity` INTEGER, `currentQuantity` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbAccountProduct_timestamp` ON `DbAccountProduct` (`timestamp`)");
        // productId and clubId each get their own single-column index, so a filter on both columns
        // is served by a single-column index rather than a combined one.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbAccountProduct_productId` ON `DbAccountProduct` (`productId`)");
        // Third index on DbAccountProduct. onValidateSchema expects exactly these three names, so
        // dropping or renaming one makes the check fail.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbAccountProduct_clubId` ON `DbAccountProduct` (`clubId`)");
        // DbActivityConfiguration pairs a trackingServiceActivityId with an isTurnedOn flag.
        // Nothing enforces one row per trackingServiceActivityId, because its index is not unique.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbActivityConfiguration` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `trackingServiceActivityId` INTEGER NOT NULL, `isTurnedOn` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbActivityConfiguration_timestamp` ON `DbActivityConfiguration` (`timestamp`)");
        // Index for lookups by trackingServiceActivityId, added beside the timestamp index above.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbActivityConfiguration_trackingServiceActivityId` ON `DbActivityConfiguration` (`trackingServiceActivityId`)");
        // DbChallenge: description, iconUrl, targetActivityDailyLimitValue and participantsLimit
        // are the nullable columns. The three dates (startDate, endDate, signUpDueDateUtc) are
        // required TEXT, and so are regulations and prizes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbChallenge` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `iconUrl` TEXT, `startDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `signUpDueDateUtc` TEXT NOT NULL, `targetActivityType` TEXT NOT NULL, `targetActivityValue` INTEGER NOT NULL, `targetActivityDailyLimitValue` INTEGER, `durationInDays` INTEGER NOT NULL, `regulations` TEXT NOT NULL, `prizes` TEXT NOT NULL, `prizePoints` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `participantsLimit` INTEGER, PRIMARY KEY(`id`))");
        // companyId index. No foreign key ties it to DbCompany, so a row here may carry a company
        // id that has no row there.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbChallenge_companyId` ON `DbChallenge` (`companyId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbChallenge_timestamp` ON `DbChallenge` (`timestamp`)");
        // endDate is TEXT, so this index orders rows by string comparison. A range query through
        // it follows date order only if the stored text sorts that way.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbChallenge_endDate` ON `DbChallenge` (`endDate`)");
        // DbChallengeAttendance holds a required challengeId and participantsCount. challengeId is
        // indexed but not unique, so several rows may name the same challenge.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbChallengeAttendance` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `challengeId` INTEGER NOT NULL, `participantsCount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbChallengeAttendance_challengeId` ON `DbChallengeAttendance` (`challengeId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbChallengeAttendance_timestamp` ON `DbChallengeAttendance` (`timestamp`)");
        // DbChallengeJoin keeps isCanceled as a flag separate from isDeleted. joinDate, endDate
        // and trackingServiceId are all required, so a join row cannot be stored without a
        // tracking service id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbChallengeJoin` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `isCanceled` INTEGER NOT NULL, `challengeId` INTEGER NOT NULL, `joinDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `trackingServiceId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbChallengeJoin_challengeId` ON `DbChallengeJoin` (`challengeId`)");
        // trackingServiceId index. DbCompetitionJoin further down has no index on its own
        // trackingServiceId column.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbChallengeJoin_trackingServiceId` ON `DbChallengeJoin` (`trackingServiceId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbChallengeJoin_timestamp` ON `DbChallengeJoin` (`timestamp`)");
        // DbChallengeParticipant: accountId and position are required. The name and photo columns,
        // completedInDays and completionPercentage may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbChallengeParticipant` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `challengeId` INTEGER NOT NULL, `accountId` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `photoUrl` TEXT, `position` INTEGER NOT NULL, `completedInDays` INTEGER, `completionPercentage` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbChallengeParticipant_challengeId` ON `DbChallengeParticipant` (`challengeId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbChallengeParticipant_timestamp` ON `DbChallengeParticipant` (`timestamp`)");
        // DbChallengeProgress: completionPercentage is NOT NULL here, unlike in
        // DbChallengeParticipant, while completedInDays stays nullable in both tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbChallengeProgress` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `challengeId` INTEGER NOT NULL, `activityValue` INTEGER NOT NULL, `completionPercentage` INTEGER NOT NULL, `completedInDays` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbChallengeProgress_challengeId` ON `DbChallengeProgress` (`challengeId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbChallengeProgress_timestamp` ON `DbChallengeProgress` (`timestamp`)");
        // DbChallengeTrackingService links a challengeId to a trackingServiceId under its own id
        // key. With only non-unique indexes, the same pair can appear in more than one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbChallengeTrackingService` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `challengeId` INTEGER NOT NULL, `trackingServiceId` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // One index on each side of the link, so lookups by challenge and by tracking service each
        // have an index to use.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbChallengeTrackingService_challengeId` ON `DbChallengeTrackingService` (`challengeId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbChallengeTrackingService_trackingServiceId` ON `DbChallengeTrackingService` (`trackingServiceId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbChallengeTrackingService_timestamp` ON `DbChallengeTrackingService` (`timestamp`)");
        // DbClassBooking: isStandby and isCanceled are required flags, and standbyPosition is the
        // only nullable column. classesId is indexed for per-class lookups.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbClassBooking` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `classesId` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `isStandby` INTEGER NOT NULL, `isCanceled` INTEGER NOT NULL, `standbyPosition` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClassBooking_timestamp` ON `DbClassBooking` (`timestamp`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClassBooking_classesId` ON `DbClassBooking` (`classesId`)");
        // DbClasses: attendeesLimit and trainerId may be NULL, while attendeesStandbyLimit, clubId
        // and companyId are required. clubZone is the only nullable text column, and
        // isStreamingAvailable is an INTEGER flag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbClasses` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `isReservationRequired` INTEGER NOT NULL, `startDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `attendeesCount` INTEGER NOT NULL, `attendeesLimit` INTEGER, `attendeesStandbyLimit` INTEGER NOT NULL, `classesTypeId` INTEGER NOT NULL, `trainerId` INTEGER, `clubId` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `clubZone` TEXT, `isStreamingAvailable` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClasses_timestamp` ON `DbClasses` (`timestamp`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClasses_classesTypeId` ON `DbClasses` (`classesTypeId`)");
        // trainerId is nullable, and SQLite keeps NULL entries in the index too, so classes
        // without a trainer are still indexed.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClasses_trainerId` ON `DbClasses` (`trainerId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClasses_clubId` ON `DbClasses` (`clubId`)");
        // startDate index over TEXT. Ordering and range queries through it compare strings, not
        // parsed dates.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClasses_startDate` ON `DbClasses` (`startDate`)");
        // DbClassesParticipant: name and photo columns are nullable, isStandby and isCanceled are
        // required, and classesId is required and indexed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbClassesParticipant` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `photoUrl` TEXT, `isStandby` INTEGER NOT NULL, `isCanceled` INTEGER NOT NULL, `classesId` INTEGER NOT NULL, `instagramUrl` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClassesParticipant_timestamp` ON `DbClassesParticipant` (`timestamp`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClassesParticipant_classesId` ON `DbClassesParticipant` (`classesId`)");
        // DbClassesRating: rating, classVisitId and companyId are all nullable INTEGERs. Unlike
        // most tables here, its timestamp column gets no index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbClassesRating` (`id` INTEGER NOT NULL, `rating` INTEGER, `classVisitId` INTEGER, `companyId` INTEGER, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Index on the nullable classVisitId, followed by one on companyId. These are the table's
        // only two indexes.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClassesRating_classVisitId` ON `DbClassesRating` (`classVisitId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClassesRating_companyId` ON `DbClassesRating` (`companyId`)");
        // DbClassesReminder has no timestamp, no isDeleted and no index. startTime is TEXT,
        // clubZone is the only nullable column, and reminderPeriod is a required INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbClassesReminder` (`id` INTEGER NOT NULL, `startTime` TEXT NOT NULL, `clubName` TEXT NOT NULL, `className` TEXT NOT NULL, `clubZone` TEXT, `reminderPeriod` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // DbClassesReminderSettings declares showReminderDialog before id. Column order does not
        // affect validation, because TableInfo keeps columns in a map keyed by name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbClassesReminderSettings` (`showReminderDialog` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // DbClassesTag: name is required, type and photoUrl are nullable, and only timestamp is
        // indexed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbClassesTag` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT, `photoUrl` TEXT, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClassesTag_timestamp` ON `DbClassesTag` (`timestamp`)");
        // DbClassesType: name is required, description and photoUrl are nullable, and
        // isAvailableInMobileApp is a required INTEGER flag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbClassesType` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `isDeleted` INTEGER NOT NULL, `photoUrl` TEXT, `isAvailableInMobileApp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClassesType_companyId` ON `DbClassesType` (`companyId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClassesType_timestamp` ON `DbClassesType` (`timestamp`)");
        // DbClassesTypesRatingSummary stores rating as REAL NOT NULL, one of the few
        // floating-point columns in this schema. An INTEGER ratingsCount sits beside it, along
        // with a nullable clubId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbClassesTypesRatingSummary` (`id` INTEGER NOT NULL, `rating` REAL NOT NULL, `ratingsCount` INTEGER NOT NULL, `classTypeId` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `clubId` INTEGER, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClassesTypesRatingSummary_timestamp` ON `DbClassesTypesRatingSummary` (`timestamp`)");
        // DbClassesTypeTag joins tagId and classesTypeId under a companyId. All three are
        // required, and each gets its own index below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbClassesTypeTag` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `tagId` INTEGER NOT NULL, `classesTypeId` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClassesTypeTag_companyId` ON `DbClassesTypeTag` (`companyId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClassesTypeTag_tagId` ON `DbClassesTypeTag` (`tagId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClassesTypeTag_classesTypeId` ON `DbClassesTypeTag` (`classesTypeId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClassesTypeTag_timestamp` ON `DbClassesTypeTag` (`timestamp`)");
        // DbClassesVisit stores className and clubName as required TEXT rather than as ids.
        // remoteAccountId and companyId are required, and classTagType is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbClassesVisit` (`id` INTEGER NOT NULL, `remoteAccountId` INTEGER NOT NULL, `className` TEXT NOT NULL, `clubName` TEXT NOT NULL, `companyId` INTEGER NOT NULL, `startDate` TEXT NOT NULL, `classTagType` TEXT, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClassesVisit_timestamp` ON `DbClassesVisit` (`timestamp`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClassesVisit_remoteAccountId` ON `DbClassesVisit` (`remoteAccountId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClassesVisit_companyId` ON `DbClassesVisit` (`companyId`)");
        // DbClub: latitude and longitude are REAL NOT NULL, so a club row always carries
        // coordinates. description and the five address columns (country, city, postalCode, line1,
        // line2) are nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbClub` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `name` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `isHidden` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `description` TEXT, `country` TEXT, `city` TEXT, `postalCode` TEXT, `line1` TEXT, `line2` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClub_companyId` ON `DbClub` (`companyId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClub_timestamp` ON `DbClub` (`timestamp`)");
        // DbClubPhoto: every column is required, including photoUrl, and clubId is indexed for
        // per-club lookups.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbClubPhoto` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `clubId` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `photoUrl` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClubPhoto_clubId` ON `DbClubPhoto` (`clubId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClubPhoto_timestamp` ON `DbClubPhoto` (`timestamp`)");
        // DbClubLimit has a nullable column named `limit`, which is an SQL keyword. The backquotes
        // are what allow it as a column name, and any other SQL naming that column must quote it
        // the same way.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbClubLimit` (`id` INTEGER NOT NULL, `clubId` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `limit` INTEGER, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Only timestamp is indexed on DbClubLimit; clubId has no index.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbClubLimit_timestamp` ON `DbClubLimit` (`timestamp`)");
        // DbCompany: name is required, photoUrl is nullable, and isActive and isVisibleInUniversal
        // are required INTEGER flags.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbCompany` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `name` TEXT NOT NULL, `photoUrl` TEXT, `isVisibleInUniversal` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbCompany_timestamp` ON `DbCompany` (`timestamp`)");
        // DbCompetition resembles DbChallenge but names its deadline signUpDueDate instead of
        // signUpDueDateUtc and adds a nullable targetDescription. It has no targetActivityValue,
        // daily limit or durationInDays columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbCompetition` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `iconUrl` TEXT, `startDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `signUpDueDate` TEXT NOT NULL, `targetActivityType` TEXT NOT NULL, `targetDescription` TEXT, `regulations` TEXT NOT NULL, `prizes` TEXT NOT NULL, `prizePoints` INTEGER NOT NULL, `participantsLimit` INTEGER, `companyId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbCompetition_companyId` ON `DbCompetition` (`companyId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbCompetition_timestamp` ON `DbCompetition` (`timestamp`)");
        // endDate index on TEXT, as for DbChallenge: rows are ordered as strings.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbCompetition_endDate` ON `DbCompetition` (`endDate`)");
        // DbCompetitionAttendance mirrors DbChallengeAttendance, with competitionId in place of
        // challengeId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbCompetitionAttendance` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `competitionId` INTEGER NOT NULL, `participantsCount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbCompetitionAttendance_competitionId` ON `DbCompetitionAttendance` (`competitionId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbCompetitionAttendance_timestamp` ON `DbCompetitionAttendance` (`timestamp`)");
        // DbCompetitionJoin matches DbChallengeJoin column for column apart from competitionId,
        // but only competitionId and timestamp are indexed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbCompetitionJoin` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `isCanceled` INTEGER NOT NULL, `competitionId` INTEGER NOT NULL, `joinDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `trackingServiceId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbCompetitionJoin_competitionId` ON `DbCompetitionJoin` (`competitionId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbCompetitionJoin_timestamp` ON `DbCompetitionJoin` (`timestamp`)");
        // DbCompetitionParticipant carries a required activityValue INTEGER where
        // DbChallengeParticipant has completion columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbCompetitionParticipant` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `competitionId` INTEGER NOT NULL, `accountId` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `photoUrl` TEXT, `position` INTEGER NOT NULL, `activityValue` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbCompetitionParticipant_competitionId` ON `DbCompetitionParticipant` (`competitionId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbCompetitionParticipant_timestamp` ON `DbCompetitionParticipant` (`timestamp`)");
        // DbCompetitionProgress has only competitionId and activityValue beyond the shared id,
        // timestamp and isDeleted columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbCompetitionProgress` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `competitionId` INTEGER NOT NULL, `activityValue` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbCompetitionProgress_competitionId` ON `DbCompetitionProgress` (`competitionId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbCompetitionProgress_timestamp` ON `DbCompetitionProgress` (`timestamp`)");
        // DbCompetitionTrackingService links competitionId to trackingServiceId, yet only
        // timestamp is indexed, so lookups by either id read the whole table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbCompetitionTrackingService` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `competitionId` INTEGER NOT NULL, `trackingServiceId` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbCompetitionTrackingService_timestamp` ON `DbCompetitionTrackingService` (`timestamp`)");
        // DbContact: name, email and phoneNumber are all required TEXT, and clubId is indexed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbContact` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `clubId` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbContact_clubId` ON `DbContact` (`clubId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbContact_timestamp` ON `DbContact` (`timestamp`)");
        // DbContractCharge keeps amountGrossValue and toPayValue as TEXT beside their currency
        // columns, so ordering by those columns in SQL sorts them as strings. No index is created
        // for this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbContractCharge` (`id` INTEGER NOT NULL, `dueDate` TEXT, `amountGrossValue` TEXT NOT NULL, `amountGrossCurrency` TEXT NOT NULL, `toPayValue` TEXT NOT NULL, `toPayCurrency` TEXT NOT NULL, `description` TEXT, `type` TEXT NOT NULL, `contractId` INTEGER NOT NULL, `accountId` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `remoteAccountId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // DbEquipment: name and quantity are required, and clubId and timestamp are indexed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbEquipment` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `clubId` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `name` TEXT NOT NULL, `quantity` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbEquipment_clubId` ON `DbEquipment` (`clubId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbEquipment_timestamp` ON `DbEquipment` (`timestamp`)");
        // DbFavouriteClassType has no id column. classTypeId is the primary key, so each class
        // type appears at most once, and a plain insert of an existing classTypeId fails with a
        // constraint error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbFavouriteClassType` (`classTypeId` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`classTypeId`))");
        // DbFavouriteClub keys on clubId in the same way, holding only isDeleted and timestamp
        // beside it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbFavouriteClub` (`clubId` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`clubId`))");
        // DbFavouriteTrainer keys on trainerId. None of the three favourite tables has an index
        // beyond its primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbFavouriteTrainer` (`trainerId` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`trainerId`))");
        // DbFavouritesSettings holds three required flags and nothing else: no timestamp and no
        // isDeleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbFavouritesSettings` (`id` INTEGER NOT NULL, `isFavouriteClassesEnabled` INTEGER NOT NULL, `isFavouriteClubsEnabled` INTEGER NOT NULL, `isFavouriteTrainersEnabled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // DbFeatureSetting: featureName is required TEXT and isAvailable is a required flag. The
        // table has a timestamp but no isDeleted column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbFeatureSetting` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isAvailable` INTEGER NOT NULL, `featureName` TEXT NOT NULL, `companyId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbFeatureSetting_companyId` ON `DbFeatureSetting` (`companyId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbFeatureSetting_timestamp` ON `DbFeatureSetting` (`timestamp`)");
        // DbGoal: status, targetActivityGoal, goalTimePeriod, activityType and targetValue are
        // required INTEGERs, while endDate and trackingServiceId may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbGoal` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `name` TEXT NOT NULL, `status` INTEGER NOT NULL, `targetActivityGoal` INTEGER NOT NULL, `goalTimePeriod` INTEGER NOT NULL, `activityType` INTEGER NOT NULL, `targetValue` INTEGER NOT NULL, `startDate` TEXT NOT NULL, `endDate` TEXT, `trackingServiceId` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbGoal_trackingServiceId` ON `DbGoal` (`trackingServiceId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbGoal_timestamp` ON `DbGoal` (`timestamp`)");
        // startDate index over TEXT, the third index on DbGoal.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbGoal_startDate` ON `DbGoal` (`startDate`)");
        // DbGoalProgress: goalId, iteration and activityValue are required. Only goalId and
        // timestamp are indexed, so a lookup for one iteration of a goal narrows by goalId first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbGoalProgress` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `goalId` INTEGER NOT NULL, `iteration` INTEGER NOT NULL, `activityValue` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbGoalProgress_goalId` ON `DbGoalProgress` (`goalId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbGoalProgress_timestamp` ON `DbGoalProgress` (`timestamp`)");
        // DbOpeningHours: dayOfWeekOrHoliday is required TEXT, isClosed and isOpen247 are required
        // flags, and openFrom and openUntil are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbOpeningHours` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `clubId` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `dayOfWeekOrHoliday` TEXT NOT NULL, `isClosed` INTEGER NOT NULL, `isOpen247` INTEGER NOT NULL, `openFrom` TEXT, `openUntil` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbOpeningHours_clubId` ON `DbOpeningHours` (`clubId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbOpeningHours_timestamp` ON `DbOpeningHours` (`timestamp`)");
        // DbOpeningHoursExceptions: dateFrom and dateUntil are required TEXT, openFrom and
        // openUntil are nullable, and isClosed is a flag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbOpeningHoursExceptions` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `clubId` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `dateFrom` TEXT NOT NULL, `dateUntil` TEXT NOT NULL, `isClosed` INTEGER NOT NULL, `openFrom` TEXT, `openUntil` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbOpeningHoursExceptions_clubId` ON `DbOpeningHoursExceptions` (`clubId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbOpeningHoursExceptions_timestamp` ON `DbOpeningHoursExceptions` (`timestamp`)");
        // DbPaymentPlan: value and currencyIso are TEXT. The commitment period and the payment
        // interval are each split into a months and a days INTEGER, all required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbPaymentPlan` (`id` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL, `currencyIso` TEXT NOT NULL, `commitmentPeriodMonths` INTEGER NOT NULL, `commitmentPeriodDays` INTEGER NOT NULL, `paymentIntervalMonths` INTEGER NOT NULL, `paymentIntervalDays` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbPaymentPlan_timestamp` ON `DbPaymentPlan` (`timestamp`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbPaymentPlan_companyId` ON `DbPaymentPlan` (`companyId`)");
        // DbPendingOrder is keyed by the TEXT paymentId rather than an integer id. error is the
        // only nullable column, and status is an INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbPendingOrder` (`paymentId` TEXT NOT NULL, `productId` INTEGER NOT NULL, `status` INTEGER NOT NULL, `orderDate` TEXT NOT NULL, `companyId` INTEGER NOT NULL, `error` TEXT, PRIMARY KEY(`paymentId`))");
        // DbPerfectScore holds only id and points, with no timestamp, isDeleted or index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbPerfectScore` (`id` INTEGER NOT NULL, `points` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // DbPerfectScoreLevel: type and points are INTEGERs, promotionDate is required TEXT and
        // demotionDate is nullable. The table has a timestamp column but no index on it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbPerfectScoreLevel` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `points` INTEGER NOT NULL, `demotionDate` TEXT, `promotionDate` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // DbPerfectScoreSettings stores one flag, showChangeCalculationModal, keyed by id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbPerfectScoreSettings` (`id` INTEGER NOT NULL, `showChangeCalculationModal` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // DbPersonalTrainingBooking: trainerId is required here, unlike in DbClasses, and name is
        // the only nullable column. isCanceled, isCompleted and isDeleted are separate flags.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbPersonalTrainingBooking` (`id` INTEGER NOT NULL, `clubId` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `startDate` TEXT NOT NULL, `trainerId` INTEGER NOT NULL, `name` TEXT, `isCanceled` INTEGER NOT NULL, `isCompleted` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `personalTrainingTypeId` INTEGER NOT NULL, `remoteAccountId` INTEGER NOT NULL, `endDate` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbPersonalTrainingBooking_timestamp` ON `DbPersonalTrainingBooking` (`timestamp`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbPersonalTrainingBooking_clubId` ON `DbPersonalTrainingBooking` (`clubId`)");
        // Index on personalTrainingTypeId. trainerId and remoteAccountId are required but not
        // indexed.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbPersonalTrainingBooking_personalTrainingTypeId` ON `DbPersonalTrainingBooking` (`personalTrainingTypeId`)");
        // DbPersonalTrainingType: productId, companyId and duration are required INTEGERs, name is
        // required TEXT, and no index is created.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbPersonalTrainingType` (`id` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `name` TEXT NOT NULL, `isDeleted` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // DbProduct: `active` is a nullable TEXT column separate from the required INTEGER
        // isAvailable. The price is held in the TEXT columns value and currencyIso.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbProduct` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `type` TEXT NOT NULL, `active` TEXT, `companyId` INTEGER NOT NULL, `isAvailable` INTEGER NOT NULL, `value` TEXT NOT NULL, `currencyIso` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbProduct_companyId` ON `DbProduct` (`companyId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbProduct_timestamp` ON `DbProduct` (`timestamp`)");
        // DbProductCategory: parentCategoryId is nullable, so a row may have no parent id. It is
        // indexed along with companyId and timestamp.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbProductCategory` (`id` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `isAvailable` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `name` TEXT NOT NULL, `parentCategoryId` INTEGER, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbProductCategory_companyId` ON `DbProductCategory` (`companyId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbProductCategory_timestamp` ON `DbProductCategory` (`timestamp`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbProductCategory_parentCategoryId` ON `DbProductCategory` (`parentCategoryId`)");
        // DbProductProductCategory links productId and productCategoryId. productCategoryId is
        // indexed but productId is not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbProductProductCategory` (`id` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `productCategoryId` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbProductProductCategory_timestamp` ON `DbProductProductCategory` (`timestamp`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbProductProductCategory_productCategoryId` ON `DbProductProductCategory` (`productCategoryId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbProductProductCategory_companyId` ON `DbProductProductCategory` (`companyId`)");
        // DbProductClub: value and currencyIso are nullable here, whereas DbProduct requires both.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbProductClub` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `clubId` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `value` TEXT, `currencyIso` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbProductClub_companyId` ON `DbProductClub` (`companyId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbProductClub_timestamp` ON `DbProductClub` (`timestamp`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbProductClub_productId` ON `DbProductClub` (`productId`)");
        // Fourth index on DbProductClub, on clubId.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbProductClub_clubId` ON `DbProductClub` (`clubId`)");
        // DbTrainerSkill: every column is a required INTEGER (categoryId, trainerId, levelId and
        // the rest), and no index is created.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbTrainerSkill` (`id` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `trainerId` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `levelId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // DbPushNotification: companyId, content and subject are nullable, sentDate is required
        // TEXT, and isRead is a required flag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbPushNotification` (`id` INTEGER NOT NULL, `companyId` INTEGER, `content` TEXT, `sentDate` TEXT NOT NULL, `subject` TEXT, `isDeleted` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbPushNotification_timestamp` ON `DbPushNotification` (`timestamp`)");
        // DbRateAppDialogSettings holds one required TEXT value, nextDialogAppearance.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbRateAppDialogSettings` (`id` INTEGER NOT NULL, `nextDialogAppearance` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // DbReferral: refereeFirstName is required but refereeLastName may be NULL. status is
        // TEXT, and clubId is indexed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbReferral` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `refereeFirstName` TEXT NOT NULL, `refereeLastName` TEXT, `status` TEXT NOT NULL, `clubId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbReferral_timestamp` ON `DbReferral` (`timestamp`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbReferral_clubId` ON `DbReferral` (`clubId`)");
        // DbReferralsPrize: name and description are required, and photoUrl is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbReferralsPrize` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `photoUrl` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbReferralsPrize_timestamp` ON `DbReferralsPrize` (`timestamp`)");
        // DbReferralsRule: title and description, both required TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbReferralsRule` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbReferralsRule_timestamp` ON `DbReferralsRule` (`timestamp`)");
        // DbRemoteAccount: companyId, homeClubId, isSelected and remoteId are required. companyId
        // and homeClubId are indexed; remoteId is not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbRemoteAccount` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `homeClubId` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `remoteId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbRemoteAccount_companyId` ON `DbRemoteAccount` (`companyId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbRemoteAccount_homeClubId` ON `DbRemoteAccount` (`homeClubId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbRemoteAccount_timestamp` ON `DbRemoteAccount` (`timestamp`)");
        // DbRemoteAccountContract: status is required TEXT, startDate, cancelDate and endDate are
        // nullable, and paymentPlanId is required but not indexed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbRemoteAccountContract` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `status` TEXT NOT NULL, `startDate` TEXT, `cancelDate` TEXT, `endDate` TEXT, `companyId` INTEGER NOT NULL, `paymentPlanId` INTEGER NOT NULL, `remoteAccountId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbRemoteAccountContract_remoteAccountId` ON `DbRemoteAccountContract` (`remoteAccountId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbRemoteAccountContract_companyId` ON `DbRemoteAccountContract` (`companyId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbRemoteAccountContract_timestamp` ON `DbRemoteAccountContract` (`timestamp`)");
        // DbTrackingService: type, description, color, iconUrl and logoUrl are required TEXT,
        // while authMethod, authUrl and redirectUrl may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbTrackingService` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `type` TEXT NOT NULL, `description` TEXT NOT NULL, `color` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `logoUrl` TEXT NOT NULL, `authMethod` TEXT, `authUrl` TEXT, `redirectUrl` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbTrackingService_timestamp` ON `DbTrackingService` (`timestamp`)");
        // DbTimelineActivity stores activityType as TEXT, while DbTrackingServiceActivity stores a
        // column of the same name as INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbTimelineActivity` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `activityType` TEXT NOT NULL, `trackingServiceId` INTEGER NOT NULL, `startDate` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbTimelineActivity_timestamp` ON `DbTimelineActivity` (`timestamp`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbTimelineActivity_trackingServiceId` ON `DbTimelineActivity` (`trackingServiceId`)");
        // startDate index over TEXT, alongside the timestamp and trackingServiceId indexes.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbTimelineActivity_startDate` ON `DbTimelineActivity` (`startDate`)");
        // DbTimelineActivityStat: value is stored as TEXT next to a required valueType TEXT, and
        // activityId is indexed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbTimelineActivityStat` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `activityId` INTEGER NOT NULL, `type` TEXT NOT NULL, `value` TEXT NOT NULL, `valueType` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbTimelineActivityStat_timestamp` ON `DbTimelineActivityStat` (`timestamp`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbTimelineActivityStat_activityId` ON `DbTimelineActivityStat` (`activityId`)");
        // DbTrackingServiceActivity: activityType is a required INTEGER here, and
        // trackingServiceId is indexed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbTrackingServiceActivity` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `activityType` INTEGER NOT NULL, `trackingServiceId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbTrackingServiceActivity_timestamp` ON `DbTrackingServiceActivity` (`timestamp`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbTrackingServiceActivity_trackingServiceId` ON `DbTrackingServiceActivity` (`trackingServiceId`)");
        // DbTrackingServiceConnection: isConnected is a required flag beside trackingServiceId,
        // which is indexed but not unique.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbTrackingServiceConnection` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `trackingServiceId` INTEGER NOT NULL, `isConnected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbTrackingServiceConnection_timestamp` ON `DbTrackingServiceConnection` (`timestamp`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbTrackingServiceConnection_trackingServiceId` ON `DbTrackingServiceConnection` (`trackingServiceId`)");
        // DbTrainer: firstName, lastName, displayName, position and sex are required TEXT,
        // photoUrl and description are nullable, and isActive is a required flag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbTrainer` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `displayName` TEXT NOT NULL, `photoUrl` TEXT, `position` TEXT NOT NULL, `sex` TEXT NOT NULL, `description` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbTrainer_companyId` ON `DbTrainer` (`companyId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbTrainer_timestamp` ON `DbTrainer` (`timestamp`)");
        // DbTrainerClub links trainerId and clubId under a companyId. Each of these gets its own
        // index, plus one on timestamp.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbTrainerClub` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `trainerId` INTEGER NOT NULL, `clubId` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbTrainerClub_timestamp` ON `DbTrainerClub` (`timestamp`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbTrainerClub_trainerId` ON `DbTrainerClub` (`trainerId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbTrainerClub_clubId` ON `DbTrainerClub` (`clubId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbTrainerClub_companyId` ON `DbTrainerClub` (`companyId`)");
        // DbUrl: mediaType and url are required TEXT, and clubId and timestamp are indexed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbUrl` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `clubId` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `mediaType` TEXT NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbUrl_clubId` ON `DbUrl` (`clubId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DbUrl_timestamp` ON `DbUrl` (`timestamp`)");
        // Room's bookkeeping table is created alongside the entity tables so a new file carries
        // its identity row. It is not listed in dropAllTables, the invalidation tracker or
        // clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE at a fixed id keeps a single identity row. The hash written here must
        // equal the first hash passed to RoomOpenHelper, or the identity check fails when this
        // file is next opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a74b2ff5e2ef4bfe80fc76effb4ab54b')");
      }

      // Called when RoomOpenHelper rebuilds the schema instead of migrating it. It drops each
      // entity table, leaves room_master_table in place, and then reports the destructive
      // migration to each registered callback.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets the drop run on a file that lacks some tables. Dropping a table also
        // drops its indexes, so no DROP INDEX statements are needed.
        _db.execSQL("DROP TABLE IF EXISTS `DbAccount`");
        _db.execSQL("DROP TABLE IF EXISTS `DbAccountNotificationsSettings`");
        _db.execSQL("DROP TABLE IF EXISTS `DbAccountProduct`");
        _db.execSQL("DROP TABLE IF EXISTS `DbActivityConfiguration`");
        _db.execSQL("DROP TABLE IF EXISTS `DbChallenge`");
        _db.execSQL("DROP TABLE IF EXISTS `DbChallengeAttendance`");
        _db.execSQL("DROP TABLE IF EXISTS `DbChallengeJoin`");
        _db.execSQL("DROP TABLE IF EXISTS `DbChallengeParticipant`");
        _db.execSQL("DROP TABLE IF EXISTS `DbChallengeProgress`");
        _db.execSQL("DROP TABLE IF EXISTS `DbChallengeTrackingService`");
        _db.execSQL("DROP TABLE IF EXISTS `DbClassBooking`");
        _db.execSQL("DROP TABLE IF EXISTS `DbClasses`");
        _db.execSQL("DROP TABLE IF EXISTS `DbClassesParticipant`");
        _db.execSQL("DROP TABLE IF EXISTS `DbClassesRating`");
        _db.execSQL("DROP TABLE IF EXISTS `DbClassesReminder`");
        _db.execSQL("DROP TABLE IF EXISTS `DbClassesReminderSettings`");
        _db.execSQL("DROP TABLE IF EXISTS `DbClassesTag`");
        _db.execSQL("DROP TABLE IF EXISTS `DbClassesType`");
        _db.execSQL("DROP TABLE IF EXISTS `DbClassesTypesRatingSummary`");
        _db.execSQL("DROP TABLE IF EXISTS `DbClassesTypeTag`");
        _db.execSQL("DROP TABLE IF EXISTS `DbClassesVisit`");
        _db.execSQL("DROP TABLE IF EXISTS `DbClub`");
        _db.execSQL("DROP TABLE IF EXISTS `DbClubPhoto`");
        _db.execSQL("DROP TABLE IF EXISTS `DbClubLimit`");
        _db.execSQL("DROP TABLE IF EXISTS `DbCompany`");
        _db.execSQL("DROP TABLE IF EXISTS `DbCompetition`");
        _db.execSQL("DROP TABLE IF EXISTS `DbCompetitionAttendance`");
        _db.execSQL("DROP TABLE IF EXISTS `DbCompetitionJoin`");
        _db.execSQL("DROP TABLE IF EXISTS `DbCompetitionParticipant`");
        _db.execSQL("DROP TABLE IF EXISTS `DbCompetitionProgress`");
        _db.execSQL("DROP TABLE IF EXISTS `DbCompetitionTrackingService`");
        _db.execSQL("DROP TABLE IF EXISTS `DbContact`");
        _db.execSQL("DROP TABLE IF EXISTS `DbContractCharge`");
        _db.execSQL("DROP TABLE IF EXISTS `DbEquipment`");
        _db.execSQL("DROP TABLE IF EXISTS `DbFavouriteClassType`");
        _db.execSQL("DROP TABLE IF EXISTS `DbFavouriteClub`");
        _db.execSQL("DROP TABLE IF EXISTS `DbFavouriteTrainer`");
        _db.execSQL("DROP TABLE IF EXISTS `DbFavouritesSettings`");
        _db.execSQL("DROP TABLE IF EXISTS `DbFeatureSetting`");
        _db.execSQL("DROP TABLE IF EXISTS `DbGoal`");
        _db.execSQL("DROP TABLE IF EXISTS `DbGoalProgress`");
        _db.execSQL("DROP TABLE IF EXISTS `DbOpeningHours`");
        _db.execSQL("DROP TABLE IF EXISTS `DbOpeningHoursExceptions`");
        _db.execSQL("DROP TABLE IF EXISTS `DbPaymentPlan`");
        _db.execSQL("DROP TABLE IF EXISTS `DbPendingOrder`");
        _db.execSQL("DROP TABLE IF EXISTS `DbPerfectScore`");
        _db.execSQL("DROP TABLE IF EXISTS `DbPerfectScoreLevel`");
        _db.execSQL("DROP TABLE IF EXISTS `DbPerfectScoreSettings`");
        _db.execSQL("DROP TABLE IF EXISTS `DbPersonalTrainingBooking`");
        _db.execSQL("DROP TABLE IF EXISTS `DbPersonalTrainingType`");
        _db.execSQL("DROP TABLE IF EXISTS `DbProduct`");
        _db.execSQL("DROP TABLE IF EXISTS `DbProductCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `DbProductProductCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `DbProductClub`");
        _db.execSQL("DROP TABLE IF EXISTS `DbTrainerSkill`");
        _db.execSQL("DROP TABLE IF EXISTS `DbPushNotification`");
        _db.execSQL("DROP TABLE IF EXISTS `DbRateAppDialogSettings`");
        _db.execSQL("DROP TABLE IF EXISTS `DbReferral`");
        _db.execSQL("DROP TABLE IF EXISTS `DbReferralsPrize`");
        _db.execSQL("DROP TABLE IF EXISTS `DbReferralsRule`");
        _db.execSQL("DROP TABLE IF EXISTS `DbRemoteAccount`");
        _db.execSQL("DROP TABLE IF EXISTS `DbRemoteAccountContract`");
        _db.execSQL("DROP TABLE IF EXISTS `DbTrackingService`");
        _db.execSQL("DROP TABLE IF EXISTS `DbTimelineActivity`");
        _db.execSQL("DROP TABLE IF EXISTS `DbTimelineActivityStat`");
        _db.execSQL("DROP TABLE IF EXISTS `DbTrackingServiceActivity`");
        _db.execSQL("DROP TABLE IF EXISTS `DbTrackingServiceConnection`");
        _db.execSQL("DROP TABLE IF EXISTS `DbTrainer`");
        _db.execSQL("DROP TABLE IF EXISTS `DbTrainerClub`");
        _db.execSQL("DROP TABLE IF EXISTS `DbUrl`");
        // mCallbacks comes from the base class and is null when no callback was registered, hence
        // the guard before the loop.
        if (mCallbacks != null) {
          // The size is read once before the loop, and callbacks run in registration order with
          // the same database handle.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after the tables of a new file exist. It only forwards onCreate to each registered
      // callback, in order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time the file is opened, after any creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the handle in the base class first, so code reached from the callbacks below
        // already works with an open database.
        mDatabase = _db;
        // Sets up the invalidation tracker on this handle before any callback runs, so table
        // observation is ready before a callback touches the data.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations. DBUtil.dropFtsSyncTriggers removes Room's full-text sync triggers
      // from the file so a migration can alter tables without them firing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each entity table in the open file with its expected shape and returns at the
      // first mismatch; RoomOpenHelper turns a false result into an exception carrying the message
      // built here. Tables from DbTrackingService onward are checked in onValidateSchema2.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map is sized to the 13 columns put below. In each column constructor the fourth
        // argument is the primary-key position (1 for id, 0 otherwise), and the null after it
        // means no default value is expected.
        final HashMap<String, TableInfo.Column> _columnsDbAccount = new HashMap<String, TableInfo.Column>(13);
        // A third argument of true means NOT NULL is expected. It must match the CREATE statement,
        // or an otherwise identical table fails the comparison.
        _columnsDbAccount.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("birthDate", new TableInfo.Column("birthDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("isEmailConfirmed", new TableInfo.Column("isEmailConfirmed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("instagramUrl", new TableInfo.Column("instagramUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccount.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty because no table in this schema declares foreign keys; every foreign-key set in
        // this method is empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbAccount = new HashSet<TableInfo.ForeignKey>(0);
        // The index set is sized for the single timestamp index.
        final HashSet<TableInfo.Index> _indicesDbAccount = new HashSet<TableInfo.Index>(1);
        // false marks the index as non-unique. Both the name and the column list must match what
        // CREATE INDEX produced.
        _indicesDbAccount.add(new TableInfo.Index("index_DbAccount_timestamp", false, Arrays.asList("timestamp")));
        // The expected description of DbAccount, assembled from the column map, the empty
        // foreign-key set and the index set.
        final TableInfo _infoDbAccount = new TableInfo("DbAccount", _columnsDbAccount, _foreignKeysDbAccount, _indicesDbAccount);
        // TableInfo.read inspects the real table in the file. A table that does not exist reads
        // back with no columns, so the comparison below fails for it.
        final TableInfo _existingDbAccount = TableInfo.read(_db, "DbAccount");
        // equals compares name, columns, foreign keys and indices. One difference, such as
        // birthDate having become NOT NULL in the file, makes this whole check fail.
        if (!_infoDbAccount.equals(_existingDbAccount)) {
          // Returns at once, so no later table is checked until this one matches. The message
          // pairs the expected and found descriptions so the differing column or index can be
          // spotted.
          return new RoomOpenHelper.ValidationResult(false, "DbAccount(com.talsatro.perfectgym.data.DbAccount).\n"
                  + " Expected:\n" + _infoDbAccount + "\n"
                  + " Found:\n" + _existingDbAccount);
        }
        // DbAccountNotificationsSettings expects twelve columns, with
        // minutesBeforeClassReminderConfiguration the only one marked nullable. If the file
        // declared that column NOT NULL, the column maps would differ and validation would stop
        // here.
        final HashMap<String, TableInfo.Column> _columnsDbAccountNotificationsSettings = new HashMap<String, TableInfo.Column>(12);
        _columnsDbAccountNotificationsSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccountNotificationsSettings.put("isClubNotificationsActive", new TableInfo.Column("isClubNotificationsActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccountNotificationsSettings.put("isBookingsNotificationsActive", new TableInfo.Column("isBookingsNotificationsActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccountNotificationsSettings.put("isClubGamesAndGoalsNotificationsActive", new TableInfo.Column("isClubGamesAndGoalsNotificationsActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccountNotificationsSettings.put("isDealsAndOffersNotificationsActive", new TableInfo.Column("isDealsAndOffersNotificationsActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccountNotificationsSettings.put("isSmsNotificationsActive", new TableInfo.Column("isSmsNotificationsActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccountNotificationsSettings.put("isEmailNotificationsActive", new TableInfo.Column("isEmailNotificationsActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccountNotificationsSettings.put("isPushNotificationsChannelActive", new TableInfo.Column("isPushNotificationsChannelActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccountNotificationsSettings.put("isClassReminderActive", new TableInfo.Column("isClassReminderActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccountNotificationsSettings.put("minutesBeforeClassReminderConfiguration", new TableInfo.Column("minutesBeforeClassReminderConfiguration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccountNotificationsSettings.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccountNotificationsSettings.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbAccountNotificationsSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbAccountNotificationsSettings = new HashSet<TableInfo.Index>(1);
        _indicesDbAccountNotificationsSettings.add(new TableInfo.Index("index_DbAccountNotificationsSettings_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbAccountNotificationsSettings = new TableInfo("DbAccountNotificationsSettings", _columnsDbAccountNotificationsSettings, _foreignKeysDbAccountNotificationsSettings, _indicesDbAccountNotificationsSettings);
        final TableInfo _existingDbAccountNotificationsSettings = TableInfo.read(_db, "DbAccountNotificationsSettings");
        if (!_infoDbAccountNotificationsSettings.equals(_existingDbAccountNotificationsSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "DbAccountNotificationsSettings(com.talsatro.perfectgym.data.DbAccountNotificationsSettings).\n"
                  + " Expected:\n" + _infoDbAccountNotificationsSettings + "\n"
                  + " Found:\n" + _existingDbAccountNotificationsSettings);
        }
        // DbAccountProduct expects nine columns and three indexes. A file missing
        // index_DbAccountProduct_clubId would read back with two indexes, fail this comparison,
        // and leave every later table unchecked.
        final HashMap<String, TableInfo.Column> _columnsDbAccountProduct = new HashMap<String, TableInfo.Column>(9);
        _columnsDbAccountProduct.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccountProduct.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccountProduct.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccountProduct.put("purchaseDateUtc", new TableInfo.Column("purchaseDateUtc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccountProduct.put("expireDateUtc", new TableInfo.Column("expireDateUtc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccountProduct.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccountProduct.put("clubId", new TableInfo.Column("clubId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccountProduct.put("initialQuantity", new TableInfo.Column("initialQuantity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbAccountProduct.put("currentQuantity", new TableInfo.Column("currentQuantity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbAccountProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbAccountProduct = new HashSet<TableInfo.Index>(3);
        _indicesDbAccountProduct.add(new TableInfo.Index("index_DbAccountProduct_timestamp", false, Arrays.asList("timestamp")));
        _indicesDbAccountProduct.add(new TableInfo.Index("index_DbAccountProduct_productId", false, Arrays.asList("productId")));
        _indicesDbAccountProduct.add(new TableInfo.Index("index_DbAccountProduct_clubId", false, Arrays.asList("clubId")));
        final TableInfo _infoDbAccountProduct = new TableInfo("DbAccountProduct", _columnsDbAccountProduct, _foreignKeysDbAccountProduct, _indicesDbAccountProduct);
        final TableInfo _existingDbAccountProduct = TableInfo.read(_db, "DbAccountProduct");
        if (!_infoDbAccountProduct.equals(_existingDbAccountProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "DbAccountProduct(com.talsatro.perfectgym.data.DbAccountProduct).\n"
                  + " Expected:\n" + _infoDbAccountProduct + "\n"
                  + " Found:\n" + _existingDbAccountProduct);
        }
        // DbActivityConfiguration expects five columns, all NOT NULL, plus the timestamp and
        // trackingServiceActivityId indexes, matching its CREATE statement exactly.
        final HashMap<String, TableInfo.Column> _columnsDbActivityConfiguration = new HashMap<String, TableInfo.Column>(5);
        _columnsDbActivityConfiguration.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivityConfiguration.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivityConfiguration.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivityConfiguration.put("trackingServiceActivityId", new TableInfo.Column("trackingServiceActivityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbActivityConfiguration.put("isTurnedOn", new TableInfo.Column("isTurnedOn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbActivityConfiguration = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbActivityConfiguration = new HashSet<TableInfo.Index>(2);
        _indicesDbActivityConfiguration.add(new TableInfo.Index("index_DbActivityConfiguration_timestamp", false, Arrays.asList("timestamp")));
        _indicesDbActivityConfiguration.add(new TableInfo.Index("index_DbActivityConfiguration_trackingServiceActivityId", false, Arrays.asList("trackingServiceActivityId")));
        final TableInfo _infoDbActivityConfiguration = new TableInfo("DbActivityConfiguration", _columnsDbActivityConfiguration, _foreignKeysDbActivityConfiguration, _indicesDbActivityConfiguration);
        final TableInfo _existingDbActivityConfiguration = TableInfo.read(_db, "DbActivityConfiguration");
        if (!_infoDbActivityConfiguration.equals(_existingDbActivityConfiguration)) {
          return new RoomOpenHelper.ValidationResult(false, "DbActivityConfiguration(com.talsatro.perfectgym.data.DbActivityConfiguration).\n"
                  + " Expected:\n" + _infoDbActivityConfiguration + "\n"
                  + " Found:\n" + _existingDbActivityConfiguration);
        }
        // DbChallenge expects eighteen columns, four of them nullable (description, iconUrl,
        // targetActivityDailyLimitValue, participantsLimit), and three indexes on companyId,
        // timestamp and endDate.
        final HashMap<String, TableInfo.Column> _columnsDbChallenge = new HashMap<String, TableInfo.Column>(18);
        _columnsDbChallenge.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallenge.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallenge.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallenge.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallenge.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallenge.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallenge.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallenge.put("endDate", new TableInfo.Column("endDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallenge.put("signUpDueDateUtc", new TableInfo.Column("signUpDueDateUtc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallenge.put("targetActivityType", new TableInfo.Column("targetActivityType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallenge.put("targetActivityValue", new TableInfo.Column("targetActivityValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallenge.put("targetActivityDailyLimitValue", new TableInfo.Column("targetActivityDailyLimitValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallenge.put("durationInDays", new TableInfo.Column("durationInDays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallenge.put("regulations", new TableInfo.Column("regulations", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallenge.put("prizes", new TableInfo.Column("prizes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallenge.put("prizePoints", new TableInfo.Column("prizePoints", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallenge.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallenge.put("participantsLimit", new TableInfo.Column("participantsLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbChallenge = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbChallenge = new HashSet<TableInfo.Index>(3);
        _indicesDbChallenge.add(new TableInfo.Index("index_DbChallenge_companyId", false, Arrays.asList("companyId")));
        _indicesDbChallenge.add(new TableInfo.Index("index_DbChallenge_timestamp", false, Arrays.asList("timestamp")));
        _indicesDbChallenge.add(new TableInfo.Index("index_DbChallenge_endDate", false, Arrays.asList("endDate")));
        final TableInfo _infoDbChallenge = new TableInfo("DbChallenge", _columnsDbChallenge, _foreignKeysDbChallenge, _indicesDbChallenge);
        final TableInfo _existingDbChallenge = TableInfo.read(_db, "DbChallenge");
        if (!_infoDbChallenge.equals(_existingDbChallenge)) {
          return new RoomOpenHelper.ValidationResult(false, "DbChallenge(com.talsatro.perfectgym.data.DbChallenge).\n"
                  + " Expected:\n" + _infoDbChallenge + "\n"
                  + " Found:\n" + _existingDbChallenge);
        }
        // DbChallengeAttendance expects five required columns and two indexes. A participantsCount
        // column stored as nullable in the file would make this comparison fail.
        final HashMap<String, TableInfo.Column> _columnsDbChallengeAttendance = new HashMap<String, TableInfo.Column>(5);
        _columnsDbChallengeAttendance.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeAttendance.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeAttendance.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeAttendance.put("challengeId", new TableInfo.Column("challengeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeAttendance.put("participantsCount", new TableInfo.Column("participantsCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbChallengeAttendance = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbChallengeAttendance = new HashSet<TableInfo.Index>(2);
        _indicesDbChallengeAttendance.add(new TableInfo.Index("index_DbChallengeAttendance_challengeId", false, Arrays.asList("challengeId")));
        _indicesDbChallengeAttendance.add(new TableInfo.Index("index_DbChallengeAttendance_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbChallengeAttendance = new TableInfo("DbChallengeAttendance", _columnsDbChallengeAttendance, _foreignKeysDbChallengeAttendance, _indicesDbChallengeAttendance);
        final TableInfo _existingDbChallengeAttendance = TableInfo.read(_db, "DbChallengeAttendance");
        if (!_infoDbChallengeAttendance.equals(_existingDbChallengeAttendance)) {
          return new RoomOpenHelper.ValidationResult(false, "DbChallengeAttendance(com.talsatro.perfectgym.data.DbChallengeAttendance).\n"
                  + " Expected:\n" + _infoDbChallengeAttendance + "\n"
                  + " Found:\n" + _existingDbChallengeAttendance);
        }
        // DbChallengeJoin expects eight columns, all required, and three indexes including the one
        // on trackingServiceId.
        final HashMap<String, TableInfo.Column> _columnsDbChallengeJoin = new HashMap<String, TableInfo.Column>(8);
        _columnsDbChallengeJoin.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeJoin.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeJoin.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeJoin.put("isCanceled", new TableInfo.Column("isCanceled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeJoin.put("challengeId", new TableInfo.Column("challengeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeJoin.put("joinDate", new TableInfo.Column("joinDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeJoin.put("endDate", new TableInfo.Column("endDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeJoin.put("trackingServiceId", new TableInfo.Column("trackingServiceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbChallengeJoin = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbChallengeJoin = new HashSet<TableInfo.Index>(3);
        _indicesDbChallengeJoin.add(new TableInfo.Index("index_DbChallengeJoin_challengeId", false, Arrays.asList("challengeId")));
        _indicesDbChallengeJoin.add(new TableInfo.Index("index_DbChallengeJoin_trackingServiceId", false, Arrays.asList("trackingServiceId")));
        _indicesDbChallengeJoin.add(new TableInfo.Index("index_DbChallengeJoin_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbChallengeJoin = new TableInfo("DbChallengeJoin", _columnsDbChallengeJoin, _foreignKeysDbChallengeJoin, _indicesDbChallengeJoin);
        final TableInfo _existingDbChallengeJoin = TableInfo.read(_db, "DbChallengeJoin");
        if (!_infoDbChallengeJoin.equals(_existingDbChallengeJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "DbChallengeJoin(com.talsatro.perfectgym.data.DbChallengeJoin).\n"
                  + " Expected:\n" + _infoDbChallengeJoin + "\n"
                  + " Found:\n" + _existingDbChallengeJoin);
        }
        // DbChallengeParticipant expects eleven columns. The name, photo and completion columns
        // are marked nullable, and a change to any one of those flags fails the check.
        final HashMap<String, TableInfo.Column> _columnsDbChallengeParticipant = new HashMap<String, TableInfo.Column>(11);
        _columnsDbChallengeParticipant.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeParticipant.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeParticipant.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeParticipant.put("challengeId", new TableInfo.Column("challengeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeParticipant.put("accountId", new TableInfo.Column("accountId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeParticipant.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeParticipant.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeParticipant.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeParticipant.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeParticipant.put("completedInDays", new TableInfo.Column("completedInDays", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeParticipant.put("completionPercentage", new TableInfo.Column("completionPercentage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbChallengeParticipant = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbChallengeParticipant = new HashSet<TableInfo.Index>(2);
        _indicesDbChallengeParticipant.add(new TableInfo.Index("index_DbChallengeParticipant_challengeId", false, Arrays.asList("challengeId")));
        _indicesDbChallengeParticipant.add(new TableInfo.Index("index_DbChallengeParticipant_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbChallengeParticipant = new TableInfo("DbChallengeParticipant", _columnsDbChallengeParticipant, _foreignKeysDbChallengeParticipant, _indicesDbChallengeParticipant);
        final TableInfo _existingDbChallengeParticipant = TableInfo.read(_db, "DbChallengeParticipant");
        if (!_infoDbChallengeParticipant.equals(_existingDbChallengeParticipant)) {
          return new RoomOpenHelper.ValidationResult(false, "DbChallengeParticipant(com.talsatro.perfectgym.data.DbChallengeParticipant).\n"
                  + " Expected:\n" + _infoDbChallengeParticipant + "\n"
                  + " Found:\n" + _existingDbChallengeParticipant);
        }
        // DbChallengeProgress expects seven columns, with completionPercentage required and
        // completedInDays nullable, the reverse of how DbChallengeParticipant treats
        // completionPercentage.
        final HashMap<String, TableInfo.Column> _columnsDbChallengeProgress = new HashMap<String, TableInfo.Column>(7);
        _columnsDbChallengeProgress.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeProgress.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeProgress.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeProgress.put("challengeId", new TableInfo.Column("challengeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeProgress.put("activityValue", new TableInfo.Column("activityValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeProgress.put("completionPercentage", new TableInfo.Column("completionPercentage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeProgress.put("completedInDays", new TableInfo.Column("completedInDays", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbChallengeProgress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbChallengeProgress = new HashSet<TableInfo.Index>(2);
        _indicesDbChallengeProgress.add(new TableInfo.Index("index_DbChallengeProgress_challengeId", false, Arrays.asList("challengeId")));
        _indicesDbChallengeProgress.add(new TableInfo.Index("index_DbChallengeProgress_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbChallengeProgress = new TableInfo("DbChallengeProgress", _columnsDbChallengeProgress, _foreignKeysDbChallengeProgress, _indicesDbChallengeProgress);
        final TableInfo _existingDbChallengeProgress = TableInfo.read(_db, "DbChallengeProgress");
        if (!_infoDbChallengeProgress.equals(_existingDbChallengeProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "DbChallengeProgress(com.talsatro.perfectgym.data.DbChallengeProgress).\n"
                  + " Expected:\n" + _infoDbChallengeProgress + "\n"
                  + " Found:\n" + _existingDbChallengeProgress);
        }
        // DbChallengeTrackingService expects five required columns and three indexes: one per
        // linked id plus timestamp.
        final HashMap<String, TableInfo.Column> _columnsDbChallengeTrackingService = new HashMap<String, TableInfo.Column>(5);
        _columnsDbChallengeTrackingService.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeTrackingService.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeTrackingService.put("challengeId", new TableInfo.Column("challengeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeTrackingService.put("trackingServiceId", new TableInfo.Column("trackingServiceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbChallengeTrackingService.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbChallengeTrackingService = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbChallengeTrackingService = new HashSet<TableInfo.Index>(3);
        _indicesDbChallengeTrackingService.add(new TableInfo.Index("index_DbChallengeTrackingService_challengeId", false, Arrays.asList("challengeId")));
        _indicesDbChallengeTrackingService.add(new TableInfo.Index("index_DbChallengeTrackingService_trackingServiceId", false, Arrays.asList("trackingServiceId")));
        _indicesDbChallengeTrackingService.add(new TableInfo.Index("index_DbChallengeTrackingService_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbChallengeTrackingService = new TableInfo("DbChallengeTrackingService", _columnsDbChallengeTrackingService, _foreignKeysDbChallengeTrackingService, _indicesDbChallengeTrackingService);
        final TableInfo _existingDbChallengeTrackingService = TableInfo.read(_db, "DbChallengeTrackingService");
        if (!_infoDbChallengeTrackingService.equals(_existingDbChallengeTrackingService)) {
          return new RoomOpenHelper.ValidationResult(false, "DbChallengeTrackingService(com.talsatro.perfectgym.data.DbChallengeTrackingService).\n"
                  + " Expected:\n" + _infoDbChallengeTrackingService + "\n"
                  + " Found:\n" + _existingDbChallengeTrackingService);
        }
        // DbClassBooking expects seven columns with standbyPosition nullable, and indexes on
        // timestamp and classesId.
        final HashMap<String, TableInfo.Column> _columnsDbClassBooking = new HashMap<String, TableInfo.Column>(7);
        _columnsDbClassBooking.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassBooking.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassBooking.put("classesId", new TableInfo.Column("classesId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassBooking.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassBooking.put("isStandby", new TableInfo.Column("isStandby", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassBooking.put("isCanceled", new TableInfo.Column("isCanceled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassBooking.put("standbyPosition", new TableInfo.Column("standbyPosition", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbClassBooking = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbClassBooking = new HashSet<TableInfo.Index>(2);
        _indicesDbClassBooking.add(new TableInfo.Index("index_DbClassBooking_timestamp", false, Arrays.asList("timestamp")));
        _indicesDbClassBooking.add(new TableInfo.Index("index_DbClassBooking_classesId", false, Arrays.asList("classesId")));
        final TableInfo _infoDbClassBooking = new TableInfo("DbClassBooking", _columnsDbClassBooking, _foreignKeysDbClassBooking, _indicesDbClassBooking);
        final TableInfo _existingDbClassBooking = TableInfo.read(_db, "DbClassBooking");
        if (!_infoDbClassBooking.equals(_existingDbClassBooking)) {
          return new RoomOpenHelper.ValidationResult(false, "DbClassBooking(com.talsatro.perfectgym.data.DbClassBooking).\n"
                  + " Expected:\n" + _infoDbClassBooking + "\n"
                  + " Found:\n" + _existingDbClassBooking);
        }
        // DbClasses expects fifteen columns and five indexes, the most indexes of any table here.
        // trainerId, attendeesLimit and clubZone are expected nullable.
        final HashMap<String, TableInfo.Column> _columnsDbClasses = new HashMap<String, TableInfo.Column>(15);
        _columnsDbClasses.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClasses.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClasses.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClasses.put("isReservationRequired", new TableInfo.Column("isReservationRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClasses.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClasses.put("endDate", new TableInfo.Column("endDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClasses.put("attendeesCount", new TableInfo.Column("attendeesCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClasses.put("attendeesLimit", new TableInfo.Column("attendeesLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClasses.put("attendeesStandbyLimit", new TableInfo.Column("attendeesStandbyLimit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClasses.put("classesTypeId", new TableInfo.Column("classesTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClasses.put("trainerId", new TableInfo.Column("trainerId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClasses.put("clubId", new TableInfo.Column("clubId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClasses.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClasses.put("clubZone", new TableInfo.Column("clubZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClasses.put("isStreamingAvailable", new TableInfo.Column("isStreamingAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbClasses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbClasses = new HashSet<TableInfo.Index>(5);
        _indicesDbClasses.add(new TableInfo.Index("index_DbClasses_timestamp", false, Arrays.asList("timestamp")));
        _indicesDbClasses.add(new TableInfo.Index("index_DbClasses_classesTypeId", false, Arrays.asList("classesTypeId")));
        _indicesDbClasses.add(new TableInfo.Index("index_DbClasses_trainerId", false, Arrays.asList("trainerId")));
        _indicesDbClasses.add(new TableInfo.Index("index_DbClasses_clubId", false, Arrays.asList("clubId")));
        _indicesDbClasses.add(new TableInfo.Index("index_DbClasses_startDate", false, Arrays.asList("startDate")));
        final TableInfo _infoDbClasses = new TableInfo("DbClasses", _columnsDbClasses, _foreignKeysDbClasses, _indicesDbClasses);
        final TableInfo _existingDbClasses = TableInfo.read(_db, "DbClasses");
        if (!_infoDbClasses.equals(_existingDbClasses)) {
          return new RoomOpenHelper.ValidationResult(false, "DbClasses(com.talsatro.perfectgym.data.DbClasses).\n"
                  + " Expected:\n" + _infoDbClasses + "\n"
                  + " Found:\n" + _existingDbClasses);
        }
        // DbClassesParticipant expects ten columns and two indexes. The two name columns, photoUrl
        // and the URL column after classesId are the nullable ones.
        final HashMap<String, TableInfo.Column> _columnsDbClassesParticipant = new HashMap<String, TableInfo.Column>(10);
        _columnsDbClassesParticipant.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesParticipant.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesParticipant.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesParticipant.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesParticipant.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesParticipant.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesParticipant.put("isStandby", new TableInfo.Column("isStandby", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesParticipant.put("isCanceled", new TableInfo.Column("isCanceled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesParticipant.put("classesId", new TableInfo.Column("classesId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesParticipant.put("instagramUrl", new TableInfo.Column("instagramUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbClassesParticipant = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbClassesParticipant = new HashSet<TableInfo.Index>(2);
        _indicesDbClassesParticipant.add(new TableInfo.Index("index_DbClassesParticipant_timestamp", false, Arrays.asList("timestamp")));
        _indicesDbClassesParticipant.add(new TableInfo.Index("index_DbClassesParticipant_classesId", false, Arrays.asList("classesId")));
        final TableInfo _infoDbClassesParticipant = new TableInfo("DbClassesParticipant", _columnsDbClassesParticipant, _foreignKeysDbClassesParticipant, _indicesDbClassesParticipant);
        final TableInfo _existingDbClassesParticipant = TableInfo.read(_db, "DbClassesParticipant");
        if (!_infoDbClassesParticipant.equals(_existingDbClassesParticipant)) {
          return new RoomOpenHelper.ValidationResult(false, "DbClassesParticipant(com.talsatro.perfectgym.data.DbClassesParticipant).\n"
                  + " Expected:\n" + _infoDbClassesParticipant + "\n"
                  + " Found:\n" + _existingDbClassesParticipant);
        }
        // DbClassesRating expects six columns, three of them nullable, and two indexes. No
        // timestamp index is expected, so an extra index created in the file would also make the
        // index sets differ.
        final HashMap<String, TableInfo.Column> _columnsDbClassesRating = new HashMap<String, TableInfo.Column>(6);
        _columnsDbClassesRating.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesRating.put("rating", new TableInfo.Column("rating", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesRating.put("classVisitId", new TableInfo.Column("classVisitId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesRating.put("companyId", new TableInfo.Column("companyId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesRating.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesRating.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbClassesRating = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbClassesRating = new HashSet<TableInfo.Index>(2);
        _indicesDbClassesRating.add(new TableInfo.Index("index_DbClassesRating_classVisitId", false, Arrays.asList("classVisitId")));
        _indicesDbClassesRating.add(new TableInfo.Index("index_DbClassesRating_companyId", false, Arrays.asList("companyId")));
        final TableInfo _infoDbClassesRating = new TableInfo("DbClassesRating", _columnsDbClassesRating, _foreignKeysDbClassesRating, _indicesDbClassesRating);
        final TableInfo _existingDbClassesRating = TableInfo.read(_db, "DbClassesRating");
        if (!_infoDbClassesRating.equals(_existingDbClassesRating)) {
          return new RoomOpenHelper.ValidationResult(false, "DbClassesRating(com.talsatro.perfectgym.data.DbClassesRating).\n"
                  + " Expected:\n" + _infoDbClassesRating + "\n"
                  + " Found:\n" + _existingDbClassesRating);
        }
        // DbClassesReminder expects six columns and empty index and foreign-key sets, matching a
        // table created without indexes.
        final HashMap<String, TableInfo.Column> _columnsDbClassesReminder = new HashMap<String, TableInfo.Column>(6);
        _columnsDbClassesReminder.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesReminder.put("startTime", new TableInfo.Column("startTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesReminder.put("clubName", new TableInfo.Column("clubName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesReminder.put("className", new TableInfo.Column("className", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesReminder.put("clubZone", new TableInfo.Column("clubZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesReminder.put("reminderPeriod", new TableInfo.Column("reminderPeriod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbClassesReminder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbClassesReminder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbClassesReminder = new TableInfo("DbClassesReminder", _columnsDbClassesReminder, _foreignKeysDbClassesReminder, _indicesDbClassesReminder);
        final TableInfo _existingDbClassesReminder = TableInfo.read(_db, "DbClassesReminder");
        if (!_infoDbClassesReminder.equals(_existingDbClassesReminder)) {
          return new RoomOpenHelper.ValidationResult(false, "DbClassesReminder(com.talsatro.perfectgym.data.DbClassReminder).\n"
                  + " Expected:\n" + _infoDbClassesReminder + "\n"
                  + " Found:\n" + _existingDbClassesReminder);
        }
        // DbClassesReminderSettings expects two columns. showReminderDialog is put first to mirror
        // the CREATE order, though map comparison ignores order.
        final HashMap<String, TableInfo.Column> _columnsDbClassesReminderSettings = new HashMap<String, TableInfo.Column>(2);
        _columnsDbClassesReminderSettings.put("showReminderDialog", new TableInfo.Column("showReminderDialog", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesReminderSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbClassesReminderSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbClassesReminderSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbClassesReminderSettings = new TableInfo("DbClassesReminderSettings", _columnsDbClassesReminderSettings, _foreignKeysDbClassesReminderSettings, _indicesDbClassesReminderSettings);
        final TableInfo _existingDbClassesReminderSettings = TableInfo.read(_db, "DbClassesReminderSettings");
        if (!_infoDbClassesReminderSettings.equals(_existingDbClassesReminderSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "DbClassesReminderSettings(com.talsatro.perfectgym.data.DbClassReminderDialogSettings).\n"
                  + " Expected:\n" + _infoDbClassesReminderSettings + "\n"
                  + " Found:\n" + _existingDbClassesReminderSettings);
        }
        // DbClassesTag expects six columns and one timestamp index, with type and photoUrl
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsDbClassesTag = new HashMap<String, TableInfo.Column>(6);
        _columnsDbClassesTag.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesTag.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesTag.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesTag.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesTag.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesTag.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbClassesTag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbClassesTag = new HashSet<TableInfo.Index>(1);
        _indicesDbClassesTag.add(new TableInfo.Index("index_DbClassesTag_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbClassesTag = new TableInfo("DbClassesTag", _columnsDbClassesTag, _foreignKeysDbClassesTag, _indicesDbClassesTag);
        final TableInfo _existingDbClassesTag = TableInfo.read(_db, "DbClassesTag");
        if (!_infoDbClassesTag.equals(_existingDbClassesTag)) {
          return new RoomOpenHelper.ValidationResult(false, "DbClassesTag(com.talsatro.perfectgym.data.DbClassesTag).\n"
                  + " Expected:\n" + _infoDbClassesTag + "\n"
                  + " Found:\n" + _existingDbClassesTag);
        }
        // DbClassesType expects eight columns and two indexes. isAvailableInMobileApp must read
        // back as NOT NULL INTEGER.
        final HashMap<String, TableInfo.Column> _columnsDbClassesType = new HashMap<String, TableInfo.Column>(8);
        _columnsDbClassesType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesType.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesType.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesType.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesType.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesType.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesType.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesType.put("isAvailableInMobileApp", new TableInfo.Column("isAvailableInMobileApp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbClassesType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbClassesType = new HashSet<TableInfo.Index>(2);
        _indicesDbClassesType.add(new TableInfo.Index("index_DbClassesType_companyId", false, Arrays.asList("companyId")));
        _indicesDbClassesType.add(new TableInfo.Index("index_DbClassesType_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbClassesType = new TableInfo("DbClassesType", _columnsDbClassesType, _foreignKeysDbClassesType, _indicesDbClassesType);
        final TableInfo _existingDbClassesType = TableInfo.read(_db, "DbClassesType");
        if (!_infoDbClassesType.equals(_existingDbClassesType)) {
          return new RoomOpenHelper.ValidationResult(false, "DbClassesType(com.talsatro.perfectgym.data.DbClassesType).\n"
                  + " Expected:\n" + _infoDbClassesType + "\n"
                  + " Found:\n" + _existingDbClassesType);
        }
        // DbClassesTypesRatingSummary expects rating with declared type REAL. A file declaring it
        // INTEGER would fail here even if the stored numbers fit.
        final HashMap<String, TableInfo.Column> _columnsDbClassesTypesRatingSummary = new HashMap<String, TableInfo.Column>(8);
        _columnsDbClassesTypesRatingSummary.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesTypesRatingSummary.put("rating", new TableInfo.Column("rating", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesTypesRatingSummary.put("ratingsCount", new TableInfo.Column("ratingsCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesTypesRatingSummary.put("classTypeId", new TableInfo.Column("classTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesTypesRatingSummary.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesTypesRatingSummary.put("clubId", new TableInfo.Column("clubId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesTypesRatingSummary.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesTypesRatingSummary.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbClassesTypesRatingSummary = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbClassesTypesRatingSummary = new HashSet<TableInfo.Index>(1);
        _indicesDbClassesTypesRatingSummary.add(new TableInfo.Index("index_DbClassesTypesRatingSummary_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbClassesTypesRatingSummary = new TableInfo("DbClassesTypesRatingSummary", _columnsDbClassesTypesRatingSummary, _foreignKeysDbClassesTypesRatingSummary, _indicesDbClassesTypesRatingSummary);
        final TableInfo _existingDbClassesTypesRatingSummary = TableInfo.read(_db, "DbClassesTypesRatingSummary");
        if (!_infoDbClassesTypesRatingSummary.equals(_existingDbClassesTypesRatingSummary)) {
          return new RoomOpenHelper.ValidationResult(false, "DbClassesTypesRatingSummary(com.talsatro.perfectgym.data.DbClassesTypesRatingSummary).\n"
                  + " Expected:\n" + _infoDbClassesTypesRatingSummary + "\n"
                  + " Found:\n" + _existingDbClassesTypesRatingSummary);
        }
        // DbClassesTypeTag expects six columns and four indexes. Losing any of the tagId,
        // classesTypeId, companyId or timestamp indexes fails the check.
        final HashMap<String, TableInfo.Column> _columnsDbClassesTypeTag = new HashMap<String, TableInfo.Column>(6);
        _columnsDbClassesTypeTag.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesTypeTag.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesTypeTag.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesTypeTag.put("tagId", new TableInfo.Column("tagId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesTypeTag.put("classesTypeId", new TableInfo.Column("classesTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesTypeTag.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbClassesTypeTag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbClassesTypeTag = new HashSet<TableInfo.Index>(4);
        _indicesDbClassesTypeTag.add(new TableInfo.Index("index_DbClassesTypeTag_companyId", false, Arrays.asList("companyId")));
        _indicesDbClassesTypeTag.add(new TableInfo.Index("index_DbClassesTypeTag_tagId", false, Arrays.asList("tagId")));
        _indicesDbClassesTypeTag.add(new TableInfo.Index("index_DbClassesTypeTag_classesTypeId", false, Arrays.asList("classesTypeId")));
        _indicesDbClassesTypeTag.add(new TableInfo.Index("index_DbClassesTypeTag_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbClassesTypeTag = new TableInfo("DbClassesTypeTag", _columnsDbClassesTypeTag, _foreignKeysDbClassesTypeTag, _indicesDbClassesTypeTag);
        final TableInfo _existingDbClassesTypeTag = TableInfo.read(_db, "DbClassesTypeTag");
        if (!_infoDbClassesTypeTag.equals(_existingDbClassesTypeTag)) {
          return new RoomOpenHelper.ValidationResult(false, "DbClassesTypeTag(com.talsatro.perfectgym.data.DbClassesTypeTag).\n"
                  + " Expected:\n" + _infoDbClassesTypeTag + "\n"
                  + " Found:\n" + _existingDbClassesTypeTag);
        }
        // DbClassesVisit expects nine columns and three indexes, with classTagType the only
        // nullable column.
        final HashMap<String, TableInfo.Column> _columnsDbClassesVisit = new HashMap<String, TableInfo.Column>(9);
        _columnsDbClassesVisit.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesVisit.put("remoteAccountId", new TableInfo.Column("remoteAccountId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesVisit.put("className", new TableInfo.Column("className", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesVisit.put("clubName", new TableInfo.Column("clubName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesVisit.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesVisit.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesVisit.put("classTagType", new TableInfo.Column("classTagType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesVisit.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClassesVisit.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbClassesVisit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbClassesVisit = new HashSet<TableInfo.Index>(3);
        _indicesDbClassesVisit.add(new TableInfo.Index("index_DbClassesVisit_timestamp", false, Arrays.asList("timestamp")));
        _indicesDbClassesVisit.add(new TableInfo.Index("index_DbClassesVisit_remoteAccountId", false, Arrays.asList("remoteAccountId")));
        _indicesDbClassesVisit.add(new TableInfo.Index("index_DbClassesVisit_companyId", false, Arrays.asList("companyId")));
        final TableInfo _infoDbClassesVisit = new TableInfo("DbClassesVisit", _columnsDbClassesVisit, _foreignKeysDbClassesVisit, _indicesDbClassesVisit);
        final TableInfo _existingDbClassesVisit = TableInfo.read(_db, "DbClassesVisit");
        if (!_infoDbClassesVisit.equals(_existingDbClassesVisit)) {
          return new RoomOpenHelper.ValidationResult(false, "DbClassesVisit(com.talsatro.perfectgym.data.DbClassesVisit).\n"
                  + " Expected:\n" + _infoDbClassesVisit + "\n"
                  + " Found:\n" + _existingDbClassesVisit);
        }
        // DbClub expects fourteen columns, the two coordinates typed REAL and required, and six
        // nullable text columns.
        final HashMap<String, TableInfo.Column> _columnsDbClub = new HashMap<String, TableInfo.Column>(14);
        _columnsDbClub.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClub.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClub.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClub.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClub.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClub.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClub.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClub.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClub.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClub.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClub.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClub.put("postalCode", new TableInfo.Column("postalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClub.put("line1", new TableInfo.Column("line1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClub.put("line2", new TableInfo.Column("line2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbClub = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbClub = new HashSet<TableInfo.Index>(2);
        _indicesDbClub.add(new TableInfo.Index("index_DbClub_companyId", false, Arrays.asList("companyId")));
        _indicesDbClub.add(new TableInfo.Index("index_DbClub_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbClub = new TableInfo("DbClub", _columnsDbClub, _foreignKeysDbClub, _indicesDbClub);
        final TableInfo _existingDbClub = TableInfo.read(_db, "DbClub");
        if (!_infoDbClub.equals(_existingDbClub)) {
          return new RoomOpenHelper.ValidationResult(false, "DbClub(com.talsatro.perfectgym.data.DbClub).\n"
                  + " Expected:\n" + _infoDbClub + "\n"
                  + " Found:\n" + _existingDbClub);
        }
        // DbClubPhoto expects six required columns and indexes on clubId and timestamp.
        final HashMap<String, TableInfo.Column> _columnsDbClubPhoto = new HashMap<String, TableInfo.Column>(6);
        _columnsDbClubPhoto.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClubPhoto.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClubPhoto.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClubPhoto.put("clubId", new TableInfo.Column("clubId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClubPhoto.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClubPhoto.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbClubPhoto = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbClubPhoto = new HashSet<TableInfo.Index>(2);
        _indicesDbClubPhoto.add(new TableInfo.Index("index_DbClubPhoto_clubId", false, Arrays.asList("clubId")));
        _indicesDbClubPhoto.add(new TableInfo.Index("index_DbClubPhoto_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbClubPhoto = new TableInfo("DbClubPhoto", _columnsDbClubPhoto, _foreignKeysDbClubPhoto, _indicesDbClubPhoto);
        final TableInfo _existingDbClubPhoto = TableInfo.read(_db, "DbClubPhoto");
        if (!_infoDbClubPhoto.equals(_existingDbClubPhoto)) {
          return new RoomOpenHelper.ValidationResult(false, "DbClubPhoto(com.talsatro.perfectgym.data.DbClubPhoto).\n"
                  + " Expected:\n" + _infoDbClubPhoto + "\n"
                  + " Found:\n" + _existingDbClubPhoto);
        }
        // DbClubLimit: the `limit` key is given here without quotes, because it is only a map key
        // and name for comparison, not SQL. It is expected nullable.
        final HashMap<String, TableInfo.Column> _columnsDbClubLimit = new HashMap<String, TableInfo.Column>(6);
        _columnsDbClubLimit.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClubLimit.put("clubId", new TableInfo.Column("clubId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClubLimit.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClubLimit.put("limit", new TableInfo.Column("limit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClubLimit.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbClubLimit.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbClubLimit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbClubLimit = new HashSet<TableInfo.Index>(1);
        _indicesDbClubLimit.add(new TableInfo.Index("index_DbClubLimit_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbClubLimit = new TableInfo("DbClubLimit", _columnsDbClubLimit, _foreignKeysDbClubLimit, _indicesDbClubLimit);
        final TableInfo _existingDbClubLimit = TableInfo.read(_db, "DbClubLimit");
        if (!_infoDbClubLimit.equals(_existingDbClubLimit)) {
          return new RoomOpenHelper.ValidationResult(false, "DbClubLimit(com.talsatro.perfectgym.data.DbClubLimit).\n"
                  + " Expected:\n" + _infoDbClubLimit + "\n"
                  + " Found:\n" + _existingDbClubLimit);
        }
        // DbCompany expects seven columns and one timestamp index.
        final HashMap<String, TableInfo.Column> _columnsDbCompany = new HashMap<String, TableInfo.Column>(7);
        _columnsDbCompany.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompany.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompany.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompany.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompany.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompany.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompany.put("isVisibleInUniversal", new TableInfo.Column("isVisibleInUniversal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbCompany = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbCompany = new HashSet<TableInfo.Index>(1);
        _indicesDbCompany.add(new TableInfo.Index("index_DbCompany_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbCompany = new TableInfo("DbCompany", _columnsDbCompany, _foreignKeysDbCompany, _indicesDbCompany);
        final TableInfo _existingDbCompany = TableInfo.read(_db, "DbCompany");
        if (!_infoDbCompany.equals(_existingDbCompany)) {
          return new RoomOpenHelper.ValidationResult(false, "DbCompany(com.talsatro.perfectgym.data.DbCompany).\n"
                  + " Expected:\n" + _infoDbCompany + "\n"
                  + " Found:\n" + _existingDbCompany);
        }
        // DbCompetition expects sixteen columns and three indexes. signUpDueDate is checked under
        // that exact name, so the DbChallenge spelling with a Utc suffix would not match.
        final HashMap<String, TableInfo.Column> _columnsDbCompetition = new HashMap<String, TableInfo.Column>(16);
        _columnsDbCompetition.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetition.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetition.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetition.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetition.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetition.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetition.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetition.put("endDate", new TableInfo.Column("endDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetition.put("signUpDueDate", new TableInfo.Column("signUpDueDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetition.put("targetActivityType", new TableInfo.Column("targetActivityType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetition.put("targetDescription", new TableInfo.Column("targetDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetition.put("regulations", new TableInfo.Column("regulations", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetition.put("prizes", new TableInfo.Column("prizes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetition.put("prizePoints", new TableInfo.Column("prizePoints", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetition.put("participantsLimit", new TableInfo.Column("participantsLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetition.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbCompetition = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbCompetition = new HashSet<TableInfo.Index>(3);
        _indicesDbCompetition.add(new TableInfo.Index("index_DbCompetition_companyId", false, Arrays.asList("companyId")));
        _indicesDbCompetition.add(new TableInfo.Index("index_DbCompetition_timestamp", false, Arrays.asList("timestamp")));
        _indicesDbCompetition.add(new TableInfo.Index("index_DbCompetition_endDate", false, Arrays.asList("endDate")));
        final TableInfo _infoDbCompetition = new TableInfo("DbCompetition", _columnsDbCompetition, _foreignKeysDbCompetition, _indicesDbCompetition);
        final TableInfo _existingDbCompetition = TableInfo.read(_db, "DbCompetition");
        if (!_infoDbCompetition.equals(_existingDbCompetition)) {
          return new RoomOpenHelper.ValidationResult(false, "DbCompetition(com.talsatro.perfectgym.data.DbCompetition).\n"
                  + " Expected:\n" + _infoDbCompetition + "\n"
                  + " Found:\n" + _existingDbCompetition);
        }
        // DbCompetitionAttendance expects five required columns and two indexes.
        final HashMap<String, TableInfo.Column> _columnsDbCompetitionAttendance = new HashMap<String, TableInfo.Column>(5);
        _columnsDbCompetitionAttendance.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionAttendance.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionAttendance.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionAttendance.put("competitionId", new TableInfo.Column("competitionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionAttendance.put("participantsCount", new TableInfo.Column("participantsCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbCompetitionAttendance = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbCompetitionAttendance = new HashSet<TableInfo.Index>(2);
        _indicesDbCompetitionAttendance.add(new TableInfo.Index("index_DbCompetitionAttendance_competitionId", false, Arrays.asList("competitionId")));
        _indicesDbCompetitionAttendance.add(new TableInfo.Index("index_DbCompetitionAttendance_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbCompetitionAttendance = new TableInfo("DbCompetitionAttendance", _columnsDbCompetitionAttendance, _foreignKeysDbCompetitionAttendance, _indicesDbCompetitionAttendance);
        final TableInfo _existingDbCompetitionAttendance = TableInfo.read(_db, "DbCompetitionAttendance");
        if (!_infoDbCompetitionAttendance.equals(_existingDbCompetitionAttendance)) {
          return new RoomOpenHelper.ValidationResult(false, "DbCompetitionAttendance(com.talsatro.perfectgym.data.DbCompetitionAttendance).\n"
                  + " Expected:\n" + _infoDbCompetitionAttendance + "\n"
                  + " Found:\n" + _existingDbCompetitionAttendance);
        }
        // DbCompetitionJoin expects eight columns and two indexes. An index on trackingServiceId
        // in the file would be an extra entry and fail the comparison.
        final HashMap<String, TableInfo.Column> _columnsDbCompetitionJoin = new HashMap<String, TableInfo.Column>(8);
        _columnsDbCompetitionJoin.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionJoin.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionJoin.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionJoin.put("isCanceled", new TableInfo.Column("isCanceled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionJoin.put("competitionId", new TableInfo.Column("competitionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionJoin.put("joinDate", new TableInfo.Column("joinDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionJoin.put("endDate", new TableInfo.Column("endDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionJoin.put("trackingServiceId", new TableInfo.Column("trackingServiceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbCompetitionJoin = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbCompetitionJoin = new HashSet<TableInfo.Index>(2);
        _indicesDbCompetitionJoin.add(new TableInfo.Index("index_DbCompetitionJoin_competitionId", false, Arrays.asList("competitionId")));
        _indicesDbCompetitionJoin.add(new TableInfo.Index("index_DbCompetitionJoin_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbCompetitionJoin = new TableInfo("DbCompetitionJoin", _columnsDbCompetitionJoin, _foreignKeysDbCompetitionJoin, _indicesDbCompetitionJoin);
        final TableInfo _existingDbCompetitionJoin = TableInfo.read(_db, "DbCompetitionJoin");
        if (!_infoDbCompetitionJoin.equals(_existingDbCompetitionJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "DbCompetitionJoin(com.talsatro.perfectgym.data.DbCompetitionJoin).\n"
                  + " Expected:\n" + _infoDbCompetitionJoin + "\n"
                  + " Found:\n" + _existingDbCompetitionJoin);
        }
        // DbCompetitionParticipant expects ten columns and two indexes, with activityValue
        // required.
        final HashMap<String, TableInfo.Column> _columnsDbCompetitionParticipant = new HashMap<String, TableInfo.Column>(10);
        _columnsDbCompetitionParticipant.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionParticipant.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionParticipant.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionParticipant.put("competitionId", new TableInfo.Column("competitionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionParticipant.put("accountId", new TableInfo.Column("accountId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionParticipant.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionParticipant.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionParticipant.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionParticipant.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionParticipant.put("activityValue", new TableInfo.Column("activityValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbCompetitionParticipant = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbCompetitionParticipant = new HashSet<TableInfo.Index>(2);
        _indicesDbCompetitionParticipant.add(new TableInfo.Index("index_DbCompetitionParticipant_competitionId", false, Arrays.asList("competitionId")));
        _indicesDbCompetitionParticipant.add(new TableInfo.Index("index_DbCompetitionParticipant_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbCompetitionParticipant = new TableInfo("DbCompetitionParticipant", _columnsDbCompetitionParticipant, _foreignKeysDbCompetitionParticipant, _indicesDbCompetitionParticipant);
        final TableInfo _existingDbCompetitionParticipant = TableInfo.read(_db, "DbCompetitionParticipant");
        if (!_infoDbCompetitionParticipant.equals(_existingDbCompetitionParticipant)) {
          return new RoomOpenHelper.ValidationResult(false, "DbCompetitionParticipant(com.talsatro.perfectgym.data.DbCompetitionParticipant).\n"
                  + " Expected:\n" + _infoDbCompetitionParticipant + "\n"
                  + " Found:\n" + _existingDbCompetitionParticipant);
        }
        // DbCompetitionProgress expects five required columns and two indexes.
        final HashMap<String, TableInfo.Column> _columnsDbCompetitionProgress = new HashMap<String, TableInfo.Column>(5);
        _columnsDbCompetitionProgress.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionProgress.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionProgress.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionProgress.put("competitionId", new TableInfo.Column("competitionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionProgress.put("activityValue", new TableInfo.Column("activityValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbCompetitionProgress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbCompetitionProgress = new HashSet<TableInfo.Index>(2);
        _indicesDbCompetitionProgress.add(new TableInfo.Index("index_DbCompetitionProgress_competitionId", false, Arrays.asList("competitionId")));
        _indicesDbCompetitionProgress.add(new TableInfo.Index("index_DbCompetitionProgress_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbCompetitionProgress = new TableInfo("DbCompetitionProgress", _columnsDbCompetitionProgress, _foreignKeysDbCompetitionProgress, _indicesDbCompetitionProgress);
        final TableInfo _existingDbCompetitionProgress = TableInfo.read(_db, "DbCompetitionProgress");
        if (!_infoDbCompetitionProgress.equals(_existingDbCompetitionProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "DbCompetitionProgress(com.talsatro.perfectgym.data.DbCompetitionProgress).\n"
                  + " Expected:\n" + _infoDbCompetitionProgress + "\n"
                  + " Found:\n" + _existingDbCompetitionProgress);
        }
        // DbCompetitionTrackingService expects five columns and only the timestamp index.
        final HashMap<String, TableInfo.Column> _columnsDbCompetitionTrackingService = new HashMap<String, TableInfo.Column>(5);
        _columnsDbCompetitionTrackingService.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionTrackingService.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionTrackingService.put("competitionId", new TableInfo.Column("competitionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionTrackingService.put("trackingServiceId", new TableInfo.Column("trackingServiceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCompetitionTrackingService.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbCompetitionTrackingService = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbCompetitionTrackingService = new HashSet<TableInfo.Index>(1);
        _indicesDbCompetitionTrackingService.add(new TableInfo.Index("index_DbCompetitionTrackingService_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbCompetitionTrackingService = new TableInfo("DbCompetitionTrackingService", _columnsDbCompetitionTrackingService, _foreignKeysDbCompetitionTrackingService, _indicesDbCompetitionTrackingService);
        final TableInfo _existingDbCompetitionTrackingService = TableInfo.read(_db, "DbCompetitionTrackingService");
        if (!_infoDbCompetitionTrackingService.equals(_existingDbCompetitionTrackingService)) {
          return new RoomOpenHelper.ValidationResult(false, "DbCompetitionTrackingService(com.talsatro.perfectgym.data.DbCompetitionTrackingService).\n"
                  + " Expected:\n" + _infoDbCompetitionTrackingService + "\n"
                  + " Found:\n" + _existingDbCompetitionTrackingService);
        }
        // DbContact expects eight columns, all required, and indexes on clubId and timestamp.
        final HashMap<String, TableInfo.Column> _columnsDbContact = new HashMap<String, TableInfo.Column>(8);
        _columnsDbContact.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbContact.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbContact.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbContact.put("clubId", new TableInfo.Column("clubId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbContact.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbContact.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbContact.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbContact.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbContact = new HashSet<TableInfo.Index>(2);
        _indicesDbContact.add(new TableInfo.Index("index_DbContact_clubId", false, Arrays.asList("clubId")));
        _indicesDbContact.add(new TableInfo.Index("index_DbContact_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbContact = new TableInfo("DbContact", _columnsDbContact, _foreignKeysDbContact, _indicesDbContact);
        final TableInfo _existingDbContact = TableInfo.read(_db, "DbContact");
        if (!_infoDbContact.equals(_existingDbContact)) {
          return new RoomOpenHelper.ValidationResult(false, "DbContact(com.talsatro.perfectgym.data.DbContact).\n"
                  + " Expected:\n" + _infoDbContact + "\n"
                  + " Found:\n" + _existingDbContact);
        }
        // DbContractCharge expects fourteen columns and an empty index set. dueDate and
        // description are the only nullable columns.
        final HashMap<String, TableInfo.Column> _columnsDbContractCharge = new HashMap<String, TableInfo.Column>(14);
        _columnsDbContractCharge.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbContractCharge.put("dueDate", new TableInfo.Column("dueDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbContractCharge.put("amountGrossValue", new TableInfo.Column("amountGrossValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbContractCharge.put("amountGrossCurrency", new TableInfo.Column("amountGrossCurrency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbContractCharge.put("toPayValue", new TableInfo.Column("toPayValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbContractCharge.put("toPayCurrency", new TableInfo.Column("toPayCurrency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbContractCharge.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbContractCharge.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbContractCharge.put("contractId", new TableInfo.Column("contractId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbContractCharge.put("accountId", new TableInfo.Column("accountId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbContractCharge.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbContractCharge.put("remoteAccountId", new TableInfo.Column("remoteAccountId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbContractCharge.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbContractCharge.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbContractCharge = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbContractCharge = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbContractCharge = new TableInfo("DbContractCharge", _columnsDbContractCharge, _foreignKeysDbContractCharge, _indicesDbContractCharge);
        final TableInfo _existingDbContractCharge = TableInfo.read(_db, "DbContractCharge");
        if (!_infoDbContractCharge.equals(_existingDbContractCharge)) {
          return new RoomOpenHelper.ValidationResult(false, "DbContractCharge(com.talsatro.perfectgym.data.DbContractCharge).\n"
                  + " Expected:\n" + _infoDbContractCharge + "\n"
                  + " Found:\n" + _existingDbContractCharge);
        }
        // DbEquipment expects seven required columns and two indexes.
        final HashMap<String, TableInfo.Column> _columnsDbEquipment = new HashMap<String, TableInfo.Column>(7);
        _columnsDbEquipment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbEquipment.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbEquipment.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbEquipment.put("clubId", new TableInfo.Column("clubId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbEquipment.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbEquipment.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbEquipment.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbEquipment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbEquipment = new HashSet<TableInfo.Index>(2);
        _indicesDbEquipment.add(new TableInfo.Index("index_DbEquipment_clubId", false, Arrays.asList("clubId")));
        _indicesDbEquipment.add(new TableInfo.Index("index_DbEquipment_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbEquipment = new TableInfo("DbEquipment", _columnsDbEquipment, _foreignKeysDbEquipment, _indicesDbEquipment);
        final TableInfo _existingDbEquipment = TableInfo.read(_db, "DbEquipment");
        if (!_infoDbEquipment.equals(_existingDbEquipment)) {
          return new RoomOpenHelper.ValidationResult(false, "DbEquipment(com.talsatro.perfectgym.data.DbEquipment).\n"
                  + " Expected:\n" + _infoDbEquipment + "\n"
                  + " Found:\n" + _existingDbEquipment);
        }
        // DbFavouriteClassType: classTypeId carries primary-key position 1 here. If the file keyed
        // this table on another column, the positions would differ and the check would fail.
        final HashMap<String, TableInfo.Column> _columnsDbFavouriteClassType = new HashMap<String, TableInfo.Column>(3);
        _columnsDbFavouriteClassType.put("classTypeId", new TableInfo.Column("classTypeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbFavouriteClassType.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbFavouriteClassType.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbFavouriteClassType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbFavouriteClassType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbFavouriteClassType = new TableInfo("DbFavouriteClassType", _columnsDbFavouriteClassType, _foreignKeysDbFavouriteClassType, _indicesDbFavouriteClassType);
        final TableInfo _existingDbFavouriteClassType = TableInfo.read(_db, "DbFavouriteClassType");
        if (!_infoDbFavouriteClassType.equals(_existingDbFavouriteClassType)) {
          return new RoomOpenHelper.ValidationResult(false, "DbFavouriteClassType(com.talsatro.perfectgym.data.DbFavouriteClassType).\n"
                  + " Expected:\n" + _infoDbFavouriteClassType + "\n"
                  + " Found:\n" + _existingDbFavouriteClassType);
        }
        // DbFavouriteClub expects clubId as its primary key and no indexes.
        final HashMap<String, TableInfo.Column> _columnsDbFavouriteClub = new HashMap<String, TableInfo.Column>(3);
        _columnsDbFavouriteClub.put("clubId", new TableInfo.Column("clubId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbFavouriteClub.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbFavouriteClub.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbFavouriteClub = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbFavouriteClub = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbFavouriteClub = new TableInfo("DbFavouriteClub", _columnsDbFavouriteClub, _foreignKeysDbFavouriteClub, _indicesDbFavouriteClub);
        final TableInfo _existingDbFavouriteClub = TableInfo.read(_db, "DbFavouriteClub");
        if (!_infoDbFavouriteClub.equals(_existingDbFavouriteClub)) {
          return new RoomOpenHelper.ValidationResult(false, "DbFavouriteClub(com.talsatro.perfectgym.data.DbFavouriteClub).\n"
                  + " Expected:\n" + _infoDbFavouriteClub + "\n"
                  + " Found:\n" + _existingDbFavouriteClub);
        }
        // DbFavouriteTrainer expects trainerId as its primary key and no indexes.
        final HashMap<String, TableInfo.Column> _columnsDbFavouriteTrainer = new HashMap<String, TableInfo.Column>(3);
        _columnsDbFavouriteTrainer.put("trainerId", new TableInfo.Column("trainerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbFavouriteTrainer.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbFavouriteTrainer.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbFavouriteTrainer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbFavouriteTrainer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbFavouriteTrainer = new TableInfo("DbFavouriteTrainer", _columnsDbFavouriteTrainer, _foreignKeysDbFavouriteTrainer, _indicesDbFavouriteTrainer);
        final TableInfo _existingDbFavouriteTrainer = TableInfo.read(_db, "DbFavouriteTrainer");
        if (!_infoDbFavouriteTrainer.equals(_existingDbFavouriteTrainer)) {
          return new RoomOpenHelper.ValidationResult(false, "DbFavouriteTrainer(com.talsatro.perfectgym.data.DbFavouriteTrainer).\n"
                  + " Expected:\n" + _infoDbFavouriteTrainer + "\n"
                  + " Found:\n" + _existingDbFavouriteTrainer);
        }
        // DbFavouritesSettings expects four required columns and nothing else.
        final HashMap<String, TableInfo.Column> _columnsDbFavouritesSettings = new HashMap<String, TableInfo.Column>(4);
        _columnsDbFavouritesSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbFavouritesSettings.put("isFavouriteClassesEnabled", new TableInfo.Column("isFavouriteClassesEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbFavouritesSettings.put("isFavouriteClubsEnabled", new TableInfo.Column("isFavouriteClubsEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbFavouritesSettings.put("isFavouriteTrainersEnabled", new TableInfo.Column("isFavouriteTrainersEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbFavouritesSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbFavouritesSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbFavouritesSettings = new TableInfo("DbFavouritesSettings", _columnsDbFavouritesSettings, _foreignKeysDbFavouritesSettings, _indicesDbFavouritesSettings);
        final TableInfo _existingDbFavouritesSettings = TableInfo.read(_db, "DbFavouritesSettings");
        if (!_infoDbFavouritesSettings.equals(_existingDbFavouritesSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "DbFavouritesSettings(com.talsatro.perfectgym.data.DbFavouritesSettings).\n"
                  + " Expected:\n" + _infoDbFavouritesSettings + "\n"
                  + " Found:\n" + _existingDbFavouritesSettings);
        }
        // DbFeatureSetting expects five columns and two indexes, on companyId and timestamp.
        final HashMap<String, TableInfo.Column> _columnsDbFeatureSetting = new HashMap<String, TableInfo.Column>(5);
        _columnsDbFeatureSetting.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbFeatureSetting.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbFeatureSetting.put("isAvailable", new TableInfo.Column("isAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbFeatureSetting.put("featureName", new TableInfo.Column("featureName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbFeatureSetting.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbFeatureSetting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbFeatureSetting = new HashSet<TableInfo.Index>(2);
        _indicesDbFeatureSetting.add(new TableInfo.Index("index_DbFeatureSetting_companyId", false, Arrays.asList("companyId")));
        _indicesDbFeatureSetting.add(new TableInfo.Index("index_DbFeatureSetting_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbFeatureSetting = new TableInfo("DbFeatureSetting", _columnsDbFeatureSetting, _foreignKeysDbFeatureSetting, _indicesDbFeatureSetting);
        final TableInfo _existingDbFeatureSetting = TableInfo.read(_db, "DbFeatureSetting");
        if (!_infoDbFeatureSetting.equals(_existingDbFeatureSetting)) {
          return new RoomOpenHelper.ValidationResult(false, "DbFeatureSetting(com.talsatro.perfectgym.data.DbFeatureSetting).\n"
                  + " Expected:\n" + _infoDbFeatureSetting + "\n"
                  + " Found:\n" + _existingDbFeatureSetting);
        }
        // DbGoal expects twelve columns and three indexes, with endDate and trackingServiceId
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsDbGoal = new HashMap<String, TableInfo.Column>(12);
        _columnsDbGoal.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbGoal.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbGoal.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbGoal.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbGoal.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbGoal.put("targetActivityGoal", new TableInfo.Column("targetActivityGoal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbGoal.put("goalTimePeriod", new TableInfo.Column("goalTimePeriod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbGoal.put("activityType", new TableInfo.Column("activityType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbGoal.put("targetValue", new TableInfo.Column("targetValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbGoal.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbGoal.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbGoal.put("trackingServiceId", new TableInfo.Column("trackingServiceId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbGoal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbGoal = new HashSet<TableInfo.Index>(3);
        _indicesDbGoal.add(new TableInfo.Index("index_DbGoal_trackingServiceId", false, Arrays.asList("trackingServiceId")));
        _indicesDbGoal.add(new TableInfo.Index("index_DbGoal_timestamp", false, Arrays.asList("timestamp")));
        _indicesDbGoal.add(new TableInfo.Index("index_DbGoal_startDate", false, Arrays.asList("startDate")));
        final TableInfo _infoDbGoal = new TableInfo("DbGoal", _columnsDbGoal, _foreignKeysDbGoal, _indicesDbGoal);
        final TableInfo _existingDbGoal = TableInfo.read(_db, "DbGoal");
        if (!_infoDbGoal.equals(_existingDbGoal)) {
          return new RoomOpenHelper.ValidationResult(false, "DbGoal(com.talsatro.perfectgym.data.DbGoal).\n"
                  + " Expected:\n" + _infoDbGoal + "\n"
                  + " Found:\n" + _existingDbGoal);
        }
        // DbGoalProgress expects six required columns and indexes on goalId and timestamp.
        final HashMap<String, TableInfo.Column> _columnsDbGoalProgress = new HashMap<String, TableInfo.Column>(6);
        _columnsDbGoalProgress.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbGoalProgress.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbGoalProgress.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbGoalProgress.put("goalId", new TableInfo.Column("goalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbGoalProgress.put("iteration", new TableInfo.Column("iteration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbGoalProgress.put("activityValue", new TableInfo.Column("activityValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbGoalProgress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbGoalProgress = new HashSet<TableInfo.Index>(2);
        _indicesDbGoalProgress.add(new TableInfo.Index("index_DbGoalProgress_goalId", false, Arrays.asList("goalId")));
        _indicesDbGoalProgress.add(new TableInfo.Index("index_DbGoalProgress_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbGoalProgress = new TableInfo("DbGoalProgress", _columnsDbGoalProgress, _foreignKeysDbGoalProgress, _indicesDbGoalProgress);
        final TableInfo _existingDbGoalProgress = TableInfo.read(_db, "DbGoalProgress");
        if (!_infoDbGoalProgress.equals(_existingDbGoalProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "DbGoalProgress(com.talsatro.perfectgym.data.DbGoalProgress).\n"
                  + " Expected:\n" + _infoDbGoalProgress + "\n"
                  + " Found:\n" + _existingDbGoalProgress);
        }
        // DbOpeningHours expects ten columns and two indexes, with openFrom and openUntil
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsDbOpeningHours = new HashMap<String, TableInfo.Column>(10);
        _columnsDbOpeningHours.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOpeningHours.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOpeningHours.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOpeningHours.put("clubId", new TableInfo.Column("clubId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOpeningHours.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOpeningHours.put("dayOfWeekOrHoliday", new TableInfo.Column("dayOfWeekOrHoliday", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOpeningHours.put("isClosed", new TableInfo.Column("isClosed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOpeningHours.put("isOpen247", new TableInfo.Column("isOpen247", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOpeningHours.put("openFrom", new TableInfo.Column("openFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOpeningHours.put("openUntil", new TableInfo.Column("openUntil", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbOpeningHours = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbOpeningHours = new HashSet<TableInfo.Index>(2);
        _indicesDbOpeningHours.add(new TableInfo.Index("index_DbOpeningHours_clubId", false, Arrays.asList("clubId")));
        _indicesDbOpeningHours.add(new TableInfo.Index("index_DbOpeningHours_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbOpeningHours = new TableInfo("DbOpeningHours", _columnsDbOpeningHours, _foreignKeysDbOpeningHours, _indicesDbOpeningHours);
        final TableInfo _existingDbOpeningHours = TableInfo.read(_db, "DbOpeningHours");
        if (!_infoDbOpeningHours.equals(_existingDbOpeningHours)) {
          return new RoomOpenHelper.ValidationResult(false, "DbOpeningHours(com.talsatro.perfectgym.data.DbOpeningHours).\n"
                  + " Expected:\n" + _infoDbOpeningHours + "\n"
                  + " Found:\n" + _existingDbOpeningHours);
        }
        // DbOpeningHoursExceptions expects ten columns and two indexes, with the same nullable
        // open times as DbOpeningHours.
        final HashMap<String, TableInfo.Column> _columnsDbOpeningHoursExceptions = new HashMap<String, TableInfo.Column>(10);
        _columnsDbOpeningHoursExceptions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOpeningHoursExceptions.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOpeningHoursExceptions.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOpeningHoursExceptions.put("clubId", new TableInfo.Column("clubId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOpeningHoursExceptions.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOpeningHoursExceptions.put("dateFrom", new TableInfo.Column("dateFrom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOpeningHoursExceptions.put("dateUntil", new TableInfo.Column("dateUntil", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOpeningHoursExceptions.put("isClosed", new TableInfo.Column("isClosed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOpeningHoursExceptions.put("openFrom", new TableInfo.Column("openFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbOpeningHoursExceptions.put("openUntil", new TableInfo.Column("openUntil", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbOpeningHoursExceptions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbOpeningHoursExceptions = new HashSet<TableInfo.Index>(2);
        _indicesDbOpeningHoursExceptions.add(new TableInfo.Index("index_DbOpeningHoursExceptions_clubId", false, Arrays.asList("clubId")));
        _indicesDbOpeningHoursExceptions.add(new TableInfo.Index("index_DbOpeningHoursExceptions_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbOpeningHoursExceptions = new TableInfo("DbOpeningHoursExceptions", _columnsDbOpeningHoursExceptions, _foreignKeysDbOpeningHoursExceptions, _indicesDbOpeningHoursExceptions);
        final TableInfo _existingDbOpeningHoursExceptions = TableInfo.read(_db, "DbOpeningHoursExceptions");
        if (!_infoDbOpeningHoursExceptions.equals(_existingDbOpeningHoursExceptions)) {
          return new RoomOpenHelper.ValidationResult(false, "DbOpeningHoursExceptions(com.talsatro.perfectgym.data.DbOpeningHoursExceptions).\n"
                  + " Expected:\n" + _infoDbOpeningHoursExceptions + "\n"
                  + " Found:\n" + _existingDbOpeningHoursExceptions);
        }
        // DbPaymentPlan expects eleven required columns and two indexes.
        final HashMap<String, TableInfo.Column> _columnsDbPaymentPlan = new HashMap<String, TableInfo.Column>(11);
        _columnsDbPaymentPlan.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPaymentPlan.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPaymentPlan.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPaymentPlan.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPaymentPlan.put("currencyIso", new TableInfo.Column("currencyIso", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPaymentPlan.put("commitmentPeriodMonths", new TableInfo.Column("commitmentPeriodMonths", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPaymentPlan.put("commitmentPeriodDays", new TableInfo.Column("commitmentPeriodDays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPaymentPlan.put("paymentIntervalMonths", new TableInfo.Column("paymentIntervalMonths", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPaymentPlan.put("paymentIntervalDays", new TableInfo.Column("paymentIntervalDays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPaymentPlan.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPaymentPlan.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbPaymentPlan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbPaymentPlan = new HashSet<TableInfo.Index>(2);
        _indicesDbPaymentPlan.add(new TableInfo.Index("index_DbPaymentPlan_timestamp", false, Arrays.asList("timestamp")));
        _indicesDbPaymentPlan.add(new TableInfo.Index("index_DbPaymentPlan_companyId", false, Arrays.asList("companyId")));
        final TableInfo _infoDbPaymentPlan = new TableInfo("DbPaymentPlan", _columnsDbPaymentPlan, _foreignKeysDbPaymentPlan, _indicesDbPaymentPlan);
        final TableInfo _existingDbPaymentPlan = TableInfo.read(_db, "DbPaymentPlan");
        if (!_infoDbPaymentPlan.equals(_existingDbPaymentPlan)) {
          return new RoomOpenHelper.ValidationResult(false, "DbPaymentPlan(com.talsatro.perfectgym.data.DbPaymentPlan).\n"
                  + " Expected:\n" + _infoDbPaymentPlan + "\n"
                  + " Found:\n" + _existingDbPaymentPlan);
        }
        // DbPendingOrder expects paymentId as a TEXT primary key at position 1 and no indexes. An
        // integer key in the file would fail on both type and key.
        final HashMap<String, TableInfo.Column> _columnsDbPendingOrder = new HashMap<String, TableInfo.Column>(6);
        _columnsDbPendingOrder.put("paymentId", new TableInfo.Column("paymentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPendingOrder.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPendingOrder.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPendingOrder.put("orderDate", new TableInfo.Column("orderDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPendingOrder.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPendingOrder.put("error", new TableInfo.Column("error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbPendingOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbPendingOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbPendingOrder = new TableInfo("DbPendingOrder", _columnsDbPendingOrder, _foreignKeysDbPendingOrder, _indicesDbPendingOrder);
        final TableInfo _existingDbPendingOrder = TableInfo.read(_db, "DbPendingOrder");
        if (!_infoDbPendingOrder.equals(_existingDbPendingOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "DbPendingOrder(com.talsatro.perfectgym.data.DbPendingOrder).\n"
                  + " Expected:\n" + _infoDbPendingOrder + "\n"
                  + " Found:\n" + _existingDbPendingOrder);
        }
        // DbPerfectScore expects just two required columns.
        final HashMap<String, TableInfo.Column> _columnsDbPerfectScore = new HashMap<String, TableInfo.Column>(2);
        _columnsDbPerfectScore.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPerfectScore.put("points", new TableInfo.Column("points", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbPerfectScore = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbPerfectScore = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbPerfectScore = new TableInfo("DbPerfectScore", _columnsDbPerfectScore, _foreignKeysDbPerfectScore, _indicesDbPerfectScore);
        final TableInfo _existingDbPerfectScore = TableInfo.read(_db, "DbPerfectScore");
        if (!_infoDbPerfectScore.equals(_existingDbPerfectScore)) {
          return new RoomOpenHelper.ValidationResult(false, "DbPerfectScore(com.talsatro.perfectgym.data.DbPerfectScore).\n"
                  + " Expected:\n" + _infoDbPerfectScore + "\n"
                  + " Found:\n" + _existingDbPerfectScore);
        }
        // DbPerfectScoreLevel expects seven columns and no indexes, with demotionDate the only
        // nullable one.
        final HashMap<String, TableInfo.Column> _columnsDbPerfectScoreLevel = new HashMap<String, TableInfo.Column>(7);
        _columnsDbPerfectScoreLevel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPerfectScoreLevel.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPerfectScoreLevel.put("points", new TableInfo.Column("points", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPerfectScoreLevel.put("demotionDate", new TableInfo.Column("demotionDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPerfectScoreLevel.put("promotionDate", new TableInfo.Column("promotionDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPerfectScoreLevel.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPerfectScoreLevel.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbPerfectScoreLevel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbPerfectScoreLevel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbPerfectScoreLevel = new TableInfo("DbPerfectScoreLevel", _columnsDbPerfectScoreLevel, _foreignKeysDbPerfectScoreLevel, _indicesDbPerfectScoreLevel);
        final TableInfo _existingDbPerfectScoreLevel = TableInfo.read(_db, "DbPerfectScoreLevel");
        if (!_infoDbPerfectScoreLevel.equals(_existingDbPerfectScoreLevel)) {
          return new RoomOpenHelper.ValidationResult(false, "DbPerfectScoreLevel(com.talsatro.perfectgym.data.DbPerfectScoreLevel).\n"
                  + " Expected:\n" + _infoDbPerfectScoreLevel + "\n"
                  + " Found:\n" + _existingDbPerfectScoreLevel);
        }
        // DbPerfectScoreSettings expects two required columns.
        final HashMap<String, TableInfo.Column> _columnsDbPerfectScoreSettings = new HashMap<String, TableInfo.Column>(2);
        _columnsDbPerfectScoreSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPerfectScoreSettings.put("showChangeCalculationModal", new TableInfo.Column("showChangeCalculationModal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbPerfectScoreSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbPerfectScoreSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbPerfectScoreSettings = new TableInfo("DbPerfectScoreSettings", _columnsDbPerfectScoreSettings, _foreignKeysDbPerfectScoreSettings, _indicesDbPerfectScoreSettings);
        final TableInfo _existingDbPerfectScoreSettings = TableInfo.read(_db, "DbPerfectScoreSettings");
        if (!_infoDbPerfectScoreSettings.equals(_existingDbPerfectScoreSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "DbPerfectScoreSettings(com.talsatro.perfectgym.data.DbPerfectScoreSettings).\n"
                  + " Expected:\n" + _infoDbPerfectScoreSettings + "\n"
                  + " Found:\n" + _existingDbPerfectScoreSettings);
        }
        // DbPersonalTrainingBooking expects thirteen columns and three indexes, with name the only
        // nullable column.
        final HashMap<String, TableInfo.Column> _columnsDbPersonalTrainingBooking = new HashMap<String, TableInfo.Column>(13);
        _columnsDbPersonalTrainingBooking.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPersonalTrainingBooking.put("clubId", new TableInfo.Column("clubId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPersonalTrainingBooking.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPersonalTrainingBooking.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPersonalTrainingBooking.put("trainerId", new TableInfo.Column("trainerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPersonalTrainingBooking.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPersonalTrainingBooking.put("isCanceled", new TableInfo.Column("isCanceled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPersonalTrainingBooking.put("isCompleted", new TableInfo.Column("isCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPersonalTrainingBooking.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPersonalTrainingBooking.put("personalTrainingTypeId", new TableInfo.Column("personalTrainingTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPersonalTrainingBooking.put("remoteAccountId", new TableInfo.Column("remoteAccountId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPersonalTrainingBooking.put("endDate", new TableInfo.Column("endDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPersonalTrainingBooking.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbPersonalTrainingBooking = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbPersonalTrainingBooking = new HashSet<TableInfo.Index>(3);
        _indicesDbPersonalTrainingBooking.add(new TableInfo.Index("index_DbPersonalTrainingBooking_timestamp", false, Arrays.asList("timestamp")));
        _indicesDbPersonalTrainingBooking.add(new TableInfo.Index("index_DbPersonalTrainingBooking_clubId", false, Arrays.asList("clubId")));
        _indicesDbPersonalTrainingBooking.add(new TableInfo.Index("index_DbPersonalTrainingBooking_personalTrainingTypeId", false, Arrays.asList("personalTrainingTypeId")));
        final TableInfo _infoDbPersonalTrainingBooking = new TableInfo("DbPersonalTrainingBooking", _columnsDbPersonalTrainingBooking, _foreignKeysDbPersonalTrainingBooking, _indicesDbPersonalTrainingBooking);
        final TableInfo _existingDbPersonalTrainingBooking = TableInfo.read(_db, "DbPersonalTrainingBooking");
        if (!_infoDbPersonalTrainingBooking.equals(_existingDbPersonalTrainingBooking)) {
          return new RoomOpenHelper.ValidationResult(false, "DbPersonalTrainingBooking(com.talsatro.perfectgym.data.DbPersonalTrainingBooking).\n"
                  + " Expected:\n" + _infoDbPersonalTrainingBooking + "\n"
                  + " Found:\n" + _existingDbPersonalTrainingBooking);
        }
        // DbPersonalTrainingType expects seven required columns and no indexes.
        final HashMap<String, TableInfo.Column> _columnsDbPersonalTrainingType = new HashMap<String, TableInfo.Column>(7);
        _columnsDbPersonalTrainingType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPersonalTrainingType.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPersonalTrainingType.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPersonalTrainingType.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPersonalTrainingType.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPersonalTrainingType.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPersonalTrainingType.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbPersonalTrainingType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbPersonalTrainingType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbPersonalTrainingType = new TableInfo("DbPersonalTrainingType", _columnsDbPersonalTrainingType, _foreignKeysDbPersonalTrainingType, _indicesDbPersonalTrainingType);
        final TableInfo _existingDbPersonalTrainingType = TableInfo.read(_db, "DbPersonalTrainingType");
        if (!_infoDbPersonalTrainingType.equals(_existingDbPersonalTrainingType)) {
          return new RoomOpenHelper.ValidationResult(false, "DbPersonalTrainingType(com.talsatro.perfectgym.data.DbPersonalTrainingType).\n"
                  + " Expected:\n" + _infoDbPersonalTrainingType + "\n"
                  + " Found:\n" + _existingDbPersonalTrainingType);
        }
        // DbProduct expects eleven columns and two indexes, with description and `active`
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsDbProduct = new HashMap<String, TableInfo.Column>(11);
        _columnsDbProduct.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProduct.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProduct.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProduct.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProduct.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProduct.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProduct.put("active", new TableInfo.Column("active", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProduct.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProduct.put("isAvailable", new TableInfo.Column("isAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProduct.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProduct.put("currencyIso", new TableInfo.Column("currencyIso", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbProduct = new HashSet<TableInfo.Index>(2);
        _indicesDbProduct.add(new TableInfo.Index("index_DbProduct_companyId", false, Arrays.asList("companyId")));
        _indicesDbProduct.add(new TableInfo.Index("index_DbProduct_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbProduct = new TableInfo("DbProduct", _columnsDbProduct, _foreignKeysDbProduct, _indicesDbProduct);
        final TableInfo _existingDbProduct = TableInfo.read(_db, "DbProduct");
        if (!_infoDbProduct.equals(_existingDbProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "DbProduct(com.talsatro.perfectgym.data.DbProduct).\n"
                  + " Expected:\n" + _infoDbProduct + "\n"
                  + " Found:\n" + _existingDbProduct);
        }
        // DbProductCategory expects seven columns and three indexes, one of them on the nullable
        // parentCategoryId.
        final HashMap<String, TableInfo.Column> _columnsDbProductCategory = new HashMap<String, TableInfo.Column>(7);
        _columnsDbProductCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProductCategory.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProductCategory.put("isAvailable", new TableInfo.Column("isAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProductCategory.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProductCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProductCategory.put("parentCategoryId", new TableInfo.Column("parentCategoryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProductCategory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbProductCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbProductCategory = new HashSet<TableInfo.Index>(3);
        _indicesDbProductCategory.add(new TableInfo.Index("index_DbProductCategory_companyId", false, Arrays.asList("companyId")));
        _indicesDbProductCategory.add(new TableInfo.Index("index_DbProductCategory_timestamp", false, Arrays.asList("timestamp")));
        _indicesDbProductCategory.add(new TableInfo.Index("index_DbProductCategory_parentCategoryId", false, Arrays.asList("parentCategoryId")));
        final TableInfo _infoDbProductCategory = new TableInfo("DbProductCategory", _columnsDbProductCategory, _foreignKeysDbProductCategory, _indicesDbProductCategory);
        final TableInfo _existingDbProductCategory = TableInfo.read(_db, "DbProductCategory");
        if (!_infoDbProductCategory.equals(_existingDbProductCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "DbProductCategory(com.talsatro.perfectgym.data.DbProductCategory).\n"
                  + " Expected:\n" + _infoDbProductCategory + "\n"
                  + " Found:\n" + _existingDbProductCategory);
        }
        // DbProductProductCategory expects six columns and three indexes, none of them on
        // productId.
        final HashMap<String, TableInfo.Column> _columnsDbProductProductCategory = new HashMap<String, TableInfo.Column>(6);
        _columnsDbProductProductCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProductProductCategory.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProductProductCategory.put("productCategoryId", new TableInfo.Column("productCategoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProductProductCategory.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProductProductCategory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProductProductCategory.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbProductProductCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbProductProductCategory = new HashSet<TableInfo.Index>(3);
        _indicesDbProductProductCategory.add(new TableInfo.Index("index_DbProductProductCategory_timestamp", false, Arrays.asList("timestamp")));
        _indicesDbProductProductCategory.add(new TableInfo.Index("index_DbProductProductCategory_productCategoryId", false, Arrays.asList("productCategoryId")));
        _indicesDbProductProductCategory.add(new TableInfo.Index("index_DbProductProductCategory_companyId", false, Arrays.asList("companyId")));
        final TableInfo _infoDbProductProductCategory = new TableInfo("DbProductProductCategory", _columnsDbProductProductCategory, _foreignKeysDbProductProductCategory, _indicesDbProductProductCategory);
        final TableInfo _existingDbProductProductCategory = TableInfo.read(_db, "DbProductProductCategory");
        if (!_infoDbProductProductCategory.equals(_existingDbProductProductCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "DbProductProductCategory(com.talsatro.perfectgym.data.DbProductProductCategory).\n"
                  + " Expected:\n" + _infoDbProductProductCategory + "\n"
                  + " Found:\n" + _existingDbProductProductCategory);
        }
        // DbProductClub expects eight columns and four indexes, with value and currencyIso
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsDbProductClub = new HashMap<String, TableInfo.Column>(8);
        _columnsDbProductClub.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProductClub.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProductClub.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProductClub.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProductClub.put("clubId", new TableInfo.Column("clubId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProductClub.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProductClub.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbProductClub.put("currencyIso", new TableInfo.Column("currencyIso", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbProductClub = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbProductClub = new HashSet<TableInfo.Index>(4);
        _indicesDbProductClub.add(new TableInfo.Index("index_DbProductClub_companyId", false, Arrays.asList("companyId")));
        _indicesDbProductClub.add(new TableInfo.Index("index_DbProductClub_timestamp", false, Arrays.asList("timestamp")));
        _indicesDbProductClub.add(new TableInfo.Index("index_DbProductClub_productId", false, Arrays.asList("productId")));
        _indicesDbProductClub.add(new TableInfo.Index("index_DbProductClub_clubId", false, Arrays.asList("clubId")));
        final TableInfo _infoDbProductClub = new TableInfo("DbProductClub", _columnsDbProductClub, _foreignKeysDbProductClub, _indicesDbProductClub);
        final TableInfo _existingDbProductClub = TableInfo.read(_db, "DbProductClub");
        if (!_infoDbProductClub.equals(_existingDbProductClub)) {
          return new RoomOpenHelper.ValidationResult(false, "DbProductClub(com.talsatro.perfectgym.data.DbProductClub).\n"
                  + " Expected:\n" + _infoDbProductClub + "\n"
                  + " Found:\n" + _existingDbProductClub);
        }
        // DbTrainerSkill expects seven required columns and no indexes.
        final HashMap<String, TableInfo.Column> _columnsDbTrainerSkill = new HashMap<String, TableInfo.Column>(7);
        _columnsDbTrainerSkill.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrainerSkill.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrainerSkill.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrainerSkill.put("trainerId", new TableInfo.Column("trainerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrainerSkill.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrainerSkill.put("levelId", new TableInfo.Column("levelId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrainerSkill.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbTrainerSkill = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbTrainerSkill = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbTrainerSkill = new TableInfo("DbTrainerSkill", _columnsDbTrainerSkill, _foreignKeysDbTrainerSkill, _indicesDbTrainerSkill);
        final TableInfo _existingDbTrainerSkill = TableInfo.read(_db, "DbTrainerSkill");
        if (!_infoDbTrainerSkill.equals(_existingDbTrainerSkill)) {
          return new RoomOpenHelper.ValidationResult(false, "DbTrainerSkill(com.talsatro.perfectgym.data.DbTrainerSkill).\n"
                  + " Expected:\n" + _infoDbTrainerSkill + "\n"
                  + " Found:\n" + _existingDbTrainerSkill);
        }
        // DbPushNotification expects eight columns and one timestamp index.
        final HashMap<String, TableInfo.Column> _columnsDbPushNotification = new HashMap<String, TableInfo.Column>(8);
        _columnsDbPushNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPushNotification.put("companyId", new TableInfo.Column("companyId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPushNotification.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPushNotification.put("sentDate", new TableInfo.Column("sentDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPushNotification.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPushNotification.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPushNotification.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbPushNotification.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbPushNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbPushNotification = new HashSet<TableInfo.Index>(1);
        _indicesDbPushNotification.add(new TableInfo.Index("index_DbPushNotification_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbPushNotification = new TableInfo("DbPushNotification", _columnsDbPushNotification, _foreignKeysDbPushNotification, _indicesDbPushNotification);
        final TableInfo _existingDbPushNotification = TableInfo.read(_db, "DbPushNotification");
        if (!_infoDbPushNotification.equals(_existingDbPushNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "DbPushNotification(com.talsatro.perfectgym.data.DbPushNotification).\n"
                  + " Expected:\n" + _infoDbPushNotification + "\n"
                  + " Found:\n" + _existingDbPushNotification);
        }
        // DbRateAppDialogSettings expects two required columns.
        final HashMap<String, TableInfo.Column> _columnsDbRateAppDialogSettings = new HashMap<String, TableInfo.Column>(2);
        _columnsDbRateAppDialogSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRateAppDialogSettings.put("nextDialogAppearance", new TableInfo.Column("nextDialogAppearance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbRateAppDialogSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbRateAppDialogSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbRateAppDialogSettings = new TableInfo("DbRateAppDialogSettings", _columnsDbRateAppDialogSettings, _foreignKeysDbRateAppDialogSettings, _indicesDbRateAppDialogSettings);
        final TableInfo _existingDbRateAppDialogSettings = TableInfo.read(_db, "DbRateAppDialogSettings");
        if (!_infoDbRateAppDialogSettings.equals(_existingDbRateAppDialogSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "DbRateAppDialogSettings(com.talsatro.perfectgym.data.DbRateAppDialogSettings).\n"
                  + " Expected:\n" + _infoDbRateAppDialogSettings + "\n"
                  + " Found:\n" + _existingDbRateAppDialogSettings);
        }
        // DbReferral expects seven columns and two indexes, with refereeLastName nullable.
        final HashMap<String, TableInfo.Column> _columnsDbReferral = new HashMap<String, TableInfo.Column>(7);
        _columnsDbReferral.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbReferral.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbReferral.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbReferral.put("refereeFirstName", new TableInfo.Column("refereeFirstName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbReferral.put("refereeLastName", new TableInfo.Column("refereeLastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbReferral.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbReferral.put("clubId", new TableInfo.Column("clubId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbReferral = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbReferral = new HashSet<TableInfo.Index>(2);
        _indicesDbReferral.add(new TableInfo.Index("index_DbReferral_timestamp", false, Arrays.asList("timestamp")));
        _indicesDbReferral.add(new TableInfo.Index("index_DbReferral_clubId", false, Arrays.asList("clubId")));
        final TableInfo _infoDbReferral = new TableInfo("DbReferral", _columnsDbReferral, _foreignKeysDbReferral, _indicesDbReferral);
        final TableInfo _existingDbReferral = TableInfo.read(_db, "DbReferral");
        if (!_infoDbReferral.equals(_existingDbReferral)) {
          return new RoomOpenHelper.ValidationResult(false, "DbReferral(com.talsatro.perfectgym.data.DbReferral).\n"
                  + " Expected:\n" + _infoDbReferral + "\n"
                  + " Found:\n" + _existingDbReferral);
        }
        // DbReferralsPrize expects six columns and one index, with photoUrl nullable.
        final HashMap<String, TableInfo.Column> _columnsDbReferralsPrize = new HashMap<String, TableInfo.Column>(6);
        _columnsDbReferralsPrize.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbReferralsPrize.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbReferralsPrize.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbReferralsPrize.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbReferralsPrize.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbReferralsPrize.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbReferralsPrize = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbReferralsPrize = new HashSet<TableInfo.Index>(1);
        _indicesDbReferralsPrize.add(new TableInfo.Index("index_DbReferralsPrize_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbReferralsPrize = new TableInfo("DbReferralsPrize", _columnsDbReferralsPrize, _foreignKeysDbReferralsPrize, _indicesDbReferralsPrize);
        final TableInfo _existingDbReferralsPrize = TableInfo.read(_db, "DbReferralsPrize");
        if (!_infoDbReferralsPrize.equals(_existingDbReferralsPrize)) {
          return new RoomOpenHelper.ValidationResult(false, "DbReferralsPrize(com.talsatro.perfectgym.data.DbReferralsPrize).\n"
                  + " Expected:\n" + _infoDbReferralsPrize + "\n"
                  + " Found:\n" + _existingDbReferralsPrize);
        }
        // DbReferralsRule expects five required columns and one index.
        final HashMap<String, TableInfo.Column> _columnsDbReferralsRule = new HashMap<String, TableInfo.Column>(5);
        _columnsDbReferralsRule.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbReferralsRule.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbReferralsRule.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbReferralsRule.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbReferralsRule.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbReferralsRule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbReferralsRule = new HashSet<TableInfo.Index>(1);
        _indicesDbReferralsRule.add(new TableInfo.Index("index_DbReferralsRule_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbReferralsRule = new TableInfo("DbReferralsRule", _columnsDbReferralsRule, _foreignKeysDbReferralsRule, _indicesDbReferralsRule);
        final TableInfo _existingDbReferralsRule = TableInfo.read(_db, "DbReferralsRule");
        if (!_infoDbReferralsRule.equals(_existingDbReferralsRule)) {
          return new RoomOpenHelper.ValidationResult(false, "DbReferralsRule(com.talsatro.perfectgym.data.DbReferralsRule).\n"
                  + " Expected:\n" + _infoDbReferralsRule + "\n"
                  + " Found:\n" + _existingDbReferralsRule);
        }
        // DbRemoteAccount expects seven required columns and three indexes.
        final HashMap<String, TableInfo.Column> _columnsDbRemoteAccount = new HashMap<String, TableInfo.Column>(7);
        _columnsDbRemoteAccount.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRemoteAccount.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRemoteAccount.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRemoteAccount.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRemoteAccount.put("homeClubId", new TableInfo.Column("homeClubId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRemoteAccount.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRemoteAccount.put("remoteId", new TableInfo.Column("remoteId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbRemoteAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbRemoteAccount = new HashSet<TableInfo.Index>(3);
        _indicesDbRemoteAccount.add(new TableInfo.Index("index_DbRemoteAccount_companyId", false, Arrays.asList("companyId")));
        _indicesDbRemoteAccount.add(new TableInfo.Index("index_DbRemoteAccount_homeClubId", false, Arrays.asList("homeClubId")));
        _indicesDbRemoteAccount.add(new TableInfo.Index("index_DbRemoteAccount_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbRemoteAccount = new TableInfo("DbRemoteAccount", _columnsDbRemoteAccount, _foreignKeysDbRemoteAccount, _indicesDbRemoteAccount);
        final TableInfo _existingDbRemoteAccount = TableInfo.read(_db, "DbRemoteAccount");
        if (!_infoDbRemoteAccount.equals(_existingDbRemoteAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "DbRemoteAccount(com.talsatro.perfectgym.data.DbRemoteAccount).\n"
                  + " Expected:\n" + _infoDbRemoteAccount + "\n"
                  + " Found:\n" + _existingDbRemoteAccount);
        }
        // DbRemoteAccountContract expects ten columns, with the three dates nullable, and three
        // indexes.
        final HashMap<String, TableInfo.Column> _columnsDbRemoteAccountContract = new HashMap<String, TableInfo.Column>(10);
        _columnsDbRemoteAccountContract.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRemoteAccountContract.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRemoteAccountContract.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRemoteAccountContract.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRemoteAccountContract.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRemoteAccountContract.put("cancelDate", new TableInfo.Column("cancelDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRemoteAccountContract.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRemoteAccountContract.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRemoteAccountContract.put("paymentPlanId", new TableInfo.Column("paymentPlanId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbRemoteAccountContract.put("remoteAccountId", new TableInfo.Column("remoteAccountId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbRemoteAccountContract = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbRemoteAccountContract = new HashSet<TableInfo.Index>(3);
        _indicesDbRemoteAccountContract.add(new TableInfo.Index("index_DbRemoteAccountContract_remoteAccountId", false, Arrays.asList("remoteAccountId")));
        _indicesDbRemoteAccountContract.add(new TableInfo.Index("index_DbRemoteAccountContract_companyId", false, Arrays.asList("companyId")));
        _indicesDbRemoteAccountContract.add(new TableInfo.Index("index_DbRemoteAccountContract_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbRemoteAccountContract = new TableInfo("DbRemoteAccountContract", _columnsDbRemoteAccountContract, _foreignKeysDbRemoteAccountContract, _indicesDbRemoteAccountContract);
        final TableInfo _existingDbRemoteAccountContract = TableInfo.read(_db, "DbRemoteAccountContract");
        if (!_infoDbRemoteAccountContract.equals(_existingDbRemoteAccountContract)) {
          return new RoomOpenHelper.ValidationResult(false, "DbRemoteAccountContract(com.talsatro.perfectgym.data.DbRemoteAccountContract).\n"
                  + " Expected:\n" + _infoDbRemoteAccountContract + "\n"
                  + " Found:\n" + _existingDbRemoteAccountContract);
        }
        // Hands the remaining tables to the second method; the result is valid only if that method
        // also reaches its end.
        return onValidateSchema2(_db);
      }

      // Continues the same per-table checks for DbTrackingService through DbUrl, in the order
      // createAllTables creates them. A new table must be checked in one of the two methods, or it
      // is never validated.
      private RoomOpenHelper.ValidationResult onValidateSchema2(SupportSQLiteDatabase _db) {
        // DbTrackingService expects eleven columns, three of them nullable auth columns, and one
        // timestamp index.
        final HashMap<String, TableInfo.Column> _columnsDbTrackingService = new HashMap<String, TableInfo.Column>(11);
        _columnsDbTrackingService.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrackingService.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrackingService.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrackingService.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrackingService.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrackingService.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrackingService.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrackingService.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrackingService.put("authMethod", new TableInfo.Column("authMethod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrackingService.put("authUrl", new TableInfo.Column("authUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrackingService.put("redirectUrl", new TableInfo.Column("redirectUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbTrackingService = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbTrackingService = new HashSet<TableInfo.Index>(1);
        _indicesDbTrackingService.add(new TableInfo.Index("index_DbTrackingService_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbTrackingService = new TableInfo("DbTrackingService", _columnsDbTrackingService, _foreignKeysDbTrackingService, _indicesDbTrackingService);
        final TableInfo _existingDbTrackingService = TableInfo.read(_db, "DbTrackingService");
        if (!_infoDbTrackingService.equals(_existingDbTrackingService)) {
          return new RoomOpenHelper.ValidationResult(false, "DbTrackingService(com.talsatro.perfectgym.data.DbTrackingService).\n"
                  + " Expected:\n" + _infoDbTrackingService + "\n"
                  + " Found:\n" + _existingDbTrackingService);
        }
        // DbTimelineActivity expects six columns, with activityType as required TEXT, and three
        // indexes.
        final HashMap<String, TableInfo.Column> _columnsDbTimelineActivity = new HashMap<String, TableInfo.Column>(6);
        _columnsDbTimelineActivity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTimelineActivity.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTimelineActivity.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTimelineActivity.put("activityType", new TableInfo.Column("activityType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTimelineActivity.put("trackingServiceId", new TableInfo.Column("trackingServiceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTimelineActivity.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbTimelineActivity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbTimelineActivity = new HashSet<TableInfo.Index>(3);
        _indicesDbTimelineActivity.add(new TableInfo.Index("index_DbTimelineActivity_timestamp", false, Arrays.asList("timestamp")));
        _indicesDbTimelineActivity.add(new TableInfo.Index("index_DbTimelineActivity_trackingServiceId", false, Arrays.asList("trackingServiceId")));
        _indicesDbTimelineActivity.add(new TableInfo.Index("index_DbTimelineActivity_startDate", false, Arrays.asList("startDate")));
        final TableInfo _infoDbTimelineActivity = new TableInfo("DbTimelineActivity", _columnsDbTimelineActivity, _foreignKeysDbTimelineActivity, _indicesDbTimelineActivity);
        final TableInfo _existingDbTimelineActivity = TableInfo.read(_db, "DbTimelineActivity");
        if (!_infoDbTimelineActivity.equals(_existingDbTimelineActivity)) {
          return new RoomOpenHelper.ValidationResult(false, "DbTimelineActivity(com.talsatro.perfectgym.data.DbTimelineActivity).\n"
                  + " Expected:\n" + _infoDbTimelineActivity + "\n"
                  + " Found:\n" + _existingDbTimelineActivity);
        }
        // DbTimelineActivityStat expects seven required columns and indexes on timestamp and
        // activityId.
        final HashMap<String, TableInfo.Column> _columnsDbTimelineActivityStat = new HashMap<String, TableInfo.Column>(7);
        _columnsDbTimelineActivityStat.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTimelineActivityStat.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTimelineActivityStat.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTimelineActivityStat.put("activityId", new TableInfo.Column("activityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTimelineActivityStat.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTimelineActivityStat.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTimelineActivityStat.put("valueType", new TableInfo.Column("valueType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbTimelineActivityStat = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbTimelineActivityStat = new HashSet<TableInfo.Index>(2);
        _indicesDbTimelineActivityStat.add(new TableInfo.Index("index_DbTimelineActivityStat_timestamp", false, Arrays.asList("timestamp")));
        _indicesDbTimelineActivityStat.add(new TableInfo.Index("index_DbTimelineActivityStat_activityId", false, Arrays.asList("activityId")));
        final TableInfo _infoDbTimelineActivityStat = new TableInfo("DbTimelineActivityStat", _columnsDbTimelineActivityStat, _foreignKeysDbTimelineActivityStat, _indicesDbTimelineActivityStat);
        final TableInfo _existingDbTimelineActivityStat = TableInfo.read(_db, "DbTimelineActivityStat");
        if (!_infoDbTimelineActivityStat.equals(_existingDbTimelineActivityStat)) {
          return new RoomOpenHelper.ValidationResult(false, "DbTimelineActivityStat(com.talsatro.perfectgym.data.DbTimelineActivityStat).\n"
                  + " Expected:\n" + _infoDbTimelineActivityStat + "\n"
                  + " Found:\n" + _existingDbTimelineActivityStat);
        }
        // DbTrackingServiceActivity expects five columns, with activityType as INTEGER, and two
        // indexes.
        final HashMap<String, TableInfo.Column> _columnsDbTrackingServiceActivity = new HashMap<String, TableInfo.Column>(5);
        _columnsDbTrackingServiceActivity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrackingServiceActivity.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrackingServiceActivity.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrackingServiceActivity.put("activityType", new TableInfo.Column("activityType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrackingServiceActivity.put("trackingServiceId", new TableInfo.Column("trackingServiceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbTrackingServiceActivity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbTrackingServiceActivity = new HashSet<TableInfo.Index>(2);
        _indicesDbTrackingServiceActivity.add(new TableInfo.Index("index_DbTrackingServiceActivity_timestamp", false, Arrays.asList("timestamp")));
        _indicesDbTrackingServiceActivity.add(new TableInfo.Index("index_DbTrackingServiceActivity_trackingServiceId", false, Arrays.asList("trackingServiceId")));
        final TableInfo _infoDbTrackingServiceActivity = new TableInfo("DbTrackingServiceActivity", _columnsDbTrackingServiceActivity, _foreignKeysDbTrackingServiceActivity, _indicesDbTrackingServiceActivity);
        final TableInfo _existingDbTrackingServiceActivity = TableInfo.read(_db, "DbTrackingServiceActivity");
        if (!_infoDbTrackingServiceActivity.equals(_existingDbTrackingServiceActivity)) {
          return new RoomOpenHelper.ValidationResult(false, "DbTrackingServiceActivity(com.talsatro.perfectgym.data.DbTrackingServiceActivity).\n"
                  + " Expected:\n" + _infoDbTrackingServiceActivity + "\n"
                  + " Found:\n" + _existingDbTrackingServiceActivity);
        }
        // DbTrackingServiceConnection expects five required columns and two indexes.
        final HashMap<String, TableInfo.Column> _columnsDbTrackingServiceConnection = new HashMap<String, TableInfo.Column>(5);
        _columnsDbTrackingServiceConnection.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrackingServiceConnection.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrackingServiceConnection.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrackingServiceConnection.put("trackingServiceId", new TableInfo.Column("trackingServiceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrackingServiceConnection.put("isConnected", new TableInfo.Column("isConnected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbTrackingServiceConnection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbTrackingServiceConnection = new HashSet<TableInfo.Index>(2);
        _indicesDbTrackingServiceConnection.add(new TableInfo.Index("index_DbTrackingServiceConnection_timestamp", false, Arrays.asList("timestamp")));
        _indicesDbTrackingServiceConnection.add(new TableInfo.Index("index_DbTrackingServiceConnection_trackingServiceId", false, Arrays.asList("trackingServiceId")));
        final TableInfo _infoDbTrackingServiceConnection = new TableInfo("DbTrackingServiceConnection", _columnsDbTrackingServiceConnection, _foreignKeysDbTrackingServiceConnection, _indicesDbTrackingServiceConnection);
        final TableInfo _existingDbTrackingServiceConnection = TableInfo.read(_db, "DbTrackingServiceConnection");
        if (!_infoDbTrackingServiceConnection.equals(_existingDbTrackingServiceConnection)) {
          return new RoomOpenHelper.ValidationResult(false, "DbTrackingServiceConnection(com.talsatro.perfectgym.data.DbTrackingServiceConnection).\n"
                  + " Expected:\n" + _infoDbTrackingServiceConnection + "\n"
                  + " Found:\n" + _existingDbTrackingServiceConnection);
        }
        // DbTrainer expects twelve columns and two indexes, with photoUrl and description
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsDbTrainer = new HashMap<String, TableInfo.Column>(12);
        _columnsDbTrainer.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrainer.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrainer.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrainer.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrainer.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrainer.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrainer.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrainer.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrainer.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrainer.put("position", new TableInfo.Column("position", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrainer.put("sex", new TableInfo.Column("sex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrainer.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbTrainer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbTrainer = new HashSet<TableInfo.Index>(2);
        _indicesDbTrainer.add(new TableInfo.Index("index_DbTrainer_companyId", false, Arrays.asList("companyId")));
        _indicesDbTrainer.add(new TableInfo.Index("index_DbTrainer_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbTrainer = new TableInfo("DbTrainer", _columnsDbTrainer, _foreignKeysDbTrainer, _indicesDbTrainer);
        final TableInfo _existingDbTrainer = TableInfo.read(_db, "DbTrainer");
        if (!_infoDbTrainer.equals(_existingDbTrainer)) {
          return new RoomOpenHelper.ValidationResult(false, "DbTrainer(com.talsatro.perfectgym.data.DbTrainer).\n"
                  + " Expected:\n" + _infoDbTrainer + "\n"
                  + " Found:\n" + _existingDbTrainer);
        }
        // DbTrainerClub expects six required columns and four indexes.
        final HashMap<String, TableInfo.Column> _columnsDbTrainerClub = new HashMap<String, TableInfo.Column>(6);
        _columnsDbTrainerClub.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrainerClub.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrainerClub.put("trainerId", new TableInfo.Column("trainerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrainerClub.put("clubId", new TableInfo.Column("clubId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrainerClub.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbTrainerClub.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbTrainerClub = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbTrainerClub = new HashSet<TableInfo.Index>(4);
        _indicesDbTrainerClub.add(new TableInfo.Index("index_DbTrainerClub_timestamp", false, Arrays.asList("timestamp")));
        _indicesDbTrainerClub.add(new TableInfo.Index("index_DbTrainerClub_trainerId", false, Arrays.asList("trainerId")));
        _indicesDbTrainerClub.add(new TableInfo.Index("index_DbTrainerClub_clubId", false, Arrays.asList("clubId")));
        _indicesDbTrainerClub.add(new TableInfo.Index("index_DbTrainerClub_companyId", false, Arrays.asList("companyId")));
        final TableInfo _infoDbTrainerClub = new TableInfo("DbTrainerClub", _columnsDbTrainerClub, _foreignKeysDbTrainerClub, _indicesDbTrainerClub);
        final TableInfo _existingDbTrainerClub = TableInfo.read(_db, "DbTrainerClub");
        if (!_infoDbTrainerClub.equals(_existingDbTrainerClub)) {
          return new RoomOpenHelper.ValidationResult(false, "DbTrainerClub(com.talsatro.perfectgym.data.DbTrainerClub).\n"
                  + " Expected:\n" + _infoDbTrainerClub + "\n"
                  + " Found:\n" + _existingDbTrainerClub);
        }
        // DbUrl expects seven required columns and indexes on clubId and timestamp; it is the last
        // table checked.
        final HashMap<String, TableInfo.Column> _columnsDbUrl = new HashMap<String, TableInfo.Column>(7);
        _columnsDbUrl.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbUrl.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbUrl.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbUrl.put("clubId", new TableInfo.Column("clubId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbUrl.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbUrl.put("mediaType", new TableInfo.Column("mediaType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbUrl.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbUrl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbUrl = new HashSet<TableInfo.Index>(2);
        _indicesDbUrl.add(new TableInfo.Index("index_DbUrl_clubId", false, Arrays.asList("clubId")));
        _indicesDbUrl.add(new TableInfo.Index("index_DbUrl_timestamp", false, Arrays.asList("timestamp")));
        final TableInfo _infoDbUrl = new TableInfo("DbUrl", _columnsDbUrl, _foreignKeysDbUrl, _indicesDbUrl);
        final TableInfo _existingDbUrl = TableInfo.read(_db, "DbUrl");
        if (!_infoDbUrl.equals(_existingDbUrl)) {
          return new RoomOpenHelper.ValidationResult(false, "DbUrl(com.talsatro.perfectgym.data.DbUrl).\n"
                  + " Expected:\n" + _infoDbUrl + "\n"
                  + " Found:\n" + _existingDbUrl);
        }
        // Reached only after every table in both methods matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "a74b2ff5e2ef4bfe80fc76effb4ab54b", "b85aff3d4f9d0aaf1eac449fbfb0cf7a");
    // The helper configuration takes the context and file name from the DatabaseConfiguration, and
    // attaches the RoomOpenHelper built above as the callback that SQLite open events go to.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory also comes from the configuration, so the builder decides which SQLite
    // implementation backs the helper; this method only passes it the configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    // Returned without opening; the file is opened when a readable or writable database is first
    // requested from the helper.
    return _helper;
  }

  // Lists every entity table so the tracker can report which tables changed. A table left out of
  // this list cannot be observed, and writes to it notify no one.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty, because no table here is backed by a shadow content table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty, because the schema defines no database views that would map to underlying tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names are passed as varargs and must be spelled exactly as in the CREATE statements; they
    // follow the same order as createAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DbAccount","DbAccountNotificationsSettings","DbAccountProduct","DbActivityConfiguration","DbChallenge","DbChallengeAttendance","DbChallengeJoin","DbChallengeParticipant","DbChallengeProgress","DbChallengeTrackingService","DbClassBooking","DbClasses","DbClassesParticipant","DbClassesRating","DbClassesReminder","DbClassesReminderSettings","DbClassesTag","DbClassesType","DbClassesTypesRatingSummary","DbClassesTypeTag","DbClassesVisit","DbClub","DbClubPhoto","DbClubLimit","DbCompany","DbCompetition","DbCompetitionAttendance","DbCompetitionJoin","DbCompetitionParticipant","DbCompetitionProgress","DbCompetitionTrackingService","DbContact","DbContractCharge","DbEquipment","DbFavouriteClassType","DbFavouriteClub","DbFavouriteTrainer","DbFavouritesSettings","DbFeatureSetting","DbGoal","DbGoalProgress","DbOpeningHours","DbOpeningHoursExceptions","DbPaymentPlan","DbPendingOrder","DbPerfectScore","DbPerfectScoreLevel","DbPerfectScoreSettings","DbPersonalTrainingBooking","DbPersonalTrainingType","DbProduct","DbProductCategory","DbProductProductCategory","DbProductClub","DbTrainerSkill","DbPushNotification","DbRateAppDialogSettings","DbReferral","DbReferralsPrize","DbReferralsRule","DbRemoteAccount","DbRemoteAccountContract","DbTrackingService","DbTimelineActivity","DbTimelineActivityStat","DbTrackingServiceActivity","DbTrackingServiceConnection","DbTrainer","DbTrainerClub","DbUrl");
  }

  // Deletes every row from every entity table in one transaction, then compacts the file.
  // room_master_table is left alone, so the schema and identity hash stay in place and the file
  // still passes validation afterwards.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, before any transaction is started.
    super.assertNotMainThread();
    // Getting the writable database opens the file if needed, which can trigger creation or
    // migration first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is begun through the base class rather than on _db directly, so the base
      // class's own transaction handling applies.
      super.beginTransaction();
      // Each DELETE empties one table. With no foreign keys declared, the order of these seventy
      // statements does not matter.
      _db.execSQL("DELETE FROM `DbAccount`");
      _db.execSQL("DELETE FROM `DbAccountNotificationsSettings`");
      _db.execSQL("DELETE FROM `DbAccountProduct`");
      _db.execSQL("DELETE FROM `DbActivityConfiguration`");
      _db.execSQL("DELETE FROM `DbChallenge`");
      _db.execSQL("DELETE FROM `DbChallengeAttendance`");
      _db.execSQL("DELETE FROM `DbChallengeJoin`");
      _db.execSQL("DELETE FROM `DbChallengeParticipant`");
      _db.execSQL("DELETE FROM `DbChallengeProgress`");
      _db.execSQL("DELETE FROM `DbChallengeTrackingService`");
      _db.execSQL("DELETE FROM `DbClassBooking`");
      _db.execSQL("DELETE FROM `DbClasses`");
      _db.execSQL("DELETE FROM `DbClassesParticipant`");
      _db.execSQL("DELETE FROM `DbClassesRating`");
      _db.execSQL("DELETE FROM `DbClassesReminder`");
      _db.execSQL("DELETE FROM `DbClassesReminderSettings`");
      _db.execSQL("DELETE FROM `DbClassesTag`");
      _db.execSQL("DELETE FROM `DbClassesType`");
      _db.execSQL("DELETE FROM `DbClassesTypesRatingSummary`");
      _db.execSQL("DELETE FROM `DbClassesTypeTag`");
      _db.execSQL("DELETE FROM `DbClassesVisit`");
      _db.execSQL("DELETE FROM `DbClub`");
      _db.execSQL("DELETE FROM `DbClubPhoto`");
      _db.execSQL("DELETE FROM `DbClubLimit`");
      _db.execSQL("DELETE FROM `DbCompany`");
      _db.execSQL("DELETE FROM `DbCompetition`");
      _db.execSQL("DELETE FROM `DbCompetitionAttendance`");
      _db.execSQL("DELETE FROM `DbCompetitionJoin`");
      _db.execSQL("DELETE FROM `DbCompetitionParticipant`");
      _db.execSQL("DELETE FROM `DbCompetitionProgress`");
      _db.execSQL("DELETE FROM `DbCompetitionTrackingService`");
      _db.execSQL("DELETE FROM `DbContact`");
      _db.execSQL("DELETE FROM `DbContractCharge`");
      _db.execSQL("DELETE FROM `DbEquipment`");
      _db.execSQL("DELETE FROM `DbFavouriteClassType`");
      _db.execSQL("DELETE FROM `DbFavouriteClub`");
      _db.execSQL("DELETE FROM `DbFavouriteTrainer`");
      _db.execSQL("DELETE FROM `DbFavouritesSettings`");
      _db.execSQL("DELETE FROM `DbFeatureSetting`");
      _db.execSQL("DELETE FROM `DbGoal`");
      _db.execSQL("DELETE FROM `DbGoalProgress`");
      _db.execSQL("DELETE FROM `DbOpeningHours`");
      _db.execSQL("DELETE FROM `DbOpeningHoursExceptions`");
      _db.execSQL("DELETE FROM `DbPaymentPlan`");
      _db.execSQL("DELETE FROM `DbPendingOrder`");
      _db.execSQL("DELETE FROM `DbPerfectScore`");
      _db.execSQL("DELETE FROM `DbPerfectScoreLevel`");
      _db.execSQL("DELETE FROM `DbPerfectScoreSettings`");
      _db.execSQL("DELETE FROM `DbPersonalTrainingBooking`");
      _db.execSQL("DELETE FROM `DbPersonalTrainingType`");
      _db.execSQL("DELETE FROM `DbProduct`");
      _db.execSQL("DELETE FROM `DbProductCategory`");
      _db.execSQL("DELETE FROM `DbProductProductCategory`");
      _db.execSQL("DELETE FROM `DbProductClub`");
      _db.execSQL("DELETE FROM `DbTrainerSkill`");
      _db.execSQL("DELETE FROM `DbPushNotification`");
      _db.execSQL("DELETE FROM `DbRateAppDialogSettings`");
      _db.execSQL("DELETE FROM `DbReferral`");
      _db.execSQL("DELETE FROM `DbReferralsPrize`");
      _db.execSQL("DELETE FROM `DbReferralsRule`");
      _db.execSQL("DELETE FROM `DbRemoteAccount`");
      _db.execSQL("DELETE FROM `DbRemoteAccountContract`");
      _db.execSQL("DELETE FROM `DbTrackingService`");
      _db.execSQL("DELETE FROM `DbTimelineActivity`");
      _db.execSQL("DELETE FROM `DbTimelineActivityStat`");
      _db.execSQL("DELETE FROM `DbTrackingServiceActivity`");
      _db.execSQL("DELETE FROM `DbTrackingServiceConnection`");
      _db.execSQL("DELETE FROM `DbTrainer`");
      _db.execSQL("DELETE FROM `DbTrainerClub`");
      _db.execSQL("DELETE FROM `DbUrl`");
      // Success is marked only after all seventy deletes ran. If any one throws, this step is
      // skipped and endTransaction rolls every delete back.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded; an exception from the try block still
      // propagates after these three steps.
      super.endTransaction();
      // A full checkpoint moves write-ahead-log content into the main file. The returned cursor is
      // closed at once, because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so when this call sits inside a still-open
      // outer transaction, compaction is skipped and only the deletes apply.
      if (!_db.inTransaction()) {
        // Rebuilds the file to release the space the deleted rows occupied.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its _Impl reports needing; the base class
  // consults this map when matching the type converters supplied to the builder.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // One entry per DAO interface, keyed by the interface class rather than by the _Impl class.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each value comes from the static getRequiredConverters on the matching _Impl, so building
    // this map creates no DAO instance.
    _typeConvertersMap.put(DbAccountDao.class, DbAccountDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbAccountNotificationsSettingsDao.class, DbAccountNotificationsSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbAccountProductDao.class, DbAccountProductDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbActivityConfigurationDao.class, DbActivityConfigurationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbChallengeAttendanceDao.class, DbChallengeAttendanceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbChallengeDao.class, DbChallengeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbChallengeJoinDao.class, DbChallengeJoinDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbChallengeParticipantDao.class, DbChallengeParticipantDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbChallengeProgressDao.class, DbChallengeProgressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbChallengeTrackingServiceDao.class, DbChallengeTrackingServiceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbClassBookingDao.class, DbClassBookingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbClassesDao.class, DbClassesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbClassesParticipantsDao.class, DbClassesParticipantsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbClassesTagDao.class, DbClassesTagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbClassesTypeDao.class, DbClassesTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbClassesTypeTagDao.class, DbClassesTypeTagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbClassesVisitDao.class, DbClassesVisitDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbClassesRatingDao.class, DbClassesRatingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbClassesTypesRatingSummaryDao.class, DbClassesTypesRatingSummaryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbClassReminderDao.class, DbClassReminderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbClassReminderSettingsDao.class, DbClassReminderSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbCompanyDao.class, DbCompanyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbCompetitionAttendanceDao.class, DbCompetitionAttendanceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbCompetitionDao.class, DbCompetitionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbCompetitionJoinDao.class, DbCompetitionJoinDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbCompetitionParticipantDao.class, DbCompetitionParticipantDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbCompetitionProgressDao.class, DbCompetitionProgressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbCompetitionTrackingServiceDao.class, DbCompetitionTrackingServiceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbContactDao.class, DbContactDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbContractChargeDao.class, DbContractChargeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbClubDao.class, DbClubDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbClubLimitDao.class, DbClubLimitDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbClubPhotoDao.class, DbClubPhotoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbEquipmentDao.class, DbEquipmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbFavouriteClassesDao.class, DbFavouriteClassesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbFavouriteClubDao.class, DbFavouriteClubDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbFavouriteTrainerDao.class, DbFavouriteTrainerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbFavouritesSettingsDao.class, DbFavouritesSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbFeatureSettingsDao.class, DbFeatureSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbGoalDao.class, DbGoalDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbGoalProgressDao.class, DbGoalProgressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbOpeningHoursExceptionsDao.class, DbOpeningHoursExceptionsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbOpeningHoursDao.class, DbOpeningHoursDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbPaymentPlanDao.class, DbPaymentPlanDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbPendingOrderDao.class, DbPendingOrderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbPerfectScoreDao.class, DbPerfectScoreDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbPerfectScoreLevelDao.class, DbPerfectScoreLevelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbPerfectScoreSettingsDao.class, DbPerfectScoreSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbPersonalTrainingBookingDao.class, DbPersonalTrainingBookingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbPersonalTrainingTypeDao.class, DbPersonalTrainingTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbProductDao.class, DbProductDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbProductCategoryDao.class, DbProductCategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbProductProductCategoryDao.class, DbProductProductCategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbProductClubDao.class, DbProductClubDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbPushNotificationDao.class, DbPushNotificationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbReferralDao.class, DbReferralDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbRateAppDialogSettingsDao.class, DbRateAppDialogSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbReferralsPrizeDao.class, DbReferralsPrizeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbReferralsRuleDao.class, DbReferralsRuleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbRemoteAccountDao.class, DbRemoteAccountDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbRemoteAccountContractDao.class, DbRemoteAccountContractDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbTimelineActivityDao.class, DbTimelineActivityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbTimelineActivityStatDao.class, DbTimelineActivityStatDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbTrackingServiceActivityDao.class, DbTrackingServiceActivityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbTrackingServiceConnectionDao.class, DbTrackingServiceConnectionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbTrackingServiceDao.class, DbTrackingServiceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbTrainerDao.class, DbTrainerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbTrainerClubDao.class, DbTrainerClubDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbTrainerSkillDao.class, DbTrainerSkillDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbUrlDao.class, DbUrlDao_Impl.getRequiredConverters());
    // The map is built fresh on every call; nothing here caches it.
    return _typeConvertersMap;
  }

  // Returns the one DbAccountDao_Impl for this database object, building it on the first call.
  // Example: two threads both see null at the first check; the first to take the lock builds and
  // stores the DAO, and the second, once inside, finds it set and returns that same instance.
  @Override
  public DbAccountDao accountDao() {
    // Fast path: once the field is set, it is returned without locking.
    if (_dbAccountDao != null) {
      return _dbAccountDao;
    } else {
      // The lock is this database object, shared by every accessor below, so two different DAOs
      // are never being built at the same moment.
      synchronized(this) {
        // Checked again under the lock, because another thread may have stored an instance between
        // the first check and acquiring the lock.
        if(_dbAccountDao == null) {
          // The DAO receives this database object as its only argument.
          _dbAccountDao = new DbAccountDao_Impl(this);
        }
        // Returns the field rather than a local, so a thread that lost the race gets the instance
        // the winner stored.
        return _dbAccountDao;
      }
    }
  }

  // Returns the cached DbAccountNotificationsSettingsDao_Impl, creating it under the lock on this
  // object the first time. If its constructor throws, the field stays null and the next call tries
  // again.
  @Override
  public DbAccountNotificationsSettingsDao accountNotificationsSettingsDao() {
    if (_dbAccountNotificationsSettingsDao != null) {
      return _dbAccountNotificationsSettingsDao;
    } else {
      synchronized(this) {
        if(_dbAccountNotificationsSettingsDao == null) {
          _dbAccountNotificationsSettingsDao = new DbAccountNotificationsSettingsDao_Impl(this);
        }
        return _dbAccountNotificationsSettingsDao;
      }
    }
  }

  // Lazily builds DbAccountProductDao_Impl with this database and caches it in
  // _dbAccountProductDao. Its converter needs are listed under DbAccountProductDao.class in
  // getRequiredTypeConverters.
  @Override
  public DbAccountProductDao accountProductDao() {
    if (_dbAccountProductDao != null) {
      return _dbAccountProductDao;
    } else {
      synchronized(this) {
        if(_dbAccountProductDao == null) {
          _dbAccountProductDao = new DbAccountProductDao_Impl(this);
        }
        return _dbAccountProductDao;
      }
    }
  }

  // Gives every caller the same DbActivityConfigurationDao_Impl. Only the first caller, or callers
  // racing with it, ever take the lock.
  @Override
  public DbActivityConfigurationDao activityConfigurationDao() {
    if (_dbActivityConfigurationDao != null) {
      return _dbActivityConfigurationDao;
    } else {
      synchronized(this) {
        if(_dbActivityConfigurationDao == null) {
          _dbActivityConfigurationDao = new DbActivityConfigurationDao_Impl(this);
        }
        return _dbActivityConfigurationDao;
      }
    }
  }

  // Returns _dbChallengeAttendanceDao once it is set; otherwise it takes the shared lock,
  // re-checks and constructs DbChallengeAttendanceDao_Impl before returning the stored field.
  @Override
  public DbChallengeAttendanceDao challengeAttendanceDao() {
    if (_dbChallengeAttendanceDao != null) {
      return _dbChallengeAttendanceDao;
    } else {
      synchronized(this) {
        if(_dbChallengeAttendanceDao == null) {
          _dbChallengeAttendanceDao = new DbChallengeAttendanceDao_Impl(this);
        }
        return _dbChallengeAttendanceDao;
      }
    }
  }

  // Create-once access to DbChallengeDao_Impl. The volatile read lets later calls skip
  // synchronization, and the second null check inside the block prevents a second instance.
  @Override
  public DbChallengeDao challengeDao() {
    if (_dbChallengeDao != null) {
      return _dbChallengeDao;
    } else {
      synchronized(this) {
        if(_dbChallengeDao == null) {
          _dbChallengeDao = new DbChallengeDao_Impl(this);
        }
        return _dbChallengeDao;
      }
    }
  }

  // Returns the single DbChallengeJoinDao_Impl for this object, built with this database on the
  // first call and reused afterwards.
  @Override
  public DbChallengeJoinDao challengeJoinDao() {
    if (_dbChallengeJoinDao != null) {
      return _dbChallengeJoinDao;
    } else {
      synchronized(this) {
        if(_dbChallengeJoinDao == null) {
          _dbChallengeJoinDao = new DbChallengeJoinDao_Impl(this);
        }
        return _dbChallengeJoinDao;
      }
    }
  }

  // Hands out DbChallengeParticipantDao_Impl from _dbChallengeParticipantDao, creating it under
  // the shared monitor only when the field is still null.
  @Override
  public DbChallengeParticipantDao challengeParticipantDao() {
    if (_dbChallengeParticipantDao != null) {
      return _dbChallengeParticipantDao;
    } else {
      synchronized(this) {
        if(_dbChallengeParticipantDao == null) {
          _dbChallengeParticipantDao = new DbChallengeParticipantDao_Impl(this);
        }
        return _dbChallengeParticipantDao;
      }
    }
  }

  // Returns the cached DbChallengeProgressDao_Impl. A caller arriving while another thread builds
  // it waits on the lock and then receives the finished instance.
  @Override
  public DbChallengeProgressDao challengeProgressDao() {
    if (_dbChallengeProgressDao != null) {
      return _dbChallengeProgressDao;
    } else {
      synchronized(this) {
        if(_dbChallengeProgressDao == null) {
          _dbChallengeProgressDao = new DbChallengeProgressDao_Impl(this);
        }
        return _dbChallengeProgressDao;
      }
    }
  }

  // Lazily constructs DbChallengeTrackingServiceDao_Impl and stores it in
  // _dbChallengeTrackingServiceDao; later calls return it without locking.
  @Override
  public DbChallengeTrackingServiceDao challengeTrackingServiceDao() {
    if (_dbChallengeTrackingServiceDao != null) {
      return _dbChallengeTrackingServiceDao;
    } else {
      synchronized(this) {
        if(_dbChallengeTrackingServiceDao == null) {
          _dbChallengeTrackingServiceDao = new DbChallengeTrackingServiceDao_Impl(this);
        }
        return _dbChallengeTrackingServiceDao;
      }
    }
  }

  // Returns the DbClassBookingDao_Impl cached for this object. Repeated calls yield the identical
  // object, so callers may hold on to it or fetch it again.
  @Override
  public DbClassBookingDao classBookingDao() {
    if (_dbClassBookingDao != null) {
      return _dbClassBookingDao;
    } else {
      synchronized(this) {
        if(_dbClassBookingDao == null) {
          _dbClassBookingDao = new DbClassBookingDao_Impl(this);
        }
        return _dbClassBookingDao;
      }
    }
  }

  // Create-once accessor for DbClassesDao_Impl. Its converter list is registered under
  // DbClassesDao.class in getRequiredTypeConverters.
  @Override
  public DbClassesDao classesDao() {
    if (_dbClassesDao != null) {
      return _dbClassesDao;
    } else {
      synchronized(this) {
        if(_dbClassesDao == null) {
          _dbClassesDao = new DbClassesDao_Impl(this);
        }
        return _dbClassesDao;
      }
    }
  }

  // Returns _dbClassesParticipantsDao, filling it with a new DbClassesParticipantsDao_Impl the
  // first time it is found null while the lock on this is held.
  @Override
  public DbClassesParticipantsDao classesParticipantsDao() {
    if (_dbClassesParticipantsDao != null) {
      return _dbClassesParticipantsDao;
    } else {
      synchronized(this) {
        if(_dbClassesParticipantsDao == null) {
          _dbClassesParticipantsDao = new DbClassesParticipantsDao_Impl(this);
        }
        return _dbClassesParticipantsDao;
      }
    }
  }

  // Builds DbClassesTagDao_Impl once per database object and returns the same instance on every
  // call.
  @Override
  public DbClassesTagDao classesTagDao() {
    if (_dbClassesTagDao != null) {
      return _dbClassesTagDao;
    } else {
      synchronized(this) {
        if(_dbClassesTagDao == null) {
          _dbClassesTagDao = new DbClassesTagDao_Impl(this);
        }
        return _dbClassesTagDao;
      }
    }
  }

  // Returns the cached DbClassesTypeDao_Impl. The slow path runs at most once per successful
  // creation, because the field is assigned before the lock is released.
  @Override
  public DbClassesTypeDao classesTypeDao() {
    if (_dbClassesTypeDao != null) {
      return _dbClassesTypeDao;
    } else {
      synchronized(this) {
        if(_dbClassesTypeDao == null) {
          _dbClassesTypeDao = new DbClassesTypeDao_Impl(this);
        }
        return _dbClassesTypeDao;
      }
    }
  }

  // Lazily creates DbClassesTypeTagDao_Impl with this database and caches it in
  // _dbClassesTypeTagDao.
  @Override
  public DbClassesTypeTagDao classesTypeTagDao() {
    if (_dbClassesTypeTagDao != null) {
      return _dbClassesTypeTagDao;
    } else {
      synchronized(this) {
        if(_dbClassesTypeTagDao == null) {
          _dbClassesTypeTagDao = new DbClassesTypeTagDao_Impl(this);
        }
        return _dbClassesTypeTagDao;
      }
    }
  }

  // Returns the DbClassesVisitDao_Impl stored in _dbClassesVisitDao, building it under the shared
  // lock on first use.
  @Override
  public DbClassesVisitDao classesVisitsDao() {
    if (_dbClassesVisitDao != null) {
      return _dbClassesVisitDao;
    } else {
      synchronized(this) {
        if(_dbClassesVisitDao == null) {
          _dbClassesVisitDao = new DbClassesVisitDao_Impl(this);
        }
        return _dbClassesVisitDao;
      }
    }
  }

  // Create-once access to DbClassesRatingDao_Impl; later calls return the stored instance straight
  // from the volatile field.
  @Override
  public DbClassesRatingDao classesRatingDao() {
    if (_dbClassesRatingDao != null) {
      return _dbClassesRatingDao;
    } else {
      synchronized(this) {
        if(_dbClassesRatingDao == null) {
          _dbClassesRatingDao = new DbClassesRatingDao_Impl(this);
        }
        return _dbClassesRatingDao;
      }
    }
  }

  // Returns the single DbClassesTypesRatingSummaryDao_Impl for this object, constructed on the
  // first call with this database as its argument.
  @Override
  public DbClassesTypesRatingSummaryDao classesTypesRatingSummariesDao() {
    if (_dbClassesTypesRatingSummaryDao != null) {
      return _dbClassesTypesRatingSummaryDao;
    } else {
      synchronized(this) {
        if(_dbClassesTypesRatingSummaryDao == null) {
          _dbClassesTypesRatingSummaryDao = new DbClassesTypesRatingSummaryDao_Impl(this);
        }
        return _dbClassesTypesRatingSummaryDao;
      }
    }
  }

  // Lazily builds DbClassReminderDao_Impl and keeps it in _dbClassReminderDao for every later
  // caller.
  @Override
  public DbClassReminderDao classReminderDao() {
    if (_dbClassReminderDao != null) {
      return _dbClassReminderDao;
    } else {
      synchronized(this) {
        if(_dbClassReminderDao == null) {
          _dbClassReminderDao = new DbClassReminderDao_Impl(this);
        }
        return _dbClassReminderDao;
      }
    }
  }

  // Returns the cached DbClassReminderSettingsDao_Impl, creating it inside the synchronized block
  // if no thread has yet done so.
  @Override
  public DbClassReminderSettingsDao classReminderSettingsDao() {
    if (_dbClassReminderSettingsDao != null) {
      return _dbClassReminderSettingsDao;
    } else {
      synchronized(this) {
        if(_dbClassReminderSettingsDao == null) {
          _dbClassReminderSettingsDao = new DbClassReminderSettingsDao_Impl(this);
        }
        return _dbClassReminderSettingsDao;
      }
    }
  }

  // Create-once accessor for DbCompanyDao_Impl. A thread that finds the field set returns
  // immediately; otherwise it joins the same locked creation path as the other accessors.
  @Override
  public DbCompanyDao companyDao() {
    if (_dbCompanyDao != null) {
      return _dbCompanyDao;
    } else {
      synchronized(this) {
        if(_dbCompanyDao == null) {
          _dbCompanyDao = new DbCompanyDao_Impl(this);
        }
        return _dbCompanyDao;
      }
    }
  }

  // Returns _dbCompetitionAttendanceDao, constructing DbCompetitionAttendanceDao_Impl on first use
  // under the lock on this object.
  @Override
  public DbCompetitionAttendanceDao competitionAttendanceDao() {
    if (_dbCompetitionAttendanceDao != null) {
      return _dbCompetitionAttendanceDao;
    } else {
      synchronized(this) {
        if(_dbCompetitionAttendanceDao == null) {
          _dbCompetitionAttendanceDao = new DbCompetitionAttendanceDao_Impl(this);
        }
        return _dbCompetitionAttendanceDao;
      }
    }
  }

  // Lazily creates DbCompetitionDao_Impl and returns that one instance to every caller.
  @Override
  public DbCompetitionDao competitionDao() {
    if (_dbCompetitionDao != null) {
      return _dbCompetitionDao;
    } else {
      synchronized(this) {
        if(_dbCompetitionDao == null) {
          _dbCompetitionDao = new DbCompetitionDao_Impl(this);
        }
        return _dbCompetitionDao;
      }
    }
  }

  // Returns the DbCompetitionJoinDao_Impl cached for this database object, built once with this
  // database.
  @Override
  public DbCompetitionJoinDao competitionJoinDao() {
    if (_dbCompetitionJoinDao != null) {
      return _dbCompetitionJoinDao;
    } else {
      synchronized(this) {
        if(_dbCompetitionJoinDao == null) {
          _dbCompetitionJoinDao = new DbCompetitionJoinDao_Impl(this);
        }
        return _dbCompetitionJoinDao;
      }
    }
  }

  // Create-once access to DbCompetitionParticipantDao_Impl. Concurrent first calls end up with the
  // same object because of the re-check inside the lock.
  @Override
  public DbCompetitionParticipantDao competitionParticipantDao() {
    if (_dbCompetitionParticipantDao != null) {
      return _dbCompetitionParticipantDao;
    } else {
      synchronized(this) {
        if(_dbCompetitionParticipantDao == null) {
          _dbCompetitionParticipantDao = new DbCompetitionParticipantDao_Impl(this);
        }
        return _dbCompetitionParticipantDao;
      }
    }
  }

  // Returns the cached DbCompetitionProgressDao_Impl, creating it under the shared monitor when
  // still null.
  @Override
  public DbCompetitionProgressDao competitionProgressDao() {
    if (_dbCompetitionProgressDao != null) {
      return _dbCompetitionProgressDao;
    } else {
      synchronized(this) {
        if(_dbCompetitionProgressDao == null) {
          _dbCompetitionProgressDao = new DbCompetitionProgressDao_Impl(this);
        }
        return _dbCompetitionProgressDao;
      }
    }
  }

  // Lazily builds DbCompetitionTrackingServiceDao_Impl and stores it in
  // _dbCompetitionTrackingServiceDao for reuse.
  @Override
  public DbCompetitionTrackingServiceDao competitionTrackingServiceDao() {
    if (_dbCompetitionTrackingServiceDao != null) {
      return _dbCompetitionTrackingServiceDao;
    } else {
      synchronized(this) {
        if(_dbCompetitionTrackingServiceDao == null) {
          _dbCompetitionTrackingServiceDao = new DbCompetitionTrackingServiceDao_Impl(this);
        }
        return _dbCompetitionTrackingServiceDao;
      }
    }
  }

  // Returns the single DbContactDao_Impl for this object; its converter requirements are keyed
  // under DbContactDao.class in getRequiredTypeConverters.
  @Override
  public DbContactDao contactDao() {
    if (_dbContactDao != null) {
      return _dbContactDao;
    } else {
      synchronized(this) {
        if(_dbContactDao == null) {
          _dbContactDao = new DbContactDao_Impl(this);
        }
        return _dbContactDao;
      }
    }
  }

  // Create-once accessor for DbContractChargeDao_Impl, built with this database on the first call.
  @Override
  public DbContractChargeDao contractChargeDao() {
    if (_dbContractChargeDao != null) {
      return _dbContractChargeDao;
    } else {
      synchronized(this) {
        if(_dbContractChargeDao == null) {
          _dbContractChargeDao = new DbContractChargeDao_Impl(this);
        }
        return _dbContractChargeDao;
      }
    }
  }

  // Returns the cached DbClubDao_Impl, building it once under the lock on this object.
  @Override
  public DbClubDao clubDao() {
    // Non-null here means an earlier call finished construction, so the instance is returned
    // without synchronizing.
    if (_dbClubDao != null) {
      return _dbClubDao;
    } else {
      synchronized(this) {
        // Only the first thread to reach this point with a null field constructs the DAO; any
        // thread queued behind it sees the stored value.
        if(_dbClubDao == null) {
          _dbClubDao = new DbClubDao_Impl(this);
        }
        return _dbClubDao;
      }
    }
  }

  // Lazily creates DbClubLimitDao_Impl and caches it in _dbClubLimitDao.
  @Override
  public DbClubLimitDao clubLimitDao() {
    if (_dbClubLimitDao != null) {
      return _dbClubLimitDao;
    } else {
      synchronized(this) {
        if(_dbClubLimitDao == null) {
          _dbClubLimitDao = new DbClubLimitDao_Impl(this);
        }
        return _dbClubLimitDao;
      }
    }
  }

  // Returns the DbClubPhotoDao_Impl for this database object, constructed on first request and
  // reused afterwards.
  @Override
  public DbClubPhotoDao clubPhotoDao() {
    if (_dbClubPhotoDao != null) {
      return _dbClubPhotoDao;
    } else {
      synchronized(this) {
        if(_dbClubPhotoDao == null) {
          _dbClubPhotoDao = new DbClubPhotoDao_Impl(this);
        }
        return _dbClubPhotoDao;
      }
    }
  }

  // Create-once access to DbEquipmentDao_Impl through the shared double-checked path.
  @Override
  public DbEquipmentDao equipmentDao() {
    if (_dbEquipmentDao != null) {
      return _dbEquipmentDao;
    } else {
      synchronized(this) {
        if(_dbEquipmentDao == null) {
          _dbEquipmentDao = new DbEquipmentDao_Impl(this);
        }
        return _dbEquipmentDao;
      }
    }
  }

  // Returns the cached DbFavouriteClassesDao_Impl, building it under the lock when the field is
  // still null.
  @Override
  public DbFavouriteClassesDao favouriteClassesDao() {
    if (_dbFavouriteClassesDao != null) {
      return _dbFavouriteClassesDao;
    } else {
      synchronized(this) {
        if(_dbFavouriteClassesDao == null) {
          _dbFavouriteClassesDao = new DbFavouriteClassesDao_Impl(this);
        }
        return _dbFavouriteClassesDao;
      }
    }
  }

  // Lazily constructs DbFavouriteClubDao_Impl with this database and returns the same instance on
  // each call.
  @Override
  public DbFavouriteClubDao favouriteClubDao() {
    if (_dbFavouriteClubDao != null) {
      return _dbFavouriteClubDao;
    } else {
      synchronized(this) {
        if(_dbFavouriteClubDao == null) {
          _dbFavouriteClubDao = new DbFavouriteClubDao_Impl(this);
        }
        return _dbFavouriteClubDao;
      }
    }
  }

  // Returns _dbFavouriteTrainerDao, creating DbFavouriteTrainerDao_Impl the first time under the
  // shared monitor.
  @Override
  public DbFavouriteTrainerDao favouriteTrainerDao() {
    if (_dbFavouriteTrainerDao != null) {
      return _dbFavouriteTrainerDao;
    } else {
      synchronized(this) {
        if(_dbFavouriteTrainerDao == null) {
          _dbFavouriteTrainerDao = new DbFavouriteTrainerDao_Impl(this);
        }
        return _dbFavouriteTrainerDao;
      }
    }
  }

  // Create-once accessor for DbFavouritesSettingsDao_Impl; its converter list is registered under
  // DbFavouritesSettingsDao.class.
  @Override
  public DbFavouritesSettingsDao favouritesSettingsDao() {
    if (_dbFavouritesSettingsDao != null) {
      return _dbFavouritesSettingsDao;
    } else {
      synchronized(this) {
        if(_dbFavouritesSettingsDao == null) {
          _dbFavouritesSettingsDao = new DbFavouritesSettingsDao_Impl(this);
        }
        return _dbFavouritesSettingsDao;
      }
    }
  }

  // Returns the single DbFeatureSettingsDao_Impl for this object, created lazily and never
  // replaced.
  @Override
  public DbFeatureSettingsDao featureSettingsDao() {
    if (_dbFeatureSettingsDao != null) {
      return _dbFeatureSettingsDao;
    } else {
      synchronized(this) {
        if(_dbFeatureSettingsDao == null) {
          _dbFeatureSettingsDao = new DbFeatureSettingsDao_Impl(this);
        }
        return _dbFeatureSettingsDao;
      }
    }
  }

  // Lazily builds DbGoalDao_Impl and returns the stored instance to every caller.
  @Override
  public DbGoalDao goalDao() {
    if (_dbGoalDao != null) {
      return _dbGoalDao;
    } else {
      synchronized(this) {
        if(_dbGoalDao == null) {
          _dbGoalDao = new DbGoalDao_Impl(this);
        }
        return _dbGoalDao;
      }
    }
  }

  // Returns the cached DbGoalProgressDao_Impl, constructing it under the lock on this on first
  // use.
  @Override
  public DbGoalProgressDao goalProgressDao() {
    if (_dbGoalProgressDao != null) {
      return _dbGoalProgressDao;
    } else {
      synchronized(this) {
        if(_dbGoalProgressDao == null) {
          _dbGoalProgressDao = new DbGoalProgressDao_Impl(this);
        }
        return _dbGoalProgressDao;
      }
    }
  }

  // Create-once access to DbOpeningHoursExceptionsDao_Impl, stored in
  // _dbOpeningHoursExceptionsDao.
  @Override
  public DbOpeningHoursExceptionsDao openingHoursExceptionsDao() {
    if (_dbOpeningHoursExceptionsDao != null) {
      return _dbOpeningHoursExceptionsDao;
    } else {
      synchronized(this) {
        if(_dbOpeningHoursExceptionsDao == null) {
          _dbOpeningHoursExceptionsDao = new DbOpeningHoursExceptionsDao_Impl(this);
        }
        return _dbOpeningHoursExceptionsDao;
      }
    }
  }

  // Returns the DbOpeningHoursDao_Impl held for this database object, building it the first time
  // the field is found null inside the lock.
  @Override
  public DbOpeningHoursDao openingHoursDao() {
    // A volatile read: once another thread has stored the DAO, this check sees it and skips the
    // lock.
    if (_dbOpeningHoursDao != null) {
      return _dbOpeningHoursDao;
    } else {
      synchronized(this) {
        if(_dbOpeningHoursDao == null) {
          _dbOpeningHoursDao = new DbOpeningHoursDao_Impl(this);
        }
        return _dbOpeningHoursDao;
      }
    }
  }

  // Lazily creates DbPaymentPlanDao_Impl and reuses it for all later calls.
  @Override
  public DbPaymentPlanDao paymentPlanDao() {
    if (_dbPaymentPlanDao != null) {
      return _dbPaymentPlanDao;
    } else {
      synchronized(this) {
        if(_dbPaymentPlanDao == null) {
          _dbPaymentPlanDao = new DbPaymentPlanDao_Impl(this);
        }
        return _dbPaymentPlanDao;
      }
    }
  }

  // Returns the cached DbPendingOrderDao_Impl, constructed once with this database.
  @Override
  public DbPendingOrderDao pendingOrderDao() {
    if (_dbPendingOrderDao != null) {
      return _dbPendingOrderDao;
    } else {
      synchronized(this) {
        if(_dbPendingOrderDao == null) {
          _dbPendingOrderDao = new DbPendingOrderDao_Impl(this);
        }
        return _dbPendingOrderDao;
      }
    }
  }

  // Create-once accessor for DbPerfectScoreDao_Impl through the shared locking path.
  @Override
  public DbPerfectScoreDao perfectScoreDao() {
    if (_dbPerfectScoreDao != null) {
      return _dbPerfectScoreDao;
    } else {
      synchronized(this) {
        if(_dbPerfectScoreDao == null) {
          _dbPerfectScoreDao = new DbPerfectScoreDao_Impl(this);
        }
        return _dbPerfectScoreDao;
      }
    }
  }

  // Returns _dbPerfectScoreLevelDao, creating DbPerfectScoreLevelDao_Impl on first use.
  @Override
  public DbPerfectScoreLevelDao perfectScoreLevelDao() {
    if (_dbPerfectScoreLevelDao != null) {
      return _dbPerfectScoreLevelDao;
    } else {
      synchronized(this) {
        if(_dbPerfectScoreLevelDao == null) {
          _dbPerfectScoreLevelDao = new DbPerfectScoreLevelDao_Impl(this);
        }
        return _dbPerfectScoreLevelDao;
      }
    }
  }

  // Lazily builds DbPerfectScoreSettingsDao_Impl under the lock on this object and returns that
  // one instance thereafter.
  @Override
  public DbPerfectScoreSettingsDao perfectScoreSettingsDao() {
    if (_dbPerfectScoreSettingsDao != null) {
      return _dbPerfectScoreSettingsDao;
    } else {
      synchronized(this) {
        if(_dbPerfectScoreSettingsDao == null) {
          _dbPerfectScoreSettingsDao = new DbPerfectScoreSettingsDao_Impl(this);
        }
        return _dbPerfectScoreSettingsDao;
      }
    }
  }

  // Returns the DbPersonalTrainingBookingDao_Impl cached in _dbPersonalTrainingBookingDao, built
  // on the first call.
  @Override
  public DbPersonalTrainingBookingDao personalTrainingBookingsDao() {
    if (_dbPersonalTrainingBookingDao != null) {
      return _dbPersonalTrainingBookingDao;
    } else {
      synchronized(this) {
        if(_dbPersonalTrainingBookingDao == null) {
          _dbPersonalTrainingBookingDao = new DbPersonalTrainingBookingDao_Impl(this);
        }
        return _dbPersonalTrainingBookingDao;
      }
    }
  }

  // Returns the DbPersonalTrainingTypeDao_Impl cached in _dbPersonalTrainingTypeDao, created under
  // the shared lock if still null.
  @Override
  public DbPersonalTrainingTypeDao personalTrainingTypesDao() {
    if (_dbPersonalTrainingTypeDao != null) {
      return _dbPersonalTrainingTypeDao;
    } else {
      synchronized(this) {
        if(_dbPersonalTrainingTypeDao == null) {
          _dbPersonalTrainingTypeDao = new DbPersonalTrainingTypeDao_Impl(this);
        }
        return _dbPersonalTrainingTypeDao;
      }
    }
  }

  // Create-once access to DbProductDao_Impl; later calls read the volatile field and return
  // without locking.
  @Override
  public DbProductDao productDao() {
    if (_dbProductDao != null) {
      return _dbProductDao;
    } else {
      synchronized(this) {
        if(_dbProductDao == null) {
          _dbProductDao = new DbProductDao_Impl(this);
        }
        return _dbProductDao;
      }
    }
  }

  // Lazily constructs DbProductCategoryDao_Impl with this database and caches it.
  @Override
  public DbProductCategoryDao productCategoryDao() {
    if (_dbProductCategoryDao != null) {
      return _dbProductCategoryDao;
    } else {
      synchronized(this) {
        if(_dbProductCategoryDao == null) {
          _dbProductCategoryDao = new DbProductCategoryDao_Impl(this);
        }
        return _dbProductCategoryDao;
      }
    }
  }

  // Returns the single DbProductProductCategoryDao_Impl for this object, built on first request.
  @Override
  public DbProductProductCategoryDao productProductCategoryDao() {
    if (_dbProductProductCategoryDao != null) {
      return _dbProductProductCategoryDao;
    } else {
      synchronized(this) {
        if(_dbProductProductCategoryDao == null) {
          _dbProductProductCategoryDao = new DbProductProductCategoryDao_Impl(this);
        }
        return _dbProductProductCategoryDao;
      }
    }
  }

  // Returns the cached DbProductClubDao_Impl, constructing it under the lock on this when needed.
  @Override
  public DbProductClubDao productClubDao() {
    if (_dbProductClubDao != null) {
      return _dbProductClubDao;
    } else {
      synchronized(this) {
        if(_dbProductClubDao == null) {
          _dbProductClubDao = new DbProductClubDao_Impl(this);
        }
        return _dbProductClubDao;
      }
    }
  }

  // Create-once accessor for DbPushNotificationDao_Impl, stored in _dbPushNotificationDao.
  @Override
  public DbPushNotificationDao pushNotificationDao() {
    if (_dbPushNotificationDao != null) {
      return _dbPushNotificationDao;
    } else {
      synchronized(this) {
        if(_dbPushNotificationDao == null) {
          _dbPushNotificationDao = new DbPushNotificationDao_Impl(this);
        }
        return _dbPushNotificationDao;
      }
    }
  }

  // Lazily builds DbReferralDao_Impl and returns the same instance on every later call.
  @Override
  public DbReferralDao referralDao() {
    if (_dbReferralDao != null) {
      return _dbReferralDao;
    } else {
      synchronized(this) {
        if(_dbReferralDao == null) {
          _dbReferralDao = new DbReferralDao_Impl(this);
        }
        return _dbReferralDao;
      }
    }
  }

  // Returns the DbRateAppDialogSettingsDao_Impl for this database object, created once under the
  // shared monitor.
  @Override
  public DbRateAppDialogSettingsDao rateAppDialogSettingsDao() {
    if (_dbRateAppDialogSettingsDao != null) {
      return _dbRateAppDialogSettingsDao;
    } else {
      synchronized(this) {
        if(_dbRateAppDialogSettingsDao == null) {
          _dbRateAppDialogSettingsDao = new DbRateAppDialogSettingsDao_Impl(this);
        }
        return _dbRateAppDialogSettingsDao;
      }
    }
  }

  // Returns the cached DbReferralsPrizeDao_Impl, built with this database on first use.
  @Override
  public DbReferralsPrizeDao referralsPrizeDao() {
    if (_dbReferralsPrizeDao != null) {
      return _dbReferralsPrizeDao;
    } else {
      synchronized(this) {
        if(_dbReferralsPrizeDao == null) {
          _dbReferralsPrizeDao = new DbReferralsPrizeDao_Impl(this);
        }
        return _dbReferralsPrizeDao;
      }
    }
  }

  // Create-once access to DbReferralsRuleDao_Impl through the same double-checked path as every
  // accessor here.
  @Override
  public DbReferralsRuleDao referralsRuleDao() {
    if (_dbReferralsRuleDao != null) {
      return _dbReferralsRuleDao;
    } else {
      synchronized(this) {
        if(_dbReferralsRuleDao == null) {
          _dbReferralsRuleDao = new DbReferralsRuleDao_Impl(this);
        }
        return _dbReferralsRuleDao;
      }
    }
  }

  // Lazily constructs DbRemoteAccountDao_Impl and keeps it in _dbRemoteAccountDao.
  @Override
  public DbRemoteAccountDao remoteAccountDao() {
    if (_dbRemoteAccountDao != null) {
      return _dbRemoteAccountDao;
    } else {
      synchronized(this) {
        if(_dbRemoteAccountDao == null) {
          _dbRemoteAccountDao = new DbRemoteAccountDao_Impl(this);
        }
        return _dbRemoteAccountDao;
      }
    }
  }

  // Returns the single DbRemoteAccountContractDao_Impl for this object, created the first time the
  // field is found null under the lock.
  @Override
  public DbRemoteAccountContractDao remoteAccountContractDao() {
    if (_dbRemoteAccountContractDao != null) {
      return _dbRemoteAccountContractDao;
    } else {
      synchronized(this) {
        // The re-check covers the case where a thread waiting on the lock arrives after another
        // has already built this DAO.
        if(_dbRemoteAccountContractDao == null) {
          _dbRemoteAccountContractDao = new DbRemoteAccountContractDao_Impl(this);
        }
        return _dbRemoteAccountContractDao;
      }
    }
  }

  // Returns the DbTimelineActivityDao_Impl cached in _dbTimelineActivityDao, constructed on the
  // first call.
  @Override
  public DbTimelineActivityDao timelineActivitiesDao() {
    if (_dbTimelineActivityDao != null) {
      return _dbTimelineActivityDao;
    } else {
      synchronized(this) {
        if(_dbTimelineActivityDao == null) {
          _dbTimelineActivityDao = new DbTimelineActivityDao_Impl(this);
        }
        return _dbTimelineActivityDao;
      }
    }
  }

  // Returns the DbTimelineActivityStatDao_Impl cached in _dbTimelineActivityStatDao, built lazily
  // under the lock on this.
  @Override
  public DbTimelineActivityStatDao timelineActivitiesStatsDao() {
    if (_dbTimelineActivityStatDao != null) {
      return _dbTimelineActivityStatDao;
    } else {
      synchronized(this) {
        if(_dbTimelineActivityStatDao == null) {
          _dbTimelineActivityStatDao = new DbTimelineActivityStatDao_Impl(this);
        }
        return _dbTimelineActivityStatDao;
      }
    }
  }

  // Create-once accessor for DbTrackingServiceActivityDao_Impl, reused for the life of this
  // database object.
  @Override
  public DbTrackingServiceActivityDao trackingServiceActivityDao() {
    if (_dbTrackingServiceActivityDao != null) {
      return _dbTrackingServiceActivityDao;
    } else {
      synchronized(this) {
        if(_dbTrackingServiceActivityDao == null) {
          _dbTrackingServiceActivityDao = new DbTrackingServiceActivityDao_Impl(this);
        }
        return _dbTrackingServiceActivityDao;
      }
    }
  }

  // Lazily creates DbTrackingServiceConnectionDao_Impl and returns the stored instance on each
  // call.
  @Override
  public DbTrackingServiceConnectionDao trackingServiceConnectionDao() {
    if (_dbTrackingServiceConnectionDao != null) {
      return _dbTrackingServiceConnectionDao;
    } else {
      synchronized(this) {
        if(_dbTrackingServiceConnectionDao == null) {
          _dbTrackingServiceConnectionDao = new DbTrackingServiceConnectionDao_Impl(this);
        }
        return _dbTrackingServiceConnectionDao;
      }
    }
  }

  // Returns the cached DbTrackingServiceDao_Impl, constructing it under the shared monitor the
  // first time.
  @Override
  public DbTrackingServiceDao trackingServiceDao() {
    if (_dbTrackingServiceDao != null) {
      return _dbTrackingServiceDao;
    } else {
      synchronized(this) {
        if(_dbTrackingServiceDao == null) {
          _dbTrackingServiceDao = new DbTrackingServiceDao_Impl(this);
        }
        return _dbTrackingServiceDao;
      }
    }
  }

  // Create-once access to DbTrainerDao_Impl; its converter list is keyed under DbTrainerDao.class
  // in getRequiredTypeConverters.
  @Override
  public DbTrainerDao trainerDao() {
    if (_dbTrainerDao != null) {
      return _dbTrainerDao;
    } else {
      synchronized(this) {
        if(_dbTrainerDao == null) {
          _dbTrainerDao = new DbTrainerDao_Impl(this);
        }
        return _dbTrainerDao;
      }
    }
  }

  // Returns the single DbTrainerClubDao_Impl for this object, built with this database on first
  // use.
  @Override
  public DbTrainerClubDao trainerClubDao() {
    if (_dbTrainerClubDao != null) {
      return _dbTrainerClubDao;
    } else {
      synchronized(this) {
        if(_dbTrainerClubDao == null) {
          _dbTrainerClubDao = new DbTrainerClubDao_Impl(this);
        }
        return _dbTrainerClubDao;
      }
    }
  }

  // Lazily builds DbTrainerSkillDao_Impl and caches it in _dbTrainerSkillDao.
  @Override
  public DbTrainerSkillDao trainerSkillDao() {
    if (_dbTrainerSkillDao != null) {
      return _dbTrainerSkillDao;
    } else {
      synchronized(this) {
        if(_dbTrainerSkillDao == null) {
          _dbTrainerSkillDao = new DbTrainerSkillDao_Impl(this);
        }
        return _dbTrainerSkillDao;
      }
    }
  }

  // Returns the cached DbUrlDao_Impl, the last accessor, created under the lock on this the first
  // time and reused afterwards.
  @Override
  public DbUrlDao urlDao() {
    if (_dbUrlDao != null) {
      return _dbUrlDao;
    } else {
      synchronized(this) {
        if(_dbUrlDao == null) {
          _dbUrlDao = new DbUrlDao_Impl(this);
        }
        // Returned from inside the synchronized block, so the lock is released only after the
        // reference has been read.
        return _dbUrlDao;
      }
    }
  }
}
