/*
 * Edits a new thread, or a reply to one when a positive "main_id" extra is given. onCreate first
 * resolves the preset "tags" codes to names through PostApi, and only then runs initViews followed
 * by bindListeners on the UI thread. Pictures chosen from the album or camera are kept in
 * imagePaths, which ends with the "camera_default" add cell in every path shown. On submit, the
 * pictures are uploaded through OssUploader under generated names, and the thread item, carrying
 * the returned URLs, is sent with the user's token through savePost or saveFollow. Success returns
 * RESULT_OK and finishes the activity, while any failure restores the submit controls.
 */
package com.melrivex.yjt.bbs;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrivex.yjt.OnTagSelectedListener;
import com.melrivex.yjt.R;
import com.melrivex.yjt.TagSearchPopup;
import com.melrivex.yjt.adapter.GridImageAdapter;
import com.melrivex.yjt.api.PostApi;
import com.melrivex.yjt.constant.SystemConstants;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.bean.AbstractThreadItem;
import com.melrivex.yjt.bean.FollowedThreadItem;
import com.melrivex.yjt.bean.MainThreadItem;
import com.melrivex.yjt.bean.TagItem;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.callback.OssUploader;
import com.melrivex.yjt.callback.ProgressCallback;
import com.melrivex.yjt.callback.ResponseCallback;
import com.melrivex.yjt.picselect.bean.ImageInfo;
import com.melrivex.yjt.util.ActivityUtils;
import com.melrivex.yjt.util.CollectionUtils;
import com.melrivex.yjt.util.FileUtils;
import com.melrivex.yjt.util.ImageUtil;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.PermissionRequester;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.ToastUtils;
import com.melrivex.yjt.util.UserAccount;
import com.melrivex.yjt.widget.MediaPickerPopup;
import com.melrivex.yjt.widget.NoScrollGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import me.kaede.tagview.OnTagClickListener;
import me.kaede.tagview.OnTagDeleteListener;
import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

import com.throrinstudio.android.common.libs.validator.Validate;
import com.throrinstudio.android.common.libs.validator.validator.NotEmptyValidator;

import org.json.JSONObject;

public class BBSUploadActivity extends BaseActivity {

