/*
 * Helpers for cached list tables. They read a key or sort field from a row, cap a table's size by
 * deleting its oldest rows, and insert rows that are either Gson JsonObjects or beans. They also
 * decide whether a full page ends later than a given timestamp. replaceWithLimit chains the
 * trimming and inserting steps.
 */
package com.melrivex.yjt.util;

import com.google.gson.JsonObject;
import com.melrivex.yjt.dao.SqliteDAO;

import java.util.Date;
import java.util.List;

public class DaoUtil {
    private static final String TAG=DaoUtil.class.getSimpleName();

    /**
     *
     * @param object vo 对象
     * @param fieldName 列名
     */
    public static <T> String getFieldValue(T object, String fieldName) { //javabean 取字段值
        // JsonObject rows are read by key and must contain fieldName. Beans go through reflection:
        // a Date becomes yyyy-MM-dd HH:mm:ss.SSS text and a null value becomes "null".
        if(object instanceof JsonObject){
            return ((JsonObject)object).get(fieldName).getAsString();
        }
        Object value=ReflectUtils.getFieldValue(object,fieldName);
        if(value instanceof Date){
            value= DateUtil.formatDateTime((Date) value);
        }
        return String.valueOf(value);
    }
    public static void trimOldRows(SqliteDAO dao, int length, String tableName, String keyName, String sortName, int retainMaxSize){
        int count=dao.checkTableCount(tableName);
        // Example: with count 95, length 10 and retainMaxSize 100, the 5 rows that sort first by
        // sortName are deleted. Nothing is deleted while count plus length stays within the limit.
        if(length>0&&(count+length)>retainMaxSize){
            StringBuilder sb=new StringBuilder();
            sb.append(keyName).append(" in (select ").append(keyName).append(" from ").append(tableName).append(" order by ").append(sortName).append(" asc ")
                    .append("limit 0,").append((count+length)-retainMaxSize).append(")");
            dao.deleteBySelection(tableName,sb.toString(),null);
        }

    }
    public static <T> void insertAll(SqliteDAO dao,List<T> items,String tableName){
        for(T item:items){
            if(item instanceof JsonObject) {
                dao.getWDb().insert(tableName,null,ContentValuesUtil.toContentValues((JsonObject)item));
            }else {
                dao.insert(item,tableName);
            }
        }
    }
    public static <T> void replaceWithLimit(SqliteDAO dao,List<T> items,String tableName,String keyName,String sortName,int retainMaxSize){
        // Trimming runs before inserting, so the rows just added can never be among those deleted.
        trimOldRows(dao,items.size(),tableName,keyName,sortName,retainMaxSize);
        insertAll(dao,items,tableName);
    }
    public static <T> boolean hasNewerLast(List<T> items,String property,String last,int pageSize) {
        // Only a full page with a non-empty last value is compared; a shorter page gives false.
        if(items.size()==pageSize&&!StringUtils.isEmpty(last)){
            String expectedStr=getFieldValue(items.get(items.size()-1),property);
            Date expectedDate= DateUtil.parseAnyDate(expectedStr);
            Date lastDate = DateUtil.parseAnyDate(last);
            // Values that are no dates (e.g. numeric ids) parse to null and never count as newer.
            return expectedDate != null && lastDate != null && expectedDate.after(lastDate);
        }
        return false;
    }
}
