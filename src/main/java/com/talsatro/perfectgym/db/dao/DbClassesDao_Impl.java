/*
 * Stores and reads gym class records in a local SQLite database through Room. The writer methods
 * (batch insert-or-replace and three kinds of delete) each run inside their own transaction. The
 * loader methods run on subscription and return RxJava Maybe or Single results. Most of them join
 * the class table with trainer, class type, club, booking and favourite tables to build
 * ClassesDetails or FullClassesDetails rows, or just startDate strings. Every query shares one
 * RoomDatabase and one RoomConverters instance, which turns Instant arguments into the text form
 * that is compared against the stored date columns.
 */
package com.talsatro.perfectgym.db.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talsatro.perfectgym.data.ClassesDetails;
import com.talsatro.perfectgym.data.DbClasses;
import com.talsatro.perfectgym.data.FullClassesDetails;
import com.talsatro.perfectgym.db.RoomConverters;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.threeten.bp.Instant;

/**
 * Implements every DbClassesDao operation with hand-written SQL and explicit cursor mapping.
 * Writes happen synchronously on the calling thread, while reads are deferred into RxJava
 * callables that run when subscribed.
 */
public final class DbClassesDao_Impl implements DbClassesDao {
  /**
   * Database that every statement, query and transaction in this class runs against; it is
   * supplied once at construction and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Batch writer for DbClasses rows; insertAll uses it, and it reuses one compiled INSERT OR
   * REPLACE statement for each element of a list.
   */
  private final EntityInsertionAdapter<DbClasses> __insertionAdapterOfDbClasses;

  /**
   * Reusable compiled statement that empties the whole class table; it is acquired and released
   * around each clear() call so concurrent callers do not share a bound instance.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Reusable statement that physically removes rows whose isDeleted column is exactly 1; rows with
   * isDeleted 0 stay.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearDeleted;

  /**
   * Reusable statement with one text placeholder used by clearOutdated; its argument is rebound on
   * every call before execution.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearOutdated;

  /**
   * Converter used by the time-range queries to turn an Instant into the string bound against
   * startDate and endDate; the comparisons only work if its output matches how those columns are
   * stored.
   */
  private final RoomConverters __roomConverters = new RoomConverters();

