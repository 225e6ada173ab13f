/*
 * Reuses the bottom sheet as a media picker. The add and edit buttons are relabelled as album and
 * camera, and the delete button is hidden. The optional button becomes a video option once a
 * listener is set for it.
 */
package com.melrivex.yjt.widget;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.melrivex.yjt.R;

/**
 * 多功能弹出框(拍照, 视频, 图库)
 */
public class MediaPickerPopup extends BottomPopup {

    public MediaPickerPopup(AppCompatActivity activity) {
        this(activity, false);
    }

    public MediaPickerPopup(AppCompatActivity activity, boolean fromConversation) {
        super(activity);
        // fromConversation chooses between two album labels; the one-argument constructor passes
        // false.
        addItemBtn.setText(fromConversation ? R.string.choose_from_album : R.string.choose_image_from_album);
        editItemBtn.setText(R.string.choose_image_from_camera);
        deleteItemBtn.setVisibility(View.GONE);
    }

    /**
     * 打开图库
     */
    public void setAlbumClickListener(View.OnClickListener listener) {
        addItemBtn.setOnClickListener(listener);
    }

    /**
     * 打开相机拍照
     */
    public void setCameraClickListener(View.OnClickListener listener) {
        editItemBtn.setOnClickListener(listener);
    }

    /**
     * 打开相机录视频
     */
    public void setVideoClickListener(View.OnClickListener listener) {
        // Reveals, labels and wires the optional button in one call, so it serves as the video
        // option only after this is called.
        optionalBtn.setVisibility(View.VISIBLE);
        optionalBtn.setText(R.string.choose_video_from_camera);
        optionalBtn.setOnClickListener(listener);
    }
}
