/*
 * Shows image or video thumbnails as fixed-size cells in a grid, sizing the cells from the screen
 * width. The constructor computes one width and a 4:3 height shared by all cells. getView builds
 * an ImageView of that size and either loads the path or, for placeholder entries, shows the
 * bundled camera drawable.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.DensityUtils;

import java.util.ArrayList;

public class GridImageAdapter extends BaseAdapter {
    private static final int DEFAULT_COL = 3;
    private ArrayList<String> dataList;
    private final int imgWidth;
    private final int imgHeight;
    private boolean isVideo;
    private static final int IMAGE_SPACING = 10;
    public static final String CAMERA_DEFAULT = "camera_default";
    public static final String VIDEO_DEFAULT = "video_default";

    /**
     * @param context      上下文
     * @param dataList     数据list
     * @param isVideo      是否是视频
     * @param columCount   展示列数
     * @param extraSpacing 额外距离 单位dp
     */
    public GridImageAdapter(Context context, ArrayList<String> dataList, boolean isVideo, int columCount, int extraSpacing) {
        this.dataList = dataList;
        this.isVideo = isVideo;
        // The context is cast to Activity to reach its window manager, so any other Context type
        // throws ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);//获取窗口的宽
        // The screen width, minus the extra margin and the gaps between columns, is split evenly
        // and rounded down. Example: a 1080 px screen, no extra spacing, three columns and 10 dp
        // equal to 30 px gives (1080 - 0 - 30 * 2) / 3 = 340 px wide, and 340 * 3 / 4 = 255 px
        // high.
        imgWidth = (dm.widthPixels - DensityUtils.dp2px(extraSpacing) - DensityUtils.dp2px(IMAGE_SPACING) * (columCount - 1)) / columCount;
        imgHeight = imgWidth * 3 / 4;
    }

    /**
     * @param c        上下文
     * @param dataList 数据list
     * @param isVideo  是否是视频
     */
    public GridImageAdapter(Context c, ArrayList<String> dataList, boolean isVideo) {
        this(c, dataList, isVideo, DEFAULT_COL, 0);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on every call, and convertView is not reused.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new AbsListView.LayoutParams(imgWidth, imgHeight));
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        String path;
        if (dataList != null && position < dataList.size())
            path = dataList.get(position);
        else {
            if (isVideo)
                path = VIDEO_DEFAULT;
            else
                path = CAMERA_DEFAULT;
        }
        Log.i("path", "path:" + path + "::position" + position);

        // Any path containing "default" counts as a placeholder, so CAMERA_DEFAULT and
        // VIDEO_DEFAULT both show the same camera drawable.
        if (path.contains("default")) {
            imageView.setImageResource(R.drawable.camera_default);
        } else
            ImageLoader.loadImage(parent.getContext(), path, imageView);
        return imageView;
    }


}
