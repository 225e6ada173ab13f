/*
 * Serves the post module in two ways: it reads category and tag configuration from the local
 * SQLite store, and it sends post, follow and listing requests to the remote service. The local
 * reads run inside a Runnable given to TaskExecutor, and that Runnable passes its list to
 * ResponseCallback.onSuccess. Category rows are read in "type desc,code asc" order and split into
 * groups wherever a row has a blank parent code; each group can be padded with empty items to a
 * multiple of four. The listing requests share a JSON body of state, datetime and pagesize, which
 * drives paging, and add request-specific fields under EntityJSON.
 */
package com.melrivex.yjt.api;

import android.util.Log;

import com.melrivex.yjt.bean.BBSConfigItemGroup;
import com.melrivex.yjt.bean.CategoryItem;
import com.melrivex.yjt.bean.TagItem;
import com.melrivex.yjt.callback.HttpHelper;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.callback.ResponseCallback;
import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.TaskExecutor;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子模块接口
 */
public class PostApi extends HttpHelper {
    /**
     * Tag used by Logger.error when building a request body fails.
     */
    private static final String TAG = PostApi.class.getSimpleName();

    /**
     * 从本地获取分组帖子配置信息
     *
     * @param sqliteDao SQLite访问接口
     */
    public static void loadCategories(final SqliteDAO sqliteDao, final ResponseCallback<ArrayList<BBSConfigItemGroup>> callback) {
        Log.i(PostApi.class.getSimpleName(), "Get Category Info");
        // A null type means every category is loaded, and padding is switched on.
        loadCategoryGroups(sqliteDao, null, true, callback);
    }

