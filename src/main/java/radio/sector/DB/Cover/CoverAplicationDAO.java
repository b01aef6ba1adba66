/*
 * Keeps one cover image as raw bytes in the cover table: addByteCover clears the table and inserts
 * the new blob, and getByteCover returns the stored blob or an empty array when none exists. Both
 * methods close the database at the end, so each instance serves one call and the next call needs
 * a new CoverAplicationDAO.
 */
package radio.sector.DB.Cover;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CoverAplicationDAO {
    public SQLiteDatabase db;

    public CoverAplicationDAO(Context context) {
        DBHelperCover dbHelperCover = new DBHelperCover(context);
        db = dbHelperCover.getWritableDatabase();
    }

    public void addByteCover(byte[] byteCover) {
        db.delete("cover", null, null);
        ContentValues values = new ContentValues();
        values.put("byte_cover", byteCover);

        db.insert("cover", null, values);
        db.close();
    }

    public byte[] getByteCover() {
        Cursor c = db.rawQuery(("SELECT * FROM " + "cover"), null, null);
        byte[] byteCover = new byte[0];
        if (c.moveToFirst()) {
            do {
                byteCover = c.getBlob(1);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return byteCover;
    }
}
