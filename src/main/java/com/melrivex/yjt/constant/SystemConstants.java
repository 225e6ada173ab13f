/*
 * App-wide constants: the SharedPreferences file name, the keys stored in that file, a default
 * page size and a set of integer result codes. Every member is public static final, so primitive
 * and string values are compiled into the code that uses them. Changing a key string means values
 * already saved under the old key are no longer found.
 */
package com.melrivex.yjt.constant;

/**
 * 常量类
 */
public class SystemConstants {
    /**
     * 预置的SharedPreferences文件名
     */
    public static final String PREF_NAME = "YJT_PREF";

    /**
     * 分页查询默认数量
     */
    public static final int DEFAULT_PAGE_SIZE = 50;

    /**
     * 上次更新日期、数据库改变状态的SP
     */
    public static final String HAS_RECORD_UPDATED = "HasRecordUpdated";

    /**
     * 用于判断是否是更新列表时候底部刷新更新的
     */
    public static final String UPDATE_FROM_BOTTOM = "UpdateFromBottom";

    /**
     * 记录最新接收的通知消息的时间
     */
    public static final String PREF_NOTIFICATION_LAST_DATE = "MessageLastDate";

    /**
     * 记录消息最新接收的系统消息的ID
     */
    public static final String PREF_SYS_MESSAGE_LAST_ID = "SysMessageLastId";

    /**
     * 记录任务的最新更新时间
     */
    public static final String PREF_TASK_LAST_DATE = "NewTechLastDate";

    /**
     * 记录最新技术的最新更新时间
     */
    public static final String PREF_NEW_TECH_LAST_DATE = "0202LastDate";

    /**
     * 记录新闻分类2的最新更新时间
     */
    public static final String PREF_SCXX_LAST_DATE = "2NewsLastDate";

    /**
     * 记录新闻分类4的最新更新时间
     */
    public static final String PREF_YYXW_LAST_DATE = "4NewsLastDate";

    /**
     * 记录分类0203的最新更新时间
     */
    public static final String PREF_DQYS_LAST_DATE = "0203LastDate";

    /**
     * 记录新闻分类1的最新更新时间
     */
    public static final String PREF_ZCFG_LAST_DATE = "1NewsLastDate";

    /**
     * 新闻最新更新时间
     */
    public static final String PREF_NEWS_LAST_DATE = "NewsLastDate";

    /**
     * 即时通讯Token
     */
    public static final String PREF_IM_TOKEN = "IMToken";

    /**
     * 用户角色
     */
    public static final String PREF_USER_ROLE = "UserRole";

    public static final long SUSPEND_TIME = 500;

    public static final int MAX_TAG_NO = 5;

    /**
     * The result codes run from 1 to 6 with no repeats, so callers can tell outcomes apart by
     * simple equality. A new code needs a value not already used here.
     */
    public static final int JSON_ERROR = 1;

    public static final int NETWORK_ERROR = 2;

    public static final int CANCELLED = 3;

    public static final int SUCCESS = 4;

    public static final int RECORD_NOT_EXIST = 5;

    public static final int INTERNAL_ERROR = 6;
}
