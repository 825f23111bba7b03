package com.normevan.www.android.phone.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @说明  同步静默图录表
 */
public class SynchronousSilentCatalogDBOpenHelper extends SQLiteOpenHelper {

    private static String DATABASENAME = "synccatalog.db";
    private static int VERSION = 1;

    public SynchronousSilentCatalogDBOpenHelper(Context context) {
        super(context, DATABASENAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // productNo 不唯一，同一作品可有多行
        db.execSQL("CREATE TABLE catalog(_id integer primary key autoincrement, productNo integer, thumb text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
