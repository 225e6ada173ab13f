/*
 * A popup for searching and picking a tag. The constructor inflates the layout, finds the views,
 * starts an unfiltered load and then attaches listeners. Every edit of the search text starts a
 * new BBSModel request stamped with an increasing sequence number. Results come back through a
 * Handler, and only the newest request's result replaces the adapter's list. Tapping a row passes
 * its code and name to the listener, hides the keyboard and dismisses the popup.
 */
package com.melrivex.yjt;

import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.melrivex.yjt.adapter.TagAdapter;
import com.melrivex.yjt.base.BasePopup;
import com.melrivex.yjt.bean.TagItem;
import com.melrivex.yjt.model.BBSModel;
import com.melrivex.yjt.callback.ResponseCallback;
import com.melrivex.yjt.util.ActivityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AddTagPopup extends BasePopup {

	private EditText searchText;
	private ListView tagListView;
	private ImageButton closeBtn;
	private TagAdapter tagAdapter;
	private ArrayList<TagItem> dataList = new ArrayList<>();
	private TagHandler mHandler = new TagHandler(this);
	private int mRequestSeq;
	private OnTagSelectedListener onTagSelectedListener;
	private View view;
	/**
	 * The order matters: view must be inflated before init reads widgets from it, and init must
	 * set closeBtn, searchText and tagListView before initListener attaches listeners to them. The
	 * activity is kept weakly in mActivity and read back through get().
	 */
	public AddTagPopup(AppCompatActivity activity,OnTagSelectedListener lis) {
		super(activity);
		mActivity = new WeakReference<>(activity);
		onTagSelectedListener = lis;
		view = LayoutInflater.from(activity).inflate(R.layout.popup_add_tag,
				null);
		setContentView(view);
		init();
		initListener();
	}

	private void init() {
		searchText = (EditText) view.findViewById(R.id.search_txt);
		closeBtn = (ImageButton) view.findViewById(R.id.close_btn);
		tagListView = (ListView) view.findViewById(R.id.tag_list);
    	// The adapter is given dataList itself, and updateList changes that same list in place, so
    	// notifyDataSetChanged shows the new rows.
    	tagAdapter = new TagAdapter(mActivity.get().getApplicationContext(),dataList);
		tagListView.setAdapter(tagAdapter);
		loadData(null);
	}

	private void loadData(String keyword){
		// The pre-increment gives the first load sequence 1, and every later call raises it. For
		// example, typing "a" sends request 2 and then "ab" sends request 3. If request 2's reply
		// arrives last, its arg1 of 2 no longer equals mRequestSeq, so the handler drops it.
		final int seq = ++mRequestSeq;
		BBSModel.getTagInfo(new ResponseCallback<ArrayList<TagItem>>() {
			@Override
			public void onSuccess(ArrayList<TagItem> res) {
				// The list is not touched here. The result and its sequence number are posted to
				// mHandler, and handleMessage applies them on the handler's thread.
				Message msg = new Message();
				msg.obj = res;
				msg.arg1 = seq;
				mHandler.sendMessage(msg);
			}
			// A failed request changes nothing, so the list keeps whatever it last showed.
			@Override
			public void onFailure(String err) {

			}
		}, keyword);
	}

	private void initListener() {

		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyBoard();
				dismiss();
			}
		});

		TextWatcher watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Runs after every edit, deletions included. Clearing the box sends "" as the keyword,
			// not the null used by the first load.
			@Override
			public void afterTextChanged(Editable s) {
				loadData(s.toString());
			}
		};

		tagListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				TagItem item = tagAdapter.getItem(position);
				// With no listener set, a tap still hides the keyboard and closes the popup.
				if(onTagSelectedListener!=null)
					onTagSelectedListener.onTagSelected(item.getCode(),item.getName());
				hideKeyBoard();
				dismiss();
			}
		});
		searchText.addTextChangedListener(watcher);
	}

	/**
	 * Replaces the contents rather than appending. A null result would make addAll throw.
	 */
	private void updateList(ArrayList<TagItem> res){
		dataList.clear();
		dataList.addAll(res);
		tagAdapter.notifyDataSetChanged();
	}

	/**
	 * The static class holds the popup only through a WeakReference, so a queued message does not
	 * keep the popup alive. If the popup has been collected, the message is ignored.
	 */
	private static class TagHandler extends Handler{
		private WeakReference<AddTagPopup> mPopup;
		public TagHandler(AddTagPopup popup){
			mPopup = new WeakReference<>(popup);
		}
		@Override
		public void handleMessage(Message msg) {
			AddTagPopup popup = mPopup.get();
			if(popup!=null && msg.arg1 == popup.mRequestSeq) {
				popup.updateList((ArrayList<TagItem>) msg.obj);
			}
		}
	}

	private void hideKeyBoard(){
		// mActivity is a weak reference, so the activity may already be gone, and then the
		// keyboard call is skipped.
		if(mActivity.get()!=null){
			ActivityUtils.hideKeyboard(mActivity.get());
		}
	}

}
