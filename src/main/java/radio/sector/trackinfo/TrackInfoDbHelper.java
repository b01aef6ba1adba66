/*
 * Opens the SQLite file track_info and creates a table of the same name holding the artist and
 * track names of a track, both required text.
 */
package radio.sector.trackinfo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TrackInfoDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "track_info";
    private static final int DATABASE_VERSION = 1;

    public TrackInfoDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order is id, artists_name, track_name, so cursor index 1 is the artist and index
        // 2 the track.
        String sqlCreate = "create table track_info"
                + " "
                + "("
                + "id integer primary key autoincrement,"
                + "artists_name text not null,"
                + "track_name text not null);";

        db.execSQL(sqlCreate);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
