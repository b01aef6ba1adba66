/*
 * Stores the current artist and track name as a single row. addTrackInfo deletes all rows and then
 * inserts, and getTrackInfo returns an open cursor with id, artists_name and track_name at indexes
 * 0, 1 and 2, which the caller must close.
 */
package radio.sector.DB.TrackInfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class TrackInfoAplicationDAO {
    public SQLiteDatabase db;
    public DBHelperTrackInfo dbHelperTrackInfo;
    public TrackInfoAplicationDAO(Context context) {
        dbHelperTrackInfo = new DBHelperTrackInfo(context);
        db = dbHelperTrackInfo.getWritableDatabase();
    }

    public void addTrackInfo(String artists_name, String track_name) {
        db.delete("track_info", null, null);
        ContentValues values = new ContentValues();
        values.put("artists_name", artists_name);
        values.put("track_name", track_name);
        db.insert("track_info", null, values);
    }

    public Cursor getTrackInfo() {
        Cursor c = db.rawQuery(("SELECT * FROM " + "track_info"), null, null);
        return c;
    }
}
