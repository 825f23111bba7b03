package com.normevan.www.android.phone.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @说明  出价阶梯规则表
 */
public class BidRuleDBOpenHelper extends SQLiteOpenHelper {

    private static String DATABASENAME = "bidrule.db";
    private static int VERSION = 1;

    public BidRuleDBOpenHelper(Context context) {
        super(context, DATABASENAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // disabledate 为写入当天的日（1-31）
        db.execSQL("CREATE TABLE bidrule(_id integer primary key autoincrement, ladder text, disabledate integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
