/*
 * Stores the promoted apps in the SQLite table "ads" in fivestar.db, with one row per package name
 * enforced by the UNIQUE column and text flags for view, click and download. Call open before any
 * query, insert or update, because those methods use the db field that open sets. close closes the
 * helper's database.
 */
package com.music.go.music.FiveStar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The promoted apps, one row per package, with whether each was downloaded.
 */
public class Database {

    private static final String DATABASE_NAME = "fivestar.db";
    private static final String TABLE = "ads";
    private final SQLiteOpenHelper helper;
    private SQLiteDatabase db;

    public Database(Context context) {
        helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // All flags are TEXT columns, so callers pass and compare strings.
                db.execSQL("CREATE TABLE " + TABLE + " (app_id TEXT, app_package_name TEXT UNIQUE, app_name TEXT,"
                        + " app_icon TEXT, is_view TEXT, is_click TEXT, is_download TEXT)");
            }

            // The helper is built at version 1 and onUpgrade is empty, so a version change would
            // leave the table as it is.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public Database open() {
        db = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        helper.close();
    }

    public Cursor getUniqueRecord(String packageName) {
        // Returns every column of the rows for that package, at most one because of the UNIQUE
        // column. The caller owns the cursor and must close it.
        return db.query(TABLE, null, "app_package_name = ?", new String[]{packageName}, null, null, null);
    }

    public long insertAdsData(String appId, String packageName, String appName, String appIcon,
                             String isView, String isClick, String isDownload) {
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("app_package_name", packageName);
        values.put("app_name", appName);
        values.put("app_icon", appIcon);
        values.put("is_view", isView);
        values.put("is_click", isClick);
        values.put("is_download", isDownload);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, for example when the
        // package already has a row and the UNIQUE constraint rejects the insert.
        return db.insert(TABLE, null, values);
    }

    public int updateDownload(String packageName, String value) {
        ContentValues values = new ContentValues();
        values.put("is_download", value);
        // Returns the number of rows changed: 1 when the package has a row, 0 when it has none.
        return db.update(TABLE, values, "app_package_name = ?", new String[]{packageName});
    }
}
