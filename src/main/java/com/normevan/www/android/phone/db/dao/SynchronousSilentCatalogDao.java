/*
 * Keeps a local catalog table of product numbers and thumbnail strings, filled one bean at a time
 * by addCatalog and read back whole, as a count, or in slices of 50 rows. Every method gets a
 * database from the shared helper, runs one statement and closes the database, so no call order is
 * needed and no connection stays open between calls. After delAllCatalog empties the table, the
 * count is 0 and both list readers return empty lists.
 */
package com.normevan.www.android.phone.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.normevan.www.android.phone.domain.SynchronousCatalogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明 同步静默 DAO
 */
public class SynchronousSilentCatalogDao {
    /**
     * Created once per DAO; opening and closing the database happen inside each method.
     */
    private SynchronousSilentCatalogDBOpenHelper helper;

    public SynchronousSilentCatalogDao(Context context) {
        helper = new SynchronousSilentCatalogDBOpenHelper(context);
    }

    /**
     * Only productNo and thumb are stored; any other fields of the bean are dropped.
     */
    public void addCatalog(SynchronousCatalogBean catalog) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("productNo", catalog.getProductNo());
        values.put("thumb", catalog.getThumb());
        db.insert("catalog", null, values);
        db.close();
    }

    /**
     * COUNT(*) always yields exactly one row, so the loop runs once and reads the aliased count
     * column.
     */
    public int findCountCatalog() { // 获取同步静默数据记录总数
        int count = 0;
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) as count FROM catalog", null);
        while (cursor.moveToNext()) {
            count = cursor.getInt(cursor.getColumnIndex("count"));
        }
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Builds a new bean for each row in cursor order. An empty table returns an empty list, never
     * null.
     */
    public List<SynchronousCatalogBean> findAllCatalog() { // 获取所有同步静默数据
        List<SynchronousCatalogBean> synchronousCatalogList = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query("catalog", null, null, null, null, null,
                null);
        while (cursor.moveToNext()) {
            SynchronousCatalogBean synchronousCatalog = new SynchronousCatalogBean();
            synchronousCatalog.setProductNo(cursor.getInt(cursor
                    .getColumnIndex("productNo")));
            synchronousCatalog.setThumb(cursor.getString(cursor
                    .getColumnIndex("thumb")));
            synchronousCatalogList.add(synchronousCatalog);
        }
        cursor.close();
        db.close();
        return synchronousCatalogList;
    }

    /**
     * partIndex is a row offset, not a page number: 0 gives rows 1 to 50 and 50 gives rows 51 to
     * 100, so callers paging through the table add 50 per step. An offset past the end returns an
     * empty list.
     */
    public List<SynchronousCatalogBean> findPartCatalog(int partIndex) { // 从偏移处起获取最多50条同步静默数据
        List<SynchronousCatalogBean> synchronousCatalogList = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        // The offset is bound as a string and SQLite converts it, while the limit of 50 is fixed
        // in the SQL text.
        Cursor cursor = db.rawQuery("SELECT * FROM catalog LIMIT 50 OFFSET ?", new String[]{partIndex+""});
        while (cursor.moveToNext()) {
            SynchronousCatalogBean synchronousCatalog = new SynchronousCatalogBean();
            synchronousCatalog.setProductNo(cursor.getInt(cursor
                    .getColumnIndex("productNo")));
            synchronousCatalog.setThumb(cursor.getString(cursor
                    .getColumnIndex("thumb")));
            synchronousCatalogList.add(synchronousCatalog);
        }
        cursor.close();
        db.close();
        return synchronousCatalogList;
    }

    /**
     * A null where clause deletes every row.
     */
    public void delAllCatalog() { // 删除所有同步静默数据
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("catalog", null, null);
        db.close();
    }


}