    /**
     * Holds the camera's target between launching the camera and its result. It is saved in
     * onSaveInstanceState so that it survives recreation.
     */
    protected Uri imageUri;
    private ImageButton leftButton, rightButton;
    private TextView titleText;
    private EditText titleEdit, contentEdit;
    private TagView tagView;
    private Validate inputHelper;
    private String tags;
    private PermissionRequester permissionHelper;
    /**
     * 图片上传
     */
    private MediaPickerPopup actionDialog;
    /**
     * A positive mainThreadId selects reply mode. barId is sent unchanged with every new thread.
     */
    private long mainThreadId, barId = 2;
    private NoScrollGridView imageGrid;
    private GridImageAdapter imageAdapter;
    private JsonCallback uploadCallback;
    private String token;
    private ProgressBar progressBar;
    /**
     * Maps tag code to tag name in insertion order. Its keys become the new thread's tags.
     */
    private HashMap<String, String> tagMap;
    private TagSearchPopup tagDialog;
    private Tag addTagItem;
    /**
     * imagePaths backs the picture grid, and its last entry is the placeholder cell.
     */
    private ArrayList<String> imagePaths = new ArrayList<>(), extraPaths = new ArrayList<>();
    /**
     * Formats year and month, which become the folder part of each uploaded file's name.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM", Locale.CHINA);

    private void submitThread(AbstractThreadItem newThread) {

        // The token is read once in onCreate. When it is empty, the failure goes through the same
        // callback so that the controls are restored.
        if (!StringUtils.isEmpty(token)) {

            if (mainThreadId > 0) {
                PostApi.saveFollow(JsonUtils.toJsonObject(newThread), uploadCallback, token);
            } else {
                PostApi.savePost(JsonUtils.toJsonObject(newThread), uploadCallback, token);
            }
        } else {
            uploadCallback.onFailure("Token is empty");
        }
    }

    private void initViews() {
        leftButton = (ImageButton) findViewById(R.id.actionbar_left_btn);
        titleText = (TextView) findViewById(R.id.actionbar_text);

        rightButton = (ImageButton) findViewById(R.id.actionbar_right_btn);
        progressBar = (ProgressBar) findViewById(R.id.action_bar_pb);
        titleEdit = (EditText) findViewById(R.id.thread_title);
        contentEdit = (EditText) findViewById(R.id.thread_content);

        tagView = (TagView) findViewById(R.id.thread_tagview);
        actionDialog = new MediaPickerPopup(this);
        // Reply mode hides the title and requires content. New-thread mode requires a title and
        // builds the tag chips.
        if (mainThreadId > 0) {
            titleEdit.setVisibility(View.GONE);
            inputHelper = new Validate(contentEdit);
        } else {
            // Preset tags show as chips that cannot be deleted, so they stay in tagMap.
            if (tagMap.size() > 0) {
                Tag item;
                for (String code : tagMap.keySet()) {
                    item = new Tag(tagMap.get(code));
                    item.tagTextColor = getResources().getColor(R.color.lightblack);
                    item.layoutColor = Color.WHITE;
                    item.layoutColorPress = Color.WHITE;
                    item.radius = 10.0F;
                    item.tagTextSize = 12.0F;
                    item.layoutBorderSize = 1;
                    item.layoutBorderColor = getResources().getColor(R.color.gray);
                    item.background = getResources().getColor(R.color.gray);
                    item.isDeletable = false;
                    tagView.addTag(item);
                }
            }

            // The add-tag chip is added after the preset tags and stays last. The click listener
            // depends on that position.
            addTagItem = new Tag(getResources().getString(R.string.add_tag));
            addTagItem.tagTextColor = getResources().getColor(R.color.lightblack);
            addTagItem.layoutColor = Color.WHITE;
            addTagItem.layoutColorPress = Color.WHITE;
            addTagItem.radius = 10.0F;
            addTagItem.tagTextSize = 12.0F;
            addTagItem.layoutBorderSize = 1;
            addTagItem.layoutBorderColor = getResources().getColor(R.color.gray);
            addTagItem.background = getResources().getColor(R.color.gray);
            addTagItem.isDeletable = false;
            tagView.addTag(addTagItem);
            tagDialog = new TagSearchPopup(this, new OnTagSelectedListener() {
                @Override
                public void onTagSelected(String code, String name) {
                    // set is a live view of tagMap's keys, so after the put, the size check below
                    // sees the new count. When the added tag fills the last slot, the trailing
                    // add-tag chip is removed.
                    Set<String> set = tagMap.keySet();
                    if (set.size() < SystemConstants.MAX_TAG_NO && !set.contains(code)) {
                        tagMap.put(code, name);
                        Tag item = new Tag(name);
                        item.id = code;
                        item.tagTextColor = getResources().getColor(R.color.lightblack);
                        item.layoutColor = Color.WHITE;
                        item.layoutColorPress = Color.WHITE;
                        item.radius = 10.0F;
                        item.tagTextSize = 12.0F;
                        item.layoutBorderSize = 1;
                        item.layoutBorderColor = getResources().getColor(R.color.gray);
                        item.background = getResources().getColor(R.color.gray);
                        item.isDeletable = true;
                        item.deleteIndicatorColor = getResources().getColor(R.color.lightblack);
                        item.deleteIndicatorSize = 12.0F;
                        // The new chip goes at size minus 1, just before the add-tag chip. Its id
                        // holds the code so that deletion can find it.
                        tagView.addTag(item, tagView.getTags().size() - 1);
                    }
                    if (set.size() == SystemConstants.MAX_TAG_NO) {
                        tagView.remove(tagView.getTags().size() - 1);
                    }
                }
            });
            inputHelper = new Validate(titleEdit);
        }
        inputHelper.addValidator(new NotEmptyValidator(this));
        imageGrid = (NoScrollGridView) findViewById(R.id.upload_thread_image_grid);
        // The placeholder cell that opens the picture choice stays last in the grid.
        imagePaths.add("camera_default");
        imageAdapter = new GridImageAdapter(this, imagePaths, false);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The trailing "camera_default" cell opens the album/camera choice.
                if (imagePaths.get(position).equals("camera_default")) {
                    ActivityUtils.hideKeyboard(BBSUploadActivity.this);
                    actionDialog.show();
                }
            }
        });
    }

    private void bindListeners() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.finishActivity(BBSUploadActivity.this);
            }
        });
        View.OnClickListener submitListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputHelper.isValid()) {
                    uploadImagesAndSubmit();
                }
            }
        };
        // tagDialog and addTagItem exist only in new-thread mode, so the tag handlers are bound
        // only then.
        if (mainThreadId <= 0) {
            tagView.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onTagClick(int position, Tag tag) {
                    // Only a tap on the last chip, which is the add-tag chip, opens the search,
                    // and only while there is room for another tag.
                    if (tagMap.size() < SystemConstants.MAX_TAG_NO && position == tagView.getTags().size() - 1) {
                        ActivityUtils.hideKeyboard(BBSUploadActivity.this);
                        tagDialog.show();
                    }
                }
            });
            tagView.setOnTagDeleteListener(new OnTagDeleteListener() {
                @Override
                public void onTagDeleted(int position, Tag tag) {
                    // tag.id holds the code set in OnTagSelected, so removal is keyed by code. The
                    // add-tag item is appended again once the count drops below 5 and the item is
                    // absent.
                    tagMap.remove(tag.id);
                    if (tagMap.size() < SystemConstants.MAX_TAG_NO && !tagView.getTags().contains(addTagItem)) {
                        tagView.addTag(addTagItem);
                    }
                }
            });
        }
        actionDialog.setAlbumClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                actionDialog.dismiss();
                // The pictures chosen so far (all but the trailing add cell) are preselected.
                ImageUtil.startAlbum(BBSUploadActivity.this, 0, ImageInfo.fromPaths(imagePaths.subList(0, imagePaths.size() - 1)), true, false, 9);
            }
        });
        actionDialog.setCameraClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                actionDialog.dismiss();
                // A new target URI is made for each photo. The returned requester is kept so that
                // permission results can reach it. Request code 1 matches the camera case in
                // onActivityResult.
                imageUri = ImageUtil.createImageUri(BBSUploadActivity.this);
                permissionHelper = ImageUtil.takePhoto(BBSUploadActivity.this, imageUri, 1);
            }
        });
        rightButton.setOnClickListener(submitListener);
    }

    /**
     * Reply mode sends the main thread's id. New-thread mode sends the title, barId and tags. Both
     * send the user id and the content.
     */
    private AbstractThreadItem buildThreadItem() {
        AbstractThreadItem newThread;
        if (mainThreadId > 0) {
            newThread = new FollowedThreadItem();
            ((FollowedThreadItem) newThread).setMainThreadId(mainThreadId);
        } else {
            newThread = new MainThreadItem();
            ((MainThreadItem) newThread).setTitle(titleEdit.getText().toString());
            ((MainThreadItem) newThread).setBarId(barId);
            ((MainThreadItem) newThread).setTags(CollectionUtils.joinKeys(tagMap));
        }
        newThread.setUserId(UserAccount.getUserId());
        newThread.setThreadContent(contentEdit.getText().toString());
        return newThread;
    }

