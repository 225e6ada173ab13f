/*
 * Builds a borderless list of forum setting groups in code and fills it when the category load
 * answers. onCreate creates the ListView and an adapter bound to the groups list, then asks
 * PostApi for categories through the DAO. A successful reply is wrapped in a Message and sent to
 * ConfigHandler, which passes it to showGroups on the handler's looper thread; there the list
 * contents are swapped and the adapter is notified. onCreateView only returns the view made in
 * onCreate, so onCreate must have run first, and a failed load leaves the list empty.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melrivex.yjt.adapter.BbsConfigAdapter;
import com.melrivex.yjt.api.PostApi;
import com.melrivex.yjt.base.BaseFragment;
import com.melrivex.yjt.bean.BBSConfigItemGroup;
import com.melrivex.yjt.callback.ResponseCallback;
import com.melrivex.yjt.dao.SqliteDAO;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BbsConfigFragment extends BaseFragment{

    /**
     * Created along with the fragment object, so it uses the looper of the constructing thread; it
     * holds the fragment only weakly.
     */
    private ConfigHandler handler = new ConfigHandler(this);//设置处理器
    private ListView listView;//视图列表
    private BbsConfigAdapter adapter;//设置适配器
    private SqliteDAO dao;//数据dao
    /**
     * The adapter keeps this same list object, so updates must change its contents in place rather
     * than assign a new list.
     */
    private ArrayList<BBSConfigItemGroup> groups = new ArrayList<>();//设置项组

    //构建设置处理器
    private static class ConfigHandler extends Handler{
        private WeakReference<BbsConfigFragment> fragment;

        public ConfigHandler(BbsConfigFragment fragment){
            this.fragment = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            // If the fragment has already been collected, the reply is dropped.
            if(fragment.get() != null){
                fragment.get().showGroups((ArrayList<BBSConfigItemGroup>) msg.obj);
            }
        }
    }

    //展示设置组
    private void showGroups(ArrayList<BBSConfigItemGroup> groups) {
        // Clearing and refilling keeps the adapter's reference valid; an empty reply leaves the
        // list empty.
        this.groups.clear();
        this.groups.addAll(groups);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = this.getActivity();
        this.dao = SqliteDAO.getInstance();
        this.listView = new ListView(activity);
        this.listView.setDivider(null);
        this.listView.setVerticalScrollBarEnabled(false);
        this.listView.setHorizontalScrollBarEnabled(false);
        this.listView.setBackgroundResource(R.color.whitesmoke);
        this.adapter = new BbsConfigAdapter(groups);
        this.listView.setAdapter(adapter);

        // The reply is routed through handler rather than touching the adapter here, so list
        // updates run on the handler's looper thread.
        PostApi.loadCategories(dao, new ResponseCallback<ArrayList<BBSConfigItemGroup>>() {

            @Override
            public void onFailure(String tip) {
            }

            @Override
            public void onSuccess(ArrayList<BBSConfigItemGroup> response) {
                Message msg = new Message();
                msg.obj = response;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the same ListView on every call; it is built once in onCreate.
        return this.listView;
    }

}
