/*
 * The process-wide Application object: it keeps a static reference to itself, the screen size, one
 * Volley request queue and a static list of activities, and at startup sets up crash handling,
 * analytics, the Rong IM client and cloud push. addActivity and removeActivity maintain the list,
 * and finishAllActivities finishes everything in it. The IM user info provider supplies the name
 * and avatar for the logged-in user and for known contacts. getInstance returns null until
 * onCreate has run.
 */
package com.melrivex.yjt;

import android.app.Activity;
import android.net.Uri;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.crash.handler.CrashHandler;
import com.melrivex.yjt.bean.Contact;
import com.melrivex.yjt.util.ContactUtil;
import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.util.UserAccount;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

/**
 * 全局数据
 */
public class _Application extends MultiDexApplication {

    /**
     * Set in onCreate; null before that.
     */
    private static _Application instance;
    /**
     * Static and shared; changed only by addActivity, removeActivity and finishAllActivities.
     */
    private static final ArrayList<Activity> activities = new ArrayList<>();
    private int screenWidth;//屏宽
    private int screenHeight;//屏幕高度
    private RequestQueue requestQueue;//请求队列

    public static _Application getInstance() {

        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        requestQueue = Volley.newRequestQueue(this);
        // Screen size is read once at startup and not updated afterwards.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // Crash handling is set up before the other SDKs start.
        CrashHandler.init(this);
        initAnalytics();
        initRongIM();
        initCloudPush();
    }

    private void initCloudPush(){
        PushServiceFactory.init(this);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Xiaomi and Huawei channel registration and account binding happen only after the base
        // push channel registers successfully.
        pushService.register(this, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Logger.info("_Application", "init cloudchannel success");
                MiPushRegister.register(_Application.this, "MI_PUSH_APP_ID", "MI_PUSH_APP_KEY");
                HuaWeiRegister.register(_Application.this);
                // The account is bound as the decimal string of the user id, and only if a user is
                // logged in when registration succeeds.
                if(UserAccount.isLoggedIn()){
                    pushService.bindAccount(String.valueOf(UserAccount.getUserId()), new CommonCallback() {
                        @Override
                        public void onSuccess(String s) {
                            Logger.info("_Application", "account bind success");
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMsg) {
                            Logger.info("_Application", "account bind failed");
                        }
                    });
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.info("_Application", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMsg);
            }
        });
    }

    private void initAnalytics() {
        JAnalyticsInterface.init(this);//初始化极光分析
        JAnalyticsInterface.setDebugMode(false);//关闭调试模式
    }

    public void addActivity(Activity activity) {//添加活动页面

        activities.add(activity);
    }

    public void initRongIM() {//初始化融云IM

        RongIM.init(this);
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

            @Override
            public UserInfo getUserInfo(String userId) {

                // Returns null when nobody is logged in, or when the id is neither the current
                // user nor a known contact.
                if (UserAccount.isLoggedIn()) {
                    if (String.valueOf(UserAccount.getUserId()).equals(userId)) {
                        return new UserInfo(
                                userId,
                                UserAccount.getUserName(),
                                Uri.parse("http://img.example/" + UserAccount.getHeadImg() + "@150w"));
                    } else {
                        Contact contact = ContactUtil.findContact(userId);
                        if (contact != null) {
                            // The display name is the contact's remark, falling back to the user
                            // name only when the remark is null, not when it is empty.
                            return new UserInfo(
                                    userId,
                                    contact.getContactUserRemark() == null ?
                                            contact.getUserName() : contact.getContactUserRemark(),
                                    Uri.parse("http://img.example/" + contact.getHeadImg() + "@150w"));
                        }
                    }
                }
                return null;
            }
        }, false);
    }

    public void removeActivity(Activity activity) {//删除活动页面

        activities.remove(activity);
    }

    public int getScreenHeight() {//获取屏高

        return screenHeight;
    }

    public int getScreenWidth() {//获取屏宽

        return screenWidth;
    }

    public RequestQueue getRequestQueue() {//获取请求队列

        return requestQueue;
    }

    public void finishAllActivities() {//结束活动页面

        try {
            // Iterates a copy so that the list can change during iteration, for example if
            // finishing an activity calls removeActivity, without breaking the loop.
            for(Activity activity : new ArrayList<>(activities)){
                if(activity != null){
                    // Activities that are already destroyed are skipped rather than finished
                    // twice.
                    if(!activity.isDestroyed()){
                        activity.finish();
                    }
                }
            }
            // The list is cleared afterwards, including entries that were skipped.
            activities.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasActivities(){
        // True while any tracked activity remains in the list.
        return activities.size() > 0;
    }
}
