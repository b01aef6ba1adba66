/*
 * Saves the current artist and track as the only row of track_info and returns all rows through a
 * cursor that the caller must close.
 */
package radio.sector.trackinfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class TrackInfoStore {

    public TrackInfoDbHelper dbHelper;
    public SQLiteDatabase database;

    public TrackInfoStore(Context context) {
        dbHelper = new TrackInfoDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    public void saveTrack(String artists, String track) {

        // Emptying the table before the insert makes each save replace the previous track instead
        // of adding a second row.
        database.delete("track_info", null, null);

        ContentValues values = new ContentValues();
        values.put("artists_name", artists);
        values.put("track_name", track);
        database.insert("track_info", null, values);
    }

    public Cursor getTrackCursor() {
        Cursor cursor = database.rawQuery("SELECT * FROM track_info", null, null);
        return cursor;
    }
}
