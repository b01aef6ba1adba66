/*
 * Opens the track_info database at version 1 and, on first creation, makes a track_info table with
 * an autoincrement id and required artists_name and track_name text columns; upgrades change
 * nothing.
 */
package radio.sector.DB.TrackInfo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelperTrackInfo extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "track_info";

    public DBHelperTrackInfo(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table track_info (id integer primary key autoincrement," +
                "artists_name text not null," +
                "track_name text not null);");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
