/*
 * Builds the SQL text for a local SQLite database: string constants name each table, column and
 * index, and static StringBuffer fields hold the finished CREATE TABLE and CREATE INDEX
 * statements. Most statements are assembled once, in static initializer blocks that run in textual
 * order when the class loads. Each initializer appends to the buffer declared just above it, so
 * every such buffer holds one complete statement afterwards. The per-user contact statements are
 * different: they stay null until initUserTableSql is called with a positive user id, and each
 * such call rebuilds them for that id.
 */
package com.melrivex.yjt.constant;

import android.provider.BaseColumns;

public class DbConstants {
	/**
	 * <p>
	 * 数据库名称定义
	 * </p>
	 */
	public static final String DB_NAME = "melrivex.yjt.common.db"; // 数据库名称
	public static final int DB_VERSION = 8; // 数据库版本
	/**
	 * Appended right after the closing parenthesis of every statement built here, so each buffer's
	 * text ends with ";".
	 */
	private static final String TERMINATOR = ";"; // sql terminator
	/**
	 * Resolves to BaseColumns._ID, the "_id" column name Android cursor helpers look for. No
	 * statement built in this class declares a column with this name.
	 */
	public static final String GENERAL_ID = BaseColumns._ID; // 数据库id

	/**
	 * <p>
	 * 用戶表定义
	 * </p>
	 */
	public static final String USER_TABLE_TABLE_NAME = "Users";
	/**
	 * Column names only. The CREATE_USER_TABLE_SQL buffer below gets no appends anywhere in this
	 * class.
	 */
	public static final String USER_TABLE_USERID = "UserID";
	public static final String USER_TABLE_USERNO = "UserNO";
	public static final String USER_TABLE_USERNAME = "UserName";
	public static final String USER_TABLE_USERPHONE = "UserPhone";
	public static final String USER_TABLE_HEADIMG = "HeadImg";
	public static final String USER_TABLE_USERSEX = "UserSex";
	public static final String USER_TABLE_USERADDRESS = "UserAddress";
	public static final String USER_TABLE_USEREMAIL = "UserEmail";
	public static final String USER_TABLE_COMPANYID = "CompanyID";
	public static final String USER_TABLE_TOKENID = "TokenID";
	public static final String USER_TABLE_ROLES = "Roles";
	public static final String USER_TABLE_EXTEND1 = "Extend1";
	public static final String USER_TABLE_EXTEND2 = "Extend2";
	public static final String USER_TABLE_EXTEND3 = "Extend3";
	public static final String USER_TABLE_EXTEND4 = "Extend4";
	/*
	 * contact table definitions (one table per user)
	 */
	public static final String CONTACT_TABLE_TABLE_NAME = "contact";
	/**
	 * Resolves to "contact_idx". initUserTableSql appends "_" plus the user id, so each per-user
	 * table gets its own index name.
	 */
	public static final String CONTACT_TABLE_INDEX_NAME = CONTACT_TABLE_TABLE_NAME
			+ "_idx";
	/**
	 * The CREATE statement lists these columns in a different order from these declarations.
	 * Reordering these constants does not change the SQL.
	 */
	public static final String CONTACT_ID = "contactId";
	public static final String CONTACT_OWNER_USER_ID = "contactOwnerUserId";
	public static final String CONTACT_USER_ID = "contactUserId";
	public static final String CONTACT_INITIALS = "contactInitials";
	public static final String CONTACT_TYPE = "contactType";
	public static final String CONTACT_STATUS = "contactStatus";
	/**
	 * Holds the same literals as USER_TABLE_USERNAME ("UserName") and USER_TABLE_HEADIMG
	 * ("HeadImg"). The contact table and the Users table therefore share these two column names.
	 */
	public static final String CONTACT_USER_NAME = "UserName";
	public static final String CONTACT_USER_REMARK = "contactUserRemark";
	public static final String CONTACT_AVATAR = "HeadImg";
	public static final String CONTACT_ADDTIME = "contactAddTime";
	public static final String CONTACT_UPDATE_TIME = "contactUpdateTime";


	/**
	 * <p>
	 * 视图视点表定义
	 * </p>
	 */
	public static final String VIEW_POST_TABLE_TABLE_NAME = "View_Post";
	/**
	 * threadId, not barId, becomes the primary key in CREATE_VIEW_POST_TABLE_SQL. Inserting a
	 * second row with the same threadId breaks the key's uniqueness.
	 */
	public static final String VIEW_POST_TABLE_BARID = "barId";
	public static final String VIEW_POST_TABLE_THREADID = "threadId";
	public static final String VIEW_POST_TABLE_BARNAME = "barName";
	public static final String VIEW_POST_TABLE_POSTTIME = "postTime";
	public static final String VIEW_POST_TABLE_FOLLOWS = "follows";
	public static final String VIEW_POST_TABLE_THREADCONTENT = "threadContent";
	public static final String VIEW_POST_TABLE_TITLE = "title";
	public static final String VIEW_POST_TABLE_USERID = "userId";
	public static final String VIEW_POST_TABLE_USERNAME = "userName";
	public static final String VIEW_POST_TABLE_USERICONURL = "userIconUrl";
	public static final String VIEW_POST_TABLE_IMGURLLIST = "imgUrlList";
	public static final String VIEW_POST_TABLE_STATUS = "status";
	public static final String VIEW_POST_TABLE_UPDATETIME = "updateTime";
	public static final String VIEW_POST_TABLE_TAGS = "tags";
	public static final String VIEW_POST_TABLE_TAGNAMES = "tagNames";
	public static final String VIEW_POST_TABLE_READCOUNT = "readCount";
	public static final String VIEW_POST_TABLE_HEAT = "heat";
	/**
	 * Resolves to "View_Post_date_idx". The index built from it covers updateTime, not postTime.
	 */
	public static final String VIEW_POST_TABLE_DATE_IDX = VIEW_POST_TABLE_TABLE_NAME
			+ "_date_idx";

