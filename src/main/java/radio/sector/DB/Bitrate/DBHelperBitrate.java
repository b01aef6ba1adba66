/*
 * Opens the codec_now database file at schema version 1 and, only when the file is first created,
 * builds the bitrate_v1 table with an autoincrement id and a required text bitrate column.
 */
package radio.sector.DB.Bitrate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelperBitrate extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "codec_now";
    public DBHelperBitrate(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table bitrate_v1 (id integer primary key autoincrement," +
                "bitrate text not null);");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
