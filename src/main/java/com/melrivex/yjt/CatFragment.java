/*
 * A fragment that shows grouped category settings in a ListView built in code. onCreate builds the
 * list and adapter, then asks BBSModel for categories using the shared SqliteDAO. A successful
 * result is posted through a Handler to updateList, which refills the adapter's backing list.
 * onCreateView returns that same ListView each time.
 */
package com.melrivex.yjt;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melrivex.yjt.adapter.BbsConfigAdapter;
import com.melrivex.yjt.base.BaseFragment;
import com.melrivex.yjt.bean.BBSConfigItemGroup;
import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.model.BBSModel;
import com.melrivex.yjt.callback.ResponseCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CatFragment extends BaseFragment {
	private SqliteDAO dao;
	private ListView listView;
	private BbsConfigAdapter adapter;
	private CatHandler mHandler = new CatHandler(this);
	private ArrayList<BBSConfigItemGroup> list = new ArrayList<>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context ctx = getActivity();
		dao = SqliteDAO.getInstance();
		// The ListView is created in onCreate, not onCreateView, so it already exists when the
		// request returns, and onCreateView only hands it back.
		listView = new ListView(ctx);
		listView.setDivider(null);
		listView.setVerticalScrollBarEnabled(false);
		listView.setHorizontalScrollBarEnabled(false);
		listView.setBackgroundResource(R.color.whitesmoke);
		adapter = new BbsConfigAdapter(list);
		listView.setAdapter(adapter);
		// A failure is ignored, so the list stays empty until some later success.
		BBSModel.getCategoryInfo(dao, new ResponseCallback<ArrayList<BBSConfigItemGroup>>() {
			@Override
			public void onSuccess(ArrayList<BBSConfigItemGroup> res) {
				Message msg = new Message();
				msg.obj = res;
				mHandler.sendMessage(msg);
			}
			@Override
			public void onFailure(String err) {}
		});
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return listView;
	}

	/**
	 * The adapter was built on this same list, so refilling it in place and notifying updates the
	 * rows.
	 */
	private void updateList(ArrayList<BBSConfigItemGroup> res){
		list.clear();
		list.addAll(res);
		adapter.notifyDataSetChanged();
	}

	/**
	 * The fragment is held weakly, so a reply that arrives after the fragment is collected is
	 * dropped. There is no request-sequence check here, so every reply that arrives is applied.
	 */
	private static class CatHandler extends Handler{
		private WeakReference<CatFragment> mFragment;
		public CatHandler(CatFragment fragment){
			mFragment = new WeakReference<>(fragment);
		}
		@Override
		public void handleMessage(Message msg) {
			if(mFragment.get()!=null) {
				mFragment.get().updateList((ArrayList<BBSConfigItemGroup>) msg.obj);
			}
		}
	}
}
