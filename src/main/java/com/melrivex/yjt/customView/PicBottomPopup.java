/*
 * Bottom popup for choosing an image, reusing the inherited buttons: the first opens the album,
 * the second the camera, and the delete button is hidden. The optional button stays as BottomPopup
 * sets it until a video-from-camera listener is set, which shows it.
 */
package com.melrivex.yjt.customView;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.melrivex.yjt.R;

public class PicBottomPopup extends com.melrivex.yjt.customView.BottomPopup {

    public PicBottomPopup(AppCompatActivity activity, boolean riseTopic) {
        super(activity);
        // riseTopic only changes the album button's label text.
        addRecord.setText(riseTopic ? R.string.choose_from_album : R.string.choose_image_from_album);
        editRecord.setText(R.string.choose_image_from_camera);
        delRecord.setVisibility(View.GONE);
    }

    public PicBottomPopup(AppCompatActivity activity) {
        this(activity, false);
    }

    public void setChooseFromAlbumBtnListener(View.OnClickListener listener) {
        addRecord.setOnClickListener(listener);
    }

    public void setChooseImageFromCameraListener(View.OnClickListener listener) {
        editRecord.setOnClickListener(listener);
    }

    public void setChooseVideoFromCameraListener(View.OnClickListener listener) {
        // Setting this listener is the only thing here that makes the optional button visible.
        optionalButton.setVisibility(View.VISIBLE);
        optionalButton.setText(R.string.choose_video_from_camera);
        optionalButton.setOnClickListener(listener);
    }
}
