/*
 * The recording schedules, kept in the app's SQLite database. Methods.refreshSchedules arms an
 * alarm for each one that is still "Scheduled".
 */
package app.tv.core.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordingScheduler extends SQLiteOpenHelper {

    public RecordingScheduler(Context context) {
        super(context, "recordings.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE schedules (id INTEGER PRIMARY KEY AUTOINCREMENT, file TEXT, title TEXT,"
                + " path TEXT, status TEXT, duration TEXT, start TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores one schedule; duration is in seconds, start as Methods.formatScheduleTime gives it. The
     * database is closed again, since each confirm tap makes a new scheduler.
     */
    public void schedule(String file, String title, String path, String status, String duration, String start) {
        ContentValues values = new ContentValues();
        values.put("file", file);
        values.put("title", title);
        values.put("path", path);
        values.put("status", status);
        values.put("duration", duration);
        values.put("start", start);
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.insert("schedules", null, values);
        }
    }
}
