package com.melrivex.yjt.bbs;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.e.a.a.a.a.c;
import com.melrivex.yjt.PairResultListener;
import com.melrivex.yjt.R;
import com.melrivex.yjt.TagSearchPopup;
import com.melrivex.yjt.adapter.ImageGridAdapter;
import com.melrivex.yjt.api.PostApi;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.bean.AbstractThreadItem;
import com.melrivex.yjt.bean.FollowedThreadItem;
import com.melrivex.yjt.bean.MainThreadItem;
import com.melrivex.yjt.bean.TagItem;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.callback.OssUploader;
import com.melrivex.yjt.callback.ProgressCallback;
import com.melrivex.yjt.callback.ResponseCallback;
import com.melrivex.yjt.util.ActivityStack;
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

import me.kaede.tagview.TagView;
import me.kaede.tagview.d;
import me.kaede.tagview.f;

import org.json.JSONObject;

/**
 * Composes a new thread, or a follow when "main_id" is above 0. Chosen images are uploaded first,
 * then the thread is submitted with their URLs.
 */
public class BBSUploadActivity extends BaseActivity {

    protected Uri imageUri;
    private ImageButton leftButton, rightButton;
    private TextView titleText;
    private EditText titleEdit, contentEdit;
    private TagView tagView;
    private c inputHelper;
    private String tags;
    private PermissionRequester permissionHelper;
    /**
     * 图片上传
     */
    private MediaPickerPopup actionDialog;
    /**
     * barId keeps its value of 2 for every new thread, as nothing in this class assigns it.
     */
    private long mainThreadId, barId = 2;
    private NoScrollGridView imageGrid;
    private ImageGridAdapter imageAdapter;
    private JsonCallback uploadCallback;
    private String token;
    private ProgressBar progressBar;
    private HashMap<String, String> tagMap;
    private TagSearchPopup tagDialog;
    private f addTagItem;
    /**
     * imagePaths holds the "camera_default" placeholder added in initViews. When it is the last
     * entry, it is stripped before upload.
     */
    private ArrayList<String> imagePaths = new ArrayList<>(), extraPaths = new ArrayList<>();
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM", Locale.CHINA);

    /**
     * Follow or new post is chosen by mainThreadId. An empty token fails through the same
     * callback, so the submit controls are restored.
     */
    private void submitThread(AbstractThreadItem newThread) {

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
        // In follow mode there is no title, so inputHelper is built on the content field.
        // Otherwise it is built on the title field.
        if (mainThreadId > 0) {
            titleEdit.setVisibility(View.GONE);
            inputHelper = new c(contentEdit);
        } else {
            // Preloaded tags are added before the add-tag item, which keeps that item at the last
            // index.
            if (tagMap.size() > 0) {
                f item;
                for (String code : tagMap.keySet()) {
                    item = new f(tagMap.get(code));
                    item.c = getResources().getColor(R.color.lightblack);
                    item.e = Color.WHITE;
                    item.f = Color.WHITE;
                    item.j = 10.0F;
                    item.d = 12.0F;
                    item.l = 1;
                    item.m = getResources().getColor(R.color.gray);
                    item.n = getResources().getColor(R.color.gray);
                    item.g = false;
                    tagView.a(item);
                }
            }

            addTagItem = new f(getResources().getString(R.string.add_tag));
            addTagItem.c = getResources().getColor(R.color.lightblack);
            addTagItem.e = Color.WHITE;
            addTagItem.f = Color.WHITE;
            addTagItem.j = 10.0F;
            addTagItem.d = 12.0F;
            addTagItem.l = 1;
            addTagItem.m = getResources().getColor(R.color.gray);
            addTagItem.n = getResources().getColor(R.color.gray);
            addTagItem.g = false;
            tagView.a(addTagItem);
            tagDialog = new TagSearchPopup(this, new PairResultListener() {
                @Override
                public void onPairResult(String code, String name) {
                    Set<String> set = tagMap.keySet();
                    // At most 5 tags are allowed, and a code already present is ignored. A new tag
                    // is inserted at the add-tag item's index, which places it just before that
                    // item.
                    if (set.size() < 5 && !set.contains(code)) {
                        tagMap.put(code, name);
                        f item = new f(name);
                        item.a = code;
                        item.c = getResources().getColor(R.color.lightblack);
                        item.e = Color.WHITE;
                        item.f = Color.WHITE;
                        item.j = 10.0F;
                        item.d = 12.0F;
                        item.l = 1;
                        item.m = getResources().getColor(R.color.gray);
                        item.n = getResources().getColor(R.color.gray);
                        item.g = true;
                        item.h = getResources().getColor(R.color.lightblack);
                        item.i = 12.0F;
                        tagView.a(item, tagView.getTags().size() - 1);
                    }
                    // This check runs after the put, so it also fires on the call that adds the
                    // fifth tag.
                    if (set.size() == 5) {
                        tagView.a(tagView.getTags().size() - 1);
                    }
                }
            });
            inputHelper = new c(titleEdit);
        }
        inputHelper.a(new com.e.a.a.a.a.a.a_2(this));
        imageGrid = (NoScrollGridView) findViewById(R.id.upload_thread_image_grid);
        imagePaths.add("camera_default");
        imageAdapter = new ImageGridAdapter(this, imagePaths, false);
        imageGrid.setAdapter(imageAdapter);
    }

