/*
 * Opens the cover database at schema version 2 and creates the cover table with an autoincrement
 * id and a required blob column; the empty onUpgrade leaves a version 1 table as it was.
 */
package radio.sector.DB.Cover;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelperCover extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "cover";
    DBHelperCover(Context context) {
        super(context, DATABASE_NAME, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table cover (id integer primary key autoincrement," +
                "byte_cover blob not null);");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