	/**
	 * <p>
	 * 视图栏目表定义
	 * </p>
	 */
	public static final String VIEW_CATEGORY_TABLE_TABLE_NAME = "View_Category";
	public static final String VIEW_CATEGORY_TABLE_ID = "id";
	public static final String VIEW_CATEGORY_TABLE_TYPE = "type";
	public static final String VIEW_CATEGORY_TABLE_TAGS = "tags";
	public static final String VIEW_CATEGORY_TABLE_CODE = "code";
	/**
	 * Holds the column "name", not a table name. The table name is VIEW_CATEGORY_TABLE_TABLE_NAME
	 * ("View_Category").
	 */
	public static final String VIEW_CATEGORY_TABLE_NAME = "name";
	public static final String VIEW_CATEGORY_TABLE_EXTRA = "extra";
	public static final String VIEW_CATEGORY_TABLE_PARENTCODE = "parentCode";
	public static final String VIEW_CATEGORY_TABLE_ADDTIME = "addTime";
	public static final String VIEW_CATEGORY_TABLE_UPDATETIME = "updateTime";
	public static final String VIEW_CATEGORY_TABLE_STATUS = "status";
	public static final String VIEW_CATEGORY_TABLE_EXTEND = "extend";
	/**
	 * Despite "DATE" in the constant name, the value is "View_Category_idx". The index covers
	 * updateTime.
	 */
	public static final String VIEW_CATEGORY_TABLE_DATE_IDX = VIEW_CATEGORY_TABLE_TABLE_NAME
			+ "_idx";
	/**
	 * <p>
	 * 视图标签表定义
	 * </p>
	 */
	public static final String VIEW_TAG_TABLE_TABLE_NAME = "View_Tag";
	public static final String VIEW_TAG_TABLE_ID = "id";
	public static final String VIEW_TAG_TABLE_CODE = "code";
	/**
	 * Holds the column "name". The table itself is VIEW_TAG_TABLE_TABLE_NAME ("View_Tag").
	 */
	public static final String VIEW_TAG_TABLE_NAME = "name";
	public static final String VIEW_TAG_TABLE_PARENTCODE = "parentCode";
	public static final String VIEW_TAG_TABLE_STATUS = "status";
	public static final String VIEW_TAG_TABLE_ADDTIME = "addTime";
	public static final String VIEW_TAG_TABLE_UPDATETIME = "updateTime";
	public static final String VIEW_TAG_TABLE_EXTEND1 = "Extend1";
	public static final String VIEW_TAG_TABLE_EXTEND2 = "Extend2";
	public static final String VIEW_TAG_TABLE_EXTEND3 = "Extend3";
	public static final String VIEW_TAG_TABLE_EXTEND4 = "Extend4";
	/**
	 * Resolves to "View_Tag_idx". It indexes updateTime.
	 */
	public static final String VIEW_TAG_TABLE_DATE_IDX = VIEW_TAG_TABLE_TABLE_NAME
			+ "_idx";

	/**
	 * <p>
	 * 默认预加载数据表定义
	 * </p>
	 */
	public static final String TOP_TABLE_TABLE_NAME = "Top";
	/**
	 * ID is declared "text primary key", so keys compare as strings: "10" and "010" are two
	 * different rows.
	 */
	public static final String TOP_TABLE_ID = "ID";
	public static final String TOP_TABLE_IMAGE = "Image";
	public static final String TOP_TABLE_TITLE = "Title";
	public static final String TOP_TABLE_CONTENTTYPE = "ContentType";
	public static final String TOP_TABLE_ADDTIME = "AddTime";
	public static final String TOP_TABLE_UPDATETIME = "UpdateTime";
	/**
	 * Resolves to "Top_date_idx". This index covers AddTime, whereas most other tables here index
	 * their update-time column.
	 */
	public static final String TOP_TABLE_DATE_IDX_NAME = TOP_TABLE_TABLE_NAME
			+ "_date_idx";

