/*
 * Persists the sleep timer setting as one row. addSleepTimer clears sleep_timer and inserts
 * status, hour and min, while getSleepTimer hands back an unclosed cursor over every column, which
 * the caller must close.
 */
package radio.sector.DB.SleepTimer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SleepTimerAplicationDAO {
    public SQLiteDatabase db;
    public DBHelperSleepTimer dbHelperSleepTimer;
    public SleepTimerAplicationDAO(Context context) {
        dbHelperSleepTimer = new DBHelperSleepTimer(context);
        db = dbHelperSleepTimer.getWritableDatabase();
    }

    /**
     * A null hour or min breaks the NOT NULL rule; insert then returns -1 instead of throwing,
     * which leaves the table empty after the delete.
     */
    public void addSleepTimer(String status_sleep_timer, Integer hour , Integer min) {
        db.delete("sleep_timer", null, null);
        ContentValues values = new ContentValues();
        values.put("hour", hour);
        values.put("min", min);
        values.put("status_sleep_timer", status_sleep_timer);
        db.insert("sleep_timer", null, values);
    }

    public Cursor getSleepTimer() {
        Cursor c = db.rawQuery(("SELECT * FROM " + "sleep_timer"), null, null);
        return c;
    }
}
