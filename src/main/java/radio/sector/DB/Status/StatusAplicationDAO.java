/*
 * Holds one status string: addDateStatus replaces all rows with the new value, and getStatus reads
 * it back from column 1, returning null on an empty table.
 */
package radio.sector.DB.Status;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class StatusAplicationDAO {
    public DBHelperStatus dbHelperStatus;
    public SQLiteDatabase db;

    public StatusAplicationDAO(Context context) {
        dbHelperStatus = new DBHelperStatus(context);
        db = dbHelperStatus.getWritableDatabase();
    }

    public void addDateStatus(String status) {
        db.delete("status", null, null);
        ContentValues values = new ContentValues();
        values.put("status", status);
        db.insert("status", null, values);
    }

    public String getStatus() {
        Cursor c = db.rawQuery(("SELECT * FROM " + "status"), null, null);
        String status = null;
        if (c.moveToFirst()) {
            do {
                // The loop keeps the last row read; because addDateStatus leaves a single row,
                // that row is the latest status.
                status = c.getString(1);
            } while (c.moveToNext());
        }
        c.close();
        return status;
    }
}