	/**
	 * <p>
	 * 产品新闻表定义
	 * </p>
	 */
	public static final String VIEW_NEWSLIST_TABLE_TABLE_NAME = "View_NewsList";
	/**
	 * Declared "bigint primary key". Under SQLite rules only the exact type name INTEGER makes a
	 * rowid alias, so NewsID is a separate unique column beside the hidden rowid.
	 */
	public static final String VIEW_NEWSLIST_TABLE_NEWSID = "NewsID";
	public static final String VIEW_NEWSLIST_TABLE_IMAGE = "Image";
	public static final String VIEW_NEWSLIST_TABLE_TITLE = "Title";
	public static final String VIEW_NEWSLIST_TABLE_ORIGIN = "Origin";
	public static final String VIEW_NEWSLIST_TABLE_AUTHOR = "Author";
	public static final String VIEW_NEWSLIST_TABLE_URL = "Url";
	/**
	 * NEWSTYPE and ISTOP drop the TABLE_ part of their prefix but belong to View_NewsList like the
	 * rest. Both are declared text in the CREATE statement.
	 */
	public static final String VIEW_NEWSLIST_NEWSTYPE = "NewsType";
	public static final String VIEW_NEWSLIST_ISTOP = "ISTOP";
	public static final String VIEW_NEWSLIST_TABLE_SORT = "Sort";
	public static final String VIEW_NEWSLIST_TABLE_STATUS = "Status";
	public static final String VIEW_NEWSLIST_TABLE_ADDTIME = "AddTime";
	public static final String VIEW_NEWSLIST_TABLE_UPDATETIME = "UpdateTime";
	/**
	 * Resolves to "View_NewsList_date_idx". It indexes UpdateTime.
	 */
	public static final String VIEW_NEWSLIST_TABLE_DATE_IDX_NAME = VIEW_NEWSLIST_TABLE_TABLE_NAME
			+ "_date_idx";

	/**
	 * <p>
	 * 栽培服务表定义
	 * </p>
	 */
	public static final String VIEW_TECHSERVICE_TABLE_TABLE_NAME = "View_TechService";
	/**
	 * Service_ID is the text primary key. Every other column in this table is also declared text,
	 * including the two time columns.
	 */
	public static final String VIEW_TECHSERVICE_TABLE_SERVICE_ID = "Service_ID";
	public static final String VIEW_TECHSERVICE_TABLE_SERVICE_IMAGE = "Service_Image";
	public static final String VIEW_TECHSERVICE_TABLE_SERVICE_TITLE = "Service_Title";
	public static final String VIEW_TECHSERVICE_TABLE_SERVICE_ADDTIME1 = "Service_AddTime1";
	public static final String VIEW_TECHSERVICE_TABLE_SERVICE_ADDUSERNAME = "Service_AddUserName";
	public static final String VIEW_TECHSERVICE_TABLE_SERVICE_MODIFYTIME = "Service_ModifyTime";
	public static final String VIEW_TECHSERVICE_TABLE_SERVICE_TYPE = "Service_Type";
	public static final String VIEW_TECHSERVICE_TABLE_SERVICE_TYPENAME = "Service_TypeName";
	/**
	 * Resolves to "View_TechService_date_idx". It indexes Service_AddTime1, not
	 * Service_ModifyTime.
	 */
	public static final String VIEW_TECHSERVICE_TABLE_DATE_IDX_NAME = VIEW_TECHSERVICE_TABLE_TABLE_NAME
			+ "_date_idx";

	/**
	 * <p>
	 * 售后问答表定义
	 * </p>
	 */
	public static final String QUESTION_TABLE_NAME = "Question";
	/**
	 * Question_ID is a text primary key, and the reply count is the only int column in this table.
	 */
	public static final String QUESTION_ID = "Question_ID";
	public static final String QUESTION_TITLE = "Question_Title";
	public static final String QUESTION_CONTENT = "Question_Content";
	public static final String QUESTION_USERID = "Question_UserID";
	public static final String QUESTION_IMAGEURL = "Question_ImageUrl";
	public static final String QUESTION_REPLYCOUNT = "Question_ReplyCount";
	public static final String QUESTION_ADDTIME = "Question_AddTime";
	public static final String QUESTION_UPDATETIME = "Question_UpdateTime";
	/**
	 * These two have no Question_ prefix, so their literals equal the Users and contact columns
	 * "UserName" and "HeadImg".
	 */
	public static final String QUESTION_USERNAME = "UserName";
	public static final String QUESTION_HEADIMG = "HeadImg";
	/**
	 * Resolves to "Question_Idx" with a capital I, unlike the lowercase "_idx" used elsewhere. It
	 * indexes Question_UpdateTime.
	 */
	public static final String QUESTION_TABLE_IDX_NAME = QUESTION_TABLE_NAME
			+ "_Idx";

	/**
	 * <p>
	 * 鱼类详细表定义
	 * </p>
	 */
	public static final String TB_FISH_TABLE_TABLE_NAME = "TbFish";
	/**
	 * FishID becomes an "int primary key". Because the type is not spelled INTEGER, it does not
	 * alias the rowid.
	 */
	public static final String TB_FISH_TABLE_FISHID = "FishID";
	public static final String TB_FISH_TABLE_FISHNAME = "FishName";
	public static final String TB_FISH_TABLE_KINDID = "KindID";
	public static final String TB_FISH_TABLE_WATER = "water";
	public static final String TB_FISH_TABLE_ADDDATETIME = "AddDateTime";
	public static final String TB_FISH_TABLE_LASTDATETIME = "LastDateTime";

