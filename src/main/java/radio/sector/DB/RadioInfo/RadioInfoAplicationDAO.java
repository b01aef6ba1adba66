/*
 * Saves and reads the current radio entry in radio_info_v1. addDateRadioInfo deletes every row
 * before inserting, so the table holds at most one row and countInfo returns 0 or 1 as long as
 * only this method writes.
 */
package radio.sector.DB.RadioInfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class RadioInfoAplicationDAO {
    public DBHelperRadioInfo dbHelperRadioInfo;
    public SQLiteDatabase db;

    public RadioInfoAplicationDAO(Context context) {
        dbHelperRadioInfo = new DBHelperRadioInfo(context);
        db = dbHelperRadioInfo.getWritableDatabase();
    }

    public void addDateRadioInfo(String channel_name, String radio_url, int select_radio) {
        db.delete("radio_info_v1", null, null);
        ContentValues values = new ContentValues();
        values.put("channel_name", channel_name);
        values.put("radio_url", radio_url);
        values.put("select_radio", select_radio);
        db.insert("radio_info_v1", null, values);
    }

    /**
     * Returns an open cursor over id, channel_name, radio_url and select_radio at indexes 0 to 3;
     * the caller must close it.
     */
    public Cursor getDateRadioInfo() {
        Cursor c = db.rawQuery(("SELECT * FROM " + "radio_info_v1"), null, null);
        return c;
    }

    public int countInfo(){
        Cursor cursor = db.query("radio_info_v1", null, null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
