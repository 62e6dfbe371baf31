/*
 * Opens favourites.db at version 1, creating favourite_data on first use, and keeps the writable
 * handle in the public database field for callers. getAll() reads the name and both coordinates of
 * every row into FavouriteModel objects and never reads fav_title.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import pojos.FavouriteModel;

/**
 * Legacy favourites kept in their own SQLite file, table favourite_data. Callers write through
 * the open database directly.
 */
public class FavouriteStore extends SQLiteOpenHelper {

    public SQLiteDatabase database;

    public FavouriteStore(Context context) {
        super(context, "favourites.db", null, 1);
        // Opening here runs onCreate on first use and does the disk work on the calling thread.
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favourite_data (rowno INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "fav_title TEXT, fav_name TEXT, fav_lat TEXT, fav_lng TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<FavouriteModel> getAll() {
        ArrayList<FavouriteModel> list = new ArrayList<>();
        // Ordering by the autoincrement rowno returns rows oldest first; an empty table yields an
        // empty list.
        Cursor cursor = database.query("favourite_data", new String[]{"fav_name", "fav_lat", "fav_lng"},
                null, null, null, null, "rowno");
        while (cursor.moveToNext()) {
            list.add(new FavouriteModel(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return list;
    }
}
