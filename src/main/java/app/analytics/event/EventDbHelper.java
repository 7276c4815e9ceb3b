package app.analytics.event;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the event store: the stored events (id, the serialized event map, the creation date) and
 * the stored contexts (a code and its serialized map). One helper serves every EventDatabase.
 */
public class EventDbHelper extends SQLiteOpenHelper {

    public static EventDbHelper instance;

    public EventDbHelper(Context context) {
        super(context, "lens_events.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, eventData BLOB, "
                + "dateCreated TIMESTAMP DEFAULT CURRENT_TIMESTAMP)");
        db.execSQL("CREATE TABLE contexts (code TEXT, eventData BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
