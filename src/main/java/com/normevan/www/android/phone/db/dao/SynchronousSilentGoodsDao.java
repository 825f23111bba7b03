/*
 * Reads and writes rows of the syncsilentgoods table through a helper built once in the
 * constructor. addGoods copies seven bean fields into a row, findGoods2ProductNo turns the row
 * with a given productNo back into a bean, findCountGoods counts the rows and delAllGoods empties
 * the table. Each call opens the database, runs one statement and closes it, so the methods can be
 * called in any order.
 */
package com.normevan.www.android.phone.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.normevan.www.android.phone.domain.SynchronousGoodsBean;

/**
 *  @说明 同步静默作品 DAO
 */
public class SynchronousSilentGoodsDao {

    private SynchronousSilentGoodsDBOpenHelper helper;

    public SynchronousSilentGoodsDao(Context context) {
        helper = new SynchronousSilentGoodsDBOpenHelper(context);
    }

    /**
     * productNo is the primary key, so inserting a product number already in the table makes
     * insert return -1 without throwing, and the older row stays as it was.
     */
    public void addGoods(SynchronousGoodsBean goods) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("productNo", goods.getProductNo());
        values.put("code", goods.getCode());
        values.put("title", goods.getTitle());
        values.put("pic", goods.getPic());
        values.put("initPrice", goods.getInitPrice());
        values.put("currentPrice", goods.getCurrentPrice());
        values.put("bail", goods.getBail());
        db.insert("syncsilentgoods", null, values);
        db.close();
    }

    /**
     * Returns a newly built bean even when no row matches; in that case none of its setters run,
     * so the caller gets the bean's defaults rather than null.
     */
    public SynchronousGoodsBean findGoods2ProductNo(int productNo) {
        SynchronousGoodsBean synchronousGoods = new SynchronousGoodsBean();
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM syncsilentgoods WHERE productNo = ?",
                new String[]{productNo + ""});
        // Writes the query text with the product number to standard output on every lookup.
        System.out.println("SELECT * FROM syncsilentgoods WHERE productNo = " + productNo);
        // productNo is unique, so at most one row comes back and the loop fills the bean at most
        // once.
        while (cursor.moveToNext()) {
            synchronousGoods.setProductNo(cursor.getInt(cursor
                    .getColumnIndex("productNo")));
            synchronousGoods.setCode(cursor.getString(cursor
                    .getColumnIndex("code")));
            synchronousGoods.setTitle(cursor.getString(cursor
                    .getColumnIndex("title")));
            synchronousGoods.setPic(cursor.getString(cursor
                    .getColumnIndex("pic")));
            // The three price columns are read with getString, so SQLite returns their stored
            // integers as text.
            synchronousGoods.setCurrentPrice(cursor.getString(cursor
                    .getColumnIndex("currentPrice")));
            synchronousGoods.setInitPrice(cursor.getString(cursor
                    .getColumnIndex("initPrice")));
            synchronousGoods.setBail(cursor.getString(cursor
                    .getColumnIndex("bail")));
        }
        cursor.close();
        db.close();
        return synchronousGoods;
    }


    /**
     * COUNT(*) returns a single row, which reads 0 after delAllGoods.
     */
    public int findCountGoods() {
        int count = 0;
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) as count FROM syncsilentgoods", null);
        while (cursor.moveToNext()) {
            count = cursor.getInt(cursor
                    .getColumnIndex("count"));
        }
        cursor.close();
        db.close();
        return count;
    }

    public void delAllGoods(){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("syncsilentgoods", null, null);
        db.close();
    }
}
