package com.melrivex.yjt;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.melrivex.yjt.adapter.AbstractPullToRefreshAdapter;
import com.melrivex.yjt.adapter.PagesAdapter;
import com.melrivex.yjt.adapter.TopAdapter;
import com.melrivex.yjt.base.BasePullToRefreshFragment;
import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.bean.SlideImg;
import com.melrivex.yjt.bean.Top;
import com.melrivex.yjt.bean.Weather;
import com.melrivex.yjt.bean.WeatherData;
import com.melrivex.yjt.button.AbstractButton;
import com.melrivex.yjt.button.DQYSButton;
import com.melrivex.yjt.button.ExpertOnlineButton;
import com.melrivex.yjt.button.KJRHButton;
import com.melrivex.yjt.button.MyButton;
import com.melrivex.yjt.button.NewTechButton;
import com.melrivex.yjt.button.SCXXButton;
import com.melrivex.yjt.button.YYXWButton;
import com.melrivex.yjt.button.ZCFGButton;
import com.melrivex.yjt.widget.CustomViewPager;
import com.melrivex.yjt.customView.PageIndicator;
import com.melrivex.yjt.customView.Slider;
import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.dataRetrieve.IDataRetrieve;
import com.melrivex.yjt.model.NewsModel;
import com.melrivex.yjt.model.WeatherModel;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.DataListUtils;
import com.melrivex.yjt.util.GsonUtils;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonArrayUtils;
import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.util.PermissionRequester;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.ToastUtils;

import io.github.xhinliang.lunarcalendar.LunarCalendar;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 主页碎片
 */
public class HomeFragment extends BasePullToRefreshFragment<Top> implements IDataRetrieve<Top>, IUnReadMessageObserver {

    // 百度定位相关
    private LocationClient mLocationClient = null;
    private PermissionRequester permissionRequest;
    // 轮播图
    private Slider slider;
    // 显示的地址
    private TextView locationTv;
    // 显示的天气
    private TextView weatherTv;
    // 按钮列表
    private ArrayList<AbstractButton> buttons;
    // 按钮列表容器
    @SuppressWarnings("FieldCanBeLocal")
    private CustomViewPager viewPager;
    // 页面指示器
    @SuppressWarnings("FieldCanBeLocal")
    private PageIndicator mPageIndicator;
    // 页面的集合
    private List<View> viewList;
    // 二级功能弹窗
    private SecondaryFuncPopup popup;

    /**
     * If the secondary-function popup is open, back only dismisses it and returns false, skipping
     * the base handling.
     */
    @Override
    public boolean isBackAllowed() {
        if (popup.isShowing()) {
            popup.dismiss();
            return false;
        }
        return super.isBackAllowed();
    }