    private void bindListeners() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.finishActivity(BBSUploadActivity.this);
            }
        });
        View.OnClickListener listener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputHelper.a()) {
                    uploadImagesAndSubmit();
                }
            }
        };
        if (mainThreadId <= 0) {
            tagView.setOnTagClickListener(new me.kaede.tagview.c() {
                @Override
                public void a(int position, f tag) {
                    // Only a click on the last position, where the add-tag item sits, opens the
                    // search, and only while fewer than 5 tags exist.
                    if (tagMap.size() < 5 && position == tagView.getTags().size() - 1) {
                        ActivityStack.hideSoftInput(BBSUploadActivity.this);
                        tagDialog.show();
                    }
                }
            });
            tagView.setOnTagDeleteListener(new d() {
                @Override
                public void a(int position, f tag) {
                    // tag.a holds the code set in onPairResult, so removal is keyed by code. The
                    // add-tag item is appended again once the count drops below 5 and the item is
                    // absent.
                    tagMap.remove(tag.a);
                    if (tagMap.size() < 5 && !tagView.getTags().contains(addTagItem)) {
                        tagView.a(addTagItem);
                    }
                }
            });
        }
        actionDialog.setAlbumClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                actionDialog.dismiss();
            }
        });
        actionDialog.setCameraClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                actionDialog.dismiss();
                // The image Uri is created before the camera starts, so onActivityResult can
                // delete it if no photo is taken.
                imageUri = ImageUtil.createImageUri(BBSUploadActivity.this);
                permissionHelper = ImageUtil.takePhoto(BBSUploadActivity.this, imageUri, 1);
            }
        });
        rightButton.setOnClickListener(listener2);
    }

    /**
     * A follow carries only the main thread id. A new thread carries the title, barId and the tag
     * codes joined from tagMap in insertion order.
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
        // Hiding submit and disabling the grid blocks a second submit while uploading.
        // onUploadFailed restores both.
        rightButton.setVisibility(View.GONE);
        imageGrid.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        ArrayList<String> paths = new ArrayList<>();
        // Drops a trailing placeholder. For example, [a.jpg, b.jpg, camera_default] becomes
        // [a.jpg, b.jpg].
        paths.addAll(imagePaths.get(imagePaths.size() - 1).equals("camera_default")
                ? imagePaths.subList(0, imagePaths.size() - 1) : imagePaths);
        final AbstractThreadItem newThread = buildThreadItem();
        if (paths.size() <= 0) {
            submitThread(newThread);
        } else {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            String fileName;
            for (String path : paths) {
                // Each file gets the key "yjt/", then a six-digit year-month folder, then a random
                // UUID with the path's extension. LinkedHashMap keeps the selection order.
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
                    // The uploader's result is cast to String and stored as the image URL list.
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
     * Restores the submit controls so the user can try again.
     */
    private void onUploadFailed() {
        ToastUtils.showToast(R.string.add_record_error);
        rightButton.setVisibility(View.VISIBLE);
        imageGrid.setEnabled(true);
        titleText.setText("");
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void goBack() {
        leftButton.performClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the camera. On success the Uri is cleared so the photo is kept. On any
        // other result, a pending Uri's image is deleted.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    imageUri = null;
                    break;
                case 0:

                    break;
                default:
                    break;
            }
        } else if (imageUri != null) {
            ImageUtil.deleteImage(this, imageUri);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_bbs_post, R.id.toolbar);

        // "tags" is a code string. When it is present, views are built only after the names load,
        // so tagMap is filled before initViews renders it.
        tags = getIntent().getStringExtra("tags");
        mainThreadId = getIntent().getLongExtra("main_id", -1);
        token = UserAccount.getTokenId();
        uploadCallback = new JsonCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result.optInt("status") == 200) {
                    Intent data = new Intent();
                    if (mainThreadId > 0) {
                        // This flag is set only for follows.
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
            PostApi.loadTagsByCodes(new ResponseCallback<ArrayList<TagItem>>() {
                @Override
                public void onSuccess(ArrayList<TagItem> tagList) {
                    for (TagItem item : tagList) {
                        tagMap.put(item.getCode(), item.getName());
                    }
                    // Views are built through runOnUiThread, since the callback thread is not
                    // assumed to be the UI thread.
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
        permissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
