/*
 * Opens the SQLite file radio_info_v1 and creates its table of the same name, one row per stored
 * channel name, stream URL and integer select_radio value, each required.
 */
package radio.sector.radioinfo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RadioInfoDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "radio_info_v1";
    private static final int DATABASE_VERSION = 1;

    public RadioInfoDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table name matches the database name; RadioInfoStore refers to it by this literal.
        String sqlCreate = "create table radio_info_v1"
                + " "
                + "("
                + "id integer primary key autoincrement,"
                + "channel_name text not null,"
                + "radio_url text not null,"
                + "select_radio integer not null);";

        db.execSQL(sqlCreate);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
