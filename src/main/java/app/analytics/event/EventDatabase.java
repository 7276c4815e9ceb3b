/*
 * Opens the app's event store through one static EventDbHelper shared by all instances, and counts
 * the rows in its events table.
 */
package app.analytics.event;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class EventDatabase {
  public EventDbHelper dbHelper;
  public SQLiteDatabase database;
  public String tag = EventDatabase.class.getSimpleName();
  public int rowCount;
  public String columns[] = new String[] { "id", "eventData", "dateCreated" };
  public long lastInsertId = -1;
  /** The most rows one emitting pass reads; the emitter sets it to its batch size. */
  public int queryLimit = 250;

  // Constructor
  public EventDatabase(Context context) {
    // The helper is created only once, from the application context, so every EventDatabase uses
    // the same one.
    if (EventDbHelper.instance == null)
    {
      EventDbHelper.instance = new EventDbHelper(context.getApplicationContext());
    }
    dbHelper = EventDbHelper.instance;

    // A new instance has no database yet, so this opens a writable one with write-ahead logging
    // turned on.
    if (!isDatabaseOpen()){
      database = dbHelper.getWritableDatabase();
      database.enableWriteAheadLogging();
    }

      LensLog.info(this.tag,"DB Path: %s", database.getPath());
    }

    public long getEventCount(){
      return DatabaseUtils.queryNumEntries(this.database, "events");
    }


    public boolean isDatabaseOpen(){
      return (database != null && database.isOpen());
    }

}
