/*
 * Opens the SQLite file status and creates its single table status, whose rows pair an
 * autoincrement id with a non-null text value, for StatusStore.
 */
package radio.sector.status;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StatusDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "status";
    /**
     * Since onUpgrade is empty, raising this version keeps the existing table unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    public StatusDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sqlCreate = "create table status"
                + " "
                + "("
                + "id integer primary key autoincrement,"
                + "status text not null);";

        db.execSQL(sqlCreate);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
