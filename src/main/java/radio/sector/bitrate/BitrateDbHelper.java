/*
 * Opens an SQLite database file holding one table, bitrate_v1, whose rows pair an autoincrement id
 * with a non-null text bitrate; BitrateStore reads and writes it.
 */
package radio.sector.bitrate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BitrateDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "codec_now";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing files, and onUpgrade
     * leaves the schema as it is.
     */
    private static final int DATABASE_VERSION = 1;

    public BitrateDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sqlCreate = "create table bitrate_v1"
                + " "
                + "("
                + "id integer primary key autoincrement,"
                + "bitrate text not null);";

        db.execSQL(sqlCreate);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
