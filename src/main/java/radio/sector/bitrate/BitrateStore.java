/*
 * Keeps one bitrate string in bitrate_v1, replacing it on every save and returning the last row's
 * value on load.
 */
package radio.sector.bitrate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BitrateStore {

    /**
     * Both fields are static, so each new BitrateStore replaces the helper and connection that
     * every instance uses.
     */
    private static BitrateDbHelper dbHelper;
    public static SQLiteDatabase database;

    public BitrateStore(Context context) {
        dbHelper = new BitrateDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    public void saveBitrate(String bitrate) {

        // Deleting all rows first leaves only the row inserted next.
        database.delete("bitrate_v1",null,null);

        ContentValues values = new ContentValues();
        values.put("bitrate",bitrate);
        database.insert("bitrate_v1", null, values);
    }

    public String loadBitrate(){
        Cursor cursor = database.rawQuery("SELECT * FROM bitrate_v1",null,null);
        String bitrate = null;
        // With no rows the loop is skipped and null is returned.
        if (cursor.moveToFirst()){
            do{
                // column 1 holds the bitrate, column 0 the id
                bitrate = cursor.getString(1);
            }
            while(cursor.moveToNext());
        }
        cursor.close();
        return bitrate;
    }
}
