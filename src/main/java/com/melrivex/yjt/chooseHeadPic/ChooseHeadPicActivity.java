/*
 * Previews the first picture of the "selectImgList" extra, and on confirm uploads it through
 * OssUploader under a random key. After the upload succeeds, that key is saved as HeadImg through
 * UserApi.saveUser. Both the save and an upload failure end in saveCallback, which updates the
 * cached account and sends a local userInfoChanged broadcast on success, or shows a network error
 * toast on failure. Either way the screen closes.
 */
package com.melrivex.yjt.chooseHeadPic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.api.UserApi;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.callback.OssUploader;
import com.melrivex.yjt.callback.ProgressCallback;
import com.melrivex.yjt.picselect.bean.ImageInfo;
import com.melrivex.yjt.util.FileUtils;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.ToastUtils;
import com.melrivex.yjt.util.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * Shows the picture chosen in "selectImgList" (from the album or the camera); confirming uploads it
 * and saves it as the user's head picture, as the profile's other edits are saved.
 */
public class ChooseHeadPicActivity extends BaseActivity {
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<ImageInfo> images = getIntent().getParcelableArrayListExtra("selectImgList");
        // Only the first chosen picture becomes the head picture.
        path = images.get(0).getPath();
        initLayout(R.layout.activity_choose_head_pic, R.id.toolbar);
        findViewById(R.id.actionbar_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        final Button confirm = (Button) findViewById(R.id.head_pic_confirm_btn);
        ImageLoader.loadImage(this, path, (ImageView) findViewById(R.id.head_pic_iv));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the upload starts, so a second tap cannot start a
                // second upload. It is never enabled again, because every outcome closes the
                // screen.
                confirm.setEnabled(false);
                upload();
            }
        });
    }

    private void upload() {
        showLoadingDialog();
        // If getFileExtension returns "jpg", the key is "yjt/" + a random UUID + ".jpg". The same
        // key is later sent as HeadImg.
        final String key = "yjt/" + UUID.randomUUID().toString() + "." + FileUtils.getFileExtension(path);
        LinkedHashMap<String, String> files = new LinkedHashMap<>();
        files.put(key, path);
        OssUploader.uploadFiles(this, files, new ProgressCallback<String>() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onSuccess(String keys) {
                // The body holds only the user id, the token and the new key as HeadImg.
                JSONObject user = new JSONObject();
                try {
                    user.put("UserID", UserAccount.getUserId());
                    user.put("TokenID", UserAccount.getTokenId());
                    user.put("HeadImg", key);
                } catch (JSONException e) {
                    // the keys are plain strings
                }
                UserApi.saveUser(user, saveCallback);
            }

            @Override
            public void onFailure(String error) {
                // An upload failure takes the same path as a failed save: a toast, then the screen
                // closes.
                saveCallback.onFailure(error);
            }
        });
    }

    private JsonCallback saveCallback = new JsonCallback() {
        @Override
        public void onSuccess(JSONObject response) {
            hideLoadingDialog();
            // Success needs both the server's Successed flag and UserAccount accepting the
            // returned Object. If either check fails, the failure path runs and the screen still
            // closes.
            if (response.optBoolean("Successed") && UserAccount.updateUserInfo(response.optJSONObject("Object"))) {
                // Sent through LocalBroadcastManager, so only receivers in this app that are
                // registered for userInfoChanged get it.
                LocalBroadcastManager.getInstance(ChooseHeadPicActivity.this)
                        .sendBroadcast(new Intent("com.melrivex.yjt.userInfoChanged"));
                finish();
            } else {
                onFailure(null);
            }
        }

        @Override
        public void onFailure(String error) {
            // Runs on the UI thread, because the dialog, the toast and finish must be called there
            // and this failure can also arrive from the upload callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingDialog();
                    ToastUtils.showToast(R.string.network_error);
                    finish();
                }
            });
        }
    };
}