	public static StringBuffer CREATE_USER_TABLE_SQL = new StringBuffer();

	/**
	 * Stays null until initUserTableSql runs with a positive id. Code reading this or the index
	 * buffer before then gets null.
	 */
	public static StringBuffer CREATE_CONTACT_TABLE_SQL;

	public static StringBuffer CREATE_CONTACT_TABLE_INDEX_SQL;

	/**
	 * Builds the contact table and index statements for one user, naming both after the id. For
	 * user_id 42 the result is "CREATE TABLE contact_42 (contactId INTEGER primary
	 * key,contactOwnerUserId INTEGER,...,HeadImg text);" and "CREATE INDEX contact_idx_42 ON
	 * contact_42(contactUpdateTime);". The two statics are shared by all callers: a later call for
	 * another id replaces what an earlier call built.
	 */
	public static void initUserTableSql(long user_id) {
		// Zero or negative ids skip the body, leaving both buffers as they were: null on first
		// use, or the previous user's statements.
		if (user_id > 0) {
			// A fresh buffer per call keeps a second call from appending a second statement onto
			// the first.
			CREATE_CONTACT_TABLE_SQL = new StringBuffer();
			CREATE_CONTACT_TABLE_SQL.append("CREATE TABLE ")
					.append(CONTACT_TABLE_TABLE_NAME).append("_")
					.append(user_id);
			// "INTEGER primary key" makes contactId an alias of SQLite's rowid. An insert that
			// leaves it null gets the next rowid automatically.
			CREATE_CONTACT_TABLE_SQL.append(" (").append(CONTACT_ID)
					.append(" INTEGER primary key,");
			CREATE_CONTACT_TABLE_SQL.append(CONTACT_OWNER_USER_ID)
					.append(" INTEGER,");
			CREATE_CONTACT_TABLE_SQL.append(CONTACT_USER_ID).append(" text,");
			CREATE_CONTACT_TABLE_SQL.append(CONTACT_INITIALS)
					.append(" text,");
			CREATE_CONTACT_TABLE_SQL.append(CONTACT_TYPE).append(" INTEGER,");
			CREATE_CONTACT_TABLE_SQL.append(CONTACT_STATUS)
					.append(" INTEGER,");
			CREATE_CONTACT_TABLE_SQL.append(CONTACT_USER_REMARK).append(
					" text,");
			CREATE_CONTACT_TABLE_SQL.append(CONTACT_ADDTIME)
					.append(" text,");
			CREATE_CONTACT_TABLE_SQL
					.append(CONTACT_UPDATE_TIME).append(" text,");
			CREATE_CONTACT_TABLE_SQL.append(CONTACT_USER_NAME).append(
					" text,");
			CREATE_CONTACT_TABLE_SQL.append(CONTACT_AVATAR).append(
					" text");
			// The last column is appended without a trailing comma, so the closing parenthesis
			// directly follows "HeadImg text".
			CREATE_CONTACT_TABLE_SQL.append(")").append(TERMINATOR);

			// The index statement is rebuilt alongside the table statement so that both always
			// carry the same user id suffix.
			CREATE_CONTACT_TABLE_INDEX_SQL = new StringBuffer();
			CREATE_CONTACT_TABLE_INDEX_SQL.append("CREATE INDEX ")
					.append(CONTACT_TABLE_INDEX_NAME).append("_")
					.append(user_id);
			CREATE_CONTACT_TABLE_INDEX_SQL.append(" ON ")
					.append(CONTACT_TABLE_TABLE_NAME).append("_")
					.append(user_id);
			// Indexes contactUpdateTime only. Queries ordered or filtered by other columns do not
			// use it.
			CREATE_CONTACT_TABLE_INDEX_SQL.append("(")
					.append(CONTACT_UPDATE_TIME).append(")")
					.append(TERMINATOR);

		}
	}

	/**
	 * Static fields and static blocks run top to bottom, so this buffer exists before the block
	 * below appends to it. Moving the block above its field declaration would not compile.
	 */
	public static StringBuffer CREATE_TOP_TABLE_SQL = new StringBuffer();
	static {
		CREATE_TOP_TABLE_SQL.append("CREATE TABLE ").append(TOP_TABLE_TABLE_NAME);
		// Resulting statement: "CREATE TABLE Top (ID text primary key,Image text,Title
		// text,ContentType int,AddTime text,UpdateTime text);".
		CREATE_TOP_TABLE_SQL.append(" (").append(TOP_TABLE_ID).append(" text primary key,");
		CREATE_TOP_TABLE_SQL.append(TOP_TABLE_IMAGE).append(" text,");
		CREATE_TOP_TABLE_SQL.append(TOP_TABLE_TITLE).append(" text,");
		// "int" in a declared type gives the column INTEGER affinity in SQLite, so numeric strings
		// stored here are converted to integers.
		CREATE_TOP_TABLE_SQL.append(TOP_TABLE_CONTENTTYPE).append(" int,");
		CREATE_TOP_TABLE_SQL.append(TOP_TABLE_ADDTIME).append(" text,");
		CREATE_TOP_TABLE_SQL.append(TOP_TABLE_UPDATETIME).append(" text");
		CREATE_TOP_TABLE_SQL.append(")").append(TERMINATOR);
	}

