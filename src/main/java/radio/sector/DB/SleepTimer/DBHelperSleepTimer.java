/*
 * Opens the sleep_timer database at version 1 and creates its table on first use: a status text
 * plus hour and min integers, all required. onUpgrade does nothing, so this schema stays as
 * created.
 */
package radio.sector.DB.SleepTimer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelperSleepTimer extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "sleep_timer";
    public DBHelperSleepTimer(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table sleep_timer (id integer primary key autoincrement," +
                "status_sleep_timer text not null," +
                "hour integer not null," +
                "min integer not null);");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
