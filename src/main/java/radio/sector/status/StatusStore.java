/*
 * Stores one status string: saveStatus clears the status table and inserts the new value, and
 * getStatus reads it back, or null when nothing was saved.
 */
package radio.sector.status;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class StatusStore {

    public StatusDbHelper dbHelper;
    public SQLiteDatabase database;

    public StatusStore(Context context){
        dbHelper = new StatusDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    public void saveStatus(String status){

        database.delete("status",null,null);

        ContentValues values = new ContentValues();
        values.put("status",status);
        database.insert("status",null,values);
    }

    public String getStatus(){
        Cursor cursor = database.rawQuery("SELECT * FROM status",null,null);
        String status = null;
        // The loop keeps overwriting status, so with several rows the last one read wins;
        // saveStatus keeps the table to one row.
        if (cursor.moveToFirst()){
            do{
                // column 1 holds the status, column 0 the id
                status = cursor.getString(1);
            }
            while(cursor.moveToNext());
        }
        cursor.close();
        return status;
    }
}
