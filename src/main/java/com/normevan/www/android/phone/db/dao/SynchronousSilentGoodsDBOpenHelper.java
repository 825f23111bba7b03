/*
 * Creates the syncgoods.db SQLite database at version 1 with one syncsilentgoods table keyed by
 * productNo; SQLiteOpenHelper runs onCreate only when the database file does not exist yet.
 */
package com.normevan.www.android.phone.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @说明  同步静默作品表
 */
public class SynchronousSilentGoodsDBOpenHelper extends SQLiteOpenHelper {

    private static String DATABASENAME = "syncgoods.db";
    private static int VERSION = 1;

    public SynchronousSilentGoodsDBOpenHelper(Context context) {
        super(context, DATABASENAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // productNo is the INTEGER PRIMARY KEY, so it aliases the rowid and no two rows can share
        // a productNo.
        db.execSQL("CREATE TABLE syncsilentgoods(productNo integer primary key, code text, title text, pic text, currentPrice integer, initPrice integer, bail integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
