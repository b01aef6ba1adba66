/*
 * Opens or creates the database file "buffer" at schema version 1. On first open it creates the
 * buffer table with an autoincrement id and a required integer column.
 */
package radio.sector.DB.Buffer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelperBuffer extends SQLiteOpenHelper {
    public DBHelperBuffer(Context context){
        super(context,"buffer", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase baseDatos) {
            baseDatos.execSQL("create table buffer ("
                                             + "id integer primary key autoincrement,"
                                             + "buffer integer not null);");
    }

    /**
     * This method is empty, so raising the version number would leave the existing table
     * unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
