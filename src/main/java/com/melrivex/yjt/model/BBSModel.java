/*
 * Forum data access. Posting and paged thread lists go to the server through the inherited HTTP
 * helpers, while category and tag tables are synced from the server into SQLite and read back
 * later on a pool thread. The paged list calls share one filter of state, datetime and pagesize:
 * the boolean picks state 0 or 1, and the timeline string goes in as datetime. The sync methods
 * write View_Category and View_Tag rows that the local getters then query, so the getters only see
 * rows a sync has already stored. Local results reach their callback on the pool thread.
 */
package com.melrivex.yjt.model;

import android.util.Log;

import com.melrivex.yjt.bean.BBSConfigItemGroup;
import com.melrivex.yjt.bean.CategoryItem;
import com.melrivex.yjt.bean.TagItem;
import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.callback.HttpHelper;
import com.melrivex.yjt.callback.ResponseCallback;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.ContentValuesUtils;
import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.ThreadPoolUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model of BBS Manager
 */
public class BBSModel extends HttpHelper {
    private static final String TAG = BBSModel.class.getSimpleName();

    /**
     * Posts obj together with the token through the token-aware helper; sendFollowedPost differs
     * only in its endpoint.
     */
    public static void sendPost(JSONObject obj, JsonCallback lis, String token) {
        postWithBodyAndToken("http://webapi.example:8891/api/YJTPostAdd/savePost", obj, lis, token);
    }

    public static void sendFollowedPost(JSONObject obj, JsonCallback lis, String token) {
        postWithBodyAndToken("http://webapi.example:8891/api/YJTPostAdd/saveFollows", obj, lis, token);
    }

    /**
     * A true isDropDown sends state 0 and false sends state 1, alongside the timeline as datetime
     * and the page size; the listener gets the raw JSON reply.
     */
    public static void loadNewestThread(boolean isDropDown, int pageSize, String timeline, JsonCallback lis) {
        JSONObject filter = new JSONObject();
        try {
            filter.put("state", isDropDown ? 0 : 1);
            filter.put("datetime", timeline);
            filter.put("pagesize", pageSize);
            postWithBody("http://webapi.example:8891/api/YJTPost/AppGetNewList", filter, lis);
        } catch (JSONException e) {
            // If put throws, no request is sent and lis is never called; the failure is only
            // logged.
            Logger.error(TAG, e.getMessage());
        }
    }

