package com.talsatro.perfectgym.db;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Room database implementation that supplies one DAO instance per DAO interface, created lazily
 * and shared by every caller of this database object.
 */
public final class RoomPerfectGymDb_DB_Impl extends RoomPerfectGymDb.DB {
  /**
   * Volatile so that a thread reading the field outside the lock sees a fully constructed DAO once
   * another thread has published it; without it the unlocked fast path in the getter could observe
   * a half-initialised object.
   */
  private volatile DbAccountDao _dbAccountDao;

  /**
   * Same lazy, volatile publication rule as the account DAO field: null until the first getter
   * call, then fixed for the life of this database instance.
   */
  private volatile DbAccountNotificationsSettingsDao _dbAccountNotificationsSettingsDao;

  /**
   * Same lazy, volatile publication rule as the other DAO fields; it is written only inside the
   * synchronized block of its getter.
   */
  private volatile DbAccountProductDao _dbAccountProductDao;

  /**
   * Maps each DAO interface to the type converter classes its implementation needs, so the
   * database can check that every required converter was supplied before any DAO uses it.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // A fresh map is built on every call, so callers may keep or change the result without
    // affecting later calls.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Every DAO interface gets its own entry, keyed by the interface rather than the
    // implementation class. A DAO with no converters still gets an entry, holding whatever list
    // its implementation returns.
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
    // Entries are keyed by class, so the order of these calls does not matter; a second entry for
    // the same interface would silently replace the first.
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
    // Each value comes straight from the matching implementation class, so adding a DAO here
    // without its implementation, or the reverse, leaves that DAO's converters unchecked.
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
    return _typeConvertersMap;
  }

  /**
   * Returns the single account DAO for this database, creating it on first use with double-checked
   * locking.
   */
  @Override
  public DbAccountDao accountDao() {
    // The fast path reads the volatile field without locking, so after the first call no thread
    // pays for synchronization.
    if (_dbAccountDao != null) {
      return _dbAccountDao;
    } else {
      // Locks on this database object, which is the same monitor every DAO getter in this class
      // uses. Creating different DAOs therefore serialises, but only until each field is set.
      synchronized(this) {
        // Checked again under the lock because another thread may have created the DAO between the
        // unlocked read and acquiring the monitor. Without this second check two instances could
        // be built, and callers could end up holding different ones.
        if(_dbAccountDao == null) {
          // The implementation is bound to this database instance, so a DAO obtained here must not
          // be used with another database object.
          _dbAccountDao = new DbAccountDao_Impl(this);
        }
        // Returned from inside the lock so that the value handed back is the one this thread
        // either wrote or saw written under the monitor.
        return _dbAccountDao;
      }
    }
  }

  /**
   * Returns the single notifications-settings DAO for this database, using the same double-checked
   * lazy creation as the account DAO getter.
   */
  @Override
  public DbAccountNotificationsSettingsDao accountNotificationsSettingsDao() {
    // Unlocked read of the volatile field; once it is non-null it never changes back, so returning
    // it directly is consistent.
    if (_dbAccountNotificationsSettingsDao != null) {
      return _dbAccountNotificationsSettingsDao;
    } else {
      // Shares the database-wide monitor with the other getters rather than using a lock per
      // field.
      synchronized(this) {
        // The second null check under the lock stops a racing thread from replacing an instance
        // that another caller already holds.
        if(_dbAccountNotificationsSettingsDao == null) {
          // Constructed with this database so its queries run against this instance's connection
          // and transaction state.
          _dbAccountNotificationsSettingsDao = new DbAccountNotificationsSettingsDao_Impl(this);
        }
        // Always non-null at this point, because the field is either set just above or was set by
        // an earlier holder of the lock.
        return _dbAccountNotificationsSettingsDao;
      }
    }
  }

  /**
   * Returns the single account-product DAO for this database, created on first request and reused
   * afterwards.
   */
  @Override
  public DbAccountProductDao accountProductDao() {
    // Lock-free path for every call after the DAO exists; this relies on the field being volatile.
    if (_dbAccountProductDao != null) {
      return _dbAccountProductDao;
    } else {
      // Only the first few concurrent callers reach this block; later calls return from the
      // unlocked check above.
      synchronized(this) {
        // Re-checked under the lock so that at most one implementation instance is ever assigned
        // to the field.
        if(_dbAccountProductDao == null) {
          // Bound to this database instance, like the other DAO implementations created in this
          // class.
          _dbAccountProductDao = new DbAccountProductDao_Impl(this);
        }
        // Returns the instance published under the lock, which is the same one every later
        // unlocked read will see.
        return _dbAccountProductDao;
      }
    }
  }
}
