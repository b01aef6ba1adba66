/*
 * Keeps one cover image as bytes in the cover table: saveCover replaces any stored image and
 * loadCover returns the last row's bytes. Each method closes the connection opened in the
 * constructor when it finishes.
 */
package radio.sector.cover;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CoverStore{

    public SQLiteDatabase database;

    public CoverStore(Context context){
        database = new CoverDbHelper(context).getWritableDatabase();
    }

    public void saveCover(byte[] cover){
        // Clearing first keeps the table to a single row.
        database.delete("cover", null, null);
        ContentValues values = new ContentValues();
        values.put("byte_cover", cover);
        database.insert("cover", null, values);
        database.close();
    }

    public byte[] loadCover() {
        Cursor cursor = database.rawQuery("SELECT * FROM cover",null,null);
        // An empty table yields this zero-length array rather than null.
        byte[] cover = new byte[0];
        if (cursor.moveToFirst()){
            do{
                // column 1 holds the cover bytes, column 0 the id
                cover = cursor.getBlob(1);
            }
            while(cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return cover;
    }
}