    public static void loadHottestThread(boolean isDropDown, int pageSize, String timeline, JsonCallback lis) {
        JSONObject filter = new JSONObject();
        try {
            filter.put("state", isDropDown ? 0 : 1);
            filter.put("datetime", timeline);
            filter.put("pagesize", pageSize);
            postWithBody("http://webapi.example:8891/api/YJTPost/AppGetHotList", filter, lis);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * baseTags and filterTags are wrapped in an inner object whose JSON text, not the object
     * itself, becomes EntityJSON. The body therefore carries a string such as
     * {"baseTags":"a","filterTags":"b"}.
     */
    public static void loadThreadByTags(boolean isDropDown, int pageSize, String timeline, JsonCallback lis, String baseTags, String filterTags) {
        JSONObject filter = new JSONObject();
        try {
            filter.put("state", isDropDown ? 0 : 1);
            filter.put("datetime", timeline);
            filter.put("pagesize", pageSize);
            JSONObject obj = new JSONObject();
            obj.put("baseTags", baseTags);
            obj.put("filterTags", filterTags);
            filter.put("EntityJSON", obj.toString());
            postWithBody("http://webapi.example:8891/api/YJTPost/AppGetListByTags", filter, lis);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    public static void loadThreadByBarId(boolean isDropDown, int pageSize, String timeline, JsonCallback lis,
                                         long id) {
        JSONObject filter = new JSONObject();
        try {
            filter.put("state", isDropDown ? 0 : 1);
            filter.put("datetime", timeline);
            filter.put("pagesize", pageSize);
            // The bar id travels in the query string, while the paging fields stay in the body.
            postWithBody("http://webapi.example:8891/api/YJTPost/AppGetList?barId=" + id,
                    filter, lis);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    public static void loadMyThreadByUserId(boolean isDropDown, int pageSize, String timeline, JsonCallback lis,
                                            long userId, boolean isMain) {
        JSONObject filter = new JSONObject();
        try {
            filter.put("state", isDropDown ? 0 : 1);
            filter.put("datetime", timeline);
            filter.put("pagesize", pageSize);
            // Here EntityJSON holds the numeric user id itself rather than JSON text.
            filter.put("EntityJSON", userId);
            // isMain picks the endpoint: true calls AppGetMyPostList and false calls
            // AppGetMyFollowsList.
            postWithBody("http://webapi.example:8891/api/YJTPost/" + (isMain ? "AppGetMyPostList" : "AppGetMyFollowsList"),
                    filter, lis);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * A plain GET with the id sent as threadID and no paging filter.
     */
    public static void loadMainThreadById(long id, JsonCallback lis) {
        get("http://webapi.example:8891/api/YJTPost/queryDetails?threadID=" + id, lis);
    }

    public static void loadFollowedThreadById(boolean isDropDown, int pageSize, String timeline, JsonCallback lis,
                                              long id) {
        JSONObject filter = new JSONObject();
        try {
            filter.put("state", isDropDown ? 0 : 1);
            filter.put("datetime", timeline);
            filter.put("pagesize", pageSize);
            postWithBody("http://webapi.example:8891/api/YJTFollows/AppGetList?mainThreadId=" + id,
                    filter, lis);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Sends the date read from View_Category's updateTime column as datetime, then stores each
     * object of the reply's data array into that table.
     */
    public static void loadConfigInfo(final SqliteDAO dao) {
        JSONObject filter = new JSONObject();
        try {
            filter.put("datetime", dao.getTableDate("View_Category", "updateTime", true));
            postWithBody("http://webapi.example:8891/api/YJTCategory/AppGetList", filter, new JsonCallback() {
                @Override
                public void onFailure(String err) {
                    Log.e("load bbs cat", err);
                }

                @Override
                public void onSuccess(final JSONObject res) {
                    // Row writes run on the thread pool instead of inside the callback, so
                    // onSuccess returns at once and nothing signals when storing has finished.
                    ThreadPoolUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            JSONArray array = res.optJSONArray("data");
                            // A reply without a data array stores nothing, and entries that are
                            // not objects are skipped one by one.
                            if (array == null) {
                                return;
                            }
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.optJSONObject(i);
                                if (obj != null) {
                                    // Each object is turned into ContentValues and passed to
                                    // replaceCVIntoTable, with one call per row.
                                    dao.replaceCVIntoTable("View_Category", ContentValuesUtils.getContentValues(obj));
                                }
                            }
                        }
                    });
                }
            });
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * The same sync as loadConfigInfo, but against View_Tag and the tag endpoint.
     */
    public static void loadTags(final SqliteDAO dao) {
        JSONObject filter = new JSONObject();
        try {
            filter.put("datetime", dao.getTableDate("View_Tag", "updateTime", true));
            postWithBody("http://webapi.example:8891/api/YJTTag/AppGetList", filter, new JsonCallback() {
                @Override
                public void onFailure(String err) {
                    Log.e("load bbs tag", err);
                }

                @Override
                public void onSuccess(final JSONObject res) {
                    ThreadPoolUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            JSONArray array = res.optJSONArray("data");
                            if (array == null) {
                                return;
                            }
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.optJSONObject(i);
                                if (obj != null) {
                                    dao.replaceCVIntoTable("View_Tag", ContentValuesUtils.getContentValues(obj));
                                }
                            }
                        }
                    });
                }
            });
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Queries tags from the shared SqliteDAO on the pool thread. It leaves out rows whose code or
     * parentCode is '04', optionally narrows them by a name substring, and sorts them by code;
     * lis.onSuccess runs on that pool thread.
     */
    public static void getTagInfo(final ResponseCallback<ArrayList<TagItem>> lis, final String keyword) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // single quotes are doubled so the keyword stays inside the SQL literal
                StringBuilder condition = new StringBuilder()
                        .append("parentCode").append("!='04' and ")
                        .append("code").append("!='04'")
                        .append((StringUtils.isBlank(keyword) ? "" : (" and name like '%" + keyword.replace("'", "''") + "%'")));
                ArrayList<TagItem> itemList = (ArrayList) SqliteDAO.getInstance()
                        .loadAllByCondition(condition.toString(), "code asc", TagItem.class);
                lis.onSuccess(itemList);
            }
        });
    }

    public static void getTagInfoByCode(final ResponseCallback<ArrayList<TagItem>> lis, final String tags) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // tags is a comma-separated list of codes turned into an IN clause, so "01,02"
                // becomes code in ('01','02'). Quotes are doubled first so they stay inside each
                // literal. Blank tags add no filter, so every tag other than '04' is returned.
                StringBuilder condition = new StringBuilder()
                        .append("parentCode").append("!='04' and ")
                        .append("code").append("!='04'")
                        .append((StringUtils.isBlank(tags) ? "" : (" and code in ('" + tags.replace("'", "''").replace(",", "','") + "')")));
                ArrayList<TagItem> itemList = (ArrayList) SqliteDAO.getInstance()
                        .loadAllByCondition(condition.toString(), "code asc", TagItem.class);
                lis.onSuccess(itemList);
            }
        });
    }

    /**
     * Shortcut with no type filter and padding turned on; it also logs an info line.
     */
    public static void getCategoryInfo(SqliteDAO dao, ResponseCallback<ArrayList<BBSConfigItemGroup>> lis) {
        Log.i(BBSModel.class.getSimpleName(), "Get Category Info");
        getCategoryInfo(dao, null, true, lis);
    }

    /**
     * Groups categories from dao on the pool thread. Rows come sorted by type descending, then
     * code ascending, and each row with an empty parentCode opens a new group named after it.
     * Later rows join the open group until the next such row, so any rows sorted before the first
     * top-level row are dropped. A blank type loads all rows, otherwise only rows of that type,
     * with quotes doubled.
     */
    public static void getCategoryInfo(final SqliteDAO dao, final String type, final boolean needComplete, final ResponseCallback<ArrayList<BBSConfigItemGroup>> lis) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<BBSConfigItemGroup> res = new ArrayList<>();

                ArrayList<CategoryItem> itemList = (ArrayList) dao.loadAllByCondition(
                        StringUtils.isBlank(type) ? null : ("type='" + type.replace("'", "''") + "'"),
                        "type desc,code asc", CategoryItem.class);

                BBSConfigItemGroup curGroup = null;
                for (CategoryItem item : itemList) {
                    if (StringUtils.isEmpty(item.getParentCode())) {
                        if (curGroup != null) {
                            if (needComplete) {
                                itemGroupComplete(curGroup);
                            }
                            res.add(curGroup);
                        }
                        curGroup = new BBSConfigItemGroup();
                        curGroup.setName(item.getName());
                    }
                    // The top-level row itself joins its group and, since its name equals the
                    // group name, is renamed, so a group "X" lists "全部X" first. Any child with
                    // that same name is renamed too.
                    if (curGroup != null) {
                        if (item.getName().equals(curGroup.getName())) {
                            item.setName("全部" + curGroup.getName());
                        }
                        curGroup.getItems().add(item);
                    }
                }
                // The last open group is closed here, because the loop only closes a group when
                // the next one starts.
                if (curGroup != null) {
                    if (needComplete) {
                        itemGroupComplete(curGroup);
                    }
                    res.add(curGroup);
                }
                // An empty table yields an empty list, not null.
                lis.onSuccess(res);
            }
        });
    }

    // 填充空位
    private static void itemGroupComplete(BBSConfigItemGroup group) {
        // Pads the group to a multiple of four with blank CategoryItems. For example, 5 items give
        // 4 - 1 = 3 fillers, for 8 in all. A count already divisible by four, including zero,
        // gives 4, and the range check then adds none.
        int numToComplete = 4 - group.getItems().size() % 4;
        if (numToComplete > 0 && numToComplete < 4) {
            for (int i = 0; i < numToComplete; i++) {
                group.getItems().add(new CategoryItem());
            }
        }
    }
}