	public static StringBuffer CREATE_TOP_TABLE_INDEX_SQL = new StringBuffer();
	static {
		CREATE_TOP_TABLE_INDEX_SQL.append("CREATE INDEX ").append(TOP_TABLE_DATE_IDX_NAME);
		// Yields "CREATE INDEX Top_date_idx ON Top(AddTime);".
		CREATE_TOP_TABLE_INDEX_SQL.append(" ON ").append(TOP_TABLE_TABLE_NAME).append("(");
		CREATE_TOP_TABLE_INDEX_SQL.append(TOP_TABLE_ADDTIME).append(")").append(TERMINATOR);
	}

	public static StringBuffer CREATE_VIEW_NEWSLIST_TABLE_SQL = new StringBuffer();
	static {
		/**
		 * 创建产品新闻表
		 */
		CREATE_VIEW_NEWSLIST_TABLE_SQL.append("CREATE TABLE ").append(VIEW_NEWSLIST_TABLE_TABLE_NAME);
		// "bigint" contains "INT", so NewsID gets INTEGER affinity but stays distinct from the
		// rowid.
		CREATE_VIEW_NEWSLIST_TABLE_SQL.append(" (").append(VIEW_NEWSLIST_TABLE_NEWSID)
				.append(" bigint primary key,");
		CREATE_VIEW_NEWSLIST_TABLE_SQL.append(VIEW_NEWSLIST_TABLE_IMAGE).append(" text,");
		CREATE_VIEW_NEWSLIST_TABLE_SQL.append(VIEW_NEWSLIST_TABLE_TITLE).append(" text,");
		CREATE_VIEW_NEWSLIST_TABLE_SQL.append(VIEW_NEWSLIST_TABLE_ORIGIN).append(" text,");
		CREATE_VIEW_NEWSLIST_TABLE_SQL.append(VIEW_NEWSLIST_TABLE_AUTHOR).append(" text,");
		CREATE_VIEW_NEWSLIST_TABLE_SQL.append(VIEW_NEWSLIST_TABLE_URL).append(" text,");
		CREATE_VIEW_NEWSLIST_TABLE_SQL.append(VIEW_NEWSLIST_NEWSTYPE).append(" text,");
		CREATE_VIEW_NEWSLIST_TABLE_SQL.append(VIEW_NEWSLIST_ISTOP).append(" text,");
		// "float" gives Sort REAL affinity in SQLite, so values such as 2 are stored as 2.0.
		CREATE_VIEW_NEWSLIST_TABLE_SQL.append(VIEW_NEWSLIST_TABLE_SORT).append(" float,");
		CREATE_VIEW_NEWSLIST_TABLE_SQL.append(VIEW_NEWSLIST_TABLE_STATUS).append(" int,");
		CREATE_VIEW_NEWSLIST_TABLE_SQL.append(VIEW_NEWSLIST_TABLE_ADDTIME).append(" text,");
		CREATE_VIEW_NEWSLIST_TABLE_SQL.append(VIEW_NEWSLIST_TABLE_UPDATETIME).append(" text");
		CREATE_VIEW_NEWSLIST_TABLE_SQL.append(")").append(TERMINATOR);
	}

	public static StringBuffer CREATE_VIEW_NEWSLIST_TABLE_INDEX_SQL = new StringBuffer();
	static {
		// Yields "CREATE INDEX View_NewsList_date_idx ON View_NewsList(UpdateTime);".
		CREATE_VIEW_NEWSLIST_TABLE_INDEX_SQL.append("CREATE INDEX ").append(VIEW_NEWSLIST_TABLE_DATE_IDX_NAME);
		CREATE_VIEW_NEWSLIST_TABLE_INDEX_SQL.append(" ON ").append(VIEW_NEWSLIST_TABLE_TABLE_NAME).append("(");
		CREATE_VIEW_NEWSLIST_TABLE_INDEX_SQL.append(VIEW_NEWSLIST_TABLE_UPDATETIME).append(")").append(TERMINATOR);
	}

