/*
 * Lists the user's favorited articles, opens each in a reader chosen by its content type, and
 * offers an edit mode for deleting several at once. The toolbar's right button toggles edit mode
 * through setEditMode, which keeps that button's icon, the delete label and the adapter's mode in
 * step. The adapter reports each selection change back so the label shows the count and changes
 * colour; pressing it deletes the selected ids on the server and, only after a 200 reply, removes
 * them locally and leaves edit mode. Favorites are fetched with type code 12.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrivex.yjt.adapter.BaseListAdapter;
import com.melrivex.yjt.adapter.FavoriteArticleAdapter;
import com.melrivex.yjt.adapter.SelectableAdapter;
import com.melrivex.yjt.api.FavoriteApi;
import com.melrivex.yjt.base.PagedListActivity;
import com.melrivex.yjt.bean.FavoriteArticle;
import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.pulllist.PullListDataSource;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoriteArticleListActivity extends PagedListActivity<FavoriteArticle> implements PullListDataSource<FavoriteArticle> {
    private FavoriteArticleAdapter adapter;
    /**
     * Created before onCreate runs, but adapter is only read on click, after onCreate has assigned
     * it.
     */
    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            setEditMode(!adapter.isEditMode());
        }

    };

    private TextView deleteText;

    /**
     * The single switch for edit mode, so icon, delete label and adapter never disagree.
     */
    private void setEditMode(boolean editMode) {
        rightButton.setImageResource(editMode ? R.drawable.close_button_selector : R.drawable.edit_button_selector);
        deleteText.setVisibility(editMode ? View.VISIBLE : View.GONE);
        adapter.setEditMode(editMode);
    }

    @Override
    public ArrayList<FavoriteArticle> parseList(PullToRefreshFragmentConfig config, JSONObject json, boolean isReload, int page) {
        JSONArray dataArray = json.optJSONArray("data");
        if (dataArray != null) {
            return JsonUtils.fromJson(dataArray.toString(), new TypeToken<ArrayList<FavoriteArticle>>() {
            });
        } else {
            return null;
        }
    }

    @Override
    public void onListItemClick(View view, BaseListAdapter<FavoriteArticle> adapter, int position) {
        FavoriteArticle favorite = adapter.getItem(position);
        if (favorite != null) {
            Class<?> targetActivity = null;
            Bundle args = new Bundle();
            // Content type 2 opens ArticleReaderActivity with a string id; every other type opens
            // NewsReaderActivity with a numeric id.
            if (favorite.getContentType() == 2) {
                targetActivity = ArticleReaderActivity.class;
                args.putString("id", favorite.getFavoriteArticleId());
            } else {
                targetActivity = NewsReaderActivity.class;
                // Long.parseLong throws NumberFormatException when the favorite id is not a
                // number.
                args.putLong("id", Long.parseLong(favorite.getFavoriteArticleId()));
                args.putString("source", "YSYPTMobileNews/Get");
            }
            IntentUtils.startActivity(FavoriteArticleListActivity.this, targetActivity, args);
        }
    }

    @Override
    public void onListResumed(PullToRefreshListView pullListView) {
        // On return to this screen, the list reloads only while it is on its first page (isFirstPage()).
        if (isFirstPage()) {
            refreshCurrentTab(false);
        }
    }

    @Override
    public void loadList(PullToRefreshFragmentConfig config, boolean isReload, int page, String modifyTime, JsonCallback callback) {
        // The page number is not sent; only the reload flag and modifyTime reach the server along
        // with type code 12.
        FavoriteApi.listFavorites(12, isReload, modifyTime, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initPage takes the place of super.onCreate, installing the layout and the right button
        // with its edit icon and editClickListener.
        super.initPage(savedInstanceState, R.layout.activity_favorite_list, R.drawable.edit_button_selector, editClickListener);
        setTitle(R.string.kjrh_my_favorite_title);
        deleteText = (TextView) this.findViewById(R.id.delete_favorite_tv);
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty id string means nothing is selected, so no request is sent.
                String ids = adapter.getSelectedIds();
                if (StringUtils.isEmpty(ids)) {
                    return;
                }
                FavoriteApi.deleteFavorites(ids, new JsonCallback() {
                    @Override
                    public void onFailure(String errorMsg) {
                        ToastUtils.showToast(R.string.network_error);
                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        // A refused delete shows the server's message and keeps the rows.
                        if (json.optInt("status") != 200) {
                            ToastUtils.showToast(json.optString("msg"));
                            return;
                        }
                        ToastUtils.showToast(R.string.del_succeeded);
                        adapter.deleteSelected();
                        // Runs after the rows are removed locally and before edit mode is left.
                        onCurrentLoadEnd();
                        setEditMode(false);
                    }
                });
            }
        });
        adapter = new FavoriteArticleAdapter(this, new SelectableAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(int count) {
                // For a count of 3 the label is del_count formatted with 3; it turns crimson above
                // 0 and light gray at 0.
                String label = String.format(getResources().getString(R.string.del_count), count);
                deleteText.setText(label);
                deleteText.setTextColor(count > 0 ? getResources().getColor(R.color.crimson) : getResources().getColor(R.color.lightgray));
            }
        });
        // Pulling is disabled; the config names favoriteId and favoriteUpdateTime as its fields.
        addSingleConfig(new PullToRefreshFragmentConfig(PullToRefreshBase.Mode.DISABLED, "favoriteId", "favoriteUpdateTime", FavoriteArticle.class), adapter, this);
    }

}
