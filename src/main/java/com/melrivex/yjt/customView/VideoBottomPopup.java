/*
 * Bottom popup for videos: the first button picks a video from the album, the second records one
 * with the camera, and the delete button is hidden.
 */
package com.melrivex.yjt.customView;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class VideoBottomPopup extends BottomPopup {

    public VideoBottomPopup(AppCompatActivity activity) {
        super(activity);
        addRecord.setText("选取视频");
        editRecord.setText("拍摄视频");
        delRecord.setVisibility(View.GONE);
    }

    public void setChooseVideoFromAlbumBtnListener(View.OnClickListener listener) {
        addRecord.setOnClickListener(listener);
    }

    public void setChooseVideoFromCameraListener(View.OnClickListener listener) {
        editRecord.setOnClickListener(listener);
    }
}
