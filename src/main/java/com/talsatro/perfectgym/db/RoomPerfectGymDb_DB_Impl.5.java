package com.talsatro.perfectgym.db;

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

/**
 * Room database implementation. Each DAO accessor creates its DAO lazily,
 * using double-checked locking.
 */
public final class RoomPerfectGymDb_DB_Impl extends RoomPerfectGymDb.DB {
  /**
   * Every DAO field is volatile so that the unlocked null check in its accessor sees a fully
   * constructed instance; without volatile a thread could read a non-null reference before the
   * DAO's constructor writes are visible.
   */
  private volatile DbActivityConfigurationDao _dbActivityConfigurationDao;

  private volatile DbChallengeAttendanceDao _dbChallengeAttendanceDao;

  private volatile DbChallengeDao _dbChallengeDao;

  private volatile DbChallengeJoinDao _dbChallengeJoinDao;

  private volatile DbChallengeParticipantDao _dbChallengeParticipantDao;

  private volatile DbChallengeProgressDao _dbChallengeProgressDao;

  private volatile DbChallengeTrackingServiceDao _dbChallengeTrackingServiceDao;

  private volatile DbClassBookingDao _dbClassBookingDao;

  private volatile DbClassesDao _dbClassesDao;

  private volatile DbClassesParticipantsDao _dbClassesParticipantsDao;

  private volatile DbClassesTagDao _dbClassesTagDao;

  private volatile DbClassesTypeDao _dbClassesTypeDao;

  private volatile DbClassesTypeTagDao _dbClassesTypeTagDao;

  private volatile DbClassesVisitDao _dbClassesVisitDao;

  private volatile DbClassesRatingDao _dbClassesRatingDao;

  private volatile DbClassesTypesRatingSummaryDao _dbClassesTypesRatingSummaryDao;

  private volatile DbClassReminderDao _dbClassReminderDao;

  private volatile DbClassReminderSettingsDao _dbClassReminderSettingsDao;

  private volatile DbCompanyDao _dbCompanyDao;

  private volatile DbCompetitionAttendanceDao _dbCompetitionAttendanceDao;

  private volatile DbCompetitionDao _dbCompetitionDao;

  private volatile DbCompetitionJoinDao _dbCompetitionJoinDao;

  private volatile DbCompetitionParticipantDao _dbCompetitionParticipantDao;

  private volatile DbCompetitionProgressDao _dbCompetitionProgressDao;

  private volatile DbCompetitionTrackingServiceDao _dbCompetitionTrackingServiceDao;

  private volatile DbContactDao _dbContactDao;

  private volatile DbContractChargeDao _dbContractChargeDao;

  private volatile DbClubDao _dbClubDao;

  private volatile DbClubLimitDao _dbClubLimitDao;

  private volatile DbClubPhotoDao _dbClubPhotoDao;

  private volatile DbEquipmentDao _dbEquipmentDao;

  private volatile DbFavouriteClassesDao _dbFavouriteClassesDao;

  private volatile DbFavouriteClubDao _dbFavouriteClubDao;

  private volatile DbFavouriteTrainerDao _dbFavouriteTrainerDao;

  @Override
  public DbActivityConfigurationDao activityConfigurationDao() {
    // This read takes no lock, so after the first call each accessor costs one volatile read. It
    // is safe only because the field is volatile and is written just once, inside the synchronized
    // block below.
    if (_dbActivityConfigurationDao != null) {
      return _dbActivityConfigurationDao;
    } else {
      // All accessors lock on this same database object, so creating one DAO briefly blocks the
      // first-time creation of every other DAO. Later calls never reach the lock, so the
      // contention ends once each DAO exists.
      synchronized(this) {
        // The second check is needed because another thread may have created the DAO between the
        // unlocked read and taking the lock. Without it two instances could be built, and callers
        // could end up holding different objects.
        if(_dbActivityConfigurationDao == null) {
          // Each DAO receives this database object, so its lifetime is tied to this instance. A
          // new database object starts with every field null and builds its own DAOs.
          _dbActivityConfigurationDao = new DbActivityConfigurationDao_Impl(this);
        }
        // The return stays inside the lock so the value returned is the one this block just
        // checked or wrote, not a fresh read that could race.
        return _dbActivityConfigurationDao;
      }
    }
  }

  @Override
  public DbChallengeAttendanceDao challengeAttendanceDao() {
    // Same lazy, once-only creation as every other accessor here. Keep the unlocked read, the lock
    // on this, and the re-check together when changing any of them.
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

  /**
   * Callers may invoke this from any thread. Repeated calls return the identical instance once the
   * first call has completed.
   */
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

  /**
   * The method name is plural while the field and DAO type are singular. Any rename has to keep
   * the overridden signature in RoomPerfectGymDb.DB.
   */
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

  /**
   * The method name says summaries while the type is DbClassesTypesRatingSummaryDao. Only the
   * overridden name matters to callers.
   */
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

  /**
   * The pattern is the same as the accessors above. If a constructor throws inside the lock, the
   * field stays null and the next call tries again.
   */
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

  /**
   * The club accessors sit after the contract accessor, unlike the imports. Declaration order has
   * no effect, since each accessor touches only its own field.
   */
  @Override
  public DbClubDao clubDao() {
    if (_dbClubDao != null) {
      return _dbClubDao;
    } else {
      synchronized(this) {
        if(_dbClubDao == null) {
          _dbClubDao = new DbClubDao_Impl(this);
        }
        return _dbClubDao;
      }
    }
  }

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

  /**
   * To add a DAO, declare another volatile field and copy this accessor shape. Dropping volatile
   * or the inner null check breaks the once-only guarantee.
   */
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
}
