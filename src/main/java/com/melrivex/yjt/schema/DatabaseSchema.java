/*
 * Holds SQLite CREATE TABLE and CREATE INDEX statements in public static StringBuffers. The static
 * initializer fills the fixed tables once, when the class is first loaded. The per-user contact
 * statements are rebuilt by buildContactSql for each uid and then read by
 * SqliteDAO.createUserTable. Each table buffer has a matching index buffer on a time column, apart
 * from the fish table. The statements carry no IF NOT EXISTS, so whoever runs them must first make
 * sure the table or index is absent.
 */
package com.melrivex.yjt.schema;

public class DatabaseSchema {
public static StringBuffer emptySql = new StringBuffer();
	
	/**
	 * These stay null until buildContactSql runs with a positive uid. Each such call replaces
	 * both, so readers see the statements for the last uid built.
	 */
	public static StringBuffer contactTableSql;	public static StringBuffer contactIndexSql;

	
	/**
	 * The buffers are shared and mutable; appending to one after the static block has run would
	 * leave the text of two statements in it.
	 */
	public static StringBuffer topTableSql = new StringBuffer();
	public static StringBuffer topIndexSql = new StringBuffer();
	
	public static StringBuffer newsListTableSql = new StringBuffer();
	public static StringBuffer newsListIndexSql = new StringBuffer();
	
	public static StringBuffer techServiceTableSql = new StringBuffer();
	public static StringBuffer techServiceIndexSql = new StringBuffer();
	
	public static StringBuffer postTableSql = new StringBuffer();
	public static StringBuffer postIndexSql = new StringBuffer();
	
	public static StringBuffer categoryTableSql = new StringBuffer();
	public static StringBuffer categoryIndexSql = new StringBuffer();
	
	public static StringBuffer tagTableSql = new StringBuffer();
	public static StringBuffer tagIndexSql = new StringBuffer();
	
	public static StringBuffer questionTableSql = new StringBuffer();
	public static StringBuffer questionIndexSql = new StringBuffer();
	
	public static StringBuffer fishTableSql = new StringBuffer();
	