    /**
     * Builds the header (slider, weather banner, paged function buttons) once per fragment
     * instance and registers for unread-count changes; onDestroy undoes both registrations.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = new PullToRefreshFragmentConfig(PullToRefreshBase.Mode.PULL_FROM_START,
                "Top", "ID", "AddTime", false, Top.class);
        mAdapter = new TopAdapter(getActivity());
        // The base class calls getData and processReceivedData on this object.
        mDataRetrieve = this;
        //添加头部
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_header, null, false);
        slider = (Slider) headerView.findViewById(R.id.slider);
        locationTv = (TextView) headerView.findViewById(R.id.weather_banner_location_tv);
        weatherTv = (TextView) headerView.findViewById(R.id.weather_banner_weather_tv);
        TextView weatherDateTv = (TextView) headerView.findViewById(R.id.weather_banner_date_tv);
        // 显示农历时间
        Calendar calendar = Calendar.getInstance();
        LunarCalendar lunarCalendar = LunarCalendar.getInstance(
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        // Drops the first five characters of the full lunar string; a string shorter than five
        // would throw.
        weatherDateTv.setText(lunarCalendar.getFullLunarStr().substring(5));
        // 初始化功能列表
        viewPager = (CustomViewPager) headerView.findViewById(R.id.function_list_vp);
        // Order matters: updateButtonGrid and onCountChanged reach buttons by index, and index 5
        // must stay a KJRHButton for their casts.
        buttons = new ArrayList<>(); // 存放 AbstractButton 对象的集合
        buttons.add(new YYXWButton(getActivity()));
        buttons.add(new SCXXButton(getActivity()));
        buttons.add(new ZCFGButton(getActivity()));
        buttons.add(new DQYSButton(getActivity()));
        buttons.add(new NewTechButton(getActivity()));
        buttons.add(new KJRHButton(getActivity()));
        buttons.add(new ExpertOnlineButton(getActivity()));
        buttons.add(new MyButton(getActivity()));
        // 设置适配器
        viewList = new ArrayList<>(); // 存放 FuncPage 对象的集合
        int listSize = buttons.size();
        popup = new SecondaryFuncPopup((AppCompatActivity) getActivity());
        // One page per eight buttons: eight buttons give one page over [0,8); nine would give
        // [0,8) and [8,9).
        for (int i = 0; i < listSize; i += 8) {
            viewList.add(new FuncPage(getActivity().getApplicationContext(), 4, buttons.subList(i,
                    i + 8 < listSize ? i + 8 : listSize), popup));
        }
        viewPager.setAdapter(new PagesAdapter(viewList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // mPageIndicator is assigned below, but this callback only runs on a scroll, after
                // onCreate has finished.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    mPageIndicator.setPage(viewPager.getCurrentItem());
                }
            }
        });
        mPageIndicator = (PageIndicator) headerView.findViewById(R.id.page_indicator);
        mPageIndicator.initIndicator(viewList.size(), viewPager);
        // 初始化轮播图
        initSlider();
        // 初始化定位
        initLocation();
        // 把 headerView 添加到列表头部
        getPullToRefreshListView().getRefreshableView().addHeaderView(headerView, null, false);
        // 添加融云未读消息监听器
        Conversation.ConversationType[] conversationTypes =
                {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.DISCUSSION};
        RongIM.getInstance().addUnReadMessageCountChangedObserver(this, conversationTypes);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The client exists only after location permission is granted, and the listener stops it
        // after each fix, so every resume asks for one new fix.
        if (mLocationClient != null && !mLocationClient.isStarted()) {
            mLocationClient.start();
        }
        // 如果第一次启动, 就刷新数据
        if (isFirstLoad()) {
            refresh(false);
        }
        // 更新按钮状态
        updateButtonGrid();
    }

    @Override
    public void viewDetail(View view, AbstractPullToRefreshAdapter<Top> adapter, int position) {
        // Positions count the header view added in onCreate, so item n sits at position n + 1.
        Top obj = adapter.getItem(position - 1);
        if (obj != null) {
            Bundle bundle = new Bundle();
            // Content type 2 opens in the in-app browser; any other type goes to the news reader,
            // which needs a numeric ID.
            if (obj.getContentType() == 2) {
                bundle.putString("url", "http://news.example/ServiceSee/Index?id=" + obj.getID());
                IntentUtils.startActivityInNewTask(getActivity(), BrowserActivity.class, bundle);
            } else {
                // Throws NumberFormatException if the ID is not a decimal number.
                bundle.putLong("id", Long.parseLong(obj.getID()));
                bundle.putString("source", "YSYPTMobileNews/Get");
                IntentUtils.startActivityInNewTask(getActivity(), NewsReaderActivity.class, bundle);
            }
        }
    }

    @Override
    public void getData(PullToRefreshFragmentConfig config, boolean isDropDown, int pageSize, String timeline, JsonCallback listener) {
        // A pull-down asks for the newest items without a timeline; paging passes the last item's
        // timeline.
        NewsModel.loadTops(isDropDown, pageSize, isDropDown ? null : timeline, listener);
    }

    @Override
    public ArrayList<Top> processReceivedData(PullToRefreshFragmentConfig config, SqliteDAO dao, JSONObject data, boolean isDropDown, int pageSize) {
        JSONArray jsonArray;
        ArrayList<Top> array = null;
        // Returns null when the response has no "data" array.
        if ((jsonArray = data.optJSONArray("data")) != null) {
            array = GsonUtils.getEntity(jsonArray.toString(), new TypeToken<ArrayList<Top>>() {});
            // A pull-down replaces everything: the stored table, the last-item time and the
            // adapter list are cleared before the fresh page is stored.
            if (isDropDown) {
                //数据库中先删除一波
                dao.deleteAll(config.getTableName());
                //重置最后一条的时间
                setLastItemTime(null);
                mAdapter.getList().clear();
                //存放数据
                DataListUtils.insertDataArray(dao, array, config.getTableName());
            }
        }
        return array;
    }

    /**
     * 初始化轮播图
     */
    private void initSlider() {
        NewsModel.loadSlides(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject res) {
                // The slider is shown only for a non-empty list; a non-200 status or a failed
                // request only shows the network-error toast.
                if (res.optInt("status") == HttpURLConnection.HTTP_OK) {
                    JSONArray array = res.optJSONArray("data");
                    if (!JsonArrayUtils.isEmpty(array)) {
                        slider.setVisibility(View.VISIBLE);
                        ArrayList<SlideImg> imgs = GsonUtils.getEntity(array.toString(), new TypeToken<ArrayList<SlideImg>>() {});
                        slider.initData(imgs);
                    }
                } else {
                    ToastUtils.showToast(R.string.network_error);
                }
            }

            @Override
            public void onFailure(String err) {
                ToastUtils.showToast(R.string.network_error);
            }
        });
    }

    /**
     * 获取天气信息前需要获取当前位置, 初始化定位
     */
    private void initLocation() {
        // The location client is created only inside the grant callback, so it stays null while
        // permission is denied.
        permissionRequest = new PermissionRequester(
                new String[]{
                        "android.permission.READ_PHONE_STATE",
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"},
                new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onPermissionResult(int requestCode) {
                        // 定位初始化
                        mLocationClient = new LocationClient(_Application.getInstance());
                        // 设置定位回调接口
                        mLocationClient.registerLocationListener(new OnLocationReceivedListener());
                        LocationClientOption option = new LocationClientOption();
                        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                        option.setCoorType("bd09ll");
                        // A fix every 5000 ms, though the listener stops the client after the
                        // first one.
                        option.setScanSpan(5000);
                        option.setIsNeedAddress(true);
                        option.setNeedDeviceDirect(false);
                        mLocationClient.setLocOption(option);
                        mLocationClient.start();
                    }
                });
        permissionRequest.checkAndRequest(this);
    }

    @Override
    public void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this);
        super.onDestroy();
    }

    /**
     * Forwarded so that the PermissionRequester built in initLocation can call onPermissionResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionRequest.onRequestPermissionsResult(
                getActivity(), requestCode, grantResults);
    }

    /**
     * 更新按钮网格
     */
    public void updateButtonGrid() {
        // Each flag maps to the button at the index it was added at in onCreate; a missing flag
        // reads as false.
        NewsModel.checkNewInfo(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject res) {
                if (res.optInt("status") == HttpURLConnection.HTTP_OK) {
                    JSONObject data = res.optJSONObject("data");
                    if (data != null) {
                        buttons.get(0).setHasUpdate(data.optBoolean("hasyyxw"));
                        buttons.get(1).setHasUpdate(data.optBoolean("hasscxx"));
                        buttons.get(2).setHasUpdate(data.optBoolean("haszcfg"));
                        buttons.get(3).setHasUpdate(data.optBoolean("hasdqys"));
                        buttons.get(4).setHasUpdate(data.optBoolean("hasserver"));
                        KJRHButton kjrhButton = (KJRHButton) buttons.get(5);
                        // The KJRH button folds the task and notice flags, plus the chat flag from
                        // onCountChanged, into its state through updateState.
                        kjrhButton.setHasNewTask(data.optBoolean("hastask"));
                        kjrhButton.setHasNewNotification(data.optBoolean("hasnotice"));
                        kjrhButton.updateState();
                        // Every page's adapter is notified so the changed dots are redrawn
                        // wherever the button sits.
                        for (View page : viewList) {
                            ((FuncPage)page).getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String err) {
                ToastUtils.showToast(R.string.network_error);
            }
        });
    }

    /**
     * 未读消息数变化时, 更新按钮的提示小点
     * @param count 未读消息数量
     */
    @Override
    public void onCountChanged(int count) {
        // The count covers the private and discussion conversation types registered in onCreate;
        // any count above zero sets the chat dot.
        KJRHButton kjrhButton = (KJRHButton) buttons.get(5);
        kjrhButton.setHasNewChatMessage(count > 0);
        kjrhButton.updateState();
        for (View page : viewList) {
            ((FuncPage)page).getAdapter().notifyDataSetChanged();
        }
    }

    private class OnLocationReceivedListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // One fix per start: onResume restarts the client.
            mLocationClient.stop();
            String city = location.getCity();
            // Strips the "市" suffix, so "X市" becomes "X"; a null city becomes blank, which only
            // logs a warning.
            String cityName = city == null ? "" : city.replace("市", "");
            if (!StringUtils.isBlank(cityName)) {
                WeatherModel.getWeather(cityName, new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject res) {
                        Weather weather = GsonUtils.getEntity(res, Weather.class);
                        if (weather != null && weather.getResults() != null) {
                            // 这里我们只需要今天的天气
                            WeatherData data = weather.getResults()[0].getWeatherData()[0];
                            // Captures the text between "(实时：" and the last ")" in the date
                            // string; the banner is left unchanged when there is no match.
                            Pattern pattern = Pattern.compile("(?<=\\(实时：).*(?=\\))");
                            Matcher matcher = pattern.matcher(data.getDate());
                            if (matcher.find()) {
                                locationTv.setText(cityName);
                                weatherTv.setText(matcher.group(0) + " " + data.getWeather());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String err) {
                        ToastUtils.showToast(R.string.network_error);
                    }
                });
            } else {
                Logger.warning("Baidu SDK", "定位失败");
            }
        }
    }
}
