/*
 * Opens the app's SQLite cache database through SQLiteOpenHelper. Android calls onCreate on first
 * open and onUpgrade when the stored version is lower than VERSION, and both end in
 * createConstantsTable, which runs the DbConstants table and index DDL inside one transaction. An
 * upgrade performs no migration: it drops every user table, recreates the tables from scratch and
 * then calls PrefUtils.clearAll, so cached rows do not carry across versions. tabbleIsExist is a
 * standalone static lookup in sqlite_master.
 */
package com.melrivex.yjt.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melrivex.yjt.constant.DbConstants;

/**
 * Helper to get database.
 *
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes the next open run onUpgrade, which drops and rebuilds every table.
     */
    private static final int VERSION = 8;
    private static final String DATABASE_NAME = "melrivex.yjt.common.db";
    private static final String TAG = DbHelper.class.getSimpleName();
    private Context mContext;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createConstantsTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The query builds one "drop table X;" string per table. android_metadata, Android's own
        // table, and sqlite_sequence, SQLite's internal table that cannot be dropped, are left
        // out. Indexes go with their tables.
        String dropTableSql = "select 'drop table ' || name || ';' from sqlite_master " +
            "where type = 'table' and name != 'android_metadata' and name != 'sqlite_sequence'";
        Cursor cursor = db.rawQuery(dropTableSql, null);
        // With no tables the cursor is empty, isAfterLast is true at once, and the loop body never
        // runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String dropTable = cursor.getString(0);
            db.execSQL(dropTable);
            cursor.moveToNext();
        }
        cursor.close();
        // The tables are rebuilt in the same onUpgrade call, and PrefUtils.clearAll runs only
        // after that.
        createConstantsTable(db);
        PrefUtils.clearAll();
    }

    /**
     * 判断数据库是否存在某张表
     *
     * @param database
     * @param tableName
     * @return
     */
    public static boolean tabbleIsExist(SQLiteDatabase database, String tableName) {
        boolean result = false;
        // A null name returns false without querying; other names are trimmed before the lookup.
        if (tableName == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name = ? ";
            cursor = database.rawQuery(sql, new String[] { tableName.trim() });
            // count(*) always returns exactly one row, so the value read here decides the result.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            // Any query error is logged and the method reports false.
            Logger.error(TAG, e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    private void createConstantsTable(SQLiteDatabase db) {

        // All statements run in one transaction, so the tables are committed together.
        db.beginTransaction();
        try {
            // Top
            db.execSQL(DbConstants.CREATE_TOP_TABLE_SQL.toString());
            db.execSQL(DbConstants.CREATE_TOP_TABLE_INDEX_SQL.toString());
            // Newslist
            db.execSQL(DbConstants.CREATE_VIEW_NEWSLIST_TABLE_SQL.toString());
            db.execSQL(DbConstants.CREATE_VIEW_NEWSLIST_TABLE_INDEX_SQL.toString());
            // Techservice
            db.execSQL(DbConstants.CREATE_VIEW_TECHSERVICE_TABLE_SQL.toString());
            db.execSQL(DbConstants.CREATE_VIEW_TECHSERVICE_TABLE_INDEX_SQL.toString());
            // Post
            db.execSQL(DbConstants.CREATE_VIEW_POST_TABLE_SQL.toString());
            db.execSQL(DbConstants.CREATE_VIEW_POST_TABLE_INDEX_SQL.toString());
            // The post table's DDL is reused for a second table, View_Post_hot. String.replace
            // swaps every occurrence of "View_Post", so the same swap in the index SQL below keeps
            // the copied names distinct.
            db.execSQL(DbConstants.CREATE_VIEW_POST_TABLE_SQL.toString()
                .replace("View_Post", "View_Post_hot"));
            db.execSQL(DbConstants.CREATE_VIEW_POST_TABLE_INDEX_SQL.toString()
                .replace("View_Post", "View_Post_hot"));
            // Category
            db.execSQL(DbConstants.CREATE_VIEW_CATEGORY_TABLE_SQL.toString());
            db.execSQL(DbConstants.CREATE_VIEW_CATEGORY_TABLE_INDEX_SQL.toString());
            // Tags
            db.execSQL(DbConstants.CREATE_VIEW_TAG_TABLE_SQL.toString());
            db.execSQL(DbConstants.CREATE_VIEW_TAG_TABLE_INDEX_SQL.toString());
            // TbFish
            db.execSQL(DbConstants.CREATE_TB_FISH_TABLE_SQL.toString());
            // Question
            db.execSQL(DbConstants.CREATE_QUESTION_TABLE_SQL.toString());
            db.execSQL(DbConstants.CREATE_QUESTION_TABLE_INDEX_SQL.toString());

            // Without this mark, endTransaction rolls back every statement above.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            // Any failure while creating the schema is logged and then ends the process with
            // System.exit(0).
            System.exit(0);
        } finally {
            db.endTransaction();
        }
    }
}
