package com.talsatro.perfectgym.db;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import java.util.HashMap;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomPerfectGymDb_DB_Impl extends RoomPerfectGymDb.DB {
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names are the tables watched for changes. With no shadow tables and no views, a change
    // to any of these tables notifies only the observers of that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DbAccount","DbAccountNotificationsSettings","DbAccountProduct","DbActivityConfiguration","DbChallenge","DbChallengeAttendance","DbChallengeJoin","DbChallengeParticipant","DbChallengeProgress","DbChallengeTrackingService","DbClassBooking","DbClasses","DbClassesParticipant","DbClassesRating","DbClassesReminder","DbClassesReminderSettings","DbClassesTag","DbClassesType","DbClassesTypesRatingSummary","DbClassesTypeTag","DbClassesVisit","DbClub","DbClubPhoto","DbClubLimit","DbCompany","DbCompetition","DbCompetitionAttendance","DbCompetitionJoin","DbCompetitionParticipant","DbCompetitionProgress","DbCompetitionTrackingService","DbContact","DbContractCharge","DbEquipment","DbFavouriteClassType","DbFavouriteClub","DbFavouriteTrainer","DbFavouritesSettings","DbFeatureSetting","DbGoal","DbGoalProgress","DbOpeningHours","DbOpeningHoursExceptions","DbPaymentPlan","DbPendingOrder","DbPerfectScore","DbPerfectScoreLevel","DbPerfectScoreSettings","DbPersonalTrainingBooking","DbPersonalTrainingType","DbProduct","DbProductCategory","DbProductProductCategory","DbProductClub","DbTrainerSkill","DbPushNotification","DbRateAppDialogSettings","DbReferral","DbReferralsPrize","DbReferralsRule","DbRemoteAccount","DbRemoteAccountContract","DbTrackingService","DbTimelineActivity","DbTimelineActivityStat","DbTrackingServiceActivity","DbTrackingServiceConnection","DbTrainer","DbTrainerClub","DbUrl");
  }

  // Deletes every row but keeps the schema, so the database is still usable afterwards without any
  // migration.
  @Override
  public void clearAllTables() {
    // Clearing every table blocks for a long time, so calling this on the main thread fails here
    // before anything is deleted.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so the tables are emptied together or not at all, and
      // the invalidation tracker sees a single change.
      super.beginTransaction();
      // The table list here must match the one passed to the InvalidationTracker. A table that is
      // added to one list but not the other is either left holding data or leaves its observers
      // without a change notice.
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
      super.setTransactionSuccessful();
    } finally {
      // This runs in finally, so a failed DELETE still ends the transaction and rolls everything
      // back, because setTransactionSuccessful was never reached. The checkpoint and vacuum then
      // run even after such a failure.
      super.endTransaction();
      // A full checkpoint copies the write-ahead log back into the main file, so the space freed
      // by the deletes can be reclaimed by the VACUUM below.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it runs only when no outer transaction is still open
      // on this connection, for example when this call was nested in a caller's transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

}
