/*
 * Opens the radio_info_v1 database at version 1 and, on first creation, builds a table of the same
 * name holding a channel name, a stream URL and an integer select_radio, all NOT NULL, so a null
 * argument makes the insert fail.
 */
package radio.sector.DB.RadioInfo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelperRadioInfo extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "radio_info_v1";
    public DBHelperRadioInfo(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table radio_info_v1 (id integer primary key autoincrement," +
                "channel_name text not null," +
                "radio_url text not null," +
                "select_radio integer not null);");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
