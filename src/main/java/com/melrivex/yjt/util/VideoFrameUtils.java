/*
 * Takes one frame from a video file as a bitmap, returning null if the source cannot be opened or
 * decoded.
 */
package com.melrivex.yjt.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * 根据视频路径获取一帧图片
 */

public class VideoFrameUtils {
    private static final String TAG = VideoFrameUtils.class.getSimpleName();

    public static Bitmap getVideoFrame(String videoPath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(videoPath);
            // With no time given the platform picks the frame; the finally block still releases
            // the retriever after this return.
            return media.getFrameAtTime();
        } catch (RuntimeException ex) {
            Logger.error(TAG, ex.getMessage());
        } finally {
            try {
                media.release();
            } catch (Exception ex) {
                Logger.error(TAG, ex.getMessage());
            }
        }
        return null;
    }
}
