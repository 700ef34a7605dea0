/*
 * Wraps the SQLite database "TarisMobile2" at schema version 55: it builds and migrates the
 * schema, loads and saves record objects, and empties groups of tables. Each constructor runs
 * checkNotUiThread, which logs when called on the main thread and then acquires the shared static
 * lifecycle, and close releases it again, so every constructed helper needs a matching close. Row
 * work is handed to DatabaseRecord subclasses, which are given the SQLiteDatabase from
 * getReadableDatabase or getWritableDatabase. The static save and delete helpers wrap the record
 * call in a transaction that commits only when the record reports success.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class TarisDatabaseHelper extends android.database.sqlite.SQLiteOpenHelper
{
  /**
   * Shared by every helper instance, because it is static. Each constructor acquires it through
   * checkNotUiThread and close releases it, so opens and closes must stay paired.
   */
  public static final ThreadReentrantLock lifecycle = new ThreadReentrantLock();
  
  /**
   * Helper built from an activity. It uses the same database name and version as the Context
   * constructor at the end of the class.
   */
  public TarisDatabaseHelper(BaseTitledActivity baseTitledActivity)
  {
    // Prefers the application context when one is available and falls back to the activity itself.
    // The version number 55 must match the highest step handled in onUpgrade.
    super(baseTitledActivity.getApplicationContext() != null ? baseTitledActivity.getApplicationContext() : baseTitledActivity, "TarisMobile2", null, 55);
    // Runs after super, so the main-thread check and the lifecycle acquire happen once per
    // constructed helper.
    checkNotUiThread();
  }
  
  /**
   * Deletes one record inside its own transaction. The caller supplies an already open database,
   * which lets clearDeviceTables reuse one connection for many deletes.
   */
  public static void deleteRecordInTransaction(DatabaseRecord record, android.database.sqlite.SQLiteDatabase database) {
    StringBuilder builder = new StringBuilder("delete ").append(record.tableName).append(" ");
    long id = record.id;
    builder.append(id == 0L ? record.keyColumn() : id);
    // Opens the transaction before the delete, so a delete that reports failure can be rolled
    // back.
    database.beginTransaction();
    // Only a true result from record.delete marks the transaction successful; on false,
    // endTransaction rolls back whatever the delete had written.
    if (record.delete(database)) {
      database.setTransactionSuccessful();
    }
    else {
    }
    database.endTransaction();
  }
  
  /**
   * Inserts the record as a new row without a transaction. The row id returned by insert is not
   * passed back to the caller.
   */
  public static void insertRecord(DatabaseRecord record, android.database.sqlite.SQLiteDatabase database, String msg) {
    String tableName = record.tableName;
    // A record that already carries an id has it reset first, so the insert creates a new row
    // rather than reusing the old key.
    if (record.id != 0L) {
      record.resetId();
    }
    long id = record.insert(database);
    if (id > -1L) {
      return;
    }
  }
  
  /**
   * Saves the record inside its own transaction and returns the result of record.save. A false
   * result leaves the transaction unmarked, so endTransaction rolls it back.
   */
  public static boolean saveRecordChecked(DatabaseRecord record, android.database.sqlite.SQLiteDatabase database, String msg) {
    String tableName = record.tableName;
    database.beginTransaction();
    boolean success = record.save(database);
    if (success) {
      database.setTransactionSuccessful();
    }
    else {
    }
    database.endTransaction();
    return success;
  }
  
  /**
   * Only logs when called on the main thread; it does not throw, so the database work still goes
   * ahead. Because it also acquires lifecycle, calling it anywhere other than a constructor adds
   * an acquire that close will not balance.
   */
  public static void checkNotUiThread() {
    if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
      AppLog.log("DbUtils", "checkForUIThread", new Exception("Database access from UI-Thread!"));
    }
    lifecycle.acquire();
  }
  
  /**
   * Uses a writable database and the shared transactional delete. A delete that reports failure
   * leaves the table unchanged.
   */
  public final void deleteRecord(DatabaseRecord record) {
    android.database.sqlite.SQLiteDatabase writableDatabase = super.getWritableDatabase();
    deleteRecordInTransaction(record, writableDatabase);
  }
  
  /**
   * Passes whereClause unchanged to record.findWhere. The caller therefore writes the full clause,
   * including the WHERE keyword, as queryJobsByTour does. The record argument serves only as the
   * prototype that runs the query.
   */
  public final java.util.ArrayList queryRecords(DatabaseRecord record, String whereClause) {
    android.database.sqlite.SQLiteDatabase readableDatabase = super.getReadableDatabase();
    java.util.ArrayList records = record.findWhere(readableDatabase, whereClause);
    return records;
  }
  
  /**
   * Builds a CostType straight from the row with the given id, using the id-and-database
   * constructor.
   */
  public final CostType loadTaximeterEventById(long id) {
    android.database.sqlite.SQLiteDatabase readableDatabase = super.getReadableDatabase();
    CostType jobFinishingRecord = new CostType(id, readableDatabase);
    return jobFinishingRecord;
  }
  
  /**
   * Returns the row count of tableName, or 0 if anything in the query fails, for example a table
   * that does not exist. Because the name is concatenated into the SQL, it must be a plain table
   * name.
   */
  public final int countRows(String tableName) {
    int count = 0;
    android.database.Cursor cursor = null;
    try {
      String query = "SELECT COUNT(*) FROM " + tableName;
      android.database.sqlite.SQLiteDatabase database = super.getReadableDatabase();
      cursor = database.rawQuery(query, (String[]) null);
      // A COUNT(*) query always yields exactly one row, so one moveToNext positions the cursor on
      // the result.
      cursor.moveToNext();
      count = cursor.getInt(0);
    } catch (Exception e) {}
    // Sits after the catch so the cursor is closed on both the success path and the failure path.
    // It stays null when rawQuery itself threw.
    if (cursor != null) {
      cursor.close();
    }
    return count;
  }
  
  /**
   * Loads the job row, then its child records through loadChildren, using the same readable
   * database for both.
   */
  public final JobRecord loadJobById(long id) {
    android.database.sqlite.SQLiteDatabase readableDatabase = super.getReadableDatabase();
    JobRecord jobRecord = new JobRecord(id, readableDatabase);
    jobRecord.loadChildren(readableDatabase);
    return jobRecord;
  }
  
  /**
   * Loads a JobOffer, passing "JobCancel" as the extra constructor argument, so the row is read
   * with that name.
   */
  public final JobOffer loadJobCancelById(long id) {
    android.database.sqlite.SQLiteDatabase readableDatabase = super.getReadableDatabase();
    JobOffer jobOffer = new JobOffer(id, readableDatabase, "JobCancel");
    return jobOffer;
  }
  
  /**
   * Same pattern as loadJobCancelById, with "JobDispatch" as the name passed to the constructor.
   */
  public final JobDispatch loadJobDispatchById(long id) {
    android.database.sqlite.SQLiteDatabase readableDatabase = super.getReadableDatabase();
    JobDispatch jobDispatch = new JobDispatch(id, readableDatabase, "JobDispatch");
    return jobDispatch;
  }
  
  /**
   * Reads a ServerResponse row by id, passing "ServerResponse" as the name argument.
   */
  public final ServerResponse loadServerResponseById(long id) {
    android.database.sqlite.SQLiteDatabase readableDatabase = super.getReadableDatabase();
    ServerResponse addressItem = new ServerResponse(id, readableDatabase, "ServerResponse");
    return addressItem;
  }
  
  /**
   * Runs the caller's where clause through a blank TaximeterEvent prototype and returns the list
   * that findWhere produces.
   */
  public final java.util.ArrayList queryVehicles(String whereClause) {
    TaximeterEvent record = new TaximeterEvent();
    java.util.ArrayList records = queryRecords(record, whereClause);
    return records;
  }
  
  /**
   * Like loadJobById: the tour row is loaded first, then its children, both through one readable
   * database.
   */
  public final TourRecord loadTourById(long id) {
    android.database.sqlite.SQLiteDatabase readableDatabase = super.getReadableDatabase();
    TourRecord tourRecord = new TourRecord(id, readableDatabase);
    tourRecord.loadChildren(readableDatabase);
    return tourRecord;
  }
  
  public final java.util.ArrayList queryJobsByTour(long tourId) {
    JobRecord record = new JobRecord();
    // For tourId 12 this builds "WHERE TourID = 12". The id is a long, so no quoting or selection
    // arguments are needed.
    String whereClause = new StringBuilder().append("WHERE TourID = ").append(tourId).toString();
    java.util.ArrayList records = queryRecords((DatabaseRecord) record, whereClause);
    return records;
  }
  
  /**
   * Delegates to the job's own check, naming "TourID" as the column that links it to tour l.
   */
  public final boolean isJobInTour(JobRecord jobRecord, long l) {
    android.database.sqlite.SQLiteDatabase readableDatabase = super.getReadableDatabase();
    boolean result = jobRecord.isValidForTour(l, readableDatabase, "TourID");
    return result;
  }
  
  /**
   * The passed record is first filled by a lookup on its name. The delete only runs when that
   * lookup set exists, so deleting a missing setting does nothing.
   */
  public final void deleteSetting(SettingRecord record) {
    android.database.sqlite.SQLiteDatabase writableDatabase = super.getWritableDatabase();
    String nameFilter = record.name;
    // Binds the name as a selection argument instead of concatenating it, so names containing
    // quotes are matched literally.
    record.loadWhere(writableDatabase, "Name = ?", new String[]{nameFilter});
    if (record.exists) {
      deleteRecordInTransaction(record, writableDatabase);
    }
  }
  
  /**
   * Acts as an upsert keyed on the name: an existing row is updated through saveRecordChecked, and
   * a missing one is inserted through insertRecord.
   */
  public final void saveSetting(String name, String value) {
    android.database.sqlite.SQLiteDatabase writableDatabase = super.getWritableDatabase();
    SettingRecord record = new SettingRecord(name, value);
    String nameFilter = record.name;
    record.loadWhere(writableDatabase, "Name = ?", new String[]{nameFilter});
    if (record.exists) {
      // The value is assigned after the lookup, so the caller's value is the one written, whatever
      // the lookup did to the record.
      record.value = value;
      String debugLabel = record.toString();
      saveRecordChecked((DatabaseRecord) record, writableDatabase, debugLabel);
    }
    else {
      record.value = value;
      String debugLabel = record.toString();
      insertRecord((DatabaseRecord) record, writableDatabase, debugLabel);
    }
  }
  
  /** Stores the setting under its name, one row per name. */
  public final void save(SettingRecord record) {
    saveSetting(record.name, record.value);
  }

  /**
   * Runs any SQL statement and silently ignores failures. Callers cannot tell whether it ran.
   */
  public final void execRawSql(String sql) {
    android.database.sqlite.SQLiteDatabase writableDatabase = super.getWritableDatabase();
    try {
      writableDatabase.execSQL(sql);
    } catch (Exception e) {}
  }
  
  /**
   * Saves the job in its own transaction. The boolean from trySaveRecord is not returned.
   */
  public final void updateJob(JobRecord job) {
    trySaveRecord(job);
  }

  public final TourRecord getTour(long id) {
    return loadTourById(id);
  }

  public final java.util.ArrayList query(DatabaseRecord record, String whereClause) {
    return queryRecords(record, whereClause);
  }

  /**
   * Despite its name it inserts: insertRecord resets a non-zero id first, so calling it on a
   * stored record adds another row.
   */
  public final void saveRecordDirect(DatabaseRecord record) {
    android.database.sqlite.SQLiteDatabase writableDatabase = super.getWritableDatabase();
    insertRecord(record, writableDatabase, "");
  }
  
  /**
   * Tries an insert first. An insert id of 0 or less is taken to mean the row could not be added,
   * and the record is saved over the existing row instead. The outcome of that save is not
   * reported.
   */
  public final void ensureServerResponse(ServerResponse addressItem) {
    android.database.sqlite.SQLiteDatabase writableDatabase = super.getWritableDatabase();
    long insertResult = addressItem.insert(writableDatabase);
    {
      if (insertResult <= 0L) {
        boolean saveResult = addressItem.save(writableDatabase);
        if (!saveResult) {
        }
      }
    }
  }
  
  @Override
  public final void close() {
    // The database is closed before lifecycle is released, so the release only happens once the
    // underlying connection is shut.
    super.close();
    lifecycle.release();
  }
  
  // The transaction is committed only if the last saved message succeeded; a failed save stops the loop.
  public final void saveMessages(ConcurrentHashMap messageMap) {
    // All messages share one transaction, so either every successful save is committed together or
    // none is.
    android.database.sqlite.SQLiteDatabase writableDatabase = super.getWritableDatabase();
    writableDatabase.beginTransaction();
    boolean anySuccess = false;
    Iterator iterator = messageMap.values().iterator();
    while (true) {
      if (!iterator.hasNext())
        break;
      CachedMessage message2 = (CachedMessage) iterator.next();
      String debugMessage = message2.message;
      try {
        boolean success = message2.save(writableDatabase);
        if (success) {
          anySuccess = true;
        }
        else {
          anySuccess = false;
          break;
        }
      }
      catch (Exception ex) {
        String errorMessage = new StringBuilder().append("Message: ").append(message2.message).append(" ShiftID: ").append(message2.shiftId).toString();
        AppLog.report("DbUtils", "add", (Throwable) ex, errorMessage, true);
      }
    }

    if (anySuccess) {
      writableDatabase.setTransactionSuccessful();
    }
    writableDatabase.endTransaction();
  }
  
  /**
   * Each call runs its own transaction through saveRecordChecked and returns whether save
   * succeeded.
   */
  public final boolean trySaveRecord(DatabaseRecord record) {
    android.database.sqlite.SQLiteDatabase writableDatabase = super.getWritableDatabase();
    boolean result = saveRecordChecked(record, writableDatabase, "");
    return result;
  }
  
  /**
   * Every record gets a separate transaction, so earlier saves stay committed when a later one
   * fails. For A, B, C with B failing, A is kept, B is rolled back, C is never tried, and the
   * result is false. An empty list returns true.
   */
  public final boolean saveAllRecords(java.util.ArrayList records) {
    int count = records.size();
    for (int i = 0; i < count; i++) {
      DatabaseRecord record = (DatabaseRecord) records.get(i);
      // Fetched inside the loop; SQLiteOpenHelper returns its cached open database on each call.
      android.database.sqlite.SQLiteDatabase writableDatabase = super.getWritableDatabase();
      boolean success = saveRecordChecked(record, writableDatabase, "");
      if (!success) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public final void onCreate(android.database.sqlite.SQLiteDatabase db) {
    // Only new installs reach onCreate; existing databases go through onUpgrade instead. A table
    // added in an upgrade step therefore also needs its createTable call here, or fresh installs
    // will lack it.
    new ServerResponse().createTable(db);
    new JobRecord().createTable(db);
    new JobOffer(0L).createTable(db);
    new JobDetail().createTable(db);
    new Contact().createTable(db);
    new JobStateInfo().createTable(db);
    new DetailLine().createTable(db);
    new CoDriverItem().createTable(db);
    new Shift().createTable(db);
    new VehicleRecord().createTable(db);
    new CachedMessage().createTable(db);
    new SettingRecord().createTable(db);
    new Step().createTable(db);
    new ShiftEventImpl().createTable(db);
    new StateRecord().createTable(db);
    new CostType().createTable(db);
    new GpsPositionRecord().createTable(db);
    new MapItem().createTable(db);
    new FileRecord().createTable(db);
    new EventHolder().createTable(db);
    new TaximeterShift().createTable(db);
    new TaximeterEvent().createTable(db);
    new MessageRecord().createTable(db);
    new TaxiMessage(0L).createTable(db);
    new SettingPayment(0L).createTable(db);
    new Vat().createTable(db);
    new PaymentTransaction().createTable(db);
    new OptionGroupEntity().createTable(db);
    new JobDispatch(0L).createTable(db);
    new JobFinishingRecord().createTable(db);
    new JobType().createTable(db);
    new TourRecord(0L).createTable(db);
    new TourStepRecord().createTable(db);
    new JobEntry("JobEntry", 0L).createTable(db);
    // The Device and VehicleState tables, which the clear methods empty, have no record class.
    db.execSQL("CREATE TABLE IF NOT EXISTS Device (DeviceID INTEGER PRIMARY KEY)");
    db.execSQL("CREATE TABLE IF NOT EXISTS VehicleState (VehicleStateID INTEGER PRIMARY KEY)");
  }
  
  // Schema migrations, applied step by step for every version newer than the old one.
  @Override
  public final void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
    try {
      // Removes any leftover tmp table first, because several steps below rename a table to tmp
      // and the rename fails if tmp already exists. It is wrapped in try because the table is
      // normally absent.
      db.execSQL("DROP TABLE tmp");
    } catch (Exception e) {}
    // Each step is an independent if, so the steps run in ascending order and the effect is
    // cumulative. A database at version 20 runs every step from the version-21 check up to the
    // version-55 check.
    if (oldVersion < 2) {
      new CachedMessage().createTable(db);
    }
    if (oldVersion < 3) {
      try {
        // Most ALTER statements sit in try blocks, so a column that already exists or a missing
        // table does not stop the remaining steps.
        db.execSQL("ALTER TABLE Job ADD UserJobStateID INTEGER");
        db.execSQL("UPDATE Job SET UserJobStateID = JobStateID");
      } catch (android.database.SQLException e) {}
    }
    if (oldVersion < 4) {
      new SettingRecord().createTable(db);
    }
    if (oldVersion < 5) {
      try {
        db.execSQL("ALTER TABLE Step ADD Note TEXT");
        new Step().createTable(db);
        new ShiftEventImpl().createTable(db);
        db.execSQL("ALTER TABLE Vehicle ADD Name TEXT");
        // Rebuilds Job with the four-step pattern used throughout: rename the table to a temporary
        // name, create the new layout, copy the rows across by listing columns, drop the temporary
        // table. The old JobStateID and UserJobStateID values are copied into the new chronic-id
        // columns.
        db.execSQL("ALTER TABLE Job RENAME TO Job_Tmp");
        new JobRecord().createTable(db);
        db.execSQL("INSERT INTO Job(JobID, Phone, PickUpDate, DropOffDate, CreateDate, JobDetailID, JobStateChronicID, UserJobStateChronicID) SELECT JobID, Phone, PickUpDate, DropOffDate, CreateDate, JobDetailID, JobStateID, UserJobStateID FROM Job_Tmp");
        db.execSQL("DROP TABLE Job_Tmp");
        db.execSQL("INSERT INTO JobStateChronic(JobStateChronicID, JobDetailID, UserID, StateID) SELECT JobStateID, JobDetailID, UserID, StateID FROM JobState");
        db.execSQL("DROP TABLE JobState");
        db.execSQL("ALTER TABLE State ADD CustomStateID INTEGER");
        new StateRecord().createTable(db);
        new CostType().createTable(db);
      } catch (android.database.SQLException e) {}
    }
    if (oldVersion < 6) {
      try {
        db.execSQL("ALTER TABLE Vehicle ADD UserID INTEGER");
      } catch (Exception e) {}
      new GpsPositionRecord().createTable(db);
      new MapItem().createTable(db);
      try {
        db.execSQL("ALTER TABLE Job ADD FileID INTEGER");
      } catch (Exception e) {}
      new FileRecord().createTable(db);
    }
    if (oldVersion < 7) {
      try {
        db.execSQL("ALTER TABLE User ADD VehicleID INTEGER");
      } catch (Exception e) {}
    }
    if (oldVersion < 8) {
      try {
        db.execSQL("ALTER TABLE Job ADD AddedByDriver INTEGER");
      } catch (Exception e) {}
    }
    if (oldVersion < 9) {
      try {
        db.execSQL("ALTER TABLE JobDetail ADD LeadTime INTEGER");
      } catch (Exception e) {}
    }
    if (oldVersion < 11) {
      try {
        db.execSQL("DROP TABLE Message");
      } catch (Exception e) {}
      new CachedMessage().createTable(db);
    }
    if (oldVersion < 12) {
      try {
        db.execSQL("ALTER TABLE JobDetail RENAME TO tmp");
        new JobDetail().createTable(db);
        // SELECT * only copies correctly when the new JobDetail layout has the same number and
        // order of columns as the old one.
        db.execSQL("INSERT INTO JobDetail SELECT * FROM tmp");
        db.execSQL("DROP TABLE tmp");
      } catch (android.database.SQLException e) {}
    }
    if (oldVersion < 13) {
      try {
        db.execSQL("ALTER TABLE Job ADD IsJobOccupied  INTEGER");
        db.execSQL("ALTER TABLE Job ADD TourID  INTEGER");
        db.execSQL("ALTER TABLE Job ADD DriverNote  TEXT");
        db.execSQL("ALTER TABLE JobCancel ADD TourID  INTEGER");
      } catch (android.database.SQLException e) {}
      new EventHolder().createTable(db);
      new TaximeterShift().createTable(db);
      new TaximeterEvent().createTable(db);
    }
    if (oldVersion < 14) {
      try {
        db.execSQL("ALTER TABLE Job ADD CallerText  TEXT");
      } catch (Exception e) {}
    }
    if (oldVersion < 15) {
      try {
        db.execSQL("ALTER TABLE Area ADD JobCount INTEGER");
      } catch (Exception e) {}
    }
    if (oldVersion < 16) {
      try {
        db.execSQL("ALTER TABLE TaximeterDetailInfo ADD Tim Text");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE User ADD AlternativeIdentification Text");
      } catch (Exception e) {}
      // Databases older than 11 already had this table created by the version-11 step during this
      // same upgrade, so it is only created here for the others.
      if (oldVersion >= 11) {
        new CachedMessage().createTable(db);
      }
      try {
        db.execSQL("INSERT INTO CacheMessage SELECT * FROM Message");
      } catch (Exception e) {}
      try {
        db.execSQL("DROP TABLE Message");
      } catch (Exception e) {}
      new MessageRecord().createTable(db);
    }
    if (oldVersion < 17) {
      try {
        db.execSQL("ALTER TABLE Vehicle ADD Pictogram INTEGER");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE Job ADD Source INTEGER");
      } catch (Exception e) {}
    }
    if (oldVersion < 18) {
      new TaxiMessage(0L).createTable(db);
      try {
        db.execSQL("ALTER TABLE JobDetail RENAME TO tmp");
      } catch (Exception e) {}
      new JobDetail().createTable(db);
      try {
        db.execSQL("INSERT INTO JobDetail SELECT * FROM tmp");
      } catch (Exception e) {}
      try {
        db.execSQL("DROP TABLE tmp");
      } catch (Exception e) {}
    }
    if (oldVersion < 19) {
      new SettingPayment(0L).createTable(db);
      try {
        db.execSQL("INSERT INTO SettingPayment SELECT * FROM Payment");
      } catch (Exception e) {}
      try {
        db.execSQL("DELETE FROM Payment WHERE 1 = 1");
      } catch (Exception e) {}
      // The rebuild of TaximeterDetailInfo only runs for sources at version 13 or later. The copy
      // maps the old Tim column to TimSignature and fills TimSequenceNumber with 0.
      if (oldVersion >= 13) {
        try {
          db.execSQL("ALTER TABLE TaximeterDetailInfo RENAME TO tmp");
        } catch (Exception e) {}
        new EventHolder().createTable(db);
        try {
          db.execSQL("INSERT INTO TaximeterDetailInfo SELECT AutoID, TaximeterDetailInfoID, TotalDistance, TotalAmount, TimeMovingForHire, TimeMovingHired, ForHireDistance, HiredDistance, ExtraAmount, WaitingTime, WaitingAmount, CreateDate, Tim AS TimSignature, 0 AS TimSequenceNumber FROM tmp");
        } catch (Exception e) {}
        try {
          db.execSQL("DROP TABLE tmp");
        } catch (Exception e) {}
      }
    }
    if (oldVersion < 20) {
      try {
        db.execSQL("DROP TABLE Contact");
      } catch (Exception e) {}
      new ServerResponse().createTable(db);
    }
    if (oldVersion < 21) {
      try {
        db.execSQL("ALTER TABLE Option ADD OptionGroupID INTEGER");
      } catch (Exception e) {}
      new OptionGroupEntity().createTable(db);
      new PaymentTransaction().createTable(db);
      // For sources below 5, the version-5 step has just rebuilt Job in this pass. Here Job is
      // rebuilt again, and the trailing 0 in the copy fills the newly added last column.
      if (oldVersion >= 5) {
        try {
          db.execSQL("ALTER TABLE Job RENAME TO tmp");
        } catch (Exception e) {}
        new JobRecord().createTable(db);
        try {
          db.execSQL("INSERT INTO Job SELECT AutoID, JobID, Phone, DriverNote, PickUpDate, DropOffDate, CreateDate, JobDetailID, JobStateChronicID, UserJobStateChronicID, FileID, AddedByDriver, IsJobOccupied, TourID, CallerText, Source, 0 FROM tmp");
        } catch (Exception e) {}
        try {
          db.execSQL("DROP TABLE tmp");
        } catch (Exception e) {}
      }
    }
    if (oldVersion < 22) {
      // Unlike most steps, these statements are not wrapped in try, so an SQL error here leaves
      // onUpgrade with an exception and the later steps do not run. The final 0 fills the column
      // added in this version.
      db.execSQL("ALTER TABLE TaximeterDetailInfo RENAME TO tmp");
      new EventHolder().createTable(db);
      db.execSQL("INSERT INTO TaximeterDetailInfo SELECT AutoID, TaximeterDetailInfoID, TotalDistance, TotalAmount, TimeMovingForHire, TimeMovingHired, ForHireDistance, HiredDistance, ExtraAmount, WaitingTime, WaitingAmount, CreateDate, 0 FROM tmp");
      db.execSQL("DROP TABLE tmp");
    }
    if (oldVersion < 23) {
      new JobDispatch(0L).createTable(db);
    }
    if (oldVersion < 24) {
      try {
        db.execSQL("ALTER TABLE Job ADD Dispatcher TEXT");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE JobDetail ADD ExtendedValues TEXT");
      } catch (Exception e) {}
    }
    if (oldVersion < 25) {
      try {
        db.execSQL("ALTER TABLE TaximeterEvent ADD VatAmount REAL");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE TaximeterEvent ADD VatValue REAL");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE TaximeterEvent ADD ShiftID INTEGER");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE Job ADD VatAmount REAL");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE Job ADD VatValue REAL");
      } catch (Exception e) {}
    }
    if (oldVersion < 26) {
      try {
        db.execSQL("ALTER TABLE Job ADD WaitingTime INT");
      } catch (Exception e) {}
    }
    if (oldVersion < 27) {
      try {
        db.execSQL("ALTER TABLE TaximeterEvent ADD CustomTotalAmount REAL");
      } catch (Exception e) {}
    }
    if (oldVersion < 28) {
      try {
        db.execSQL("ALTER TABLE JobDetail ADD CustomFare REAL");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE JobDetail ADD TaximeterFare REAL");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE JobDetail ADD SelectedFare INTEGER");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE JobDetail ADD SelectedPaymentID INTEGER");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE Job ADD CurrentJobFinishingStep INTEGER");
      } catch (Exception e) {}
      new JobFinishingRecord().createTable(db);
    }
    if (oldVersion < 29) {
      new Vat().createTable(db);
      try {
        db.execSQL("ALTER TABLE Step ADD StreetInCityInZipCodeID INTEGER");
      } catch (Exception e) {}
    }
    if (oldVersion < 30) {
      try {
        db.execSQL("ALTER TABLE Job ADD Tips REAL");
      } catch (Exception e) {}
    }
    if (oldVersion < 31) {
      new JobType().createTable(db);
      try {
        db.execSQL("ALTER TABLE JobDetail ADD JobTypeID INTEGER");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE Job ADD LastSequenceCustomStateID INTEGER");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE Step ADD GpsPositionID INTEGER");
      } catch (Exception e) {}
    }
    if (oldVersion < 32) {
      try {
        db.execSQL("ALTER TABLE Step ADD ExtendedValues TEXT");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE JobDetail ADD PartialFare REAL");
      } catch (Exception e) {}
    }
    if (oldVersion < 34) {
      try {
        db.execSQL("ALTER TABLE Job ADD ShowAlert INTEGER");
      } catch (Exception e) {}
    }
    if (oldVersion < 35) {
      try {
        db.execSQL("ALTER TABLE Step ADD Area TEXT");
      } catch (Exception e) {}
    }
    if (oldVersion < 36) {
      try {
        db.execSQL("ALTER TABLE Job ADD ChangeLog TEXT");
      } catch (Exception e) {}
    }
    if (oldVersion < 37) {
      try {
        db.execSQL("ALTER TABLE Job ADD RealPickUpDate TEXT");
      } catch (Exception e) {}
    }
    if (oldVersion < 38) {
      try {
        db.execSQL("ALTER TABLE JobDispatch ADD TravelDistance REAL");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE JobDispatch ADD TravelDurationTraffic INTEGER");
      } catch (Exception e) {}
    }
    if (oldVersion < 39) {
      try {
        db.execSQL("ALTER TABLE GpsPosition ADD Course INTEGER");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE GpsPosition ADD Speed INTEGER");
      } catch (Exception e) {}
    }
    if (oldVersion < 40) {
      try {
        db.execSQL("ALTER TABLE Job ADD DigitalReceiptGuid TEXT");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE Job ADD ForeignJobID TEXT");
      } catch (Exception e) {}
    }
    if (oldVersion < 41) {
      try {
        db.execSQL("ALTER TABLE TaximeterDetailInfo ADD SpecialTripDistance INT");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE TaximeterDetailInfo ADD TripsQuantity TEXT");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE Job ADD PayTransactionGuid TEXT");
      } catch (Exception e) {}
    }
    if (oldVersion < 42) {
      try {
        db.execSQL("ALTER TABLE Step ADD AreaID INT");
      } catch (Exception e) {}
    }
    if (oldVersion < 43) {
      try {
        db.execSQL("ALTER TABLE Payment ADD Type INT");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE SettingPayment ADD Type INT");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE JobDetail ADD PartialFarePaymentID INTEGER");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE JobDetail ADD SelectedPartialFarePaymentID INTEGER");
      } catch (Exception e) {}
      try {
        // Sets the stored CreateDate setting to a fixed value for every upgraded database.
        db.execSQL("UPDATE Setting SET Value = '20150101000001' WHERE Name = 'CreateDate'");
      } catch (Exception e) {}
    }
    if (oldVersion < 44) {
      new TourRecord(0L).createTable(db);
      try {
        db.execSQL("ALTER TABLE Step ADD TourPosition INT");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE Step ADD WaitingTime INT");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE Step ADD IsDone INT");
      } catch (Exception e) {}
    }
    if (oldVersion < 45) {
      new TourStepRecord().createTable(db);
      try {
        db.execSQL("ALTER TABLE Step RENAME TO tmp");
      } catch (Exception e) {}
      new DetailLine().createTable(db);
      try {
        // Copies only the listed Step columns from tmp. Columns added in the version-44 step, such
        // as TourPosition, WaitingTime and IsDone, are not carried over.
        db.execSQL("INSERT INTO STEP (Area, AreaID, AddressText, StreetNumberText, Position, JobDetailID, City, ZipCode, Street, StreetNumber, Country, StreetInCityInZipCodeID, Note, GpsPositionID, ExtendedValues) SELECT Area, AreaID, AddressText, StreetNumberText, Position, JobDetailID, City, ZipCode, Street, StreetNumber, Country, StreetInCityInZipCodeID, Note, GpsPositionID, ExtendedValues FROM tmp");
      } catch (Exception e) {}
      try {
        db.execSQL("DROP TABLE tmp");
      } catch (Exception e) {}
      try {
        db.execSQL("DROP TABLE Tour");
      } catch (Exception e) {}
      new TourRecord(0L).createTable(db);
      try {
        db.execSQL("DROP TABLE JobStateChronic");
      } catch (Exception e) {}
    }
    if (oldVersion < 46) {
      try {
        db.execSQL("ALTER TABLE Cost ADD SpeedometerValue REAL");
      } catch (Exception e) {}
    }
    if (oldVersion < 47) {
      try {
        db.execSQL("ALTER TABLE Tour ADD Nane TEXT");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE Tour ADD CreateDate TEXT");
      } catch (Exception e) {}
    }
    if (oldVersion < 48) {
      try {
        db.execSQL("ALTER TABLE JobDetail ADD EditedPartialFare REAL");
      } catch (Exception e) {}
    }
    if (oldVersion < 49) {
      try {
        db.execSQL("ALTER TABLE TaximeterShift ADD TseJson TEXT");
      } catch (Exception e) {}
    }
    if (oldVersion < 50) {
      try {
        db.execSQL("ALTER TABLE JobDetail ADD ClientID INTEGER");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE JobDetail ADD ClientName TEXT");
      } catch (Exception e) {}
    }
    if (oldVersion < 51) {
      try {
        db.execSQL("ALTER TABLE JobDetail ADD FileCount INTEGER");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE JobDetail ADD WasMedicalPerceptionAdded INTEGER");
      } catch (Exception e) {}
    }
    if (oldVersion < 52) {
      try {
        db.execSQL("ALTER TABLE File ADD CreateDate TEXT");
      } catch (Exception e) {}
    }
    if (oldVersion < 53) {
      try {
        // Drops the tables and recreates them empty instead of migrating, so their old rows are
        // discarded.
        db.execSQL("DROP TABLE TaximeterShift");
      } catch (Exception e) {}
      new TaximeterShift().createTable(db);
      try {
        db.execSQL("DROP TABLE TaximeterDetailInfo");
      } catch (Exception e) {}
      new EventHolder().createTable(db);
    }
    if (oldVersion < 54) {
      try {
        db.execSQL("ALTER TABLE Job ADD ReceiptOutput INTEGER");
      } catch (Exception e) {}
      try {
        db.execSQL("ALTER TABLE Job ADD ContactAddedByDriver INTEGER");
      } catch (Exception e) {}
    }
    // The most recent step, matching version 55 in the constructors. A new schema change needs a
    // new block here, a higher constructor version, and the matching onCreate update.
    if (oldVersion < 55) {
      try {
        db.execSQL("DROP TABLE TimExtension");
      } catch (Exception e) {}
      try {
        db.execSQL("DROP TABLE TaximeterDetailInfo");
      } catch (Exception e) {}
      new EventHolder().createTable(db);
    }
  }
  
  /**
   * Removes every cached message without a transaction of its own.
   */
  public final void clearCacheMessages() {
    super.getWritableDatabase().execSQL("DELETE FROM CacheMessage");
  }
  
  public final void trimCacheMessages() {
    // Deletes at most 15 rows, namely those the subquery returns. The subquery has no ORDER BY, so
    // SQLite decides which rows they are.
    super.getWritableDatabase().execSQL("DELETE FROM CacheMessage WHERE AutoID IN ( SELECT AutoID FROM CacheMessage LIMIT 15)");
  }
  
  /**
   * Statements run one by one without a shared transaction. If one throws, for example because a
   * table is missing, the tables listed after it are not cleared.
   */
  public final void clearSettingTables() {
    android.database.sqlite.SQLiteDatabase writableDatabase = super.getWritableDatabase();
    writableDatabase.execSQL("DELETE FROM Vat");
    writableDatabase.execSQL("DELETE FROM Area");
    writableDatabase.execSQL("DELETE FROM State");
    writableDatabase.execSQL("DELETE FROM JobState");
    writableDatabase.execSQL("DELETE FROM CostType");
    writableDatabase.execSQL("DELETE FROM VehicleState");
    writableDatabase.execSQL("DELETE FROM SettingPayment");
    writableDatabase.execSQL("DELETE FROM OptionGroup");
    // Only Option rows attached to a group are removed; rows with OptionGroupID of 0 or less, or
    // NULL, are kept.
    writableDatabase.execSQL("DELETE FROM Option WHERE OptionGroupID > 0");
    writableDatabase.execSQL("DELETE FROM JobType");
  }
  
  public final void clearDeviceTables() {
    android.database.sqlite.SQLiteDatabase writableDatabase = super.getWritableDatabase();
    writableDatabase.execSQL("DELETE FROM Device");
    writableDatabase.execSQL("DELETE FROM Vehicle");
    writableDatabase.execSQL("DELETE FROM ServerResponse");
    // Unlike the bulk deletes above, messages are loaded with an empty where clause and removed
    // one at a time. Each goes through the record's own delete in its own transaction.
    java.util.ArrayList records = new MessageRecord().findWhere(writableDatabase, "");
    int count = records.size();
    for (int i = 0; i < count; i++) {
      MessageRecord record = (MessageRecord) records.get(i);
      deleteRecordInTransaction(record, writableDatabase);
    }
  }
  
  public final void clearGpsAndDevices() {
    android.database.sqlite.SQLiteDatabase writableDatabase = super.getWritableDatabase();
    // Keeps any GpsPosition row that a Step still references. The IS NOT NULL filter matters: a
    // NULL in the NOT IN list would make the condition never true, so nothing would be deleted.
    writableDatabase.execSQL("DELETE FROM GpsPosition WHERE GpsPositionID NOT IN (SELECT GpsPositionID FROM STEP WHERE GpsPositionID IS NOT NULL)");
    writableDatabase.execSQL("DELETE FROM Device");
    writableDatabase.execSQL("DELETE FROM Vehicle");
  }
  
  /**
   * Empties both shift tables with plain deletes and no transaction.
   */
  public final void clearShiftTables() {
    android.database.sqlite.SQLiteDatabase writableDatabase = super.getWritableDatabase();
    writableDatabase.execSQL("DELETE FROM Shift");
    writableDatabase.execSQL("DELETE FROM ShiftEvent");
  }
  
  /**
   * Empties the three taximeter tables in sequence. A failure partway leaves the earlier tables
   * already cleared.
   */
  public final void clearTaximeterTables() {
    android.database.sqlite.SQLiteDatabase writableDatabase = super.getWritableDatabase();
    writableDatabase.execSQL("DELETE FROM TaximeterShift");
    writableDatabase.execSQL("DELETE FROM TaximeterDetailInfo");
    writableDatabase.execSQL("DELETE FROM TaximeterEvent");
  }
  
  /**
   * Clears only TaximeterEvent and leaves TaximeterShift and TaximeterDetailInfo as they are.
   */
  public final void clearTaximeterEvents() {
    super.getWritableDatabase().execSQL("DELETE FROM TaximeterEvent");
  }
  
  // Builds "SELECT <table>ID FROM <table> WHERE <key>ID = ?" and checks whether a row matches the record's id.
  public final boolean existsById(DatabaseRecord record, String key) {
    boolean exists = false;
    long id = record.id;
    // Ids of 0 or below count as absent and return false without running a query.
    if (id > 0L) {
      android.database.sqlite.SQLiteDatabase readableDatabase = super.getReadableDatabase();
      String[] selectionArgs = new String[1];
      long recordId = record.id;
      selectionArgs[0] = String.valueOf(recordId);
      StringBuilder queryBuilder = new StringBuilder();
      queryBuilder.append("SELECT ");
      queryBuilder.append(record.tableName);
      queryBuilder.append("ID ");
      queryBuilder.append("FROM ");
      queryBuilder.append(record.tableName);
      queryBuilder.append(" ");
      queryBuilder.append("WHERE ");
      queryBuilder.append(key);
      queryBuilder.append("ID = ?");
      String queryString = queryBuilder.toString();
      // For a record whose tableName is Tour, with key Tour and id 7, this runs "SELECT TourID
      // FROM Tour WHERE TourID = ?" with the argument "7". Any returned row makes the result true.
      android.database.Cursor cursor = readableDatabase.rawQuery(queryString, selectionArgs);
      int count = cursor.getCount();
      int countMinimum = 0;
      if (count > countMinimum) {
        exists = true;
      }
      cursor.close();
    }
    return exists;
  }
  
  /**
   * Builds a TourRecord holding only the id and checks its table for that id, using "Tour" as the
   * key prefix.
   */
  public final boolean tourExists(long tourId) {
    TourRecord tour = new TourRecord(tourId);
    boolean exists = existsById(tour, "Tour");
    return exists;
  }
  
  /**
   * Helper built from a plain Context. It uses the same name and version as the activity
   * constructor, and its checkNotUiThread call must likewise be balanced by close.
   */
  public TarisDatabaseHelper(Context context)
  {
    super(context, "TarisMobile2", null, 55);
    checkNotUiThread();
  }
}
