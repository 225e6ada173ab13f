/*
 * Grabs a single frame from a video file as a Bitmap and can save it to a path, yielding null when
 * the file cannot be read.
 */
package com.melrivex.yjt.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class VideoUtils {
    private static final String TAG = VideoUtils.class.getSimpleName();

    public static void saveVideoThumbnail(String filePath, String pathToSave) {
        FileUtils.saveBitmap(getVideoThumbnail(filePath), pathToSave);
    }

    public static Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime(); // 方法内能获取在时间轴的任意时刻的bitmap
        } catch (RuntimeException e) {
            LogUtils.e(TAG, e.getMessage());
        } finally {
            try {
                retriever.release();// 释放资源
            } catch (RuntimeException e) {
                LogUtils.e(TAG, e.getMessage());
            }
        }
        return bitmap;
    }

}
