/*
 * Lists the experts the user follows and opens ExpertDetailActivity for a tapped row, with an edit
 * mode for unfollowing several at once. setEditMode keeps the right button's icon, the delete
 * label and the adapter's mode in step; the adapter reports selection counts back to relabel and
 * recolour the delete label. Deletion sends the selected ids and changes local rows only after a
 * 200 reply. Favorites are fetched with type code 0, the same code ExpertDetailActivity uses when
 * it checks and toggles the follow star.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrivex.yjt.adapter.BaseListAdapter;
import com.melrivex.yjt.adapter.FollowedExpertAdapter;
import com.melrivex.yjt.adapter.SelectableAdapter;
import com.melrivex.yjt.api.FavoriteApi;
import com.melrivex.yjt.base.PagedListActivity;
import com.melrivex.yjt.bean.FollowedExpert;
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

public class FollowedExpertListActivity extends PagedListActivity<FollowedExpert> implements PullListDataSource<FollowedExpert> {
    private FollowedExpertAdapter adapter;
    /**
     * Built before onCreate, but adapter is only read on click, once onCreate has set it.
     */
    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            setEditMode(!adapter.isEditMode());
        }

    };

    private TextView deleteText;

    /**
     * Every change of edit mode goes through here so icon, label and adapter stay consistent.
     */
    private void setEditMode(boolean editMode) {
        rightButton.setImageResource(editMode ? R.drawable.close_button_selector : R.drawable.edit_button_selector);
        deleteText.setVisibility(editMode ? View.VISIBLE : View.GONE);
        adapter.setEditMode(editMode);
    }

    @Override
    public ArrayList<FollowedExpert> parseList(PullToRefreshFragmentConfig config, JSONObject json, boolean isReload, int page) {
        JSONArray dataArray = json.optJSONArray("data");
        if (dataArray != null) {
            return JsonUtils.fromJson(dataArray.toString(), new TypeToken<ArrayList<FollowedExpert>>() {
            });
        } else {
            return null;
        }
    }

    @Override
    public void onListItemClick(View view, BaseListAdapter<FollowedExpert> adapter, int position) {
        FollowedExpert expert = adapter.getItem(position);
        Bundle bundle = new Bundle();
        // The favorite record's article id and title become the expert id and screen title that
        // ExpertDetailActivity reads.
        bundle.putString("id", expert.getFavoriteArticleId());
        bundle.putString("name", expert.getFavoriteTitle());
        bundle.putLong("userId",expert.getExpert_UserID());
        IntentUtils.startActivity(this, ExpertDetailActivity.class, bundle);
    }

    @Override
    public void onListResumed(PullToRefreshListView pullListView) {
        // On return, for example after unfollowing on the detail screen, the list refreshes only
        // when isFirstPage() allows it.
        if (isFirstPage()) {
            refreshCurrentTab(false);
        }
    }

    @Override
    public void loadList(PullToRefreshFragmentConfig config, boolean isReload, int page, String modifyTime, JsonCallback callback) {
        // Only the reload flag and modifyTime are sent; the page number is ignored.
        FavoriteApi.listFavorites(0, isReload, modifyTime, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initPage stands in for super.onCreate and installs the layout plus the right button with
        // editClickListener.
        super.initPage(savedInstanceState, R.layout.activity_favorite_list, R.drawable.edit_button_selector, editClickListener);
        setTitle(R.string.kjrh_my_follow_title);
        deleteText = (TextView) this.findViewById(R.id.delete_favorite_tv);
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing selected gives an empty id string, so no request is made.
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
                        onCurrentLoadEnd();
                        setEditMode(false);
                    }
                });
            }
        });
        adapter = new FollowedExpertAdapter(this, new SelectableAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(int count) {
                // For a count of 2 the label shows del_count formatted with 2; crimson above 0,
                // light gray at 0.
                String label = String.format(getResources().getString(R.string.del_count), count);
                deleteText.setText(label);
                deleteText.setTextColor(count > 0 ? getResources().getColor(R.color.crimson) : getResources().getColor(R.color.lightgray));
            }
        });
        // Pulling is disabled; the config names favoriteId and favoriteUpdateTime as its fields.
        addSingleConfig(new PullToRefreshFragmentConfig(PullToRefreshBase.Mode.DISABLED, "favoriteId", "favoriteUpdateTime", FollowedExpert.class), adapter, this);
    }
}
