/*
 * Renders one main forum post from a JSONObject. The constructor inflates the layout and caches
 * its child views, and setEntity fills them. Missing fields fall back to empty text, a default
 * avatar, or hidden content and image areas. Images come from a comma-separated list of paths.
 * Each image gets its own ImageView, and tapping one opens the image viewer with the whole list at
 * that image's position.
 */
package com.melrivex.yjt.customView;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.imageViewer.ImageViewerActivity;
import com.melrivex.yjt.util.DateExtendUtils;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.DensityUtils;
import com.melrivex.yjt.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 主贴View
 */
public class MainThreadItemView extends RelativeLayout {
    private ImageView icon; // 用户头像
    private TextView userName; // 用户昵称
    private TextView title; // 标题
    private TextView content; // 内容
    private LinearLayout imgLayout; // 图片区域
    private TextView time; // 发帖日期
    private TextView floor; // 楼层

    private Context mContext;

    public MainThreadItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.bbs_thread_view, this);
        icon = (ImageView) findViewById(R.id.user_icon);
        userName = (TextView) findViewById(R.id.user_name);
        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
        imgLayout = (LinearLayout) findViewById(R.id.image_layout);
        time = (TextView) findViewById(R.id.timestamp);
        floor = (TextView) findViewById(R.id.floor);

        mContext = context;
    }

    public void setEntity(JSONObject item) {
        // Returns before touching any view, so a null item leaves whatever was displayed before.
        if(mContext == null || item == null) {
            return;
        }

        // 用户头像
        String userIconUrl = item.optString("userIconUrl");
        // optString without a fallback returns an empty string for a missing key, which lands in
        // the default-avatar branch.
        if (StringUtils.isBlank(userIconUrl)) {
            icon.setImageResource(R.mipmap.default_user_icon);
        } else {
            ImageLoader.loadImage(mContext, "http://images.example/" + userIconUrl + "@100w",
                    icon);
        }

        userName.setText(item.optString("userName", "")); // 用户昵称

        // 主贴内容
        String threadContent = item.optString("threadContent", "");

        // 主贴内容为空,则设置不可见
        if (StringUtils.isBlank(threadContent)) {
            content.setVisibility(GONE);
        } else {
            content.setText(threadContent);
            content.setVisibility(VISIBLE);
        }

        // 标题
        title.setText(item.optString("title", ""));

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // One params object is shared by every image view. Each image gets full width,
        // wrap-content height and a 5 dp top margin (converted to pixels) that spaces the images
        // apart.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        int margin = DensityUtils.dp2px(5F);
        params.setMargins(0, margin, 0, 0);

        if (imgLayout.getVisibility() == View.VISIBLE) {
            imgLayout.removeAllViews();
        }

        String imgListStr = item.optString("imgUrlList");

        // 主贴图片不为空，则添加图片
        if (!StringUtils.isBlank(imgListStr)) {
            // Every click listener below captures this one final list, so all images pass the same
            // list to the viewer and differ only in the index they send.
            final ArrayList<String> imgList =
                    ListUtils.splitString(imgListStr, ",",
                            "http://files.example/");
            imgLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < imgList.size(); i++) {
                // Copies the loop index into a final local so the anonymous listener keeps its own
                // value rather than the loop variable.
                final int pos = i;
                ImageView img = new ImageView(mContext);
                // FIT_CENTER with adjustViewBounds lets the wrap-content height follow the
                // picture's aspect ratio at full width.
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                img.setAdjustViewBounds(true);
                img.setLayoutParams(params);
                img.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle extras = new Bundle();
                        extras.putStringArrayList("imageUrlList", imgList);
                        extras.putInt("position", pos);
                        // The context is cast to Activity. This view must therefore be built with
                        // an Activity context, or tapping an image throws ClassCastException.
                        IntentUtils.startActivityInNewTask((Activity) mContext,
                                ImageViewerActivity.class, extras);
                    }
                });
                imgLayout.addView(img);
                ImageLoader.loadImage(mContext, imgList.get(i), img);
            }
        } else {
            imgLayout.setVisibility(View.GONE);
        }

        // 发帖日期
        time.setText(DateExtendUtils.getDateDiff(DateExtendUtils.parseDateGeneral(item
                .optString("postTime"))));

        // This view only ever shows the opening post, so the floor label is fixed rather than read
        // from the item.
        floor.setText("1楼");
    }
}