	public static StringBuffer CREATE_VIEW_TECHSERVICE_TABLE_SQL = new StringBuffer();
	static {
		/**
		 * 创建栽培服务表
		 */
		CREATE_VIEW_TECHSERVICE_TABLE_SQL.append("CREATE TABLE ").append(VIEW_TECHSERVICE_TABLE_TABLE_NAME);
		// The key is text here, unlike the numeric NewsID of the news table.
		CREATE_VIEW_TECHSERVICE_TABLE_SQL.append(" (").append(VIEW_TECHSERVICE_TABLE_SERVICE_ID)
				.append(" text primary key,");
		CREATE_VIEW_TECHSERVICE_TABLE_SQL.append(VIEW_TECHSERVICE_TABLE_SERVICE_IMAGE).append(" text,");
		CREATE_VIEW_TECHSERVICE_TABLE_SQL.append(VIEW_TECHSERVICE_TABLE_SERVICE_TITLE).append(" text,");
		CREATE_VIEW_TECHSERVICE_TABLE_SQL.append(VIEW_TECHSERVICE_TABLE_SERVICE_ADDTIME1).append(" text,");
		CREATE_VIEW_TECHSERVICE_TABLE_SQL.append(VIEW_TECHSERVICE_TABLE_SERVICE_ADDUSERNAME).append(" text,");
		CREATE_VIEW_TECHSERVICE_TABLE_SQL.append(VIEW_TECHSERVICE_TABLE_SERVICE_MODIFYTIME).append(" text,");
		CREATE_VIEW_TECHSERVICE_TABLE_SQL.append(VIEW_TECHSERVICE_TABLE_SERVICE_TYPE).append(" text,");
		CREATE_VIEW_TECHSERVICE_TABLE_SQL.append(VIEW_TECHSERVICE_TABLE_SERVICE_TYPENAME).append(" text");
		CREATE_VIEW_TECHSERVICE_TABLE_SQL.append(")").append(TERMINATOR);
	}

	public static StringBuffer CREATE_VIEW_TECHSERVICE_TABLE_INDEX_SQL = new StringBuffer();
	static {
		CREATE_VIEW_TECHSERVICE_TABLE_INDEX_SQL.append("CREATE INDEX ").append(VIEW_TECHSERVICE_TABLE_DATE_IDX_NAME);
		CREATE_VIEW_TECHSERVICE_TABLE_INDEX_SQL.append(" ON ").append(VIEW_TECHSERVICE_TABLE_TABLE_NAME).append("(");
		// The indexed column is Service_AddTime1, the first time column in this table.
		CREATE_VIEW_TECHSERVICE_TABLE_INDEX_SQL.append(VIEW_TECHSERVICE_TABLE_SERVICE_ADDTIME1).append(")").append(TERMINATOR);
	}

	public static StringBuffer CREATE_VIEW_POST_TABLE_SQL = new StringBuffer();
	static{
		CREATE_VIEW_POST_TABLE_SQL.append("CREATE TABLE ").append(VIEW_POST_TABLE_TABLE_NAME);
		// threadId is written first, so it is the first column of View_Post even though its
		// constant is declared second.
		CREATE_VIEW_POST_TABLE_SQL.append(" (").append(VIEW_POST_TABLE_THREADID).append(" text primary key,");
		CREATE_VIEW_POST_TABLE_SQL.append(VIEW_POST_TABLE_TITLE).append(" text,");
		CREATE_VIEW_POST_TABLE_SQL.append(VIEW_POST_TABLE_THREADCONTENT).append(" text,");
		CREATE_VIEW_POST_TABLE_SQL.append(VIEW_POST_TABLE_IMGURLLIST).append(" text,");
		CREATE_VIEW_POST_TABLE_SQL.append(VIEW_POST_TABLE_BARID).append(" text,");
		CREATE_VIEW_POST_TABLE_SQL.append(VIEW_POST_TABLE_BARNAME).append(" text,");
		CREATE_VIEW_POST_TABLE_SQL.append(VIEW_POST_TABLE_FOLLOWS).append(" text,");
		CREATE_VIEW_POST_TABLE_SQL.append(VIEW_POST_TABLE_USERID).append(" text,");
		CREATE_VIEW_POST_TABLE_SQL.append(VIEW_POST_TABLE_USERNAME).append(" text,");
		CREATE_VIEW_POST_TABLE_SQL.append(VIEW_POST_TABLE_USERICONURL).append(" text,");

		CREATE_VIEW_POST_TABLE_SQL.append(VIEW_POST_TABLE_STATUS).append(" text,");
		CREATE_VIEW_POST_TABLE_SQL.append(VIEW_POST_TABLE_POSTTIME).append(" datatime,");
		CREATE_VIEW_POST_TABLE_SQL.append(VIEW_POST_TABLE_UPDATETIME).append(" datetime,");
		CREATE_VIEW_POST_TABLE_SQL.append(VIEW_POST_TABLE_READCOUNT).append(" datetime,");
		// "float" gives heat REAL affinity, so numbers inserted here come back as doubles.
		CREATE_VIEW_POST_TABLE_SQL.append(VIEW_POST_TABLE_HEAT).append(" float,");
		CREATE_VIEW_POST_TABLE_SQL.append(VIEW_POST_TABLE_TAGS).append(" text,");
		CREATE_VIEW_POST_TABLE_SQL.append(VIEW_POST_TABLE_TAGNAMES).append(" text");
		CREATE_VIEW_POST_TABLE_SQL.append(")").append(TERMINATOR);
	}

