/*
 * Base activity that hosts one or more pull-to-refresh fragments in `R.id.container` and forwards
 * list operations to the fragment at `curPosition`. A subclass first calls an `onCreate` variant,
 * which sets the layout and records how the right toolbar button should behave. It then calls
 * `init` with index-aligned configs and adapters plus a data retriever. `init` builds one fragment
 * per config, and applies the right-button setting. With several configs, a spinner switches
 * between fragments: each one is added on its first selection and detached or attached afterwards.
 * Fragments report back through the `PullToRefreshActionListener` callbacks, and the first resume
 * schedules the initial refresh.
 */
package com.melrivex.yjt.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrivex.yjt.R;
import com.melrivex.yjt.adapter.AbstractPullToRefreshAdapter;
import com.melrivex.yjt.adapter.SpinnerAdapter;
import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.bean.SpinnerItem;
import com.melrivex.yjt.dataRetrieve.IDataRetrieve;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: BasePullToRefreshActivity.java
 * @Package com.melrivex.yjt.base
 * @Description: 封装的上拉加载，下拉刷新页面，适合Activity根据页面呈现不同的形式进行切换，
 * 				 目前支持单Fragment和多Fragment切换
 */
public abstract class BasePullToRefreshActivity<DATA>
		extends BaseActivity implements BasePullToRefreshFragment.PullToRefreshActionListener<DATA>{
	
	/**
	 * Pairs a fragment with its title and `status`; `status` decides whether switching to it needs
	 * an add or only an attach.
	 */
	private static final class FragmentInfo{
		final String title;
		final BasePullToRefreshFragment fragment;
		/**
		 * 0:未被初始化; 1:已被初始化,并add
		 */
		int status;
		
		FragmentInfo(String title, BasePullToRefreshFragment fragment){
			this.title = title;
			this.fragment = fragment;
			this.status = 0;
		}
	}
	
	protected ImageButton actionbarLeftBtn;
	protected ImageButton actionbarRightBtn;
	
	private ArrayList<FragmentInfo> mFragments = new ArrayList<FragmentInfo>();
	private ArrayList<AbstractPullToRefreshAdapter<DATA>> mAdapter;
	private IDataRetrieve<DATA> mDataRetrieve;
	
	private Spinner mSpinner;
	protected List<SpinnerItem> mItems;
	
	private int actionbarRightBtnBg;
	private View.OnClickListener actionbarRightBtnLis;
	
	protected Context mContext;
	/**
	 * Index into both `mFragments` and `mAdapter`; every getter and forwarder below uses it, and
	 * only the spinner listener changes it.
	 */
	protected int curPosition = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 默认不隐藏
		onCreate(savedInstanceState, true);
	}
	
	/**
	 * Maps `true` to -1, which keeps the right button as a refresh button, and `false` to 0, which
	 * hides it.
	 */
	protected void onCreate(Bundle savedInstanceState, boolean isShowRightBtn) {
		onCreate(savedInstanceState,isShowRightBtn ? -1 : 0 , null);
	}

	protected void onCreate(Bundle savedInstanceState,
							int imgId,View.OnClickListener lis) {
		onCreate(savedInstanceState, R.layout.activity_pull_to_refresh, imgId, lis);
	}
	
	/**
	 * `imgId` is only stored here; `init` reads it later: 0 hides the button, a positive value
	 * with a listener sets a custom icon, and anything else makes the button a refresh button.
	 */
	protected void onCreate(Bundle savedInstanceState,
			int contentViewId,int imgId,View.OnClickListener lis) {
		
		super.onCreate(savedInstanceState);
		mContext = this;
		initLayout(contentViewId, R.id.toolbar);
		
		actionbarRightBtnBg = imgId;
		actionbarRightBtnLis = lis;
		// Runs after `initLayout` because it looks up the toolbar buttons inside the new layout.
		initViews();
	}
	
	private void initViews(){
		actionbarLeftBtn = (ImageButton) findViewById(R.id.actionbar_left_btn);
		actionbarLeftBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				IntentUtils.finishActivity(BasePullToRefreshActivity.this);
			}
		});
		actionbarRightBtn = (ImageButton) findViewById(R.id.actionbar_right_btn);
	}
	
	/**
	 * Wraps a single config and adapter into one-element lists, so the single-fragment path below
	 * is taken.
	 */
	protected void init(PullToRefreshFragmentConfig config,
						AbstractPullToRefreshAdapter<DATA> adapter,
						IDataRetrieve<DATA> dataRetrieve){
		ArrayList<PullToRefreshFragmentConfig> configs = new ArrayList<PullToRefreshFragmentConfig>();
		configs.add(config);
		ArrayList<AbstractPullToRefreshAdapter<DATA>> adapters = new ArrayList<AbstractPullToRefreshAdapter<DATA>>();
		adapters.add(adapter);
		init(configs,adapters,dataRetrieve);
	}
	
	@Override
	protected void goBack(){
		// Going back reuses the left button's click handler, so both paths finish the activity the
		// same way.
		actionbarLeftBtn.performClick();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}

	protected void init(ArrayList<PullToRefreshFragmentConfig> configs,
						ArrayList<AbstractPullToRefreshAdapter<DATA>> adapters,
						IDataRetrieve<DATA> dataRetrieve){
		// With no configs, no adapters or no retriever, nothing is built and the right button is
		// left unconfigured.
		if( ListUtils.isEmpty(configs) || 
		    ListUtils.isEmpty(adapters) || 
		    dataRetrieve == null ){
			return;
		}
		
		// The adapter list is used as given; `adapters.get(i)` must belong to `configs.get(i)`,
		// because `getAdapter` indexes it by `curPosition`.
		mAdapter = adapters;
		mDataRetrieve = dataRetrieve;
		
		BasePullToRefreshFragment<DATA> fragment;
		for(PullToRefreshFragmentConfig item : configs){
			fragment = new BasePullToRefreshFragment<DATA>();
			Bundle bundle = new Bundle();
			// Each fragment receives its config as a Parcelable under the key "config".
			bundle.putParcelable("config", item);
			fragment.setArguments(bundle);
			mFragments.add(new FragmentInfo(item.getTitle(), fragment));
		}
		
		if(mFragments.size() > 1){
			mSpinner = (Spinner) findViewById(R.id.menu_spinner);
			mSpinner.setVisibility(View.VISIBLE);
			mItems = new ArrayList<SpinnerItem>();
			for(int i = 0; i < mFragments.size(); i++){
				// Each spinner item's value is its fragment index as a string, so item i maps to
				// `mFragments.get(i)`.
				mItems.add(new SpinnerItem(configs.get(i).getTitle(), new String[]{String.valueOf(i)}));
			}
			SpinnerAdapter spinner_adapter = new SpinnerAdapter(
					   this , R.layout.drop_down_list_spinner,
					   R.id.fish_diagnosis_spinner_text, R.id.fish_diagnosis_spinner_icon, 
					   mItems);
			mSpinner.setAdapter(spinner_adapter);
			// The spinner also reports its initial selection 0; since `curPosition` is then 0, the
			// replace branch puts the first fragment in place. Example: choosing item 2 for the
			// first time detaches fragment 0 and adds fragment 2; choosing 0 again detaches 2 and
			// re-attaches 0.
			mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,int position, long id){
					FragmentInfo info = mFragments.get(position);
					// 首次点击该类型时，status为0
					if(info.status == 0){
						if(position != curPosition){
							getSupportFragmentManager().beginTransaction().detach(mFragments.get(curPosition).fragment)
							                                              .add(R.id.container, info.fragment).commit();
						}else{
							// replace drops any page restored with a recreated screen
							getSupportFragmentManager().beginTransaction().replace(R.id.container, info.fragment).commit();
						}
						info.status = 1;
					}else{
						getSupportFragmentManager().beginTransaction().detach(mFragments.get(curPosition).fragment)
						                                              .attach(info.fragment).commit(); 
					}

					// Updated only after the transaction, so the detach above still targets the
					// previously shown fragment.
					curPosition = position;
					onSpinnerItemSelected();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent){
					
				}
			});
		}else{
			// A single fragment never changes, so it simply replaces whatever the container holds.
			getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragments.get(0).fragment).commit();
		}
		
		if(actionbarRightBtnBg > 0 && actionbarRightBtnLis != null){
			actionbarRightBtn.setImageResource(actionbarRightBtnBg);
			actionbarRightBtn.setOnClickListener(actionbarRightBtnLis);
		}else if(actionbarRightBtnBg == 0){
			actionbarRightBtn.setVisibility(View.INVISIBLE);
		}else{
			actionbarRightBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
					refresh(true);
				}
			});
		}
	}
	
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		// Results go only to the fragment currently shown.
		mFragments.get(curPosition).fragment.onActivityResult(requestCode, resultCode, data);
	}
	
	protected void reset(){
		mFragments.get(curPosition).fragment.reset();
	}
	
	public BasePullToRefreshFragment getFragment(){
		return mFragments.get(curPosition).fragment;
	}
	
	public PullToRefreshFragmentConfig getConfig(){
		return mFragments.get(curPosition).fragment.getConfig();
	}
	
	public AbstractPullToRefreshAdapter<DATA> getAdapter(){
		// Null until `init` has stored the adapters.
		return mAdapter == null ? null : mAdapter.get(curPosition);
	}
	
	public IDataRetrieve<DATA> getDataRetrieve(){
		return mDataRetrieve;
	}
	
	public boolean isFirstLoad(){
		return mFragments.get(curPosition).fragment.isFirstLoad();
	}
	
	public boolean isRealTime(){
		return mFragments.get(curPosition).fragment.isRealTime();
	}
	
	public String getFirstItemTime(){
		return mFragments.get(curPosition).fragment.getFirstItemTime();
	}
	
	public String getLastItemTime(){
		return mFragments.get(curPosition).fragment.getLastItemTime();
	}
	
	public void refresh(boolean doScroll){
		mFragments.get(curPosition).fragment.refresh(doScroll);
	}
	
	public void loadRecords(String referenceTime, boolean isDropDown){
		mFragments.get(curPosition).fragment.loadRecords(referenceTime, isDropDown);
	}
	
	@Override
	public void onFragmentCreated(PullToRefreshListView refreshView){

	}

	@Override
	public void afterSuccess(){

	}
	
	/**
	 * `refresh` reads `curPosition` when the delayed task runs, so a spinner switch within those
	 * 500 ms refreshes the newly selected fragment.
	 */
	@Override
	public void onFragmentResume(PullToRefreshListView refreshView) {
		// The first refresh is posted 500 ms later through handler rather than run during resume.
		if(isFirstLoad()){
			// 延迟执行	
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					refresh(true);
				}
			}, 500);
		}
	}

	/**
	 * Empty default; subclasses override it to open an item's detail.
	 */
	@Override
	public void viewDetail(View view, AbstractPullToRefreshAdapter<DATA> adapter, int position){
		
	}

	@Override
	public void onParentRefresh(boolean isDropDown,boolean fromBottom){
		
	}
	
	/**
	 * 切换Spinner item时调用，可在子Activity中复写该方法
	 */
	public void onSpinnerItemSelected(){
		
	}
	
}
