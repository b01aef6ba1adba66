/*
 * Keeps the current radio selection in radio_info_v1: saveRadio replaces the table contents with
 * one row, getRadioCount counts rows, and getRadioCursor hands the caller a cursor over every row,
 * in column order id, channel_name, radio_url, select_radio.
 */
package radio.sector.radioinfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class RadioInfoStore {

    public RadioInfoDbHelper dbHelper;
    public SQLiteDatabase database;

    public RadioInfoStore(Context context) {
        dbHelper = new RadioInfoDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    public void saveRadio(String channelName, String radioUrl, int selectRadio) {

        // Deleting first means saveRadio leaves exactly one row, so getRadioCount then returns 1.
        database.delete("radio_info_v1", null, null);

        ContentValues values = new ContentValues();
        values.put("channel_name", channelName);
        values.put("radio_url", radioUrl);
        values.put("select_radio", selectRadio);
        database.insert("radio_info_v1", null, values);
    }

    public int getRadioCount() {

        Cursor cursor = database.query("radio_info_v1",
                null,
                null,
                null,
                null,
                null,
                null);

        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public Cursor getRadioCursor() {
        // The caller owns this cursor and must close it.
        Cursor cursor = database.rawQuery("SELECT * FROM radio_info_v1", null, null);
        return cursor;
    }
}
