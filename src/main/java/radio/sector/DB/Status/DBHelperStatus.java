/*
 * Opens the status database at version 1 and creates a status table with an autoincrement id and
 * one required text column, only when the database file does not yet exist.
 */
package radio.sector.DB.Status;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelperStatus extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "status";
    public DBHelperStatus(Context context) { super(context, DATABASE_NAME, null, 1); }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table status (id integer primary key autoincrement," +
                "status text not null);");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