  /**
   * Builds the insertion adapter and the three delete statements up front; none of them touches
   * the database until a method later acquires or uses it.
   */
  public DbClassesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds one DbClasses object per execution; the order of its fifteen placeholders must match
    // the column list in createQuery exactly, or values land in the wrong columns.
    this.__insertionAdapterOfDbClasses = new EntityInsertionAdapter<DbClasses>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that violates a uniqueness constraint (such as the same key as an
        // existing row) delete the old row and insert this one, so inserting a refreshed class
        // overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `DbClasses` (`id`,`timestamp`,`isDeleted`,`isReservationRequired`,`startDate`,`endDate`,`attendeesCount`,`attendeesLimit`,`attendeesStandbyLimit`,`classesTypeId`,`trainerId`,`clubId`,`companyId`,`clubZone`,`isStreamingAvailable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbClasses value) {
        // Placeholder positions start at 1, following the SQLite bind convention: position 1 is
        // id, 2 is timestamp, and so on through 15 for isStreamingAvailable.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimestamp());
        final int _tmp;
        // SQLite has no boolean type, so flags are stored as 1 or 0. For example, a deleted class
        // binds 1 at position 3, which is what the isDeleted = 1 and isDeleted = 0 filters
        // elsewhere test against.
        _tmp = value.isDeleted() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isReservationRequired() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        // Nullable text columns get an explicit bindNull; the getter is called twice, so the value
        // must not change between the null check and the bind.
        if (value.getStartDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEndDate());
        }
        // Primitive counts are bound directly and are never NULL in the table; a class with no
        // attendees stores 0.
        stmt.bindLong(7, value.getAttendeesCount());
        // attendeesLimit is a boxed Integer, so a missing limit is stored as NULL rather than 0.
        // The readers map it back through isNull, which keeps "no limit" apart from "limit of
        // zero".
        if (value.getAttendeesLimit() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getAttendeesLimit());
        }
        // Standby limit and class type id are primitives and always bound as numbers.
        stmt.bindLong(9, value.getAttendeesStandbyLimit());
        stmt.bindLong(10, value.getClassesTypeId());
        // A class without a trainer stores NULL here. Because the readers LEFT JOIN DbTrainer,
        // such classes still appear, just with null trainer fields.
        if (value.getTrainerId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getTrainerId());
        }
        // clubId is always bound. The detail queries inner-join DbClub on it, so a class whose
        // club is missing, deleted or hidden drops out of those results.
        stmt.bindLong(12, value.getClubId());
        stmt.bindLong(13, value.getCompanyId());
        // Zone text is optional; NULL survives the round trip and comes back as a null String.
        if (value.getClubZone() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getClubZone());
        }
        final int _tmp_2;
        // Last placeholder; stored as 1 or 0 like the other flags and read back as "not zero" by
        // every loader.
        _tmp_2 = value.isStreamingAvailable() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
      }
    };
    // Unconditional delete of the entire table, including rows not marked deleted and rows of
    // every company.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DbClasses";
        return _query;
      }
    };
    // Only rows flagged exactly 1 are removed; the loaders already hide these rows through their
    // isDeleted = 0 filters, so this just reclaims storage.
    this.__preparedStmtOfClearDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DbClasses WHERE isDeleted = 1";
        return _query;
      }
    };
    this.__preparedStmtOfClearOutdated = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // endDate is text, so <= is a string comparison. It matches time order only when the
        // stored values and the threshold use the same fixed-width format.
        final String _query = "DELETE FROM DbClasses WHERE endDate <= ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<DbClasses> classes) {
    // Room check that rejects this blocking call when made from inside a suspending (coroutine)
    // transaction, where it could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Iterates the list and executes the shared insert statement once per element, binding each
      // object through bind() above.
      __insertionAdapterOfDbClasses.insert(classes);
      // Marks the transaction for commit. It is reached only if every insert succeeded, so an
      // exception skips it and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is always closed: committed if it was marked successful
      // above, rolled back otherwise.
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after it ends, so
    // no other caller can rebind it while this delete runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement goes back to the pool only once its
      // work is committed or rolled back.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void clearDeleted() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDeleted.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearDeleted.release(_stmt);
    }
  }

  @Override
  public void clearOutdated(final String threshold) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearOutdated.acquire();
    // Only one placeholder, so the index stays at 1. It is bound before the transaction starts
    // because the statement was acquired exclusively above.
    int _argIndex = 1;
    if (threshold == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, threshold);
    }
    __db.beginTransaction();
    try {
      // Runs the delete; with a threshold later than every endDate this removes all rows whose
      // endDate is not NULL, and rows with a NULL endDate are never removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearOutdated.release(_stmt);
    }
  }

  @Override
  public Maybe<List<DbClasses>> loadAll() {
    // Only rows with isDeleted exactly 0 are returned; SELECT * must yield all fifteen columns
    // named below, or the index lookups fail.
    final String _sql = "SELECT * FROM DbClasses WHERE isDeleted = 0";
    // Takes a pooled query object sized for zero arguments; it is handed back to the pool only in
    // finalize() below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Maybe.fromCallable defers the query until subscription, so calling loadAll alone reads
    // nothing, and each new subscription reruns the query on whatever thread the subscriber chose.
    return Maybe.fromCallable(new Callable<List<DbClasses>>() {
      @Override
      public List<DbClasses> call() throws Exception {
        // The read runs inside a transaction so it sees a consistent snapshot; nothing is written,
        // and setTransactionSuccessful below just commits an empty change set.
        __db.beginTransaction();
        try {
          // The false argument means no cancellation signal is passed, and the null means the
          // query is not run through a cancellation-aware path.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Looks up column positions by name once before the loop, so a schema change that
            // renames a column fails here immediately rather than yielding wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final int _cursorIndexOfIsReservationRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isReservationRequired");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfAttendeesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeesCount");
            final int _cursorIndexOfAttendeesLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeesLimit");
            final int _cursorIndexOfAttendeesStandbyLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeesStandbyLimit");
            final int _cursorIndexOfClassesTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "classesTypeId");
            final int _cursorIndexOfTrainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trainerId");
            final int _cursorIndexOfClubId = CursorUtil.getColumnIndexOrThrow(_cursor, "clubId");
            final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
            final int _cursorIndexOfClubZone = CursorUtil.getColumnIndexOrThrow(_cursor, "clubZone");
            final int _cursorIndexOfIsStreamingAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isStreamingAvailable");
            // Presizing with getCount() avoids regrowing the list. For a cursor of 40 rows the
            // list starts with capacity 40.
            final List<DbClasses> _result = new ArrayList<DbClasses>(_cursor.getCount());
            // moveToNext starts before the first row, so an empty result skips the loop and
            // returns an empty list.
            while(_cursor.moveToNext()) {
              final DbClasses _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpTimestamp;
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
              final boolean _tmpIsDeleted;
              final int _tmp;
              // Any nonzero stored value maps to true. For example, a stored 1 gives true and a
              // stored 0 gives false.
              _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
              _tmpIsDeleted = _tmp != 0;
              final boolean _tmpIsReservationRequired;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsReservationRequired);
              _tmpIsReservationRequired = _tmp_1 != 0;
              final String _tmpStartDate;
              // Nullable columns are checked with isNull before reading, because getString and
              // getInt cannot tell NULL apart from a real value in every case.
              if (_cursor.isNull(_cursorIndexOfStartDate)) {
                _tmpStartDate = null;
              } else {
                _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
              }
              final String _tmpEndDate;
              if (_cursor.isNull(_cursorIndexOfEndDate)) {
                _tmpEndDate = null;
              } else {
                _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
              }
              final int _tmpAttendeesCount;
              _tmpAttendeesCount = _cursor.getInt(_cursorIndexOfAttendeesCount);
              // Integer keeps a NULL limit as null rather than 0; the same pattern preserves
              // trainerId below as a nullable Long.
              final Integer _tmpAttendeesLimit;
              if (_cursor.isNull(_cursorIndexOfAttendeesLimit)) {
                _tmpAttendeesLimit = null;
              } else {
                _tmpAttendeesLimit = _cursor.getInt(_cursorIndexOfAttendeesLimit);
              }
              final int _tmpAttendeesStandbyLimit;
              _tmpAttendeesStandbyLimit = _cursor.getInt(_cursorIndexOfAttendeesStandbyLimit);
              final long _tmpClassesTypeId;
              _tmpClassesTypeId = _cursor.getLong(_cursorIndexOfClassesTypeId);
              // trainerId may be NULL for a class without a trainer, so it is read into a boxed
              // Long.
              final Long _tmpTrainerId;
              if (_cursor.isNull(_cursorIndexOfTrainerId)) {
                _tmpTrainerId = null;
              } else {
                _tmpTrainerId = _cursor.getLong(_cursorIndexOfTrainerId);
              }
              final long _tmpClubId;
              _tmpClubId = _cursor.getLong(_cursorIndexOfClubId);
              final long _tmpCompanyId;
              _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
              final String _tmpClubZone;
              if (_cursor.isNull(_cursorIndexOfClubZone)) {
                _tmpClubZone = null;
              } else {
                _tmpClubZone = _cursor.getString(_cursorIndexOfClubZone);
              }
              final boolean _tmpIsStreamingAvailable;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsStreamingAvailable);
              _tmpIsStreamingAvailable = _tmp_2 != 0;
              // Constructor arguments follow the same column order as the INSERT above; swapping
              // two of them would compile whenever their types match, yet corrupt the data.
              _item = new DbClasses(_tmpId,_tmpTimestamp,_tmpIsDeleted,_tmpIsReservationRequired,_tmpStartDate,_tmpEndDate,_tmpAttendeesCount,_tmpAttendeesLimit,_tmpAttendeesStandbyLimit,_tmpClassesTypeId,_tmpTrainerId,_tmpClubId,_tmpCompanyId,_tmpClubZone,_tmpIsStreamingAvailable);
              _result.add(_item);
            }
            // Reached only after every row has been mapped; an exception during mapping skips it,
            // and the empty transaction is rolled back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed before the transaction ends, because the inner finally runs
            // before the outer one.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when the callable is garbage-collected, so repeated
        // subscriptions to the same Maybe can rerun the same bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<DbClasses>> loadAll(final long companyId) {
    // The companyId filter is applied together with isDeleted = 0, so deleted rows of that company
    // stay hidden.
    final String _sql = "SELECT * FROM DbClasses WHERE DbClasses.companyId =? AND isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // companyId is captured and bound now, at call time; changing anything later does not affect
    // what a subscription reads.
    _statement.bindLong(_argIndex, companyId);
    return Maybe.fromCallable(new Callable<List<DbClasses>>() {
      @Override
      public List<DbClasses> call() throws Exception {
        // Like the other list readers, the query runs inside a read transaction and commits
        // nothing.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final int _cursorIndexOfIsReservationRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isReservationRequired");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfAttendeesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeesCount");
            final int _cursorIndexOfAttendeesLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeesLimit");
            final int _cursorIndexOfAttendeesStandbyLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeesStandbyLimit");
            final int _cursorIndexOfClassesTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "classesTypeId");
            final int _cursorIndexOfTrainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trainerId");
            final int _cursorIndexOfClubId = CursorUtil.getColumnIndexOrThrow(_cursor, "clubId");
            final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
            final int _cursorIndexOfClubZone = CursorUtil.getColumnIndexOrThrow(_cursor, "clubZone");
            final int _cursorIndexOfIsStreamingAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isStreamingAvailable");
            final List<DbClasses> _result = new ArrayList<DbClasses>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final DbClasses _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpTimestamp;
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
              final boolean _tmpIsDeleted;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
              _tmpIsDeleted = _tmp != 0;
              final boolean _tmpIsReservationRequired;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsReservationRequired);
              _tmpIsReservationRequired = _tmp_1 != 0;
              final String _tmpStartDate;
              if (_cursor.isNull(_cursorIndexOfStartDate)) {
                _tmpStartDate = null;
              } else {
                _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
              }
              final String _tmpEndDate;
              if (_cursor.isNull(_cursorIndexOfEndDate)) {
                _tmpEndDate = null;
              } else {
                _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
              }
              final int _tmpAttendeesCount;
              _tmpAttendeesCount = _cursor.getInt(_cursorIndexOfAttendeesCount);
              final Integer _tmpAttendeesLimit;
              if (_cursor.isNull(_cursorIndexOfAttendeesLimit)) {
                _tmpAttendeesLimit = null;
              } else {
                _tmpAttendeesLimit = _cursor.getInt(_cursorIndexOfAttendeesLimit);
              }
              final int _tmpAttendeesStandbyLimit;
              _tmpAttendeesStandbyLimit = _cursor.getInt(_cursorIndexOfAttendeesStandbyLimit);
              final long _tmpClassesTypeId;
              _tmpClassesTypeId = _cursor.getLong(_cursorIndexOfClassesTypeId);
              final Long _tmpTrainerId;
              if (_cursor.isNull(_cursorIndexOfTrainerId)) {
                _tmpTrainerId = null;
              } else {
                _tmpTrainerId = _cursor.getLong(_cursorIndexOfTrainerId);
              }
              final long _tmpClubId;
              _tmpClubId = _cursor.getLong(_cursorIndexOfClubId);
              final long _tmpCompanyId;
              _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
              final String _tmpClubZone;
              if (_cursor.isNull(_cursorIndexOfClubZone)) {
                _tmpClubZone = null;
              } else {
                _tmpClubZone = _cursor.getString(_cursorIndexOfClubZone);
              }
              final boolean _tmpIsStreamingAvailable;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsStreamingAvailable);
              _tmpIsStreamingAvailable = _tmp_2 != 0;
              _item = new DbClasses(_tmpId,_tmpTimestamp,_tmpIsDeleted,_tmpIsReservationRequired,_tmpStartDate,_tmpEndDate,_tmpAttendeesCount,_tmpAttendeesLimit,_tmpAttendeesStandbyLimit,_tmpClassesTypeId,_tmpTrainerId,_tmpClubId,_tmpCompanyId,_tmpClubZone,_tmpIsStreamingAvailable);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<ClassesDetails>> load(final Instant from, final Instant to) {
    // Inner joins require a live class type that is available in the mobile app and a live,
    // visible club; LEFT joins keep classes without a trainer or booking. BETWEEN is inclusive at
    // both ends and compares endDate as text. SQLite matches table names case-insensitively, so
    // dbClasses and DbClasses name the same table.
    final String _sql = "SELECT\n         \n"
            + "     DbClasses.id,\n"
            + "     DbClassesType.name,\n"
            + "     DbClasses.startDate,\n"
            + "     DbClasses.endDate,\n"
            + "     DbClasses.attendeesCount,\n"
            + "     DbClasses.attendeesLimit,\n"
            + "     DbClasses.attendeesStandbyLimit,\n"
            + "     DbClasses.isStreamingAvailable,\n"
            + "     CASE\n"
            + "        WHEN DbFavouriteClassType.isDeleted IS NULL THEN 0 \n"
            + "        WHEN DbFavouriteClassType.isDeleted IS 1 THEN 0\n"
            + "        ELSE 1\n"
            + "     END as isFavourite,\n"
            + "     DbClasses.isReservationRequired,\n"
            + "     DbClassBooking.id as bookingId,\n"
            + "     DbClassBooking.isStandby as bookingIsStandby,\n"
            + "     DbClassBooking.standbyPosition,\n"
            + "     DbTrainer.displayName as trainerName,\n"
            + "     DbTrainer.id as trainerId,\n"
            + "     DbTrainer.photoUrl as trainerPhotoUrl,\n"
            + "     DbClub.id as clubId,\n"
            + "     DbClub.name as clubName,\n"
            + "     DbClasses.clubZone\n"
            + "\n"
            + "        FROM dbClasses\n"
            + "        LEFT JOIN DbTrainer ON DbTrainer.id = DbClasses.trainerId   \n"
            + "            AND DbTrainer.isDeleted = 0\n"
            + "        JOIN DbClassesType ON DbClassesType.id = DbClasses.classesTypeId \n"
            + "            AND DbClassesType.isDeleted = 0\n"
            + "            AND DbClassesType.isAvailableInMobileApp = 1\n"
            + "        LEFT JOIN DbClassesTypesRatingSummary AS clubSummary ON clubSummary.classTypeId = DbClassesType.id \n"
            + "            AND clubSummary.clubId = DbClasses.clubId\n"
            + "            AND clubSummary.companyId = DbClassesType.companyId\n"
            + "            AND clubSummary.isDeleted = 0\n"
            + "        LEFT JOIN DbClassesTypesRatingSummary AS companySummary ON companySummary.classTypeId = DbClassesType.id \n"
            + "            AND companySummary.clubId IS NULL\n"
            + "            AND companySummary.companyId = DbClassesType.companyId\n"
            + "            AND companySummary.isDeleted = 0\n"
            + "        JOIN DbClub ON DbClub.id = DbClasses.clubId \n"
            + "            AND DbClub.isDeleted = 0\n"
            + "            AND DbClub.isHidden = 0\n"
            + "        LEFT JOIN DbClassBooking ON DbClassBooking.classesId = DbClasses.id \n"
            + "            AND DbClassBooking.isDeleted = 0 \n"
            + "            AND DbClassBooking.isCanceled = 0\n"
            + "        LEFT JOIN DbFavouriteClassType ON DbClasses.classesTypeId =  DbFavouriteClassType.classTypeId\n"
            + "        WHERE DbClasses.isDeleted = 0 AND endDate BETWEEN ? AND ?\n"
            + "        ORDER BY startDate ASC, DbClassesType.name ASC \n"
            + "        ";
    // Two placeholders, in order: the range start, then the range end.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The converter result is checked for null. If either bound is null, BETWEEN compares against
    // NULL, and no row matches.
    final String _tmp = __roomConverters.instantToString(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The index is set explicitly rather than incremented, so each argument's position is clear
    // from the code.
    _argIndex = 2;
    final String _tmp_1 = __roomConverters.instantToString(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    // Deferred until subscription, like the other Maybe readers. The arguments were already bound
    // above, so later changes to from or to do not affect the query.
    return Maybe.fromCallable(new Callable<List<ClassesDetails>>() {
      @Override
      public List<ClassesDetails> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // The name "id" resolves to DbClasses.id because every other id in the SELECT is
            // aliased (bookingId, trainerId, clubId), which keeps these lookups unambiguous.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfAttendeesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeesCount");
            final int _cursorIndexOfAttendeesLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeesLimit");
            final int _cursorIndexOfAttendeesStandbyLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeesStandbyLimit");
            final int _cursorIndexOfIsStreamingAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isStreamingAvailable");
            // isFavourite is computed by the SQL CASE: no favourite row (NULL) gives 0, a
            // favourite row with isDeleted 1 gives 0, and any other value, such as isDeleted 0,
            // gives 1.
            final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
            final int _cursorIndexOfIsReservationRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isReservationRequired");
            final int _cursorIndexOfBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingId");
            final int _cursorIndexOfBookingIsStandby = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingIsStandby");
            final int _cursorIndexOfStandbyPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "standbyPosition");
            final int _cursorIndexOfTrainerName = CursorUtil.getColumnIndexOrThrow(_cursor, "trainerName");
            final int _cursorIndexOfTrainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trainerId");
            final int _cursorIndexOfTrainerPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trainerPhotoUrl");
            final int _cursorIndexOfClubId = CursorUtil.getColumnIndexOrThrow(_cursor, "clubId");
            final int _cursorIndexOfClubName = CursorUtil.getColumnIndexOrThrow(_cursor, "clubName");
            final int _cursorIndexOfClubZone = CursorUtil.getColumnIndexOrThrow(_cursor, "clubZone");
            // One list element per result row. The result is never null, so the Maybe emits even
            // when the range contains no classes.
            final List<ClassesDetails> _result = new ArrayList<ClassesDetails>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ClassesDetails _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpStartDate;
              if (_cursor.isNull(_cursorIndexOfStartDate)) {
                _tmpStartDate = null;
              } else {
                _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
              }
              final String _tmpEndDate;
              if (_cursor.isNull(_cursorIndexOfEndDate)) {
                _tmpEndDate = null;
              } else {
                _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
              }
              final int _tmpAttendeesCount;
              _tmpAttendeesCount = _cursor.getInt(_cursorIndexOfAttendeesCount);
              final Integer _tmpAttendeesLimit;
              if (_cursor.isNull(_cursorIndexOfAttendeesLimit)) {
                _tmpAttendeesLimit = null;
              } else {
                _tmpAttendeesLimit = _cursor.getInt(_cursorIndexOfAttendeesLimit);
              }
              final int _tmpAttendeesStandbyLimit;
              _tmpAttendeesStandbyLimit = _cursor.getInt(_cursorIndexOfAttendeesStandbyLimit);
              final boolean _tmpIsStreamingAvailable;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsStreamingAvailable);
              _tmpIsStreamingAvailable = _tmp != 0;
              final boolean _tmpIsFavourite;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavourite);
              // Converts the 0/1 produced by the CASE into a boolean; 1 means a live favourite
              // entry exists for this class type.
              _tmpIsFavourite = _tmp_1 != 0;
              final boolean _tmpIsReservationRequired;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsReservationRequired);
              _tmpIsReservationRequired = _tmp_2 != 0;
              // bookingId is null when no live, uncancelled booking matches the class, because the
              // booking table is LEFT joined.
              final Long _tmpBookingId;
              if (_cursor.isNull(_cursorIndexOfBookingId)) {
                _tmpBookingId = null;
              } else {
                _tmpBookingId = _cursor.getLong(_cursorIndexOfBookingId);
              }
              // The standby flag is read in two steps: first into a nullable Integer, then into a
              // nullable Boolean. This keeps three states: null (no booking), false (0) and true
              // (nonzero).
              final Boolean _tmpBookingIsStandby;
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfBookingIsStandby)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfBookingIsStandby);
              }
              // A null Integer stays null instead of being unboxed, which would throw.
              if (_tmp_3 == null) {
                _tmpBookingIsStandby = null;
              } else {
                _tmpBookingIsStandby = _tmp_3 != 0;
              }
              final Integer _tmpStandbyPosition;
              if (_cursor.isNull(_cursorIndexOfStandbyPosition)) {
                _tmpStandbyPosition = null;
              } else {
                _tmpStandbyPosition = _cursor.getInt(_cursorIndexOfStandbyPosition);
              }
              final String _tmpTrainerName;
              if (_cursor.isNull(_cursorIndexOfTrainerName)) {
                _tmpTrainerName = null;
              } else {
                _tmpTrainerName = _cursor.getString(_cursorIndexOfTrainerName);
              }
              final Long _tmpTrainerId;
              if (_cursor.isNull(_cursorIndexOfTrainerId)) {
                _tmpTrainerId = null;
              } else {
                _tmpTrainerId = _cursor.getLong(_cursorIndexOfTrainerId);
              }
              final String _tmpTrainerPhotoUrl;
              if (_cursor.isNull(_cursorIndexOfTrainerPhotoUrl)) {
                _tmpTrainerPhotoUrl = null;
              } else {
                _tmpTrainerPhotoUrl = _cursor.getString(_cursorIndexOfTrainerPhotoUrl);
              }
              final long _tmpClubId;
              // Read as a primitive without an isNull check because DbClub is inner-joined, so
              // DbClub.id is present in every row.
              _tmpClubId = _cursor.getLong(_cursorIndexOfClubId);
              final String _tmpClubName;
              if (_cursor.isNull(_cursorIndexOfClubName)) {
                _tmpClubName = null;
              } else {
                _tmpClubName = _cursor.getString(_cursorIndexOfClubName);
              }
              final String _tmpClubZone;
              if (_cursor.isNull(_cursorIndexOfClubZone)) {
                _tmpClubZone = null;
              } else {
                _tmpClubZone = _cursor.getString(_cursorIndexOfClubZone);
              }
              // Argument order mirrors the SELECT list of this query and must match the
              // ClassesDetails constructor parameter by parameter.
              _item = new ClassesDetails(_tmpId,_tmpName,_tmpStartDate,_tmpEndDate,_tmpAttendeesCount,_tmpAttendeesLimit,_tmpAttendeesStandbyLimit,_tmpIsStreamingAvailable,_tmpIsFavourite,_tmpIsReservationRequired,_tmpBookingId,_tmpBookingIsStandby,_tmpStandbyPosition,_tmpTrainerName,_tmpTrainerId,_tmpTrainerPhotoUrl,_tmpClubId,_tmpClubName,_tmpClubZone);
              _result.add(_item);
            }
            // Marks the read transaction for commit after every row is mapped; on any exception it
            // rolls back and the Maybe reports the error.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<String>> loadDaysWithClasses(final Instant from, final Instant to) {
    // Uses the same joins and filters as load(from, to), so a date appears here exactly when a
    // matching class would be listed. No DISTINCT is applied, so each matching row contributes its
    // own startDate.
    final String _sql = "SELECT\n"
            + "        startDate\n"
            + "        FROM dbClasses\n"
            + "        LEFT JOIN DbTrainer ON DbTrainer.id = DbClasses.trainerId   \n"
            + "            AND DbTrainer.isDeleted = 0\n"
            + "        JOIN DbClassesType ON DbClassesType.id = DbClasses.classesTypeId \n"
            + "            AND DbClassesType.isDeleted = 0\n"
            + "            AND DbClassesType.isAvailableInMobileApp = 1\n"
            + "        LEFT JOIN DbClassesTypesRatingSummary AS clubSummary ON clubSummary.classTypeId = DbClassesType.id \n"
            + "            AND clubSummary.clubId = DbClasses.clubId\n"
            + "            AND clubSummary.companyId = DbClassesType.companyId\n"
            + "            AND clubSummary.isDeleted = 0\n"
            + "        LEFT JOIN DbClassesTypesRatingSummary AS companySummary ON companySummary.classTypeId = DbClassesType.id \n"
            + "            AND companySummary.clubId IS NULL\n"
            + "            AND companySummary.companyId = DbClassesType.companyId\n"
            + "            AND companySummary.isDeleted = 0\n"
            + "        JOIN DbClub ON DbClub.id = DbClasses.clubId \n"
            + "            AND DbClub.isDeleted = 0\n"
            + "            AND DbClub.isHidden = 0\n"
            + "        LEFT JOIN DbClassBooking ON DbClassBooking.classesId = DbClasses.id \n"
            + "            AND DbClassBooking.isDeleted = 0 \n"
            + "            AND DbClassBooking.isCanceled = 0\n"
            + "        LEFT JOIN DbFavouriteClassType ON DbClasses.classesTypeId =  DbFavouriteClassType.classTypeId\n"
            + "        WHERE DbClasses.isDeleted = 0 AND endDate BETWEEN ? AND ?\n"
            + "        ORDER BY startDate ASC, DbClassesType.name ASC \n"
            + "        ";
    // Same two-placeholder layout as load(from, to): position 1 is the start, position 2 is the
    // end.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp = __roomConverters.instantToString(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = __roomConverters.instantToString(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    // A Single instead of a Maybe, so the subscriber always gets a list, possibly empty. Unlike
    // the Maybe readers, this callable does not open a transaction.
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        // The query runs only when the Single is subscribed; until then the bound statement waits
        // in the pooled query object.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Presized to the row count, since each row adds exactly one string.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // Column 0 is the only selected column, startDate. A NULL startDate is kept as a null
            // list element rather than skipped.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          // Returns the list even when it is empty; the cursor is closed by the finally block
          // below either way.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<String>> loadDaysWithBookedClasses(final Instant from, final Instant to) {
    // The only change from the non-booked variant is the inner JOIN on DbClassBooking, which drops
    // classes without a live booking. A class with two such bookings contributes two rows.
    final String _sql = "SELECT\n"
            + "        startDate\n"
            + "        FROM dbClasses\n"
            + "        LEFT JOIN DbTrainer ON DbTrainer.id = DbClasses.trainerId   \n"
            + "            AND DbTrainer.isDeleted = 0\n"
            + "        JOIN DbClassesType ON DbClassesType.id = DbClasses.classesTypeId \n"
            + "            AND DbClassesType.isDeleted = 0\n"
            + "            AND DbClassesType.isAvailableInMobileApp = 1\n"
            + "        LEFT JOIN DbClassesTypesRatingSummary AS clubSummary ON clubSummary.classTypeId = DbClassesType.id \n"
            + "            AND clubSummary.clubId = DbClasses.clubId\n"
            + "            AND clubSummary.companyId = DbClassesType.companyId\n"
            + "            AND clubSummary.isDeleted = 0\n"
            + "        LEFT JOIN DbClassesTypesRatingSummary AS companySummary ON companySummary.classTypeId = DbClassesType.id \n"
            + "            AND companySummary.clubId IS NULL\n"
            + "            AND companySummary.companyId = DbClassesType.companyId\n"
            + "            AND companySummary.isDeleted = 0\n"
            + "        JOIN DbClub ON DbClub.id = DbClasses.clubId \n"
            + "            AND DbClub.isDeleted = 0\n"
            + "            AND DbClub.isHidden = 0\n"
            + "        JOIN DbClassBooking ON DbClassBooking.classesId = DbClasses.id \n"
            + "            AND DbClassBooking.isDeleted = 0 \n"
            + "            AND DbClassBooking.isCanceled = 0\n"
            + "        LEFT JOIN DbFavouriteClassType ON DbClasses.classesTypeId =  DbFavouriteClassType.classTypeId\n"
            + "        WHERE DbClasses.isDeleted = 0 AND endDate BETWEEN ? AND ?\n"
            + "        ORDER BY startDate ASC, DbClassesType.name ASC \n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp = __roomConverters.instantToString(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = __roomConverters.instantToString(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    // Same deferred, transaction-free read as the other day queries.
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<ClassesDetails>> load(final Instant from, final Instant to,
      final long classesTagId, final long clubId) {
    // The tag filter works through the class type: DbClassesTag must be found through a live
    // DbClassesTypeTag link. Although that link is LEFT joined, the following inner JOIN on
    // DbClassesTag.id with the WHERE test on it removes classes whose type has no such tag.
    final String _sql = "SELECT \n"
            + "         \n"
            + "     DbClasses.id,\n"
            + "     DbClassesType.name,\n"
            + "     DbClasses.startDate,\n"
            + "     DbClasses.endDate,\n"
            + "     DbClasses.attendeesCount,\n"
            + "     DbClasses.attendeesLimit,\n"
            + "     DbClasses.attendeesStandbyLimit,\n"
            + "     DbClasses.isStreamingAvailable,\n"
            + "     CASE\n"
            + "        WHEN DbFavouriteClassType.isDeleted IS NULL THEN 0 \n"
            + "        WHEN DbFavouriteClassType.isDeleted IS 1 THEN 0\n"
            + "        ELSE 1\n"
            + "     END as isFavourite,\n"
            + "     DbClasses.isReservationRequired,\n"
            + "     DbClassBooking.id as bookingId,\n"
            + "     DbClassBooking.isStandby as bookingIsStandby,\n"
            + "     DbClassBooking.standbyPosition,\n"
            + "     DbTrainer.displayName as trainerName,\n"
            + "     DbTrainer.id as trainerId,\n"
            + "     DbTrainer.photoUrl as trainerPhotoUrl,\n"
            + "     DbClub.id as clubId,\n"
            + "     DbClub.name as clubName,\n"
            + "     DbClasses.clubZone\n"
            + "\n"
            + "        FROM DbClasses\n"
            + "        LEFT JOIN DbTrainer ON DbTrainer.id = DbClasses.trainerId\n"
            + "            AND DbTrainer.isDeleted = 0\n"
            + "        JOIN DbClassesType ON DbClassesType.id = DbClasses.classesTypeId \n"
            + "            AND DbClassesType.isDeleted = 0\n"
            + "            AND DbClassesType.isAvailableInMobileApp = 1\n"
            + "        LEFT JOIN DbClassesTypeTag ON DbClasses.classesTypeId = DbClassesTypeTag.classesTypeId \n"
            + "            AND DbClassesTypeTag.isDeleted = 0\n"
            + "        LEFT JOIN DbClassesTypesRatingSummary AS clubSummary ON clubSummary.classTypeId = DbClassesType.id \n"
            + "            AND clubSummary.clubId = DbClasses.clubId\n"
            + "            AND clubSummary.companyId = DbClassesType.companyId\n"
            + "            AND clubSummary.isDeleted = 0\n"
            + "        LEFT JOIN DbClassesTypesRatingSummary AS companySummary ON companySummary.classTypeId = DbClassesType.id \n"
            + "            AND companySummary.clubId IS NULL\n"
            + "            AND companySummary.companyId = DbClassesType.companyId\n"
            + "            AND companySummary.isDeleted = 0\n"
            + "        JOIN DbClassesTag ON DbClassesTag.id = DbClassesTypeTag.tagId \n"
            + "            AND DbClassesTypeTag.isDeleted = 0\n"
            + "        JOIN DbClub ON DbClub.id = DbClasses.clubId \n"
            + "            AND DbClub.isDeleted = 0\n"
            + "            AND DbClub.isHidden = 0\n"
            + "        LEFT JOIN DbClassBooking ON DbClassBooking.classesId = DbClasses.id \n"
            + "            AND DbClassBooking.isDeleted = 0 \n"
            + "            AND DbClassBooking.isCanceled = 0\n"
            + "        LEFT JOIN DbFavouriteClassType ON DbClasses.classesTypeId =  DbFavouriteClassType.classTypeId\n"
            + "        WHERE DbClasses.isDeleted = 0 \n"
            + "            AND DbClassesTag.id = ?\n"
            + "            AND DbClub.id = ?\n"
            + "            AND endDate BETWEEN ? AND ?\n"
            + "        ORDER BY startDate ASC, DbClassesType.name ASC \n"
            + "        ";
    // Four placeholders in the order they appear in the WHERE clause: tag id, club id, range
    // start, range end.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Both ids are primitive longs, so they are always bound as numbers; an id that matches
    // nothing simply yields an empty list.
    _statement.bindLong(_argIndex, classesTagId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, clubId);
    _argIndex = 3;
    // The range bounds go to positions 3 and 4 here, unlike the untagged overload, where they sit
    // at 1 and 2.
    final String _tmp = __roomConverters.instantToString(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 4;
    final String _tmp_1 = __roomConverters.instantToString(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    // Mapping below is the same as in load(from, to); only the WHERE filters differ.
    return Maybe.fromCallable(new Callable<List<ClassesDetails>>() {
      @Override
      public List<ClassesDetails> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfAttendeesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeesCount");
            final int _cursorIndexOfAttendeesLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeesLimit");
            final int _cursorIndexOfAttendeesStandbyLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeesStandbyLimit");
            final int _cursorIndexOfIsStreamingAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isStreamingAvailable");
            final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
            final int _cursorIndexOfIsReservationRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isReservationRequired");
            final int _cursorIndexOfBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingId");
            final int _cursorIndexOfBookingIsStandby = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingIsStandby");
            final int _cursorIndexOfStandbyPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "standbyPosition");
            final int _cursorIndexOfTrainerName = CursorUtil.getColumnIndexOrThrow(_cursor, "trainerName");
            final int _cursorIndexOfTrainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trainerId");
            final int _cursorIndexOfTrainerPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trainerPhotoUrl");
            final int _cursorIndexOfClubId = CursorUtil.getColumnIndexOrThrow(_cursor, "clubId");
            final int _cursorIndexOfClubName = CursorUtil.getColumnIndexOrThrow(_cursor, "clubName");
            final int _cursorIndexOfClubZone = CursorUtil.getColumnIndexOrThrow(_cursor, "clubZone");
            final List<ClassesDetails> _result = new ArrayList<ClassesDetails>(_cursor.getCount());
            // One ClassesDetails per result row, built from the same column aliases as the
            // untagged overload.
            while(_cursor.moveToNext()) {
              final ClassesDetails _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpStartDate;
              if (_cursor.isNull(_cursorIndexOfStartDate)) {
                _tmpStartDate = null;
              } else {
                _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
              }
              final String _tmpEndDate;
              if (_cursor.isNull(_cursorIndexOfEndDate)) {
                _tmpEndDate = null;
              } else {
                _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
              }
              final int _tmpAttendeesCount;
              _tmpAttendeesCount = _cursor.getInt(_cursorIndexOfAttendeesCount);
              final Integer _tmpAttendeesLimit;
              if (_cursor.isNull(_cursorIndexOfAttendeesLimit)) {
                _tmpAttendeesLimit = null;
              } else {
                _tmpAttendeesLimit = _cursor.getInt(_cursorIndexOfAttendeesLimit);
              }
              final int _tmpAttendeesStandbyLimit;
              _tmpAttendeesStandbyLimit = _cursor.getInt(_cursorIndexOfAttendeesStandbyLimit);
              final boolean _tmpIsStreamingAvailable;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsStreamingAvailable);
              _tmpIsStreamingAvailable = _tmp != 0;
              final boolean _tmpIsFavourite;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavourite);
              _tmpIsFavourite = _tmp_1 != 0;
              final boolean _tmpIsReservationRequired;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsReservationRequired);
              _tmpIsReservationRequired = _tmp_2 != 0;
              final Long _tmpBookingId;
              if (_cursor.isNull(_cursorIndexOfBookingId)) {
                _tmpBookingId = null;
              } else {
                _tmpBookingId = _cursor.getLong(_cursorIndexOfBookingId);
              }
              final Boolean _tmpBookingIsStandby;
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfBookingIsStandby)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfBookingIsStandby);
              }
              if (_tmp_3 == null) {
                _tmpBookingIsStandby = null;
              } else {
                _tmpBookingIsStandby = _tmp_3 != 0;
              }
              final Integer _tmpStandbyPosition;
              if (_cursor.isNull(_cursorIndexOfStandbyPosition)) {
                _tmpStandbyPosition = null;
              } else {
                _tmpStandbyPosition = _cursor.getInt(_cursorIndexOfStandbyPosition);
              }
              final String _tmpTrainerName;
              if (_cursor.isNull(_cursorIndexOfTrainerName)) {
                _tmpTrainerName = null;
              } else {
                _tmpTrainerName = _cursor.getString(_cursorIndexOfTrainerName);
              }
              final Long _tmpTrainerId;
              if (_cursor.isNull(_cursorIndexOfTrainerId)) {
                _tmpTrainerId = null;
              } else {
                _tmpTrainerId = _cursor.getLong(_cursorIndexOfTrainerId);
              }
              final String _tmpTrainerPhotoUrl;
              if (_cursor.isNull(_cursorIndexOfTrainerPhotoUrl)) {
                _tmpTrainerPhotoUrl = null;
              } else {
                _tmpTrainerPhotoUrl = _cursor.getString(_cursorIndexOfTrainerPhotoUrl);
              }
              final long _tmpClubId;
              _tmpClubId = _cursor.getLong(_cursorIndexOfClubId);
              final String _tmpClubName;
              if (_cursor.isNull(_cursorIndexOfClubName)) {
                _tmpClubName = null;
              } else {
                _tmpClubName = _cursor.getString(_cursorIndexOfClubName);
              }
              final String _tmpClubZone;
              if (_cursor.isNull(_cursorIndexOfClubZone)) {
                _tmpClubZone = null;
              } else {
                _tmpClubZone = _cursor.getString(_cursorIndexOfClubZone);
              }
              _item = new ClassesDetails(_tmpId,_tmpName,_tmpStartDate,_tmpEndDate,_tmpAttendeesCount,_tmpAttendeesLimit,_tmpAttendeesStandbyLimit,_tmpIsStreamingAvailable,_tmpIsFavourite,_tmpIsReservationRequired,_tmpBookingId,_tmpBookingIsStandby,_tmpStandbyPosition,_tmpTrainerName,_tmpTrainerId,_tmpTrainerPhotoUrl,_tmpClubId,_tmpClubName,_tmpClubZone);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<String>> loadDaysWithClasses(final Instant from, final Instant to,
      final long classesTagId, final long clubId) {
    // Uses the same joins and filters as the tagged load; only startDate is selected.
    final String _sql = "SELECT \n"
            + "        startDate\n"
            + "        FROM DbClasses\n"
            + "        LEFT JOIN DbTrainer ON DbTrainer.id = DbClasses.trainerId\n"
            + "            AND DbTrainer.isDeleted = 0\n"
            + "        JOIN DbClassesType ON DbClassesType.id = DbClasses.classesTypeId \n"
            + "            AND DbClassesType.isDeleted = 0\n"
            + "            AND DbClassesType.isAvailableInMobileApp = 1\n"
            + "        LEFT JOIN DbClassesTypeTag ON DbClasses.classesTypeId = DbClassesTypeTag.classesTypeId \n"
            + "            AND DbClassesTypeTag.isDeleted = 0\n"
            + "        LEFT JOIN DbClassesTypesRatingSummary AS clubSummary ON clubSummary.classTypeId = DbClassesType.id \n"
            + "            AND clubSummary.clubId = DbClasses.clubId\n"
            + "            AND clubSummary.companyId = DbClassesType.companyId\n"
            + "            AND clubSummary.isDeleted = 0\n"
            + "        LEFT JOIN DbClassesTypesRatingSummary AS companySummary ON companySummary.classTypeId = DbClassesType.id \n"
            + "            AND companySummary.clubId IS NULL\n"
            + "            AND companySummary.companyId = DbClassesType.companyId\n"
            + "            AND companySummary.isDeleted = 0\n"
            + "        JOIN DbClassesTag ON DbClassesTag.id = DbClassesTypeTag.tagId \n"
            + "            AND DbClassesTypeTag.isDeleted = 0\n"
            + "        JOIN DbClub ON DbClub.id = DbClasses.clubId \n"
            + "            AND DbClub.isDeleted = 0\n"
            + "            AND DbClub.isHidden = 0\n"
            + "        LEFT JOIN DbClassBooking ON DbClassBooking.classesId = DbClasses.id \n"
            + "            AND DbClassBooking.isDeleted = 0 \n"
            + "            AND DbClassBooking.isCanceled = 0\n"
            + "        LEFT JOIN DbFavouriteClassType ON DbClasses.classesTypeId =  DbFavouriteClassType.classTypeId\n"
            + "        WHERE DbClasses.isDeleted = 0 \n"
            + "            AND DbClassesTag.id = ?\n"
            + "            AND DbClub.id = ?\n"
            + "            AND endDate BETWEEN ? AND ?\n"
            + "        ORDER BY startDate ASC, DbClassesType.name ASC \n"
            + "        ";
    // Same argument layout as the tagged load: tag id, club id, range start, range end.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, classesTagId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, clubId);
    _argIndex = 3;
    final String _tmp = __roomConverters.instantToString(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 4;
    final String _tmp_1 = __roomConverters.instantToString(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    // Deferred Single without a transaction; it emits a possibly empty list of raw startDate
    // strings.
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<String>> loadDaysWithBookedClasses(final Instant from, final Instant to,
      final long classesTagId, final long clubId) {
    // The inner JOIN on DbClassBooking is the only difference from the tagged loadDaysWithClasses.
    final String _sql = "SELECT \n"
            + "        startDate\n"
            + "        FROM DbClasses\n"
            + "        LEFT JOIN DbTrainer ON DbTrainer.id = DbClasses.trainerId\n"
            + "            AND DbTrainer.isDeleted = 0\n"
            + "        JOIN DbClassesType ON DbClassesType.id = DbClasses.classesTypeId \n"
            + "            AND DbClassesType.isDeleted = 0\n"
            + "            AND DbClassesType.isAvailableInMobileApp = 1\n"
            + "        LEFT JOIN DbClassesTypeTag ON DbClasses.classesTypeId = DbClassesTypeTag.classesTypeId \n"
            + "            AND DbClassesTypeTag.isDeleted = 0\n"
            + "        LEFT JOIN DbClassesTypesRatingSummary AS clubSummary ON clubSummary.classTypeId = DbClassesType.id \n"
            + "            AND clubSummary.clubId = DbClasses.clubId\n"
            + "            AND clubSummary.companyId = DbClassesType.companyId\n"
            + "            AND clubSummary.isDeleted = 0\n"
            + "        LEFT JOIN DbClassesTypesRatingSummary AS companySummary ON companySummary.classTypeId = DbClassesType.id \n"
            + "            AND companySummary.clubId IS NULL\n"
            + "            AND companySummary.companyId = DbClassesType.companyId\n"
            + "            AND companySummary.isDeleted = 0\n"
            + "        JOIN DbClassesTag ON DbClassesTag.id = DbClassesTypeTag.tagId \n"
            + "            AND DbClassesTypeTag.isDeleted = 0\n"
            + "        JOIN DbClub ON DbClub.id = DbClasses.clubId \n"
            + "            AND DbClub.isDeleted = 0\n"
            + "            AND DbClub.isHidden = 0\n"
            + "        JOIN DbClassBooking ON DbClassBooking.classesId = DbClasses.id \n"
            + "            AND DbClassBooking.isDeleted = 0 \n"
            + "            AND DbClassBooking.isCanceled = 0\n"
            + "        LEFT JOIN DbFavouriteClassType ON DbClasses.classesTypeId =  DbFavouriteClassType.classTypeId\n"
            + "        WHERE DbClasses.isDeleted = 0 \n"
            + "            AND DbClassesTag.id = ?\n"
            + "            AND DbClub.id = ?\n"
            + "            AND endDate BETWEEN ? AND ?\n"
            + "        ORDER BY startDate ASC, DbClassesType.name ASC \n"
            + "        ";
    // Same four-argument layout: tag id, club id, range start, range end.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, classesTagId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, clubId);
    _argIndex = 3;
    final String _tmp = __roomConverters.instantToString(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 4;
    final String _tmp_1 = __roomConverters.instantToString(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<ClassesDetails>> loadFromClubs(final Instant from, final Instant to,
      final List<Long> clubsIds) {
    // The query is assembled piece by piece so the number of IN placeholders can match the list
    // size; the fixed text around it is the same as in load(from, to).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("\n");
    _stringBuilder.append("         ");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClasses.id,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClassesType.name,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClasses.startDate,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClasses.endDate,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClasses.attendeesCount,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClasses.attendeesLimit,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClasses.attendeesStandbyLimit,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClasses.isStreamingAvailable,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     CASE");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHEN DbFavouriteClassType.isDeleted IS NULL THEN 0 ");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHEN DbFavouriteClassType.isDeleted IS 1 THEN 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ELSE 1");
    _stringBuilder.append("\n");
    _stringBuilder.append("     END as isFavourite,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClasses.isReservationRequired,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClassBooking.id as bookingId,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClassBooking.isStandby as bookingIsStandby,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClassBooking.standbyPosition,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbTrainer.displayName as trainerName,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbTrainer.id as trainerId,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbTrainer.photoUrl as trainerPhotoUrl,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClub.id as clubId,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClub.name as clubName,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClasses.clubZone");
    _stringBuilder.append("\n");
    _stringBuilder.append("       ");
    _stringBuilder.append("\n");
    _stringBuilder.append("        FROM DbClasses");
    _stringBuilder.append("\n");
    _stringBuilder.append("        LEFT JOIN DbTrainer ON DbTrainer.id = DbClasses.trainerId");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbTrainer.isDeleted = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("        JOIN DbClassesType ON DbClassesType.id = DbClasses.classesTypeId ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbClassesType.isDeleted = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbClassesType.isAvailableInMobileApp = 1");
    _stringBuilder.append("\n");
    _stringBuilder.append("        LEFT JOIN DbClassesTypesRatingSummary AS clubSummary ON clubSummary.classTypeId = DbClassesType.id ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND clubSummary.clubId = DbClasses.clubId");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND clubSummary.companyId = DbClassesType.companyId");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND clubSummary.isDeleted = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("        LEFT JOIN DbClassesTypesRatingSummary AS companySummary ON companySummary.classTypeId = DbClassesType.id ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND companySummary.clubId IS NULL");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND companySummary.companyId = DbClassesType.companyId");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND companySummary.isDeleted = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("        JOIN DbClub ON DbClub.id = DbClasses.clubId ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbClub.isDeleted = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbClub.isHidden = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("        LEFT JOIN DbClassBooking ON DbClassBooking.classesId = DbClasses.id ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbClassBooking.isDeleted = 0 ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbClassBooking.isCanceled = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("        LEFT JOIN DbFavouriteClassType ON DbClasses.classesTypeId =  DbFavouriteClassType.classTypeId");
    _stringBuilder.append("\n");
    // The club placeholders are written here, before the two date placeholders, which sets the
    // binding order used below.
    _stringBuilder.append("        WHERE DbClasses.isDeleted = 0 AND DbClub.id IN (");
    // size() is read once. The list must not change between here and the binding loop, or the
    // placeholder count and the bound values will disagree.
    final int _inputSize = clubsIds.size();
    // Writes one "?" per id, separated by commas. With an empty list nothing is written inside the
    // parentheses.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND endDate BETWEEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ORDER BY startDate ASC, DbClassesType.name ASC ");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    final String _sql = _stringBuilder.toString();
    // Total placeholders are the ids plus two bounds. For three clubs the count is 5: ids at 1 to
    // 3, from at 4, to at 5.
    final int _argCount = 1 + _inputSize + 1;
    // The pooled query is sized to the computed argument count, so binding past it would fail.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in list order starting at 1. A null element binds NULL, and since NULL never
    // equals a club id, it matches nothing.
    for (Long _item : clubsIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // After the loop, _argIndex already equals 1 + size; it is set again explicitly so the from
    // position is plain. With an empty list, from goes to 1 and to goes to 2.
    _argIndex = 1 + _inputSize;
    final String _tmp = __roomConverters.instantToString(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The range end always takes the last position, one past the range start.
    _argIndex = 1 + _inputSize + 1;
    final String _tmp_1 = __roomConverters.instantToString(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    // Deferred until subscription. The SQL text and bindings were fixed at call time, so later
    // changes to clubsIds do not affect the query.
    return Maybe.fromCallable(new Callable<List<ClassesDetails>>() {
      @Override
      public List<ClassesDetails> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfAttendeesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeesCount");
            final int _cursorIndexOfAttendeesLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeesLimit");
            final int _cursorIndexOfAttendeesStandbyLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeesStandbyLimit");
            final int _cursorIndexOfIsStreamingAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isStreamingAvailable");
            final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
            final int _cursorIndexOfIsReservationRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isReservationRequired");
            final int _cursorIndexOfBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingId");
            final int _cursorIndexOfBookingIsStandby = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingIsStandby");
            final int _cursorIndexOfStandbyPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "standbyPosition");
            final int _cursorIndexOfTrainerName = CursorUtil.getColumnIndexOrThrow(_cursor, "trainerName");
            final int _cursorIndexOfTrainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trainerId");
            final int _cursorIndexOfTrainerPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trainerPhotoUrl");
            final int _cursorIndexOfClubId = CursorUtil.getColumnIndexOrThrow(_cursor, "clubId");
            final int _cursorIndexOfClubName = CursorUtil.getColumnIndexOrThrow(_cursor, "clubName");
            final int _cursorIndexOfClubZone = CursorUtil.getColumnIndexOrThrow(_cursor, "clubZone");
            final List<ClassesDetails> _result = new ArrayList<ClassesDetails>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              // Named _item_1 because _item is already the loop variable of the binding loop in
              // the enclosing method.
              final ClassesDetails _item_1;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpStartDate;
              if (_cursor.isNull(_cursorIndexOfStartDate)) {
                _tmpStartDate = null;
              } else {
                _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
              }
              final String _tmpEndDate;
              if (_cursor.isNull(_cursorIndexOfEndDate)) {
                _tmpEndDate = null;
              } else {
                _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
              }
              final int _tmpAttendeesCount;
              _tmpAttendeesCount = _cursor.getInt(_cursorIndexOfAttendeesCount);
              final Integer _tmpAttendeesLimit;
              if (_cursor.isNull(_cursorIndexOfAttendeesLimit)) {
                _tmpAttendeesLimit = null;
              } else {
                _tmpAttendeesLimit = _cursor.getInt(_cursorIndexOfAttendeesLimit);
              }
              final int _tmpAttendeesStandbyLimit;
              _tmpAttendeesStandbyLimit = _cursor.getInt(_cursorIndexOfAttendeesStandbyLimit);
              final boolean _tmpIsStreamingAvailable;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsStreamingAvailable);
              _tmpIsStreamingAvailable = _tmp_2 != 0;
              final boolean _tmpIsFavourite;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsFavourite);
              _tmpIsFavourite = _tmp_3 != 0;
              final boolean _tmpIsReservationRequired;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsReservationRequired);
              _tmpIsReservationRequired = _tmp_4 != 0;
              final Long _tmpBookingId;
              if (_cursor.isNull(_cursorIndexOfBookingId)) {
                _tmpBookingId = null;
              } else {
                _tmpBookingId = _cursor.getLong(_cursorIndexOfBookingId);
              }
              final Boolean _tmpBookingIsStandby;
              final Integer _tmp_5;
              if (_cursor.isNull(_cursorIndexOfBookingIsStandby)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getInt(_cursorIndexOfBookingIsStandby);
              }
              if (_tmp_5 == null) {
                _tmpBookingIsStandby = null;
              } else {
                _tmpBookingIsStandby = _tmp_5 != 0;
              }
              final Integer _tmpStandbyPosition;
              if (_cursor.isNull(_cursorIndexOfStandbyPosition)) {
                _tmpStandbyPosition = null;
              } else {
                _tmpStandbyPosition = _cursor.getInt(_cursorIndexOfStandbyPosition);
              }
              final String _tmpTrainerName;
              if (_cursor.isNull(_cursorIndexOfTrainerName)) {
                _tmpTrainerName = null;
              } else {
                _tmpTrainerName = _cursor.getString(_cursorIndexOfTrainerName);
              }
              final Long _tmpTrainerId;
              if (_cursor.isNull(_cursorIndexOfTrainerId)) {
                _tmpTrainerId = null;
              } else {
                _tmpTrainerId = _cursor.getLong(_cursorIndexOfTrainerId);
              }
              final String _tmpTrainerPhotoUrl;
              if (_cursor.isNull(_cursorIndexOfTrainerPhotoUrl)) {
                _tmpTrainerPhotoUrl = null;
              } else {
                _tmpTrainerPhotoUrl = _cursor.getString(_cursorIndexOfTrainerPhotoUrl);
              }
              final long _tmpClubId;
              _tmpClubId = _cursor.getLong(_cursorIndexOfClubId);
              final String _tmpClubName;
              if (_cursor.isNull(_cursorIndexOfClubName)) {
                _tmpClubName = null;
              } else {
                _tmpClubName = _cursor.getString(_cursorIndexOfClubName);
              }
              final String _tmpClubZone;
              if (_cursor.isNull(_cursorIndexOfClubZone)) {
                _tmpClubZone = null;
              } else {
                _tmpClubZone = _cursor.getString(_cursorIndexOfClubZone);
              }
              // Built in the same order as the other ClassesDetails readers; only the club filter
              // differs.
              _item_1 = new ClassesDetails(_tmpId,_tmpName,_tmpStartDate,_tmpEndDate,_tmpAttendeesCount,_tmpAttendeesLimit,_tmpAttendeesStandbyLimit,_tmpIsStreamingAvailable,_tmpIsFavourite,_tmpIsReservationRequired,_tmpBookingId,_tmpBookingIsStandby,_tmpStandbyPosition,_tmpTrainerName,_tmpTrainerId,_tmpTrainerPhotoUrl,_tmpClubId,_tmpClubName,_tmpClubZone);
              _result.add(_item_1);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<String>> loadDaysWithClassesFromClubs(final Instant from,
      final Instant to, final List<Long> clubsIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("\n");
    _stringBuilder.append("        startDate    ");
    _stringBuilder.append("\n");
    _stringBuilder.append("        FROM DbClasses");
    _stringBuilder.append("\n");
    _stringBuilder.append("        LEFT JOIN DbTrainer ON DbTrainer.id = DbClasses.trainerId");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbTrainer.isDeleted = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("        JOIN DbClassesType ON DbClassesType.id = DbClasses.classesTypeId ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbClassesType.isDeleted = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbClassesType.isAvailableInMobileApp = 1");
    _stringBuilder.append("\n");
    _stringBuilder.append("        LEFT JOIN DbClassesTypesRatingSummary AS clubSummary ON clubSummary.classTypeId = DbClassesType.id ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND clubSummary.clubId = DbClasses.clubId");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND clubSummary.companyId = DbClassesType.companyId");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND clubSummary.isDeleted = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("        LEFT JOIN DbClassesTypesRatingSummary AS companySummary ON companySummary.classTypeId = DbClassesType.id ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND companySummary.clubId IS NULL");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND companySummary.companyId = DbClassesType.companyId");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND companySummary.isDeleted = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("        JOIN DbClub ON DbClub.id = DbClasses.clubId ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbClub.isDeleted = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbClub.isHidden = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("        LEFT JOIN DbClassBooking ON DbClassBooking.classesId = DbClasses.id ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbClassBooking.isDeleted = 0 ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbClassBooking.isCanceled = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("        LEFT JOIN DbFavouriteClassType ON DbClasses.classesTypeId =  DbFavouriteClassType.classTypeId");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE DbClasses.isDeleted = 0 AND DbClub.id IN (");
    // Same placeholder layout as loadFromClubs: club ids first, then the two range bounds.
    final int _inputSize = clubsIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND endDate BETWEEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ORDER BY startDate ASC, DbClassesType.name ASC ");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    final String _sql = _stringBuilder.toString();
    // For two clubs this gives 4 arguments: ids at 1 and 2, from at 3, to at 4.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Null ids bind NULL and match no club, as in loadFromClubs.
    for (Long _item : clubsIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    final String _tmp = __roomConverters.instantToString(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 1 + _inputSize + 1;
    final String _tmp_1 = __roomConverters.instantToString(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item_1;
            if (_cursor.isNull(0)) {
              _item_1 = null;
            } else {
              _item_1 = _cursor.getString(0);
            }
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<String>> loadDaysWithBookedClassesFromClubs(final Instant from,
      final Instant to, final List<Long> clubsIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("\n");
    _stringBuilder.append("        startDate    ");
    _stringBuilder.append("\n");
    _stringBuilder.append("        FROM DbClasses");
    _stringBuilder.append("\n");
    _stringBuilder.append("        LEFT JOIN DbTrainer ON DbTrainer.id = DbClasses.trainerId");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbTrainer.isDeleted = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("        JOIN DbClassesType ON DbClassesType.id = DbClasses.classesTypeId ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbClassesType.isDeleted = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbClassesType.isAvailableInMobileApp = 1");
    _stringBuilder.append("\n");
    _stringBuilder.append("        LEFT JOIN DbClassesTypesRatingSummary AS clubSummary ON clubSummary.classTypeId = DbClassesType.id ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND clubSummary.clubId = DbClasses.clubId");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND clubSummary.companyId = DbClassesType.companyId");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND clubSummary.isDeleted = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("        LEFT JOIN DbClassesTypesRatingSummary AS companySummary ON companySummary.classTypeId = DbClassesType.id ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND companySummary.clubId IS NULL");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND companySummary.companyId = DbClassesType.companyId");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND companySummary.isDeleted = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("        JOIN DbClub ON DbClub.id = DbClasses.clubId ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbClub.isDeleted = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbClub.isHidden = 0");
    _stringBuilder.append("\n");
    // The inner JOIN on bookings is the only change from loadDaysWithClassesFromClubs.
    _stringBuilder.append("        JOIN DbClassBooking ON DbClassBooking.classesId = DbClasses.id ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbClassBooking.isDeleted = 0 ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbClassBooking.isCanceled = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("        LEFT JOIN DbFavouriteClassType ON DbClasses.classesTypeId =  DbFavouriteClassType.classTypeId");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE DbClasses.isDeleted = 0 AND DbClub.id IN (");
    final int _inputSize = clubsIds.size();
    // Placeholder count follows the list size. The date bounds again take the last two positions.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND endDate BETWEEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ORDER BY startDate ASC, DbClassesType.name ASC ");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : clubsIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    final String _tmp = __roomConverters.instantToString(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 1 + _inputSize + 1;
    final String _tmp_1 = __roomConverters.instantToString(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item_1;
            if (_cursor.isNull(0)) {
              _item_1 = null;
            } else {
              _item_1 = _cursor.getString(0);
            }
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<ClassesDetails>> load(final Instant from, final Instant to,
      final List<Long> classesIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("\n");
    _stringBuilder.append("         ");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClasses.id,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClassesType.name,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClasses.startDate,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClasses.endDate,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClasses.attendeesCount,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClasses.attendeesLimit,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClasses.attendeesStandbyLimit,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClasses.isStreamingAvailable,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     CASE");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHEN DbFavouriteClassType.isDeleted IS NULL THEN 0 ");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHEN DbFavouriteClassType.isDeleted IS 1 THEN 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ELSE 1");
    _stringBuilder.append("\n");
    _stringBuilder.append("     END as isFavourite,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClasses.isReservationRequired,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClassBooking.id as bookingId,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClassBooking.isStandby as bookingIsStandby,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClassBooking.standbyPosition,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbTrainer.displayName as trainerName,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbTrainer.id as trainerId,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbTrainer.photoUrl as trainerPhotoUrl,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClub.id as clubId,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClub.name as clubName,");
    _stringBuilder.append("\n");
    _stringBuilder.append("     DbClasses.clubZone");
    _stringBuilder.append("\n");
    _stringBuilder.append(" ");
    _stringBuilder.append("\n");
    _stringBuilder.append("        FROM DbClasses");
    _stringBuilder.append("\n");
    _stringBuilder.append("        LEFT JOIN DbTrainer ON DbTrainer.id = DbClasses.trainerId");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbTrainer.isDeleted = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("        JOIN DbClassesType ON DbClassesType.id = DbClasses.classesTypeId ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbClassesType.isDeleted = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbClassesType.isAvailableInMobileApp = 1");
    _stringBuilder.append("\n");
    _stringBuilder.append("        LEFT JOIN DbClassesTypesRatingSummary AS clubSummary ON clubSummary.classTypeId = DbClassesType.id ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND clubSummary.clubId = DbClasses.clubId");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND clubSummary.companyId = DbClassesType.companyId");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND clubSummary.isDeleted = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("        LEFT JOIN DbClassesTypesRatingSummary AS companySummary ON companySummary.classTypeId = DbClassesType.id ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND companySummary.clubId IS NULL");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND companySummary.companyId = DbClassesType.companyId");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND companySummary.isDeleted = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("        JOIN DbClub ON DbClub.id = DbClasses.clubId ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbClub.isDeleted = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbClub.isHidden = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("        LEFT JOIN DbClassBooking ON DbClassBooking.classesId = DbClasses.id ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbClassBooking.isDeleted = 0 ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND DbClassBooking.isCanceled = 0");
    _stringBuilder.append("\n");
    _stringBuilder.append("        LEFT JOIN DbFavouriteClassType ON DbClasses.classesTypeId =  DbFavouriteClassType.classTypeId");
    _stringBuilder.append("\n");
    // The WHERE clause here places the range before the id list, unlike loadFromClubs, so the
    // binding order below is reversed.
    _stringBuilder.append("        WHERE DbClasses.isDeleted = 0 ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND endDate BETWEEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append("\n");
    // The id placeholders come last in the SQL, so they are bound after the two date bounds.
    _stringBuilder.append("            AND DbClasses.id IN (");
    // With an empty id list nothing is written between the parentheses, and the date bounds still
    // use positions 1 and 2.
    final int _inputSize = classesIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ORDER BY startDate ASC, DbClassesType.name ASC ");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    final String _sql = _stringBuilder.toString();
    // Two bounds plus one slot per id. For ids [7, 9] the count is 4: from at 1, to at 2, 7 at 3,
    // 9 at 4.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The range start always goes at position 1 in this overload, whatever the list size.
    final String _tmp = __roomConverters.instantToString(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = __roomConverters.instantToString(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    // Id binding starts at 3, right after the two bounds; each element then advances the index by
    // one.
    _argIndex = 3;
    // A null element binds NULL, which never matches DbClasses.id, so it adds nothing to the
    // result.
    for (Long _item : classesIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Same deferred, transactional read and ClassesDetails mapping as the other list loaders.
    return Maybe.fromCallable(new Callable<List<ClassesDetails>>() {
      @Override
      public List<ClassesDetails> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfAttendeesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeesCount");
            final int _cursorIndexOfAttendeesLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeesLimit");
            final int _cursorIndexOfAttendeesStandbyLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeesStandbyLimit");
            final int _cursorIndexOfIsStreamingAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isStreamingAvailable");
            final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
            final int _cursorIndexOfIsReservationRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isReservationRequired");
            final int _cursorIndexOfBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingId");
            final int _cursorIndexOfBookingIsStandby = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingIsStandby");
            final int _cursorIndexOfStandbyPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "standbyPosition");
            final int _cursorIndexOfTrainerName = CursorUtil.getColumnIndexOrThrow(_cursor, "trainerName");
            final int _cursorIndexOfTrainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trainerId");
            final int _cursorIndexOfTrainerPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trainerPhotoUrl");
            final int _cursorIndexOfClubId = CursorUtil.getColumnIndexOrThrow(_cursor, "clubId");
            final int _cursorIndexOfClubName = CursorUtil.getColumnIndexOrThrow(_cursor, "clubName");
            final int _cursorIndexOfClubZone = CursorUtil.getColumnIndexOrThrow(_cursor, "clubZone");
            final List<ClassesDetails> _result = new ArrayList<ClassesDetails>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ClassesDetails _item_1;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpStartDate;
              if (_cursor.isNull(_cursorIndexOfStartDate)) {
                _tmpStartDate = null;
              } else {
                _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
              }
              final String _tmpEndDate;
              if (_cursor.isNull(_cursorIndexOfEndDate)) {
                _tmpEndDate = null;
              } else {
                _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
              }
              final int _tmpAttendeesCount;
              _tmpAttendeesCount = _cursor.getInt(_cursorIndexOfAttendeesCount);
              final Integer _tmpAttendeesLimit;
              if (_cursor.isNull(_cursorIndexOfAttendeesLimit)) {
                _tmpAttendeesLimit = null;
              } else {
                _tmpAttendeesLimit = _cursor.getInt(_cursorIndexOfAttendeesLimit);
              }
              final int _tmpAttendeesStandbyLimit;
              _tmpAttendeesStandbyLimit = _cursor.getInt(_cursorIndexOfAttendeesStandbyLimit);
              final boolean _tmpIsStreamingAvailable;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsStreamingAvailable);
              _tmpIsStreamingAvailable = _tmp_2 != 0;
              final boolean _tmpIsFavourite;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsFavourite);
              _tmpIsFavourite = _tmp_3 != 0;
              final boolean _tmpIsReservationRequired;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsReservationRequired);
              _tmpIsReservationRequired = _tmp_4 != 0;
              final Long _tmpBookingId;
              if (_cursor.isNull(_cursorIndexOfBookingId)) {
                _tmpBookingId = null;
              } else {
                _tmpBookingId = _cursor.getLong(_cursorIndexOfBookingId);
              }
              final Boolean _tmpBookingIsStandby;
              final Integer _tmp_5;
              if (_cursor.isNull(_cursorIndexOfBookingIsStandby)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getInt(_cursorIndexOfBookingIsStandby);
              }
              if (_tmp_5 == null) {
                _tmpBookingIsStandby = null;
              } else {
                _tmpBookingIsStandby = _tmp_5 != 0;
              }
              final Integer _tmpStandbyPosition;
              if (_cursor.isNull(_cursorIndexOfStandbyPosition)) {
                _tmpStandbyPosition = null;
              } else {
                _tmpStandbyPosition = _cursor.getInt(_cursorIndexOfStandbyPosition);
              }
              final String _tmpTrainerName;
              if (_cursor.isNull(_cursorIndexOfTrainerName)) {
                _tmpTrainerName = null;
              } else {
                _tmpTrainerName = _cursor.getString(_cursorIndexOfTrainerName);
              }
              final Long _tmpTrainerId;
              if (_cursor.isNull(_cursorIndexOfTrainerId)) {
                _tmpTrainerId = null;
              } else {
                _tmpTrainerId = _cursor.getLong(_cursorIndexOfTrainerId);
              }
              final String _tmpTrainerPhotoUrl;
              if (_cursor.isNull(_cursorIndexOfTrainerPhotoUrl)) {
                _tmpTrainerPhotoUrl = null;
              } else {
                _tmpTrainerPhotoUrl = _cursor.getString(_cursorIndexOfTrainerPhotoUrl);
              }
              final long _tmpClubId;
              _tmpClubId = _cursor.getLong(_cursorIndexOfClubId);
              final String _tmpClubName;
              if (_cursor.isNull(_cursorIndexOfClubName)) {
                _tmpClubName = null;
              } else {
                _tmpClubName = _cursor.getString(_cursorIndexOfClubName);
              }
              final String _tmpClubZone;
              if (_cursor.isNull(_cursorIndexOfClubZone)) {
                _tmpClubZone = null;
              } else {
                _tmpClubZone = _cursor.getString(_cursorIndexOfClubZone);
              }
              _item_1 = new ClassesDetails(_tmpId,_tmpName,_tmpStartDate,_tmpEndDate,_tmpAttendeesCount,_tmpAttendeesLimit,_tmpAttendeesStandbyLimit,_tmpIsStreamingAvailable,_tmpIsFavourite,_tmpIsReservationRequired,_tmpBookingId,_tmpBookingIsStandby,_tmpStandbyPosition,_tmpTrainerName,_tmpTrainerId,_tmpTrainerPhotoUrl,_tmpClubId,_tmpClubName,_tmpClubZone);
              _result.add(_item_1);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<FullClassesDetails>> loadUpcoming(final Instant currentTime, final long companyId) {
    // rating and ratingsCount prefer the per-club summary and fall back to the company-wide
    // summary, the row whose clubId IS NULL. For example, with no club row and a company rating of
    // 4.2 the result is 4.2; with both present the club's value wins. endDate >= ? keeps classes
    // ending at or after the given time, compared as text.
    final String _sql = "SELECT \n"
            + "         \n"
            + "     DbClasses.id,\n"
            + "     startDate,\n"
            + "     endDate,\n"
            + "     DbClasses.attendeesCount,\n"
            + "     DbClasses.attendeesLimit,\n"
            + "     DbClasses.attendeesStandbyLimit,\n"
            + "     DbTrainer.photoUrl as trainerPhotoUrl,\n"
            + "     DbTrainer.displayName as trainerName,\n"
            + "     DbTrainer.position as trainerPosition,\n"
            + "     DbTrainer.description as trainerDescription,\n"
            + "     DbClub.id as clubId,\n"
            + "     CASE \n"
            + "        WHEN clubSummary.rating IS NULL THEN companySummary.rating\n"
            + "        ELSE clubSummary.rating\n"
            + "     END as rating,\n"
            + "     CASE\n"
            + "        WHEN clubSummary.ratingsCount IS NULL THEN companySummary.ratingsCount\n"
            + "        ELSE clubSummary.ratingsCount\n"
            + "     END as ratingsCount,\n"
            + "     DbClub.name as clubName,\n"
            + "     DbClassesType.name,\n"
            + "     DbClassesType.description,\n"
            + "     DbClassesType.photoUrl,\n"
            + "     DbClassesType.id as classTypeId,\n"
            + "     DbClassBooking.id as bookingId,\n"
            + "     DbClasses.isReservationRequired as isReservationRequired,\n"
            + "     DbClassBooking.isStandby as bookingIsStandby,\n"
            + "     DbClasses.clubZone,\n"
            + "     DbClasses.isStreamingAvailable,\n"
            + "     DbClassBooking.standbyPosition,\n"
            + "     DbTrainer.id as trainerId,\n"
            + "     CASE\n"
            + "        WHEN DbFavouriteClassType.isDeleted IS NULL THEN 0 \n"
            + "        WHEN DbFavouriteClassType.isDeleted IS 1 THEN 0\n"
            + "        ELSE 1\n"
            + "     END as isFavourite\n"
            + "\n"
            + "        FROM dbClasses\n"
            + "        JOIN DbClassBooking ON DbClassBooking.classesId = DbClasses.id \n"
            + "            AND DbClassBooking.isDeleted = 0 \n"
            + "            AND DbClassBooking.isCanceled = 0\n"
            + "        LEFT JOIN DbTrainer ON DbTrainer.id = DbClasses.trainerId\n"
            + "            AND DbTrainer.isDeleted = 0\n"
            + "        JOIN DbClassesType ON DbClassesType.id = DbClasses.classesTypeId\n"
            + "            AND DbClassesType.isDeleted = 0\n"
            + "            AND DbClassesType.isAvailableInMobileApp = 1\n"
            + "        LEFT JOIN DbClassesTypesRatingSummary AS clubSummary ON clubSummary.classTypeId = DbClassesType.id \n"
            + "            AND clubSummary.clubId = DbClasses.clubId\n"
            + "            AND clubSummary.companyId = DbClassesType.companyId\n"
            + "            AND clubSummary.isDeleted = 0\n"
            + "        LEFT JOIN DbClassesTypesRatingSummary AS companySummary ON companySummary.classTypeId = DbClassesType.id \n"
            + "            AND companySummary.clubId IS NULL\n"
            + "            AND companySummary.companyId = DbClassesType.companyId\n"
            + "            AND companySummary.isDeleted = 0\n"
            + "        JOIN DbClub ON DbClub.id = DbClasses.clubId \n"
            + "            AND DbClub.isDeleted = 0\n"
            + "            AND DbClub.isHidden = 0\n"
            + "        LEFT JOIN DbFavouriteClassType ON DbClasses.classesTypeId =  DbFavouriteClassType.classTypeId\n"
            + "        WHERE DbClasses.isDeleted = 0 \n"
            + "            AND DbClub.companyId = ? \n"
            + "            AND endDate >= ?\n"
            + "        ORDER BY startDate ASC, DbClassesType.name ASC \n"
            + "        ";
    // Two placeholders: the company id first, then the current time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The company filter uses DbClub.companyId, so a class belongs to the company whose club hosts
    // it.
    _statement.bindLong(_argIndex, companyId);
    _argIndex = 2;
    // If the converter returns null, endDate >= NULL is never true and the list comes back empty.
    final String _tmp = __roomConverters.instantToString(currentTime);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Deferred, transactional read mapped to FullClassesDetails; the Maybe emits a list even when
    // nothing is upcoming.
    return Maybe.fromCallable(new Callable<List<FullClassesDetails>>() {
      @Override
      public List<FullClassesDetails> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // "id" is DbClasses.id here too; the ids of the booking, trainer, club and class type
            // are all aliased, so the lookup is unambiguous.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfAttendeesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeesCount");
            final int _cursorIndexOfAttendeesLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeesLimit");
            final int _cursorIndexOfAttendeesStandbyLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeesStandbyLimit");
            final int _cursorIndexOfTrainerPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trainerPhotoUrl");
            final int _cursorIndexOfTrainerName = CursorUtil.getColumnIndexOrThrow(_cursor, "trainerName");
            final int _cursorIndexOfTrainerPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "trainerPosition");
            final int _cursorIndexOfTrainerDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "trainerDescription");
            final int _cursorIndexOfClubId = CursorUtil.getColumnIndexOrThrow(_cursor, "clubId");
            // rating and ratingsCount are the aliases of the CASE fallbacks in the SELECT list.
            final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            final int _cursorIndexOfRatingsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingsCount");
            final int _cursorIndexOfClubName = CursorUtil.getColumnIndexOrThrow(_cursor, "clubName");
            // name, description and photoUrl are the class type's columns; the trainer's
            // equivalents are aliased with a trainer prefix.
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUrl");
            final int _cursorIndexOfClassTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "classTypeId");
            final int _cursorIndexOfBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingId");
            final int _cursorIndexOfIsReservationRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isReservationRequired");
            final int _cursorIndexOfBookingIsStandby = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingIsStandby");
            final int _cursorIndexOfClubZone = CursorUtil.getColumnIndexOrThrow(_cursor, "clubZone");
            final int _cursorIndexOfIsStreamingAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isStreamingAvailable");
            final int _cursorIndexOfStandbyPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "standbyPosition");
            final int _cursorIndexOfTrainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trainerId");
            final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
            final List<FullClassesDetails> _result = new ArrayList<FullClassesDetails>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final FullClassesDetails _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpStartDate;
              if (_cursor.isNull(_cursorIndexOfStartDate)) {
                _tmpStartDate = null;
              } else {
                _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
              }
              final String _tmpEndDate;
              if (_cursor.isNull(_cursorIndexOfEndDate)) {
                _tmpEndDate = null;
              } else {
                _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
              }
              final int _tmpAttendeesCount;
              _tmpAttendeesCount = _cursor.getInt(_cursorIndexOfAttendeesCount);
              final Integer _tmpAttendeesLimit;
              if (_cursor.isNull(_cursorIndexOfAttendeesLimit)) {
                _tmpAttendeesLimit = null;
              } else {
                _tmpAttendeesLimit = _cursor.getInt(_cursorIndexOfAttendeesLimit);
              }
              final int _tmpAttendeesStandbyLimit;
              _tmpAttendeesStandbyLimit = _cursor.getInt(_cursorIndexOfAttendeesStandbyLimit);
              final String _tmpTrainerPhotoUrl;
              if (_cursor.isNull(_cursorIndexOfTrainerPhotoUrl)) {
                _tmpTrainerPhotoUrl = null;
              } else {
                _tmpTrainerPhotoUrl = _cursor.getString(_cursorIndexOfTrainerPhotoUrl);
              }
              final String _tmpTrainerName;
              if (_cursor.isNull(_cursorIndexOfTrainerName)) {
                _tmpTrainerName = null;
              } else {
                _tmpTrainerName = _cursor.getString(_cursorIndexOfTrainerName);
              }
              final String _tmpTrainerPosition;
              if (_cursor.isNull(_cursorIndexOfTrainerPosition)) {
                _tmpTrainerPosition = null;
              } else {
                _tmpTrainerPosition = _cursor.getString(_cursorIndexOfTrainerPosition);
              }
              final String _tmpTrainerDescription;
              if (_cursor.isNull(_cursorIndexOfTrainerDescription)) {
                _tmpTrainerDescription = null;
              } else {
                _tmpTrainerDescription = _cursor.getString(_cursorIndexOfTrainerDescription);
              }
              final long _tmpClubId;
              _tmpClubId = _cursor.getLong(_cursorIndexOfClubId);
              // Read as a primitive double without an isNull check, unlike the nullable columns,
              // so this field cannot carry null.
              final double _tmpRating;
              _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
              // Read as a primitive int without an isNull check, matching the rating above.
              final int _tmpRatingsCount;
              _tmpRatingsCount = _cursor.getInt(_cursorIndexOfRatingsCount);
              final String _tmpClubName;
              if (_cursor.isNull(_cursorIndexOfClubName)) {
                _tmpClubName = null;
              } else {
                _tmpClubName = _cursor.getString(_cursorIndexOfClubName);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final String _tmpPhotoUrl;
              if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
                _tmpPhotoUrl = null;
              } else {
                _tmpPhotoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
              }
              final long _tmpClassTypeId;
              _tmpClassTypeId = _cursor.getLong(_cursorIndexOfClassTypeId);
              // Kept nullable to match the shared FullClassesDetails shape, although in this query
              // the inner booking join means every row has a booking.
              final Long _tmpBookingId;
              if (_cursor.isNull(_cursorIndexOfBookingId)) {
                _tmpBookingId = null;
              } else {
                _tmpBookingId = _cursor.getLong(_cursorIndexOfBookingId);
              }
              // The reservation flag comes from the class row, so it is present on every row and
              // read as a primitive.
              final boolean _tmpIsReservationRequired;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsReservationRequired);
              _tmpIsReservationRequired = _tmp_1 != 0;
              // Same three-state mapping as in the list loaders: null, false or true for the
              // booking's standby flag.
              final Boolean _tmpBookingIsStandby;
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfBookingIsStandby)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfBookingIsStandby);
              }
              if (_tmp_2 == null) {
                _tmpBookingIsStandby = null;
              } else {
                _tmpBookingIsStandby = _tmp_2 != 0;
              }
              final String _tmpClubZone;
              if (_cursor.isNull(_cursorIndexOfClubZone)) {
                _tmpClubZone = null;
              } else {
                _tmpClubZone = _cursor.getString(_cursorIndexOfClubZone);
              }
              final boolean _tmpIsStreamingAvailable;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsStreamingAvailable);
              _tmpIsStreamingAvailable = _tmp_3 != 0;
              final Integer _tmpStandbyPosition;
              if (_cursor.isNull(_cursorIndexOfStandbyPosition)) {
                _tmpStandbyPosition = null;
              } else {
                _tmpStandbyPosition = _cursor.getInt(_cursorIndexOfStandbyPosition);
              }
              final Long _tmpTrainerId;
              if (_cursor.isNull(_cursorIndexOfTrainerId)) {
                _tmpTrainerId = null;
              } else {
                _tmpTrainerId = _cursor.getLong(_cursorIndexOfTrainerId);
              }
              final boolean _tmpIsFavourite;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsFavourite);
              _tmpIsFavourite = _tmp_4 != 0;
              // The constructor takes twenty-six values in the SELECT order of this query;
              // load(classId) uses the same order.
              _item = new FullClassesDetails(_tmpId,_tmpStartDate,_tmpEndDate,_tmpAttendeesCount,_tmpAttendeesLimit,_tmpAttendeesStandbyLimit,_tmpTrainerPhotoUrl,_tmpTrainerName,_tmpTrainerPosition,_tmpTrainerDescription,_tmpClubId,_tmpRating,_tmpRatingsCount,_tmpClubName,_tmpName,_tmpDescription,_tmpPhotoUrl,_tmpClassTypeId,_tmpBookingId,_tmpIsReservationRequired,_tmpBookingIsStandby,_tmpClubZone,_tmpIsStreamingAvailable,_tmpStandbyPosition,_tmpTrainerId,_tmpIsFavourite);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<FullClassesDetails> load(final long classId) {
    // Unlike loadUpcoming, the booking table is LEFT joined, so an unbooked class is still found.
    // It is not found if the class is marked deleted, its type is deleted or not available in the
    // mobile app, or its club is deleted or hidden.
    final String _sql = "\n"
            + "        SELECT\n"
            + "         \n"
            + "     DbClasses.id,\n"
            + "     startDate,\n"
            + "     endDate,\n"
            + "     DbClasses.attendeesCount,\n"
            + "     DbClasses.attendeesLimit,\n"
            + "     DbClasses.attendeesStandbyLimit,\n"
            + "     DbTrainer.photoUrl as trainerPhotoUrl,\n"
            + "     DbTrainer.displayName as trainerName,\n"
            + "     DbTrainer.position as trainerPosition,\n"
            + "     DbTrainer.description as trainerDescription,\n"
            + "     DbClub.id as clubId,\n"
            + "     CASE \n"
            + "        WHEN clubSummary.rating IS NULL THEN companySummary.rating\n"
            + "        ELSE clubSummary.rating\n"
            + "     END as rating,\n"
            + "     CASE\n"
            + "        WHEN clubSummary.ratingsCount IS NULL THEN companySummary.ratingsCount\n"
            + "        ELSE clubSummary.ratingsCount\n"
            + "     END as ratingsCount,\n"
            + "     DbClub.name as clubName,\n"
            + "     DbClassesType.name,\n"
            + "     DbClassesType.description,\n"
            + "     DbClassesType.photoUrl,\n"
            + "     DbClassesType.id as classTypeId,\n"
            + "     DbClassBooking.id as bookingId,\n"
            + "     DbClasses.isReservationRequired as isReservationRequired,\n"
            + "     DbClassBooking.isStandby as bookingIsStandby,\n"
            + "     DbClasses.clubZone,\n"
            + "     DbClasses.isStreamingAvailable,\n"
            + "     DbClassBooking.standbyPosition,\n"
            + "     DbTrainer.id as trainerId,\n"
            + "     CASE\n"
            + "        WHEN DbFavouriteClassType.isDeleted IS NULL THEN 0 \n"
            + "        WHEN DbFavouriteClassType.isDeleted IS 1 THEN 0\n"
            + "        ELSE 1\n"
            + "     END as isFavourite\n"
            + "\n"
            + "        FROM dbClasses\n"
            + "        LEFT JOIN DbClassBooking ON DbClassBooking.classesId = DbClasses.id \n"
            + "            AND DbClassBooking.isDeleted = 0 \n"
            + "            AND DbClassBooking.isCanceled = 0\n"
            + "        LEFT JOIN DbTrainer ON DbTrainer.id = DbClasses.trainerId\n"
            + "            AND DbTrainer.isDeleted = 0\n"
            + "        JOIN DbClassesType ON DbClassesType.id = DbClasses.classesTypeId\n"
            + "            AND DbClassesType.isDeleted = 0\n"
            + "            AND DbClassesType.isAvailableInMobileApp = 1\n"
            + "        LEFT JOIN DbClassesTypesRatingSummary AS clubSummary ON clubSummary.classTypeId = DbClassesType.id \n"
            + "            AND clubSummary.clubId = DbClasses.clubId\n"
            + "            AND clubSummary.companyId = DbClassesType.companyId\n"
            + "            AND clubSummary.isDeleted = 0\n"
            + "        LEFT JOIN DbClassesTypesRatingSummary AS companySummary ON companySummary.classTypeId = DbClassesType.id \n"
            + "            AND companySummary.clubId IS NULL\n"
            + "            AND companySummary.companyId = DbClassesType.companyId\n"
            + "            AND companySummary.isDeleted = 0\n"
            + "        JOIN DbClub ON DbClub.id = DbClasses.clubId \n"
            + "            AND DbClub.isDeleted = 0\n"
            + "            AND DbClub.isHidden = 0\n"
            + "        LEFT JOIN DbFavouriteClassType ON DbClasses.classesTypeId =  DbFavouriteClassType.classTypeId\n"
            + "        WHERE DbClasses.isDeleted = 0 \n"
            + "            AND DbClasses.id = ?\n"
            + "    ";
    // One placeholder, the class id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, classId);
    // Single-valued read without a transaction; it runs on subscription and either emits one
    // FullClassesDetails or errors.
    return RxRoom.createSingle(new Callable<FullClassesDetails>() {
      @Override
      public FullClassesDetails call() throws Exception {
        // The statement was bound with classId at call time; each subscription reruns the same
        // query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfAttendeesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeesCount");
          final int _cursorIndexOfAttendeesLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeesLimit");
          final int _cursorIndexOfAttendeesStandbyLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeesStandbyLimit");
          final int _cursorIndexOfTrainerPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trainerPhotoUrl");
          final int _cursorIndexOfTrainerName = CursorUtil.getColumnIndexOrThrow(_cursor, "trainerName");
          final int _cursorIndexOfTrainerPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "trainerPosition");
          final int _cursorIndexOfTrainerDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "trainerDescription");
          final int _cursorIndexOfClubId = CursorUtil.getColumnIndexOrThrow(_cursor, "clubId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfRatingsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingsCount");
          final int _cursorIndexOfClubName = CursorUtil.getColumnIndexOrThrow(_cursor, "clubName");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUrl");
          final int _cursorIndexOfClassTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "classTypeId");
          final int _cursorIndexOfBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingId");
          final int _cursorIndexOfIsReservationRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isReservationRequired");
          final int _cursorIndexOfBookingIsStandby = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingIsStandby");
          final int _cursorIndexOfClubZone = CursorUtil.getColumnIndexOrThrow(_cursor, "clubZone");
          final int _cursorIndexOfIsStreamingAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isStreamingAvailable");
          final int _cursorIndexOfStandbyPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "standbyPosition");
          final int _cursorIndexOfTrainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trainerId");
          final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
          final FullClassesDetails _result;
          // Only the first row is mapped. If several rows match, for example one per live booking
          // or favourite entry, the rest are ignored.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            final int _tmpAttendeesCount;
            _tmpAttendeesCount = _cursor.getInt(_cursorIndexOfAttendeesCount);
            final Integer _tmpAttendeesLimit;
            if (_cursor.isNull(_cursorIndexOfAttendeesLimit)) {
              _tmpAttendeesLimit = null;
            } else {
              _tmpAttendeesLimit = _cursor.getInt(_cursorIndexOfAttendeesLimit);
            }
            final int _tmpAttendeesStandbyLimit;
            _tmpAttendeesStandbyLimit = _cursor.getInt(_cursorIndexOfAttendeesStandbyLimit);
            final String _tmpTrainerPhotoUrl;
            if (_cursor.isNull(_cursorIndexOfTrainerPhotoUrl)) {
              _tmpTrainerPhotoUrl = null;
            } else {
              _tmpTrainerPhotoUrl = _cursor.getString(_cursorIndexOfTrainerPhotoUrl);
            }
            final String _tmpTrainerName;
            if (_cursor.isNull(_cursorIndexOfTrainerName)) {
              _tmpTrainerName = null;
            } else {
              _tmpTrainerName = _cursor.getString(_cursorIndexOfTrainerName);
            }
            final String _tmpTrainerPosition;
            if (_cursor.isNull(_cursorIndexOfTrainerPosition)) {
              _tmpTrainerPosition = null;
            } else {
              _tmpTrainerPosition = _cursor.getString(_cursorIndexOfTrainerPosition);
            }
            final String _tmpTrainerDescription;
            if (_cursor.isNull(_cursorIndexOfTrainerDescription)) {
              _tmpTrainerDescription = null;
            } else {
              _tmpTrainerDescription = _cursor.getString(_cursorIndexOfTrainerDescription);
            }
            final long _tmpClubId;
            _tmpClubId = _cursor.getLong(_cursorIndexOfClubId);
            final double _tmpRating;
            _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            final int _tmpRatingsCount;
            _tmpRatingsCount = _cursor.getInt(_cursorIndexOfRatingsCount);
            final String _tmpClubName;
            if (_cursor.isNull(_cursorIndexOfClubName)) {
              _tmpClubName = null;
            } else {
              _tmpClubName = _cursor.getString(_cursorIndexOfClubName);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpPhotoUrl;
            if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
              _tmpPhotoUrl = null;
            } else {
              _tmpPhotoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
            }
            final long _tmpClassTypeId;
            _tmpClassTypeId = _cursor.getLong(_cursorIndexOfClassTypeId);
            final Long _tmpBookingId;
            if (_cursor.isNull(_cursorIndexOfBookingId)) {
              _tmpBookingId = null;
            } else {
              _tmpBookingId = _cursor.getLong(_cursorIndexOfBookingId);
            }
            final boolean _tmpIsReservationRequired;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsReservationRequired);
            _tmpIsReservationRequired = _tmp != 0;
            final Boolean _tmpBookingIsStandby;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBookingIsStandby)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfBookingIsStandby);
            }
            if (_tmp_1 == null) {
              _tmpBookingIsStandby = null;
            } else {
              _tmpBookingIsStandby = _tmp_1 != 0;
            }
            final String _tmpClubZone;
            if (_cursor.isNull(_cursorIndexOfClubZone)) {
              _tmpClubZone = null;
            } else {
              _tmpClubZone = _cursor.getString(_cursorIndexOfClubZone);
            }
            final boolean _tmpIsStreamingAvailable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStreamingAvailable);
            _tmpIsStreamingAvailable = _tmp_2 != 0;
            final Integer _tmpStandbyPosition;
            if (_cursor.isNull(_cursorIndexOfStandbyPosition)) {
              _tmpStandbyPosition = null;
            } else {
              _tmpStandbyPosition = _cursor.getInt(_cursorIndexOfStandbyPosition);
            }
            final Long _tmpTrainerId;
            if (_cursor.isNull(_cursorIndexOfTrainerId)) {
              _tmpTrainerId = null;
            } else {
              _tmpTrainerId = _cursor.getLong(_cursorIndexOfTrainerId);
            }
            final boolean _tmpIsFavourite;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFavourite);
            _tmpIsFavourite = _tmp_3 != 0;
            _result = new FullClassesDetails(_tmpId,_tmpStartDate,_tmpEndDate,_tmpAttendeesCount,_tmpAttendeesLimit,_tmpAttendeesStandbyLimit,_tmpTrainerPhotoUrl,_tmpTrainerName,_tmpTrainerPosition,_tmpTrainerDescription,_tmpClubId,_tmpRating,_tmpRatingsCount,_tmpClubName,_tmpName,_tmpDescription,_tmpPhotoUrl,_tmpClassTypeId,_tmpBookingId,_tmpIsReservationRequired,_tmpBookingIsStandby,_tmpClubZone,_tmpIsStreamingAvailable,_tmpStandbyPosition,_tmpTrainerId,_tmpIsFavourite);
          } else {
            // No row means the class was not found under the filters above; the null is turned
            // into an error right below.
            _result = null;
          }
          // Throwing here, instead of returning null, makes the Single fail with an exception
          // whose message includes the SQL, so subscribers must handle that error.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same pool-return strategy as the other readers: the query object goes back when this
      // callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<Long> loadMaxTimestamp(final long companyId) {
    // An aggregate without GROUP BY always returns exactly one row; with no matching rows its
    // single value is NULL.
    final String _sql = "SELECT MAX(timestamp) FROM DbClasses WHERE companyId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, companyId);
    // Maybe.fromCallable completes empty when the callable returns null, which happens exactly
    // when the company has no rows.
    return Maybe.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // A single-value read, so no transaction is opened, unlike the list loaders.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // The moveToFirst false branch is defensive; for this aggregate query the cursor always
          // holds one row.
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            // A NULL maximum becomes a null Long, which empties the Maybe. For example, with
            // timestamps 10 and 25 stored for the company, the Maybe emits 25.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reports the external type converters this DAO needs from outside; the list is empty because
   * the RoomConverters instance is created in the field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
