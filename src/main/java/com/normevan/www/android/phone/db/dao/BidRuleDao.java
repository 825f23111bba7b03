/*
 * Stores a ladder string in the bidrule table of the database that BidRuleDBOpenHelper opens, and
 * writes a disabledate value from DateTimeUtils.getDay() on every add or update. Each method gets
 * a database, runs one statement and closes it again, so callers need nothing beyond the
 * constructor. add inserts a new row, and update rewrites only the row whose _id is 1. The readers
 * scan every row and keep the values of the last row the query returns.
 */
package com.normevan.www.android.phone.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.normevan.www.android.phone.utils.DateTimeUtils;

public class BidRuleDao {
    
    /**
     * Kept for the object's lifetime; each method asks it for a database and closes that database
     * before returning.
     */
    private BidRuleDBOpenHelper helper;
    
    public BidRuleDao(Context context){
        helper = new BidRuleDBOpenHelper(context);
    }
    
    /**
     * Appends a row. Calling it twice leaves two rows, and the finders then report whichever row
     * the query returns last.
     */
    public void add(String ladder){
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ladder", ladder);
        values.put("disabledate", DateTimeUtils.getDay());
        db.insert("bidrule", null, values);
        db.close();
    }
    
    /**
     * Touches only the row with _id 1, so if that row was never inserted the update matches
     * nothing and the table stays unchanged.
     */
    public void update(String ladder){
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ladder", ladder);
        values.put("disabledate", DateTimeUtils.getDay());
        db.update("bidrule", values, "_id = ?", new String[]{"1"});
        db.close();
    }

    /**
     * Overwrites the result on each row, so with rows A then B it returns B's ladder; an empty
     * table returns the empty string.
     */
    public String findLadder(){
        String ladder = "";
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query("bidrule", null, null, null, null,null,null);
        while(cursor.moveToNext()){
            ladder = cursor.getString(cursor.getColumnIndex("ladder"));
        }
        cursor.close();
        db.close();
        return ladder;
    }
    
    /**
     * Same scan as findLadder but reads disabledate as an int; an empty table yields 0.
     */
    public int findDisableDate(){
        int disableDate = 0;
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query("bidrule", null, null, null, null,null,null);
        while(cursor.moveToNext()){
            disableDate = cursor.getInt(cursor.getColumnIndex("disabledate"));
        }
        cursor.close();
        db.close();
        return disableDate;
    }
    
}
