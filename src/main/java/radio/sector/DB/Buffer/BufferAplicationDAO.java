/*
 * Keeps a buffer value in the SQLite table "buffer". The constructor opens a writable database
 * through DBHelperBuffer, addBuffer replaces the stored row, and getDataSession reads the rows
 * back.
 */
package radio.sector.DB.Buffer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BufferAplicationDAO {
    public DBHelperBuffer dbHelperBuffer;
    public SQLiteDatabase db;

    public BufferAplicationDAO(Context context) {
        dbHelperBuffer = new DBHelperBuffer (context);
            db = dbHelperBuffer.getWritableDatabase();
    }

    public void addBuffer (Integer buffer){
        // Clearing the table first means only the newly inserted row remains after the call.
        db.delete("buffer",null,null);
        ContentValues cv = new ContentValues();

        cv.put("buffer",buffer);

        db.insert("buffer", null, cv);

    }

    public Cursor getDataSession (){
        return db.rawQuery("SELECT * FROM buffer", null, null);
    }

}
