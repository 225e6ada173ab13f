/*
 * Connects a WebView page to native screens. Page script can call only the @JavascriptInterface
 * methods; setJsonObj is called from Java to stage a string that the page later reads through
 * getJsonObj. showImage and showDialog first check that the held activity is still alive and open
 * nothing otherwise.
 */
package com.melrivex.yjt.bean;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.melrivex.yjt.util.DialogUtils;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.imageViewer.ImageViewerActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class NewsReaderJavascriptInterface {
    /**
     * Held weakly so the bridge does not keep a closed activity in memory; get() returns null once
     * the activity is collected.
     */
    private WeakReference<Activity> mActivity;
    private String jsonObj;

    public NewsReaderJavascriptInterface(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @JavascriptInterface
    public String getJsonObj() {
        return jsonObj;
    }

    public void setJsonObj(String jsonObj) {
        this.jsonObj = jsonObj;
    }

    @JavascriptInterface
    public void showImage(int position, String imageUrls) {
        final Activity activity = mActivity.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        // imageUrls arrives as a JSON-like array: strip the brackets and quotes, then split on commas
        ArrayList<String> imageUrlList = ListUtils.splitString(imageUrls.substring(1, imageUrls.length() - 1).replaceAll("\"", ""), ",");
        // imageUrls must be at least two characters long. For ["a.jpg","b.jpg"], the text
        // a.jpg,b.jpg is passed on with "," as the separator.
        bundle.putStringArrayList("imageUrlList", imageUrlList);
        bundle.putInt("position", position);
        IntentUtils.startActivity(activity, ImageViewerActivity.class, bundle);
    }

    @JavascriptInterface
    public void showDialog(String message) {
        final Activity activity = mActivity.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogUtils.showMessageDialog(activity, message);
    }

}