	public static StringBuffer CREATE_VIEW_POST_TABLE_INDEX_SQL = new StringBuffer();
	static {
		CREATE_VIEW_POST_TABLE_INDEX_SQL.append("CREATE INDEX ").append(VIEW_POST_TABLE_DATE_IDX);
		CREATE_VIEW_POST_TABLE_INDEX_SQL.append(" ON ").append(VIEW_POST_TABLE_TABLE_NAME).append("(");
		// Yields "CREATE INDEX View_Post_date_idx ON View_Post(updateTime);".
		CREATE_VIEW_POST_TABLE_INDEX_SQL.append(VIEW_POST_TABLE_UPDATETIME).append(")").append(TERMINATOR);
	}

	public static StringBuffer CREATE_VIEW_CATEGORY_TABLE_SQL = new StringBuffer();
	static {
		CREATE_VIEW_CATEGORY_TABLE_SQL.append("CREATE TABLE ").append(VIEW_CATEGORY_TABLE_TABLE_NAME);
		// SQLite compares type names case-insensitively, so lowercase "integer primary key" still
		// makes id a rowid alias.
		CREATE_VIEW_CATEGORY_TABLE_SQL.append(" (").append(VIEW_CATEGORY_TABLE_ID).append(" integer primary key,");
		CREATE_VIEW_CATEGORY_TABLE_SQL.append(VIEW_CATEGORY_TABLE_TYPE).append(" text,");
		CREATE_VIEW_CATEGORY_TABLE_SQL.append(VIEW_CATEGORY_TABLE_CODE).append(" text,");
		CREATE_VIEW_CATEGORY_TABLE_SQL.append(VIEW_CATEGORY_TABLE_NAME).append(" text,");
		CREATE_VIEW_CATEGORY_TABLE_SQL.append(VIEW_CATEGORY_TABLE_EXTRA).append(" text,");
		CREATE_VIEW_CATEGORY_TABLE_SQL.append(VIEW_CATEGORY_TABLE_PARENTCODE).append(" text,");
		CREATE_VIEW_CATEGORY_TABLE_SQL.append(VIEW_CATEGORY_TABLE_ADDTIME).append(" text,");
		CREATE_VIEW_CATEGORY_TABLE_SQL.append(VIEW_CATEGORY_TABLE_UPDATETIME).append(" text,");
		CREATE_VIEW_CATEGORY_TABLE_SQL.append(VIEW_CATEGORY_TABLE_EXTEND).append(" text,");
		CREATE_VIEW_CATEGORY_TABLE_SQL.append(VIEW_CATEGORY_TABLE_TAGS).append(" text,");
		CREATE_VIEW_CATEGORY_TABLE_SQL.append(VIEW_CATEGORY_TABLE_STATUS).append(" integer");
		CREATE_VIEW_CATEGORY_TABLE_SQL.append(")").append(TERMINATOR);
	}

	public static StringBuffer CREATE_VIEW_CATEGORY_TABLE_INDEX_SQL = new StringBuffer();
	static {
		// Yields "CREATE INDEX View_Category_idx ON View_Category(updateTime);".
		CREATE_VIEW_CATEGORY_TABLE_INDEX_SQL.append("CREATE INDEX ").append(VIEW_CATEGORY_TABLE_DATE_IDX);
		CREATE_VIEW_CATEGORY_TABLE_INDEX_SQL.append(" ON ").append(VIEW_CATEGORY_TABLE_TABLE_NAME).append("(");
		CREATE_VIEW_CATEGORY_TABLE_INDEX_SQL.append(VIEW_CATEGORY_TABLE_UPDATETIME).append(")").append(TERMINATOR);
	}

	public static StringBuffer CREATE_VIEW_TAG_TABLE_SQL = new StringBuffer();
	static {
		/**
		 * 创建标签表
		 */
		CREATE_VIEW_TAG_TABLE_SQL.append("CREATE TABLE ").append(VIEW_TAG_TABLE_TABLE_NAME);
		// Tag ids use "bigint primary key": they are unique but are not the rowid, unlike the
		// category table's "integer" key.
		CREATE_VIEW_TAG_TABLE_SQL.append(" (").append(VIEW_TAG_TABLE_ID).append(" bigint primary key,");
		CREATE_VIEW_TAG_TABLE_SQL.append(VIEW_TAG_TABLE_CODE).append(" text,");
		CREATE_VIEW_TAG_TABLE_SQL.append(VIEW_TAG_TABLE_NAME).append(" text,");
		CREATE_VIEW_TAG_TABLE_SQL.append(VIEW_TAG_TABLE_PARENTCODE).append(" text,");
		CREATE_VIEW_TAG_TABLE_SQL.append(VIEW_TAG_TABLE_STATUS).append(" integer,");
		CREATE_VIEW_TAG_TABLE_SQL.append(VIEW_TAG_TABLE_ADDTIME).append(" text,");
		CREATE_VIEW_TAG_TABLE_SQL.append(VIEW_TAG_TABLE_UPDATETIME).append(" text,");
		// Extend1 is the only integer extension column; Extend2 to Extend4 are text.
		CREATE_VIEW_TAG_TABLE_SQL.append(VIEW_TAG_TABLE_EXTEND1).append(" integer,");
		CREATE_VIEW_TAG_TABLE_SQL.append(VIEW_TAG_TABLE_EXTEND2).append(" text,");
		CREATE_VIEW_TAG_TABLE_SQL.append(VIEW_TAG_TABLE_EXTEND3).append(" text,");
		CREATE_VIEW_TAG_TABLE_SQL.append(VIEW_TAG_TABLE_EXTEND4).append(" text");
		CREATE_VIEW_TAG_TABLE_SQL.append(")").append(TERMINATOR);
	}