    /**
     * 从本地获取分组帖子配置信息
     *
     * @param sqliteDao          SQLite访问接口
     * @param type               配置项类别
     * @param normalizeGroupData 是否用空项把每组补齐为4的倍数
     * @param callback           回调
     */
    public static void loadCategoryGroups(final SqliteDAO sqliteDao, final String type, final boolean normalizeGroupData, final ResponseCallback<ArrayList<BBSConfigItemGroup>> callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<BBSConfigItemGroup> result = new ArrayList<>();
                // An empty type gives a null condition; otherwise single quotes are doubled, so
                // the type o'k becomes the condition type='o''k'.
                String condition = StringUtils.isEmpty(type) ? null : "type='" + type.replace("'", "''") + "'";
                // The row order matters: a group is everything from one blank-parent row up to the
                // next one. The double cast through the raw ArrayList relabels the element type.
                ArrayList<CategoryItem> categories = (ArrayList<CategoryItem>) (ArrayList) sqliteDao.loadAllByCondition(condition, "type desc,code asc", CategoryItem.class);
                BBSConfigItemGroup currentGroup = null;
                for (CategoryItem item : categories) {
                    // A row with a blank parent code opens a new group, and the group before it is
                    // finished first, padded if requested and added to the result.
                    if (StringUtils.isBlank(item.getParentCode())) {
                        if (currentGroup != null) {
                            if (normalizeGroupData)
                                padGroupItems(currentGroup);
                            result.add(currentGroup);
                        }
                        currentGroup = new BBSConfigItemGroup();
                        currentGroup.setName(item.getName());
                    }
                    // Rows that come before the first parent row have no group yet and are
                    // dropped.
                    if (currentGroup != null) {
                        // The parent row always has the same name as its group, so it becomes the
                        // group's first item, renamed; for example "Fruit" shows as "全部Fruit".
                        if (item.getName().equals(currentGroup.getName()))
                            item.setName("全部" + currentGroup.getName());
                        currentGroup.getItems().add(item);
                    }
                }
                // The last group has to be flushed here, because inside the loop only a new parent
                // row flushes the one before it.
                if (currentGroup != null) {
                    if (normalizeGroupData)
                        padGroupItems(currentGroup);
                    result.add(currentGroup);
                }
                // If there are no rows, or none with a blank parent code, the callback receives an
                // empty list.
                callback.onSuccess(result);
            }
        });
    }

    /**
     * 用空项把分组的项数补齐为4的倍数
     *
     * @param group 分组
     */
    private static void padGroupItems(BBSConfigItemGroup group) {
        // Example: 5 items gives mod 1 and pad 3, so the group grows to 8. With 8 items or 0
        // items, pad is 4, the range check fails and nothing is added.
        int mod = group.getItems().size() % 4;
        int pad = 4 - mod;
        if (pad > 0 && pad < 4) {
            for (int i = 0; i < pad; i++) {
                group.getItems().add(new CategoryItem());
            }
        }
    }

    /**
     * 拉取标签信息
     *
     * @param callback      回调
     * @param tagLikeFilter 标签过滤器
     */
    public static void loadTags(final ResponseCallback<ArrayList<TagItem>> callback, final String tagLikeFilter) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Tags with code '04', and tags whose parent is '04', are always excluded. A
                // non-empty filter adds a LIKE match with wildcards on both sides and with single
                // quotes doubled.
                String condition = "parentCode" + "!='04' and " + "code" + "!='04'" + (StringUtils.isEmpty(tagLikeFilter) ? "" : " and name like '%" + tagLikeFilter.replace("'", "''") + "%'");
                ArrayList<TagItem> tags = (ArrayList<TagItem>) (ArrayList) SqliteDAO.getInstance().loadAllByCondition(condition, "code asc", TagItem.class);
                callback.onSuccess(tags);
            }
        });
    }

    /**
     * 拉取标签信息
     *
     * @param callback         回调
     * @param tagCodes 以逗号分隔的标签编码
     */
    public static void loadTagsByCodes(final ResponseCallback<ArrayList<TagItem>> callback, final String tagCodes) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The codes "a,b" become code in ('a','b'). Quotes are doubled before the commas
                // are replaced, and any spaces after a comma stay inside the quoted code.
                String condition = "parentCode" + "!='04' and " + "code" + "!='04'" + (StringUtils.isEmpty(tagCodes) ? "" : " and code in ('" + tagCodes.replace("'", "''").replace(",", "','") + "')");
                ArrayList<TagItem> tags = (ArrayList<TagItem>) (ArrayList) SqliteDAO.getInstance().loadAllByCondition(condition, "code asc", TagItem.class);
                callback.onSuccess(tags);
            }
        });
    }

    /**
     * 保存帖子信息
     *
     * @param post     帖子
     * @param callback 回调
     */
    public static void savePost(JSONObject post, JsonCallback callback, String TokenID) {
        // The caller supplies the token here, whereas FavoriteApi reads it from UserAccount.
        postWithBodyAndToken("http://server.example:8891/api/YJTPostAdd/savePost", post, callback, TokenID);
    }

    /**
     * 拉取“我的”帖子列表信息
     *
     * @param hasMore  是否获取更早之前的帖子
     * @param pageSize 每页最大数
     * @param dateTime 最后一个帖子的日期
     * @param callback 回调
     * @param prPostId 参考帖子id
     * @param mine     是否我的发帖
     */

    public static void loadMyPosts(boolean hasMore, int pageSize, String dateTime, JsonCallback callback, long prPostId, boolean mine) {
        JSONObject postJson = new JSONObject();
        try {
            // state is 0 when older posts are wanted and 1 otherwise. prPostId goes under
            // EntityJSON as a number, and mine chooses between the two list endpoints.
            postJson.put("state", hasMore ? 0 : 1);
            postJson.put("datetime", dateTime);
            postJson.put("pagesize", pageSize);
            postJson.put("EntityJSON", prPostId);
            postWithBody("http://server.example:8891/api/YJTPost/" + (mine ? "AppGetMyPostList" : "AppGetMyFollowsList"), postJson, callback);
        } catch (JSONException e) {
            // If building the body throws, the error is logged and no request is sent, so the
            // callback is never invoked.
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * 获取回复列表（回帖列表）
     *
     * @param threadId 帖子id
     * @param callback 回调
     */
    public static void getPostDetails(long threadId, JsonCallback callback) {
        get("http://server.example:8891/api/YJTPost/queryDetails?threadID=" + threadId, callback);
    }

    /**
     * 保存回帖（关注/回复）
     *
     * @param follow   回帖
     * @param callback 回调
     */
    public static void saveFollow(JSONObject follow, JsonCallback callback, String TokenID) {
        // Same token handling as savePost, but sent to the follows endpoint.
        postWithBodyAndToken("http://server.example:8891/api/YJTPostAdd/saveFollows", follow, callback, TokenID);
    }

    /**
     * 查询关注或回复
     *
     * @param hasMore  是否查看过期信息
     * @param pageSize 每页个数
     * @param dateTime 分页参考时间
     * @param callback 回调
     */
    public static void loadFollows(boolean hasMore, int pageSize, String dateTime, JsonCallback callback, long mainThreadId) {
        JSONObject postJson = new JSONObject();
        try {
            postJson.put("state", hasMore ? 0 : 1);
            postJson.put("datetime", dateTime);
            postJson.put("pagesize", pageSize);
            // mainThreadId goes in the query string, while the paging fields go in the JSON body.
            postWithBody("http://server.example:8891/api/YJTFollows/AppGetList?mainThreadId=" + mainThreadId, postJson, callback);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * 通过标签过滤帖子
     *
     * @param keepOldData   是否保留原有数据
     * @param pageSize      页长度
     * @param dateTime      分页参考
     * @param callback      回调
     * @param baseTagSeries 基础标签集合
     * @param tagSeries     筛选标签集合
     */
    public static void loadPostsByTags(boolean keepOldData, int pageSize, String dateTime, JsonCallback callback, String baseTagSeries, String tagSeries) {
        JSONObject postJson = new JSONObject();
        try {
            // keepOldData uses the same 0/1 mapping as hasMore in the other list calls.
            postJson.put("state", keepOldData ? 0 : 1);
            postJson.put("datetime", dateTime);
            postJson.put("pagesize", pageSize);
            JSONObject tagJson = new JSONObject();
            tagJson.put("baseTags", baseTagSeries);
            tagJson.put("filterTags", tagSeries);
            // The tag object is serialized and nested under EntityJSON as a string value, giving a
            // body such as "EntityJSON":"{\"baseTags\":...,\"filterTags\":...}".
            postJson.put("EntityJSON", tagJson.toString());
            postWithBody("http://server.example:8891/api/YJTPost/AppGetListByTags", postJson, callback);
        } catch (JSONException e) {
            // As in the other list calls, a failure to build the body means nothing is sent and
            // the callback is never called.
            Logger.error(TAG, e.getMessage());
        }
    }
}
