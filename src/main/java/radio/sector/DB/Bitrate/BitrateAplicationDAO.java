/*
 * Stores a single bitrate string in the bitrate_v1 table and reads it back. addBitrate wipes the
 * table before inserting, so the table holds at most one row, and getBitrate returns that row's
 * value or null when nothing was saved.
 */
package radio.sector.DB.Bitrate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BitrateAplicationDAO {
    /**
     * Static, so every new BitrateAplicationDAO replaces the handle that all instances share.
     */
    public static SQLiteDatabase db;
    private static DBHelperBitrate dbHelperBitrate;

    public BitrateAplicationDAO(Context context) {
        dbHelperBitrate = new DBHelperBitrate(context);
        db = dbHelperBitrate.getWritableDatabase();
    }

    public void addBitrate(String bitrate) {
        db.delete("bitrate_v1", null, null);
        ContentValues values = new ContentValues();
        values.put("bitrate", bitrate);

        db.insert("bitrate_v1", null, values);
    }

    public String getBitrate() {
        Cursor c = db.rawQuery(("SELECT * FROM " + "bitrate_v1"), null, null);
        String bitrate = null;
        if (c.moveToFirst()) {
            do {
                bitrate = c.getString(1);
            } while (c.moveToNext());
        }
        c.close();
        return bitrate;
    }
}