	public static StringBuffer CREATE_VIEW_TAG_TABLE_INDEX_SQL = new StringBuffer();
	static {
		// Yields "CREATE INDEX View_Tag_idx ON View_Tag(updateTime);".
		CREATE_VIEW_TAG_TABLE_INDEX_SQL.append("CREATE INDEX ").append(VIEW_TAG_TABLE_DATE_IDX);
		CREATE_VIEW_TAG_TABLE_INDEX_SQL.append(" ON ").append(VIEW_TAG_TABLE_TABLE_NAME).append("(");
		CREATE_VIEW_TAG_TABLE_INDEX_SQL.append(VIEW_TAG_TABLE_UPDATETIME).append(")").append(TERMINATOR);
	}


	public static StringBuffer CREATE_QUESTION_TABLE_SQL = new StringBuffer();
	static {
		/**
		 * 创建售前售后表表
		 */
		CREATE_QUESTION_TABLE_SQL.append("CREATE TABLE ").append(QUESTION_TABLE_NAME);
		// The statement opens with "CREATE TABLE Question (Question_ID text primary key,".
		CREATE_QUESTION_TABLE_SQL.append(" (").append(QUESTION_ID).append(" text primary key,");
		CREATE_QUESTION_TABLE_SQL.append(QUESTION_TITLE).append(" text,");
		CREATE_QUESTION_TABLE_SQL.append(QUESTION_CONTENT).append(" text,");
		CREATE_QUESTION_TABLE_SQL.append(QUESTION_USERID).append(" text,");

		CREATE_QUESTION_TABLE_SQL.append(QUESTION_IMAGEURL).append(" text,");
		CREATE_QUESTION_TABLE_SQL.append(QUESTION_REPLYCOUNT).append(" int,");
		// SQLite has no datetime storage class, so "datetime" gets NUMERIC affinity. ISO date
		// strings stay text, while pure numbers are stored as numbers.
		CREATE_QUESTION_TABLE_SQL.append(QUESTION_ADDTIME).append(" datetime,");
		CREATE_QUESTION_TABLE_SQL.append(QUESTION_UPDATETIME).append(" datetime,");
		CREATE_QUESTION_TABLE_SQL.append(QUESTION_USERNAME).append(" text,");
		CREATE_QUESTION_TABLE_SQL.append(QUESTION_HEADIMG).append(" text");
		CREATE_QUESTION_TABLE_SQL.append(")").append(TERMINATOR);
	}

	public static StringBuffer CREATE_QUESTION_TABLE_INDEX_SQL = new StringBuffer();
	static {
		// Yields "CREATE INDEX Question_Idx ON Question(Question_UpdateTime);".
		CREATE_QUESTION_TABLE_INDEX_SQL.append("CREATE INDEX ").append(QUESTION_TABLE_IDX_NAME);
		CREATE_QUESTION_TABLE_INDEX_SQL.append(" ON ").append(QUESTION_TABLE_NAME).append("(");
		CREATE_QUESTION_TABLE_INDEX_SQL.append(QUESTION_UPDATETIME).append(")").append(TERMINATOR);
	}

	/**
	 * <p>
	 * 鱼类详细表建表語句
	 * </p>
	 */
	public static StringBuffer CREATE_TB_FISH_TABLE_SQL = new StringBuffer();
	static {
		// Unlike the other tables, TbFish gets no index statement in this class.
		CREATE_TB_FISH_TABLE_SQL.append("CREATE TABLE ").append(TB_FISH_TABLE_TABLE_NAME);
		// "int primary key" keeps FishID unique without aliasing the rowid, so each row also
		// carries its own hidden rowid.
		CREATE_TB_FISH_TABLE_SQL.append(" (").append(TB_FISH_TABLE_FISHID)
				.append(" int primary key,");
		CREATE_TB_FISH_TABLE_SQL.append(TB_FISH_TABLE_FISHNAME).append(" text,");
		CREATE_TB_FISH_TABLE_SQL.append(TB_FISH_TABLE_KINDID).append(" text,");
		CREATE_TB_FISH_TABLE_SQL.append(TB_FISH_TABLE_WATER).append(" text,");
		CREATE_TB_FISH_TABLE_SQL.append(TB_FISH_TABLE_ADDDATETIME).append(" datetime,");
		CREATE_TB_FISH_TABLE_SQL.append(TB_FISH_TABLE_LASTDATETIME).append(" datetime");
		CREATE_TB_FISH_TABLE_SQL.append(")").append(TERMINATOR);
	}
}