	/*
	 * contact表，每个用户一张，表名带用户ID后缀
	 */
	public static void buildContactSql(long uid) {
		// Does nothing for uid 0 or below, leaving the previous statements in place. Fresh buffers
		// are created on each call rather than cleared, so a reader still holding the old buffer
		// is unaffected.
		if(uid > 0){
			contactTableSql = new StringBuffer();
			// The table name is "contact_" plus the decimal uid, so uid 42 gives contact_42.
			// SqliteDAO.createUserTable checks for existence using this same name.
			contactTableSql.append("CREATE TABLE ").append("contact").append("_").append(uid);
			// contactId uses the exact type INTEGER PRIMARY KEY, which in SQLite makes it the
			// rowid, so an insert that omits it or passes null gets a new id.
			contactTableSql.append(" (").append("contactId").append(" INTEGER primary key,");
			contactTableSql.append("contactOwnerUserId").append(" INTEGER,");
			contactTableSql.append("contactUserId").append(" text,");
			contactTableSql.append("contactInitials").append(" text,");
			contactTableSql.append("contactType").append(" INTEGER,");
			contactTableSql.append("contactStatus").append(" INTEGER,");
			contactTableSql.append("contactUserRemark").append(" text,");
			contactTableSql.append("contactAddTime").append(" text,");
			contactTableSql.append("contactUpdateTime").append(" text,");
	
			// These last columns have no contact prefix; the DAO matches columns to entity field
			// names, so a mapped entity must use exactly these names.
			contactTableSql.append("UserName").append(" text,");
			contactTableSql.append("HeadImg").append(" text,");
			contactTableSql.append("UserPhone").append(" text");
			contactTableSql.append(")");
			contactTableSql.append(";");
		
			contactIndexSql = new StringBuffer();
			// The index name also carries the uid, because SQLite index names are unique per
			// database and each user table needs its own index.
			contactIndexSql.append("CREATE INDEX ").append("contact_idx").append("_").append(uid);
			contactIndexSql.append(" ON ").append("contact").append("_").append(uid);
			contactIndexSql.append("(").append("contactUpdateTime").append(")");
			contactIndexSql.append(";");
		}
	}

	
	/*
	 * Top表
	 */
	static {

		// ID is a text key, and a text key is not a rowid alias, so no value is generated for it.
		topTableSql.append("CREATE TABLE ").append("Top");
		topTableSql.append(" (").append("ID").append(" text primary key,");
		topTableSql.append("Image").append(" text,");
		topTableSql.append("Title").append(" text,");
		// SQLite accepts any type name and derives an affinity from it: int, integer and bigint
		// give INTEGER, text gives TEXT, float gives REAL and datetime gives NUMERIC.
		topTableSql.append("ContentType").append(" int,");
		topTableSql.append("AddTime").append(" text,");
		topTableSql.append("UpdateTime").append(" text");
		topTableSql.append(")");
		topTableSql.append(";");
	
		// Indexing AddTime lets ORDER BY on it, and the max or min lookups that getTableDate runs,
		// use the index instead of scanning the table.
		topIndexSql.append("CREATE INDEX ").append("Top_date_idx");
		topIndexSql.append(" ON ").append("Top");
		topIndexSql.append("(").append("AddTime").append(")");
		topIndexSql.append(";");
	
	/*
	 * NewsList表
	 */
		newsListTableSql.append("CREATE TABLE ").append("View_NewsList");
		// bigint primary key is not the exact INTEGER PRIMARY KEY form, so NewsID is a separate
		// unique column and not the rowid.
		newsListTableSql.append(" (").append("NewsID").append(" bigint primary key,");
		newsListTableSql.append("Image").append(" text,");
		newsListTableSql.append("Title").append(" text,");
		newsListTableSql.append("Origin").append(" text,");
		newsListTableSql.append("Author").append(" text,");
		newsListTableSql.append("Url").append(" text,");
		newsListTableSql.append("NewsType").append(" text,");
		newsListTableSql.append("ISTOP").append(" text,");
		newsListTableSql.append("Sort").append(" float,");
		newsListTableSql.append("Status").append(" int,");
		newsListTableSql.append("AddTime").append(" text,");
		newsListTableSql.append("UpdateTime").append(" text");
		newsListTableSql.append(")");
		newsListTableSql.append(";");
	
		newsListIndexSql.append("CREATE INDEX ").append("View_NewsList_date_idx");
		newsListIndexSql.append(" ON ").append("View_NewsList");
		newsListIndexSql.append("(").append("UpdateTime").append(")");
		newsListIndexSql.append(";");
	
	/*
	 * TechService表
	 */
		techServiceTableSql.append("CREATE TABLE ").append("View_TechService");
		// Every column is text, the times included; the index below is on Service_AddTime1, so
		// time ordering here compares strings and is chronological only if the stored format sorts
		// that way.
		techServiceTableSql.append(" (").append("Service_ID").append(" text primary key,");
		techServiceTableSql.append("Service_Image").append(" text,");
		techServiceTableSql.append("Service_Title").append(" text,");
		techServiceTableSql.append("Service_AddTime1").append(" text,");
		techServiceTableSql.append("Service_AddUserName").append(" text,");
		techServiceTableSql.append("Service_ModifyTime").append(" text,");
		techServiceTableSql.append("Service_Type").append(" text,");
		techServiceTableSql.append("Service_TypeName").append(" text");
		techServiceTableSql.append(")");
		techServiceTableSql.append(";");
	
		techServiceIndexSql.append("CREATE INDEX ").append("View_TechService_date_idx");
		techServiceIndexSql.append(" ON ").append("View_TechService");
		techServiceIndexSql.append("(").append("Service_AddTime1").append(")");
		techServiceIndexSql.append(";");

		
		/*
		 * post表
		 */
			postTableSql.append("CREATE TABLE ").append("View_Post");
			// threadId is a text key. Columns declared datetime get NUMERIC affinity, so values
			// that look like numbers are stored as numbers and other text stays text.
			postTableSql.append(" (").append("threadId").append(" text primary key,");
			postTableSql.append("title").append(" text,");
			postTableSql.append("threadContent").append(" text,");
			postTableSql.append("imgUrlList").append(" text,");
			postTableSql.append("barId").append(" text,");
			postTableSql.append("barName").append(" text,");
			postTableSql.append("follows").append(" text,");
			postTableSql.append("userId").append(" text,");
			postTableSql.append("userName").append(" text,");
			postTableSql.append("userIconUrl").append(" text,");
			postTableSql.append("status").append(" text,");
			postTableSql.append("postTime").append(" datatime,");
			postTableSql.append("updateTime").append(" datetime,");
			postTableSql.append("readCount").append(" datetime,");
			postTableSql.append("heat").append(" float,");
			postTableSql.append("tags").append(" text,");
			postTableSql.append("tagNames").append(" text");
			postTableSql.append(")");
			postTableSql.append(";");

			postIndexSql.append("CREATE INDEX ").append("View_Post_date_idx");
			postIndexSql.append(" ON ").append("View_Post");
			postIndexSql.append("(").append("updateTime").append(")");
			postIndexSql.append(";");
			
		/*
		 * category表
		 */
				categoryTableSql.append("CREATE TABLE ").append("View_Category");
				// SQLite matches the type name without regard to case, so integer primary key here
				// is the rowid alias, as with contactId.
				categoryTableSql.append(" (").append("id").append(" integer primary key,");
				categoryTableSql.append("type").append(" text,");
				categoryTableSql.append("code").append(" text,");
				categoryTableSql.append("name").append(" text,");
				categoryTableSql.append("extra").append(" text,");
				categoryTableSql.append("parentCode").append(" text,");
				categoryTableSql.append("addTime").append(" text,");
				categoryTableSql.append("updateTime").append(" text,");
				categoryTableSql.append("extend").append(" text,");
				categoryTableSql.append("tags").append(" text,");
				categoryTableSql.append("status").append(" integer");
				categoryTableSql.append(")");
				categoryTableSql.append(";");

				categoryIndexSql.append("CREATE INDEX ").append("View_Category_idx");
				categoryIndexSql.append(" ON ").append("View_Category");
				categoryIndexSql.append("(").append("updateTime").append(")");
				categoryIndexSql.append(";");
				
		/*
		 * tag表
		 */
					tagTableSql.append("CREATE TABLE ").append("View_Tag");
					// With a bigint key, id is not the rowid; Extend1 has INTEGER affinity while
					// the other extend columns are text.
					tagTableSql.append(" (").append("id").append(" bigint primary key,");
					tagTableSql.append("code").append(" text,");
					tagTableSql.append("name").append(" text,");
					tagTableSql.append("parentCode").append(" text,");
					tagTableSql.append("status").append(" integer,");
					tagTableSql.append("addTime").append(" text,");
					tagTableSql.append("updateTime").append(" text,");
					tagTableSql.append("Extend1").append(" integer,");
					tagTableSql.append("Extend2").append(" text,");
					tagTableSql.append("Extend3").append(" text,");
					tagTableSql.append("Extend4").append(" text");
					tagTableSql.append(")");
					tagTableSql.append(";");

					tagIndexSql.append("CREATE INDEX ").append("View_Tag_idx");
					tagIndexSql.append(" ON ").append("View_Tag");
					tagIndexSql.append("(").append("updateTime").append(")");
					tagIndexSql.append(";");
					
				/*
				 * QuestionList表
				 */
					questionTableSql.append("CREATE TABLE ").append("Question");
					// Question_ID is a text key; the time columns get NUMERIC affinity, and the
					// index below is built on Question_UpdateTime.
					questionTableSql.append(" (").append("Question_ID").append(" text primary key,");
					questionTableSql.append("Question_Title").append(" text,");
					questionTableSql.append("Question_Content").append(" text,");
					questionTableSql.append("Question_Say").append(" text,");
					questionTableSql.append("Question_AddUserID").append(" text,");
					questionTableSql.append("Question_UserID").append(" text,");
					questionTableSql.append("Question_ImageUrl").append(" text,");
					questionTableSql.append("Question_ReplyCount").append(" int,");
					questionTableSql.append("Question_AddTime").append(" datetime,");
					questionTableSql.append("Question_UpdateTime").append(" datetime,");
					questionTableSql.append("UserName").append(" text,");
					questionTableSql.append("HeadImg").append(" text");
					questionTableSql.append(")");
					questionTableSql.append(";");

					questionIndexSql.append("CREATE INDEX ").append("Question_Idx");
					questionIndexSql.append(" ON ").append("Question");
					questionIndexSql.append("(").append("Question_UpdateTime").append(")");
					questionIndexSql.append(";");
					
				/*
				 * Fish表
				 */
				fishTableSql.append("CREATE TABLE ").append("TbFish");
				// int primary key is not a rowid alias, and no index statement is built for this
				// table.
				fishTableSql.append(" (").append("FishID").append(" int primary key,");
				fishTableSql.append("FishName").append(" text,");
				fishTableSql.append("KindID").append(" text,");
				fishTableSql.append("water").append(" text,");
				fishTableSql.append("AddDateTime").append(" datetime,");
				fishTableSql.append("LastDateTime").append(" datetime");
				fishTableSql.append(")");
				fishTableSql.append(";");
				
	};

}
