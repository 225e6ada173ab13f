/*
 * Renders the opening post of a forum thread from a JSONObject. The constructor inflates the
 * layout and caches its views. setEntity fills in the avatar, name, title, content and relative
 * post time, and builds one tappable ImageView per image URL. Tapping an image opens
 * ImageViewerActivity with the whole URL list and the tapped index.
 */
package com.melrivex.yjt.widget;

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
import com.melrivex.yjt.util.DensityUtils;
import com.melrivex.yjt.util.DateUtil;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ThreadView extends RelativeLayout {

    private ImageView userIcon;
    private TextView userName, titleView, contentView, timeView, floorView;
    private LinearLayout imageLayout;
    /**
     * Image taps cast this to Activity, so the view needs an Activity context for them to work.
     */
    private Context context;

    public ThreadView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.bbs_thread_view, this);
        userIcon = (ImageView) this.findViewById(R.id.user_icon);
        userName = (TextView) this.findViewById(R.id.user_name);
        titleView = (TextView) this.findViewById(R.id.title);
        contentView = (TextView) this.findViewById(R.id.content);
        imageLayout = (LinearLayout) this.findViewById(R.id.image_layout);
        timeView = (TextView) this.findViewById(R.id.timestamp);
        floorView = (TextView) this.findViewById(R.id.floor);
        this.context = context;
    }

    public void setEntity(JSONObject entity) {
        // A null entity leaves the view showing whatever it held before.
        if (context != null && entity != null) {
            String iconUrl = entity.optString("userIconUrl");
            if (StringUtils.isEmpty(iconUrl)) {
                userIcon.setImageResource(R.mipmap.default_user_icon);
            } else {
                // Avatar paths are relative to the image host, and the @100w suffix is appended
                // after the path.
                ImageLoader.loadImage(context, "http://img-host.example/" + iconUrl + "@100w", userIcon);
            }
            userName.setText(entity.optString("userName", ""));
            String text = entity.optString("threadContent", "");
            // Non-empty content also sets the view visible again, undoing an earlier call that hid
            // it.
            if (StringUtils.isEmpty(text)) {
                contentView.setVisibility(GONE);
            } else {
                contentView.setText(text);
                contentView.setVisibility(View.VISIBLE);
            }
            titleView.setText(entity.optString("title", ""));

            // One LayoutParams instance with a 5 dp top margin is shared by every image view
            // below.
            LinearLayout.LayoutParams marginParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = DensityUtils.dp2px(5f);
            marginParams.setMargins(0, margin, 0, 0);
            if (imageLayout.getVisibility() == View.VISIBLE) {
                imageLayout.removeAllViews();
            }
            String imgUrls = entity.optString("imgUrlList");
            if (!StringUtils.isEmpty(imgUrls)) {
                // ListUtils.splitString receives the comma separator and the storage host's base
                // URL for the entries.
                final ArrayList<String> imageUrlList = ListUtils.splitString(imgUrls, ",", "http://oss-host.example/");
                imageLayout.setVisibility(View.VISIBLE);
                for (int idx = 0; idx < imageUrlList.size(); idx++) {
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setAdjustViewBounds(true);
                    imageView.setLayoutParams(marginParams);
                    // A final copy of the loop index, so each click handler opens the viewer at
                    // its own image.
                    final int position = idx;
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle extras = new Bundle();
                            extras.putStringArrayList("imageUrlList", imageUrlList);
                            extras.putInt("position", position);
                            IntentUtils.startActivity((Activity) context, ImageViewerActivity.class, extras);
                        }
                    });
                    imageLayout.addView(imageView);
                    // adjustViewBounds lets each image's height follow its loaded aspect ratio
                    // across the full width.
                    ImageLoader.loadImage(context, imageUrlList.get(idx), imageView);
                }
            } else {
                imageLayout.setVisibility(GONE);
            }

            // postTime is parsed by DateUtil.parseAnyDate and shown as a relative time.
            timeView.setText(DateUtil.friendlyTime(DateUtil.parseAnyDate(entity.optString("postTime"))));
            // The floor label is fixed to the first floor, whatever the entity holds.
            floorView.setText("1楼");
        }
    }
}
