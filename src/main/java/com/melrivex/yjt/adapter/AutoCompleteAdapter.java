package com.melrivex.yjt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.SimpleCursorAdapter;

import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.util.ArrayUtils;

import java.util.regex.Matcher;

/**
 * Suggests rows from a local SQLite table, filtering by the text typed so far.
 */
public class AutoCompleteAdapter extends SimpleCursorAdapter {

    private SQLiteDatabase rdb;
    private String queryField;
    private String tableName;
    private String selection;
    private String[] altField;// 可选的，一次查询返回多个字段是用的.

    private String[] returnColums;
    private String[] altFieldValue;

    @SuppressLint("NewApi")
    public AutoCompleteAdapter(Context context, int layout, Cursor c, String from, int to, String tableNameStr,
                               String selectionStr, String[] altFieldStr) {
        super(context, layout, c, new String[]{from}, new int[]{to}, Integer.MIN_VALUE);
        this.queryField = from;
        this.tableName = tableNameStr;
        this.selection = selectionStr;
        this.altField = altFieldStr;
        this.rdb = SqliteDAO.getInstance().getRDb();
    }

    public AutoCompleteAdapter(Context context, int layout, Cursor c, String from, int to, String tableNameStr,
                                String selectionStr, String[] returnColums, String[] altFieldStr) {
        super(context, layout, c, new String[]{from}, new int[]{to}, Integer.MIN_VALUE);
        this.queryField = from;
        this.tableName = tableNameStr;
        this.selection = selectionStr;
        this.altField = altFieldStr;
        this.returnColums = returnColums;
        this.rdb = SqliteDAO.getInstance().getRDb();
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        Cursor result = null;

        // A null constraint gives a null cursor.
        if (constraint != null) {
            // 转义单引号,避免输入内容改变查询语句
            String constraintStr = constraint.toString().replaceAll("\r|\n", "").replace("'", "''");
            // Every %...% span is replaced by %input%, and the result is used for this query only;
            // the stored selection stays as given. For example, "Name LIKE '%%'" with "ab" becomes
            // "Name LIKE '%ab%'", and the next input "abc" gives '%abc%'. quoteReplacement keeps any
            // $ or \ in the input literal.
            String selection = this.selection.replaceAll("%(.*?)%", Matcher.quoteReplacement("%" + constraintStr + "%"));
            if (constraint != null) {
                // No return columns means all columns. Either way at most 10 rows are returned.
                if (ArrayUtils.isEmpty(returnColums)) {
                    result = rdb.query(
                            tableName, // TableName
                            null, // Column Return
                            selection, // Select Condition
                            null, null, null, null,// selectionArgs, groupBy, having, orderBy
                            "10");
                } else {
                    result = rdb.query(tableName, returnColums, selection, null, null, null, null, "10");
                }
            }
        }

        return result;
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        // Also records the alt field values of the row being converted, which getAltFieldValues
        // reads afterwards. They reflect the last converted row.
        if (altField != null) {
            altFieldValue = new String[altField.length];
            for (int i = 0; i < altField.length; i++) {
                altFieldValue[i] = cursor.getString(cursor.getColumnIndex(altField[i]));
            }
        }
        return cursor.getString(cursor.getColumnIndex(queryField));
    }

    /**
     * Returns null until a row has been converted, or when no alt fields were given.
     */
    public String[] getAltFieldValues() {
        return altFieldValue;
    }
}
