/*
 * Owns the app's SQLite database file through SQLiteOpenHelper. A fresh install creates the tables
 * and their indexes from DatabaseSchema in one transaction. Any raise of DATABASE_VERSION drops
 * every table, clears the preferences and rebuilds from the same schema. tableExists is a separate
 * static check against sqlite_master.
 */
package com.melrivex.yjt.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melrivex.yjt.schema.DatabaseSchema;

/**
 * android 数据库代码
 */
public class DbOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = DbOpenHelper.class.getSimpleName();
    /**
     * SQLiteOpenHelper calls onUpgrade whenever the stored version is lower than this one, and
     * that path discards all cached data, so changing it empties every table.
     */
    private final static int DATABASE_VERSION = 8;
    private Context context;
    public DbOpenHelper(Context context) {
        super(context, "melrivex.yjt.common.db", null, DATABASE_VERSION);
        this.context =context;
    }

    private void createTables(SQLiteDatabase db){
        // All statements commit together. If one fails, setTransactionSuccessful is never reached,
        // the error is logged and the process exits.
        db.beginTransaction();
        try {
            db.execSQL(DatabaseSchema.topTableSql.toString()); //顶级类别
            db.execSQL(DatabaseSchema.topIndexSql.toString());

            db.execSQL(DatabaseSchema.newsListTableSql.toString());
            db.execSQL(DatabaseSchema.newsListIndexSql.toString());

            db.execSQL(DatabaseSchema.techServiceTableSql.toString());
            db.execSQL(DatabaseSchema.techServiceIndexSql.toString());

            db.execSQL(DatabaseSchema.postTableSql.toString());
            db.execSQL(DatabaseSchema.postIndexSql.toString());

            // A second post table comes from the same SQL with every occurrence of View_Post
            // renamed to View_Post_hot, so both tables share one column layout.
            db.execSQL(DatabaseSchema.postTableSql.toString().replace("View_Post","View_Post_hot"));
            db.execSQL(DatabaseSchema.postIndexSql.toString().replace("View_Post","View_Post_hot"));

            db.execSQL(DatabaseSchema.categoryTableSql.toString());
            db.execSQL(DatabaseSchema.categoryIndexSql.toString());

            db.execSQL(DatabaseSchema.tagTableSql.toString());
            db.execSQL(DatabaseSchema.tagIndexSql.toString());

            db.execSQL(DatabaseSchema.fishTableSql.toString());

            db.execSQL(DatabaseSchema.questionTableSql.toString());
            db.execSQL(DatabaseSchema.questionIndexSql.toString());

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            System.exit(0);
        }finally{
            db.endTransaction();
        }
    }

    public static boolean tableExists(SQLiteDatabase db, String tableName) {
        if (tableName == null) {
            return false;
        }
        Cursor cursor = null;
        boolean result = false;
        try {
            // The name is trimmed before the lookup, and a query error is logged and reported as
            // false.
            cursor = db.rawQuery("select count(*) as c from Sqlite_master  where type ='table' and name =? ", new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG,e.getMessage());
        } finally {
            if(cursor!=null&&!cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //删除所有数据
        Cursor cursor = db.rawQuery("select 'drop table ' || name || ';' from sqlite_master "
                +"where type = 'table' and name != 'android_metadata' and name != 'sqlite_sequence'",null);
        // Each result row is a ready "drop table name;" statement built by SQLite. The rows cover
        // every table except android_metadata and sqlite_sequence.
        cursor.moveToFirst();
        while(!cursor.isAfterLast()){
            db.execSQL(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        createTables(db);
        // Preferences are cleared too, so nothing stored there outlives the dropped tables.
        // oldVersion and newVersion are not consulted.
        PrefUtils.clearAll();
    }
}
