/*
 * Opens the SQLite file named cover, holding one table whose rows pair an autoincrement id with
 * non-null image bytes, for CoverStore to use.
 */
package radio.sector.cover;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CoverDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "cover";
    /**
     * A fresh install at version 2 still runs onCreate; an existing version 1 file goes to
     * onUpgrade instead.
     */
    private static final int DATABASE_VERSION = 2;

    CoverDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sqlCreate = "create table cover"
                + " "
                + "("
                + "id integer primary key autoincrement,"
                + "byte_cover blob not null);";

        db.execSQL(sqlCreate);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