    private void uploadImagesAndSubmit() {
        // The submit button is hidden and the grid disabled while the upload runs, which blocks a
        // second submit. onUploadFailed turns both back on.
        rightButton.setVisibility(View.GONE);
        imageGrid.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        ArrayList<String> paths = new ArrayList<>();
        // The trailing placeholder is dropped, so only real file paths are uploaded.
        paths.addAll(imagePaths.get(imagePaths.size() - 1).equals("camera_default")
                ? imagePaths.subList(0, imagePaths.size() - 1) : imagePaths);
        final AbstractThreadItem newThread = buildThreadItem();
        // With no pictures, the thread is sent at once without calling the uploader.
        if (paths.size() <= 0) {
            submitThread(newThread);
        } else {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            String fileName;
            // Each picture gets a unique name of the form "yjt/<yyyyMM>/<uuid>.<extension>". The
            // LinkedHashMap keeps the pictures in their chosen order.
            for (String path : paths) {
                fileName = "yjt/" + dateFormat.format(Calendar.getInstance().getTime()) + "/"
                        + UUID.randomUUID().toString() + "." + FileUtils.getFileExtension(path);
                map.put(fileName, path);
            }
            OssUploader.uploadFiles(this, map, new ProgressCallback() {

                @Override
                public void onProgress(int percent) {

                }

                @Override
                public void onSuccess(Object result) {
                    // The uploader's result is taken as a String and stored as the thread's image
                    // URL list before sending.
                    onUploadDone((String) result);
                }

                @Override
                public void onFailure(String errorMsg) {
                    onUploadFailed();
                }

                public void onUploadDone(String urls) {
                    newThread.setImgUrlList(urls);
                    submitThread(newThread);
                }

            });
        }
    }

