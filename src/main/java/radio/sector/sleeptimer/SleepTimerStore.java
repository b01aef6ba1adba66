/*
 * Persists one sleep-timer setting, replacing any earlier one on save and exposing the stored row
 * through a raw cursor.
 */
package radio.sector.sleeptimer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SleepTimerStore {

    public SleepTimerDbHelper dbHelper;
    public SQLiteDatabase database;

    public SleepTimerStore(Context context){

        dbHelper = new SleepTimerDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    public void saveSleepTimer(String status, Integer hour, Integer min){
        // Passing a null hour or min breaks the not-null columns, so no row is inserted after this
        // delete has already emptied the table.
        database.delete("sleep_timer",null, null);

        ContentValues values = new ContentValues();
        values.put("hour",hour);
        values.put("min",min);
        values.put("status_sleep_timer",status);
        database.insert("sleep_timer",null,values);
    }

    public Cursor getSleepTimerCursor(){
        Cursor cursor = database.rawQuery("SELECT * FROM sleep_timer", null, null);
        return cursor;
    }
}
