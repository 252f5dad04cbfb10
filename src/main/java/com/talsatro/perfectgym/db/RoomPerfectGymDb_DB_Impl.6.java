package com.talsatro.perfectgym.db;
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

/**
 * Supplies one lazily created DAO instance per DAO type for this database object. Each accessor
 * uses the same double-checked locking pattern, so any new DAO added here should copy it exactly:
 * a volatile field, a lock-free fast path, and a second null check inside the lock.
 */
public final class RoomPerfectGymDb_DB_Impl extends RoomPerfectGymDb.DB {
  /**
   * Every DAO field is volatile. Without it, another thread could see the reference assigned
   * before the DAO's constructor finished, and take the lock-free path with a half-built object.
   * Dropping volatile from any field breaks the pattern for that accessor only.
   */
  private volatile DbFavouritesSettingsDao _dbFavouritesSettingsDao;

  private volatile DbFeatureSettingsDao _dbFeatureSettingsDao;

  private volatile DbGoalDao _dbGoalDao;

  private volatile DbGoalProgressDao _dbGoalProgressDao;

  private volatile DbOpeningHoursDao _dbOpeningHoursDao;

  private volatile DbOpeningHoursExceptionsDao _dbOpeningHoursExceptionsDao;

  private volatile DbPaymentPlanDao _dbPaymentPlanDao;

  private volatile DbPendingOrderDao _dbPendingOrderDao;

  private volatile DbPerfectScoreDao _dbPerfectScoreDao;

  private volatile DbPerfectScoreLevelDao _dbPerfectScoreLevelDao;

  private volatile DbPerfectScoreSettingsDao _dbPerfectScoreSettingsDao;

  private volatile DbPersonalTrainingBookingDao _dbPersonalTrainingBookingDao;

  private volatile DbPersonalTrainingTypeDao _dbPersonalTrainingTypeDao;

  private volatile DbProductDao _dbProductDao;

  private volatile DbProductCategoryDao _dbProductCategoryDao;

  private volatile DbProductProductCategoryDao _dbProductProductCategoryDao;

  private volatile DbProductClubDao _dbProductClubDao;

  private volatile DbPushNotificationDao _dbPushNotificationDao;

  private volatile DbReferralDao _dbReferralDao;

  private volatile DbRateAppDialogSettingsDao _dbRateAppDialogSettingsDao;

  private volatile DbReferralsPrizeDao _dbReferralsPrizeDao;

  private volatile DbReferralsRuleDao _dbReferralsRuleDao;

  private volatile DbRemoteAccountDao _dbRemoteAccountDao;

  private volatile DbRemoteAccountContractDao _dbRemoteAccountContractDao;

  private volatile DbTimelineActivityDao _dbTimelineActivityDao;

  private volatile DbTimelineActivityStatDao _dbTimelineActivityStatDao;

  private volatile DbTrackingServiceActivityDao _dbTrackingServiceActivityDao;

  private volatile DbTrackingServiceConnectionDao _dbTrackingServiceConnectionDao;

  private volatile DbTrackingServiceDao _dbTrackingServiceDao;

  private volatile DbTrainerDao _dbTrainerDao;

  private volatile DbTrainerClubDao _dbTrainerClubDao;

  private volatile DbTrainerSkillDao _dbTrainerSkillDao;

  private volatile DbUrlDao _dbUrlDao;

  /**
   * The first call builds the DAO bound to this database. Every later call, from any thread,
   * returns that same instance.
   */
  @Override
  public DbFavouritesSettingsDao favouritesSettingsDao() {
    // This is the fast path. Once the field is set it never goes back to null in this class, so a
    // non-null read can be returned without taking the lock.
    if (_dbFavouritesSettingsDao != null) {
      return _dbFavouritesSettingsDao;
    } else {
      // All accessors lock on this same object. DAO creation for different types is therefore
      // serialized, but it only happens once per type, so contention is limited to the first
      // calls. Locking on a different monitor per field would also work, as long as the check and
      // the assignment stay under the same lock.
      synchronized(this) {
        // The second check is needed because two threads can both miss the fast path. The one that
        // enters the lock second must see the instance the first one stored, not build another.
        // Without this check, callers could end up holding different DAO objects for the same
        // type.
        if(_dbFavouritesSettingsDao == null) {
          // The DAO is given this database as its owner. Its lifetime is tied to this object and
          // it is never shared with another database instance.
          _dbFavouritesSettingsDao = new DbFavouritesSettingsDao_Impl(this);
        }
        // The return stays inside the synchronized block so the caller receives exactly the value
        // checked and possibly assigned under the lock.
        return _dbFavouritesSettingsDao;
      }
    }
  }

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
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

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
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

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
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

  /**
   * Same lazy, thread-safe single-instance rule. Note the field name differs from openingHoursDao,
   * so the two never share an instance.
   */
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

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
  @Override
  public DbOpeningHoursDao openingHoursDao() {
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

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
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

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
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

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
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

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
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

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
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

  /**
   * The method name is plural while the field and type are singular. The accessor name must match
   * the overridden declaration, so it stays as is.
   */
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

  /**
   * The method name is plural while the field and type are singular, matching the overridden
   * declaration. Otherwise it follows the same lazy single-instance rule.
   */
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

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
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

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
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

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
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

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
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

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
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

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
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

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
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

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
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

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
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

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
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

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
  @Override
  public DbRemoteAccountContractDao remoteAccountContractDao() {
    if (_dbRemoteAccountContractDao != null) {
      return _dbRemoteAccountContractDao;
    } else {
      synchronized(this) {
        if(_dbRemoteAccountContractDao == null) {
          _dbRemoteAccountContractDao = new DbRemoteAccountContractDao_Impl(this);
        }
        return _dbRemoteAccountContractDao;
      }
    }
  }

  /**
   * The plural accessor name follows the overridden declaration. The backing field is the
   * singular-named one.
   */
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

  /**
   * The plural accessor name follows the overridden declaration. The backing field is the
   * singular-named one.
   */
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

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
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

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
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

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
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

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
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

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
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

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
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

  /**
   * Same lazy, thread-safe single-instance rule as favouritesSettingsDao.
   */
  @Override
  public DbUrlDao urlDao() {
    if (_dbUrlDao != null) {
      return _dbUrlDao;
    } else {
      synchronized(this) {
        if(_dbUrlDao == null) {
          _dbUrlDao = new DbUrlDao_Impl(this);
        }
        return _dbUrlDao;
      }
    }
  }
}
