/*
 * Opens the SQLite file sleep_timer and creates one table there that stores a text status together
 * with integer hour and min values, all non-null.
 */
package radio.sector.sleeptimer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SleepTimerDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "sleep_timer";
    private static final int DATABASE_VERSION = 1;

    public SleepTimerDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns come in the order id, status_sleep_timer, hour, min, which is the order SELECT *
        // returns them to SleepTimerStore's callers.
        String sqlCreate = "create table sleep_timer"
                + " "
                + "("
                + "id integer primary key autoincrement,"
                + "status_sleep_timer text not null,"
                + "hour integer not null,"
                + "min integer not null);";

        db.execSQL(sqlCreate);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
