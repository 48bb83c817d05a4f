/*
 * Keeps a per-serial SQLite record of whether the app has been licensed, held in a single row with
 * _id 0 that stores a flag and a millisecond timestamp. prepareDb inserts that row as not
 * licensed, hasBeenLicensed reads its flag, and setGraffitiLicensed overwrites it. The update only
 * changes anything once prepareDb has inserted the row. Each method opens the writable database
 * and closes it before returning.
 */
package com.talbeza.graffiti_pro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GraffitiDbHelper extends SQLiteOpenHelper {
    private static final String COLUMN__ID              = "_id";
    private static final String COLUMN_LICENSED_FLAG      = "licensedflag";
    private static final String COLUMN_LICENSED_DATE      = "licenseddate";
    private static final int    NOT_LICENSED = 0;
    private static final int    LICENSED = 1;

    private static final String[] COLUMNS = {
        COLUMN__ID,
        COLUMN_LICENSED_FLAG,
        COLUMN_LICENSED_DATE
    };

    private String mTableName;

    public GraffitiDbHelper(Context context, String serialNo) {
        // The database file name and the table name are both "cache" plus the serial, so each
        // serial gets its own file; with version 1, onUpgrade runs only if that number is raised.
        super(context, "cache" + serialNo , null, 1);

        mTableName = "cache" + serialNo;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // These column names are written out by hand and must match the COLUMN_ constants, since
        // hasBeenLicensed reads the flag by its position in COLUMNS.
        String cache_table =
            "CREATE TABLE "
            + mTableName
            + " ("
            + "_id INTEGER PRIMARY KEY"
            + ", "
            + "licensedflag INTEGER"
            + ", "
            + "licenseddate LONG"
            + " "
            +");";

        db.execSQL(cache_table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards the stored license row instead of migrating it, and after onCreate
        // the table stays empty until prepareDb inserts again.
        String drop_table = "drop table if exists " + mTableName;
        db.execSQL(drop_table);
        onCreate(db);
    }

    private ContentValues createContentValue(boolean licensed, long licensedDate) {
        ContentValues values = new ContentValues();
        // Every value set is aimed at _id 0, the only row that the query and update below look at.
        values.put(COLUMN__ID, 0);

        if (licensed == true)
            values.put(COLUMN_LICENSED_FLAG, LICENSED);
        else
            values.put(COLUMN_LICENSED_FLAG, NOT_LICENSED);

        values.put(COLUMN_LICENSED_DATE, licensedDate);

        return values;
    }

    public long prepareDb() {
        long ret;
        ContentValues values = createContentValue(false, System.currentTimeMillis());

        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the new row id (0 here), or -1 on failure, as when a row with _id 0 already
        // exists and the primary key rejects the duplicate.
        ret = db.insert(mTableName, null, values);
        db.close();

        return ret;
    }

    public boolean hasBeenLicensed() {
        String selection = COLUMN__ID + " = 0";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(mTableName,
                COLUMNS,
                selection,
                null,
                null,
                null,
                null);

        if (cursor == null) {
            db.close();
            return false;	// hasn't licensed
        }

        boolean hasBeenLicensed = false;
        int licensedFlag = NOT_LICENSED;
        // With no row, licensedFlag stays NOT_LICENSED, so the result is false.
        if (cursor.moveToNext()) {
            // Index 1 is licensedflag because COLUMNS lists _id, licensedflag and licenseddate in
            // that order.
            licensedFlag = cursor.getInt(1);
        }
        cursor.close();
        db.close();

        if (licensedFlag == LICENSED)
            hasBeenLicensed = true;
        else
            hasBeenLicensed = false;

        return hasBeenLicensed;
    }

    public int setGraffitiLicensed(boolean licensed, long licensedDate) {
        ContentValues values = createContentValue(licensed, licensedDate);

        String whereClause = COLUMN__ID + " = 0";

        SQLiteDatabase db = this.getWritableDatabase();
        // The result is 1 when the row exists and 0 when prepareDb has not inserted it yet.
        int rowsAffected = db.update(mTableName, values, whereClause, null);

        db.close();
        return rowsAffected;
    }
}