    /**
     * Restores the submit controls so the user can try again. Posted to the UI thread, because
     * the uploader reports from its worker thread.
     */
    private void onUploadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(R.string.add_record_error);
                rightButton.setVisibility(View.VISIBLE);
                imageGrid.setEnabled(true);
                titleText.setText("");
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void goBack() {
        leftButton.performClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result with a pending imageUri deletes the image entry made for
        // the camera.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The photo's file goes in before the trailing add cell.
                    Cursor cursor = getContentResolver().query(imageUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                    // The DATA column gives the file path of the photo behind the content URI.
                    if (cursor != null && cursor.moveToFirst()) {
                        imagePaths.add(imagePaths.size() - 1, cursor.getString(0));
                        imageAdapter.notifyDataSetChanged();
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    imageUri = null;
                    break;
                case 0:
                    // The album hands back the whole choice, which replaces the pictures.
                    ArrayList<ImageInfo> chosen = data.getParcelableArrayListExtra("selectImgList");
                    imagePaths.clear();
                    for (ImageInfo info : chosen) {
                        imagePaths.add(info.getPath());
                    }
                    imagePaths.add("camera_default");
                    imageAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        } else if (imageUri != null) {
            ImageUtil.deleteImage(this, imageUri);
            imageUri = null;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // imageUri is restored first, so a camera result that arrives after recreation still finds
        // its target.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        initLayout(R.layout.activity_bbs_post, R.id.toolbar);

        tags = getIntent().getStringExtra("tags");
        mainThreadId = getIntent().getLongExtra("main_id", -1);
        token = UserAccount.getTokenId();
        uploadCallback = new JsonCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result.optInt("status") == 200) {
                    // Only replies set "UpdateFromBottom". Both kinds return RESULT_OK and finish.
                    Intent data = new Intent();
                    if (mainThreadId > 0) {
                        data.putExtra("UpdateFromBottom", true);
                    }
                    setResult(RESULT_OK, data);
                    IntentUtils.finishActivity(BBSUploadActivity.this);
                } else {
                    onUploadFailed();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                onUploadFailed();
            }
        };
        tagMap = new LinkedHashMap<>();
        if (!StringUtils.isEmpty(tags)) {
            // The views are built only after the tag lookup answers, so initViews sees the filled
            // tagMap. On failure the preset tags are simply absent. Both paths post the setup to
            // the UI thread.
            PostApi.loadTagsByCodes(new ResponseCallback<ArrayList<TagItem>>() {
                @Override
                public void onSuccess(ArrayList<TagItem> tagList) {
                    for (TagItem item : tagList) {
                        tagMap.put(item.getCode(), item.getName());
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initViews();
                            bindListeners();
                        }
                    });
                }

                @Override
                public void onFailure(String e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initViews();
                            bindListeners();
                        }
                    });
                }
            }, tags);
        } else {
            initViews();
            bindListeners();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissionHelper exists only after the camera was requested, and it receives the results
        // for that request.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera target across recreation. onCreate reads it back.
        outState.putParcelable("imageUri", imageUri);
    }

}
