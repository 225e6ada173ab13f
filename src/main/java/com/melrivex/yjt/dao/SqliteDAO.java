/*
 * Maps annotated entity objects to SQLite rows by reflection and runs ad hoc queries over one
 * shared database, reached through the getInstance singleton. Writes carry an entity's
 * non-@Transient declared fields through their getters into ContentValues. Reads carry each cursor
 * column back into the field of the same name through its setter, parsing the column text by the
 * field's type. Update, load and delete by key build their WHERE clause from the @Id fields, and
 * the table comes from the class's @Table name unless a name is passed in. The entity methods and
 * the raw insert, replace, delete and SQL helpers are synchronized on the instance.
 */
package com.melrivex.yjt.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.JsonObject;
import com.melrivex.yjt._Application;
import com.melrivex.yjt.schema.DatabaseSchema;
import com.melrivex.yjt.util.ParseUtils;
import com.melrivex.yjt.util.ReflectUtils;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.CursorJsonUtil;
import com.melrivex.yjt.util.DateUtil;
import com.melrivex.yjt.util.DbOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SqliteDAO {
	
	/**
	 * Both handles come from one helper opened in the constructor; wDb serves every insert,
	 * update, delete and DDL statement, and rDb every query.
	 */
	private DbOpenHelper dbHelper;
	//为2时同名替换，否则普通插入
	private int conflictType = 2;
	private static final String tag = "DAO";
	private	SQLiteDatabase rDb;
	private SQLiteDatabase wDb;
    /**
     * Opens both handles eagerly, so the first getInstance call opens the database on the calling
     * thread.
     */
    private SqliteDAO(){
    	dbHelper = new DbOpenHelper(_Application.getInstance());
    	wDb = dbHelper.getWritableDatabase();
    	rDb = dbHelper.getReadableDatabase();
    }
    /**
     * volatile lets the unlocked first check in getInstance see a fully constructed instance
     * published by another thread.
     */
    private static volatile SqliteDAO instance = null;
    public static SqliteDAO getInstance() {
        // Double-checked locking: the outer test skips the lock once the DAO is built, and the
        // inner test stops two threads that both saw null from each building one.
        if(instance==null){
	        synchronized (SqliteDAO.class) {
	            if(instance==null){
	            	instance=new SqliteDAO();
	            }
	        }
        }
        return instance;
    }
    /**
     * Only drops the reference; the next getInstance call builds a new DAO with a fresh helper and
     * new handles.
     */
    public static void clearSqlInstance(){
    	if(instance!=null){
    		synchronized (SqliteDAO.class) {
	            if(instance!=null){
	            	instance=null;
	            }
	        }
    		instance=null;
    	}
    }
    /**
     * Callers that run SQL directly on these handles bypass the instance lock that the
     * synchronized methods take.
     */
    public SQLiteDatabase getWDb(){
    	return wDb;
    }
    public SQLiteDatabase getRDb(){
    	return rDb;
    }
    /**
     * 创建user用户表
     * @param uid
     */
    public void createUserTable(long uid){
    	// Does nothing for uid 0 or below. buildContactSql must run first, because the two execSQL
    	// calls read the static buffers it refills for this uid. The existence check turns a
    	// repeat call for the same uid into a no-op, which matters because the statements are
    	// plain CREATE TABLE and CREATE INDEX.
    	if(uid > 0){
    		
    		DatabaseSchema.buildContactSql(uid);
    		// Table and index are created inside one transaction, so a failing index statement
    		// rolls the table back too; the finally block ends the transaction even when execSQL
    		// throws.
    		wDb.beginTransaction();
    		try{
    			if(!DbOpenHelper.tableExists(rDb, "contact_"+uid)){
    				wDb.execSQL(DatabaseSchema.contactTableSql.toString());
    				wDb.execSQL(DatabaseSchema.contactIndexSql.toString());
    			}
    			wDb.setTransactionSuccessful();
    		}
    		finally{
    			wDb.endTransaction();
    		}
    	}
    }

	/**
	 * Changes how every later entity insert on the shared instance behaves, for all callers: 2
	 * selects replace and any other value a plain insert. insertCVIntoTable and replaceCVIntoTable
	 * ignore it.
	 */
	public void setConflictType(int conflictType) {
		this.conflictType = conflictType;
	}
	public int getConflictType() {
		return conflictType;
	}
	private <T> T getEntity(Cursor c, T entity) {
        try {
        	Class clazz = entity.getClass();
            Field[] fields = clazz.getDeclaredFields();
            Method setter;
            for(Field f : fields){
            	if(isTransient(f)){
            		continue;
            	}
            	int columnIndex = c.getColumnIndex(f.getName());
            	if(columnIndex < 0){
            		continue;
            	}
            	setter = ReflectUtils.getSetter(clazz, f);
            	if(setter == null){
            		continue;
            	}
            	// isNull is checked separately, so a NULL column becomes null whatever getString
            	// gave for it.
            	String value = c.getString(columnIndex);
            	if(c.isNull(columnIndex)){
            		value = null;
            	}
            	
            	Class type = f.getType();
            	// A NULL column leaves a primitive field at its current value; wrapper, String and
            	// Date fields receive null.
            	if(value == null && type.isPrimitive()){
            		continue;
            	}
            	if(type==String.class){
	            	setter.invoke(entity, value);
	            }else if(type == int.class || type == Integer.class){
	            	// Example: column text "12" into an Integer field gives 12, while text "12.5"
	            	// into an int field throws NumberFormatException, which the catch wraps.
	            	setter.invoke(entity, value==null?null:Integer.parseInt(value));
	            }else if(type == float.class || type == Float.class ){
	            	setter.invoke(entity, value==null?null:Float.parseFloat(value));
	            } else if(type == double.class || type == Double.class ){
	            	setter.invoke(entity, value==null?null:Double.parseDouble(value));
	            }else if(type == long.class || type == Long.class){
	            	setter.invoke(entity, value==null?null:Long.parseLong(value));
	            }else if(type == Date.class){
	            	// Date columns are parsed with DateUtil.parseDateTimeMillis, while
	            	// getContentValues writes them with DateUtil.formatDateTime, so the two
	            	// formats must agree.
	            	setter.invoke(entity, (value == null ? null : DateUtil.parseDateTimeMillis(value)) );
	            }else{
	            	// Any other field type gets the raw text, so its setter must accept a String
	            	// or invoke throws.
	            	setter.invoke(entity, value);
	            }
            }
        } catch (Exception e) {
            // Reflection and parse failures surface as unchecked exceptions carrying the original
            // cause.
            throw new RuntimeException(e.getMessage(),e);
        }
        return entity;
    }
	
	private String getTableName(Class clazz){
		Table tableAnnotation = (Table) clazz.getAnnotation(Table.class);
        return tableAnnotation.name();
	}
	 
	private ContentValues getContentValues(Object entity,boolean selective){
		ContentValues values=new ContentValues();
		try {
			Class entityClass = entity.getClass();
            Field[] fields = entityClass.getDeclaredFields();
            Method getter;
            for(Field f : fields){
            	if(isTransient(f)){
            		continue;
            	}
            	getter = ReflectUtils.getGetter(entityClass, f);
            	if(getter == null){
            		continue;
            	}
            	Object value=getter.invoke(entity);
            	if(selective && value == null){
            		continue;
            	}
            	String columnName=f.getName();
            	Class type=f.getType();
            	if(type==String.class){
            		values.put(columnName, (String)value);
            	}else if(type==int.class||type==Integer.class){
            		values.put(columnName, (Integer)value);
            	}else if(type==double.class||type==Double.class){
            		values.put(columnName, (Double)value);
            	}else if(type==float.class||type==Float.class){
            		values.put(columnName, (Float)value);
            	}else if(type==long.class||type==Long.class){
            		values.put(columnName, (Long)value);
            	}else if(type == Date.class){
            		values.put(columnName, DateUtil.formatDateTime((Date)value));
            	}else{
            		// Other types are stored as their toString text, or as NULL.
            		values.put(columnName, value == null ? null : value.toString());
            	}
            }
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(),e);
		}
		return values;
		
	}
	
	private Object[] getPrimarySelectionAndArgs(Object entity){
		Object[] results = new Object[2];
        List<String> args = new ArrayList<String>();
        try {
        	Class entityClass = entity.getClass();
            Field[] fields = entityClass.getDeclaredFields();
            String selection = null;
            for(Field f : fields){
            	if(!isPrimaryKey(f)){
            		continue;
            	}
            	Method getter = ReflectUtils.getGetter(entityClass, f);
            	if(getter == null){
            		continue;
            	}
            	Object value = getter.invoke(entity);
            	if(value == null){
            		throw new RuntimeException("Primary key: "+f.getName()+" must not be null");
            	}
            	String temp = value.toString();
            	if(selection == null){
            		selection = f.getName()+"=?";
            	}else{
            		selection += " AND "+f.getName()+"=?";
            	}
            	args.add(temp);
            }
            if(selection == null){
            	throw new RuntimeException("Primary key not found!");
            }
            results[0] = selection;
            results[1] = args.toArray(new String[args.size()]);
        } catch (Exception e) {
            // This also catches the RuntimeExceptions thrown above, so their message is kept but
            // they arrive wrapped one level deeper.
            throw new RuntimeException(e.getMessage(),e);
        }
        return results;
	}
	public static boolean isTransient(Field f){
		return (f.getAnnotation(Transient.class)!=null);
	}
	public static boolean isPrimaryKey(Field f){
		return (f.getAnnotation(Id.class)!=null);
	}
	
	private synchronized <T> T insert(T entity,boolean selective){
		return insert(entity, selective, getTableName(entity.getClass()));
	}
	/**
	 * With conflictType 2 it uses SQLite replace, which deletes any row conflicting on a key or
	 * unique column and then inserts; otherwise a conflicting insert fails. Both calls return -1
	 * on failure, so the entity comes back on success and null otherwise; the new row id is not
	 * put into the entity.
	 */
	private synchronized <T> T insert(T entity,boolean selective,String tableName){
		ContentValues values=getContentValues(entity, selective);
		long id=-1;
		if(conflictType == 2){
			id=wDb.replace(tableName, null, values);
		}
		else{
			id=wDb.insert(tableName, null, values);
		}
		if(id>=0){
			return entity;
		}
		return null;
	}
	/**
	 * Inserts prepared ContentValues directly, with no reflection and no conflictType; true unless
	 * SQLite reported -1.
	 */
	public synchronized boolean insertCVIntoTable(String tableName,ContentValues values){
		long id = wDb.insert(tableName, null, values);
		
		if(id!=-1){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Replace counterpart of insertCVIntoTable: a row with the same key or unique value is swapped
	 * out rather than rejected.
	 */
	public synchronized boolean replaceCVIntoTable(String tableName,ContentValues values){
		long id = wDb.replace(tableName, null, values);
		
		if(id!=-1){
			return true;
		}else{
			return false;
		}
	}
	private synchronized int updateByPrimaryKey(Object entity,boolean selective){
		return updateByPrimaryKey(entity, selective, getTableName(entity.getClass()));
	}
	public synchronized int updateByPrimaryKey(Object entity){
		return updateByPrimaryKey(entity, false);
	}
	public synchronized int updateByPrimaryKeySelective(Object entity){
		return updateByPrimaryKey(entity, true);
	}
	public synchronized int updateByPrimaryKey(Object entity,String tableName){
		return updateByPrimaryKey(entity, false,tableName);
	}
	public synchronized int updateByPrimaryKeySelective(Object entity,String tableName){
		return updateByPrimaryKey(entity, true,tableName);
	}
	/**
	 * update by primary key
	 * @param entity
	 * @param selective
	 * @return
	 */
	private synchronized int updateByPrimaryKey(Object entity,boolean selective, String tableName){
		// Values and key come from the same entity, so key columns unless @Transient are also in
		// the SET list with their current values; a result of zero means no row had that key.
		ContentValues values=getContentValues(entity, selective );
		Object[] keyAndArgs = getPrimarySelectionAndArgs(entity);
        return wDb.update(tableName, values, (String)keyAndArgs[0], (String[])keyAndArgs[1]);
	}
    public synchronized <T> T loadByPrimaryKey(T entity) {
        return loadByPrimaryKey(entity, getTableName(entity.getClass()));
    }
    /**
     * Only the first matching row is used. On a hit the passed object is filled and returned; on a
     * miss null is returned and the passed object is left as it was.
     */
    public synchronized <T> T loadByPrimaryKey(T entity, String tableName) {
        Object[] keyAndArgs = getPrimarySelectionAndArgs(entity);
        Cursor c = rDb.query(tableName, null, (String) keyAndArgs[0],
                (String[]) keyAndArgs[1], null, null, null);
        try {
            if (c.moveToNext()) {
                entity = getEntity(c, entity);
            } else {
                entity = null;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return entity;
    }
	/**
	 * 按条件查询表中记录，maxRecord大于0时限制返回条数
	 */
	public synchronized <T> List<T> loadAll(String tableName, String selection, String orderBy, int maxRecord, Class clazz){
        // selection is literal SQL with no argument array, so values must be written into it.
        // maxRecord 20 gives LIMIT "20", and 0 or below gives no limit. When clazz is JsonObject,
        // each row goes through CursorJsonUtil; otherwise a new clazz instance is made with its
        // no-argument constructor and filled by getEntity. A failure is logged and the rows read
        // so far are returned, so an error can look like an empty table.
        List<T> list = new ArrayList<T>();
        
        String limit = null;
        
        if(maxRecord > 0){
        	limit = String.valueOf(maxRecord);
        }
        
        try {
            Cursor c = rDb.query(tableName, null, selection, null, null, null, orderBy, limit);
            try {
                if (c != null) {
                	if(c.moveToFirst()){
                		do {
                            T item = null;
                            if(clazz == JsonObject.class){
                            	item = (T) CursorJsonUtil.cursorToJson(c);
                            }
                            else{
                            	item = (T) clazz.newInstance();
                                item = getEntity(c, item);
                            }
                            list.add(item);
                        } while (c.moveToNext());
                	}
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        } catch (Exception e) {
            Log.e(tag, "" + e, e);
        }
        return list;
    }
    
    /**
     * 根据sql语句查询返回cursor
     * @param sql
     * @param sqlArgs
     * @return
     */
    public synchronized Cursor executeRawSql(String sql, String[] sqlArgs){
    	// The cursor comes back open and the caller must close it; the lock covers only creating
    	// the query.
    	return rDb.rawQuery(sql, sqlArgs);
    }
    
    //删除
    public synchronized <T> int delete(T entity){
    	// Deletes the rows matching the entity's @Id values and returns how many were removed.
    	return delete(entity, getTableName(entity.getClass()));
    }
    
    public synchronized <T> int deleteAll(String tableName){
    	// A null where clause removes every row of the table.
    	return wDb.delete(tableName, null, null);
    }
    
    public synchronized <T> int deleteBySelection(String tableName, String selection, String[] selectionArgs){
    	return wDb.delete(tableName, selection, selectionArgs);
    }
    
    public synchronized <T> int delete(T entity, String tableName){
    	Object[] keyAndArgs = getPrimarySelectionAndArgs(entity);
        return wDb.delete(tableName, (String)keyAndArgs[0], (String[])keyAndArgs[1]);
    }
    public synchronized void executeWriteSql(String sql){
    	// Runs one statement on the write handle; execSQL returns nothing, so it cannot deliver
    	// query results.
    	wDb.execSQL(sql);
    }
    
    //获取表格数据综合
    public String getTableDate(String tableName, String columnName, String condition, boolean isMax){
		// The condition is appended right after the table name with no separator, so it must start
		// with a space. For example, "Top", "AddTime", " where ContentType=1" and isMax give
		// "select max(AddTime) from Top where ContentType=1". An aggregate without GROUP BY
		// returns exactly one row, so the single-row branch runs.
		String date = null;
		String sql = "";
		if(isMax){
			sql = "select max(" + columnName + ") from " + tableName + condition;
		}else{
			sql = "select min(" + columnName + ") from " + tableName + condition;
		}
		Cursor cur = rDb.rawQuery(sql, null);
		
		if(cur != null && cur.getCount() == 1){
			cur.moveToFirst();
			date = cur.getString(0);
		}
		
		if(cur != null && !cur.isClosed()){
			cur.close();
		}
		return date;
    }
    
    /**
     * Returns null instead of throwing when the query fails, for example on an unknown table; a
     * returned cursor belongs to the caller, who must close it.
     */
    public Cursor getTableCursor(String tableName,String[] columns,String orderBy){
    	try{
			return rDb.query(tableName, columns, null, null, null, null,orderBy);
		}catch(Exception e){
			return null;
		}
    }
    
    /**
     * Same as getTableCursor plus a WHERE clause, which is literal SQL because no argument array
     * is passed.
     */
    public Cursor getTableCursorWithSelection(String tableName,String[] columns,String selection,String orderBy){
    	try{
			return rDb.query(tableName, columns, selection, null, null, null,orderBy);
		}catch(Exception e){
			return null;
		}
    }
    
    //获取表格数据综合
    public String getTableDate(String tableName, String columnName, boolean isMax){
		// Same as the overload above without a condition, so the max or min is taken over the
		// whole table.
		String date = null;
		String sql = "";
		if(isMax){
			sql = "select max(" + columnName + ") from " + tableName;
		}else{
			sql = "select min(" + columnName + ") from " + tableName;
		}
		Cursor cur = rDb.rawQuery(sql, null);
		
		if(cur != null && cur.getCount() == 1){
			cur.moveToFirst();
			date = cur.getString(0);
		}
		
		if(cur != null && !cur.isClosed()){
			cur.close();
		}
		return date;
    }
    
    //检查表的总数
    public int checkTableCount(String table){
    	// count(*) without GROUP BY yields one row, so the branch runs and the count text is
    	// handed to ParseUtils.parseIntOrZero.
    	int result = 0;
		String sql = "select count(*) from " + table;
		Cursor c = rDb.rawQuery(sql, null);
		
		if(c != null && c.getCount() == 1){
			c.moveToFirst();
			String count = c.getString(0);
			result = ParseUtils.parseIntOrZero(count);
		}
		
		if(c != null && !c.isClosed()){
			c.close();
		}
		
		return result;
    }
    
    //检查表的总数
    public int checkTableCount(String table, String where){
    	// "where 1=1" lets the optional clause be joined with "and" without a special case. Table
    	// "View_Tag" with where "status=1" gives "select count(*) from View_Tag where 1=1 and
    	// status=1", and an empty where counts all rows.
    	int result = 0;
		StringBuilder sql = new StringBuilder();
		sql.append("select count(*) from ");
		sql.append(table);
		sql.append(" where 1=1");
		if(!StringUtils.isEmpty(where)){
			sql.append(" and ");
			sql.append(where);
		}
		
		Cursor c = rDb.rawQuery(sql.toString(), null);
		
		if(c != null && c.getCount() == 1){
			c.moveToFirst();
			result = c.getInt(0);
		}
		
		if(c != null && !c.isClosed()){
			c.close();
		}
		
		return result;
    }
    
	public synchronized <T> T insertSelective(T entity){
		return insert(entity, true);
	}
	public synchronized <T> T insert(T entity){
		return insert(entity, false);
	}
	public synchronized <T> T insert(T entity, String tableName){
		return insert(entity, false, tableName);
	}
	public synchronized <T> T insertSelective(T entity, String tableName){
		return insert(entity,true,tableName);
	}
	
	/**
	 * These loaders route into the five-argument loadAll: the class supplies the table name unless
	 * one is passed, no limit means maxRecord 0, and without a selection every row is read.
	 */
	public synchronized <T> List<T> loadAll(String orderBy, Class<T> clazz){
		return loadAll(orderBy, getTableName(clazz), clazz);
	}
	public synchronized <T> List<T> loadAll(String orderBy, int maxRecord, Class<T> clazz){
		return loadAll(orderBy, maxRecord, getTableName(clazz), clazz);
	}
	public synchronized <T> List<T> loadAll(String orderBy, String tableName, Class<T> clazz){
		return loadAll(tableName, null, orderBy, 0, clazz);
	}
	public synchronized <T> List<T> loadAll(String orderBy, int maxRecord, String tableName, Class<T> clazz){
		return loadAll(tableName, null, orderBy, maxRecord, clazz);
	}
	
	/**
	 * selection is literal SQL without arguments, as in loadAll.
	 */
	public synchronized <T> List<T> loadAllByCondition(String selection, String orderBy, Class<T> clazz){
		return loadAll(getTableName(clazz), selection, orderBy, 0, clazz);
	}
	
	public synchronized <T> List<T> loadAllByCondition(String selection, String orderBy, String tableName, Class<T> clazz){
		return loadAll(tableName, selection, orderBy, 0, clazz);
	}
    
	/**
	 * Reads one column from the first row whose column ref equals itemId, which is passed as a
	 * bound argument; it returns "" when no row matches.
	 */
	public String queryField(String table,String itemId,String field,String ref){
		String result = "";
		
		Cursor c=rDb.query(table, new String[]{field}, ref+"=?", new String[]{itemId}, null, null, null, "1");
		if(c!=null&&c.getCount()>0){
			c.moveToFirst();
			result = c.getString(0);
		}
		if(c!=null&&!c.isClosed()){
			c.close();
		}
		
		return result;
	}
	
	/**
	 * Same lookup for several columns: result[i] holds the value of fields[i], and every slot
	 * stays null when no row matches.
	 */
	public String[] queryFields(String table,String itemId,String[] fields,String ref){
		String[] result = new String[fields.length];
		
		Cursor c=rDb.query(table, fields, ref+"=?", new String[]{itemId}, null, null, null, "1");
		if(c!=null&&c.getCount()>0){
			c.moveToFirst();
			for(int i = 0;i < fields.length;i++){
				result[i] = c.getString(i);
			}
		}
		if(c!=null&&!c.isClosed()){
			c.close();
		}
		
		return result;
	}
}
