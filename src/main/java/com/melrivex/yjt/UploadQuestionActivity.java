/*
 * Lets the user either compose a new question (title, text, up to 9 images and voice clips) or
 * reply to an existing one (text and voice only), and which mode applies depends on whether the
 * "id" extra is empty. Submitting runs a chain of uploads: images first, then voice clips, then
 * the save call, with each success callback starting the next step. Any failure calls
 * resetSubmitState, which shows an error and re-enables submitting. The shared submitCallback
 * closes the screen with a result flag when the server returns status 200. cameraUri is kept
 * across activity recreation so the camera result can still find the file it was given.
 */
package com.melrivex.yjt;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import cn.zeffect.view.recordbutton.RecordButton;

import com.melrivex.yjt.adapter.VoiceRecordAdapter;
import com.melrivex.yjt.api.QuestionApi;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.bean.Question;
import com.melrivex.yjt.bean.QuestionReply;
import com.melrivex.yjt.bean.VoiceRecord;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.callback.OssUploader;
import com.melrivex.yjt.callback.ProgressCallback;
import com.melrivex.yjt.picselect.adapter.ComposeImageAdapter;
import com.melrivex.yjt.picselect.bean.ImageInfo;
import com.melrivex.yjt.util.AudioPlayer;
import com.melrivex.yjt.util.DateUtil;
import com.melrivex.yjt.util.DebouncedClickListener;
import com.melrivex.yjt.util.DialogUtils;
import com.melrivex.yjt.util.FileUtils;
import com.melrivex.yjt.util.ImageUtil;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.PermissionRequester;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.ToastUtils;
import com.melrivex.yjt.widget.MediaPickerPopup;
import com.melrivex.yjt.widget.NoScrollListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 发表/回复问题
 */

public class UploadQuestionActivity extends BaseActivity {
    // 图片列表
    private ArrayList<ImageInfo> selectedImages = new ArrayList<>();
    // 语音列表
    private ArrayList<VoiceRecord> voiceRecords = new ArrayList<>();
    /**
     * Formats the current time as a four-digit year followed by a two-digit month, so uploaded
     * images land in one folder per month.
     */
    private static final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM", Locale.CHINA);
    /**
     * Holds the helper returned by the latest camera or video tap; onRequestPermissionsResult
     * forwards only to this one, so an earlier request's helper no longer receives results.
     */
    private PermissionRequester permissionHelper;

    private ImageButton leftButton, rightButton;
    private ProgressBar progressBar;
    private EditText titleEdit, briefEdit;
    private RecyclerView imageGrid;
    private MediaPickerPopup actionPopup;
    private ComposeImageAdapter imageAdapter;
    private JsonCallback submitCallback;
    /**
     * Only created in new-question mode and null in reply mode; the submit handler reads it only
     * when questionId is empty.
     */
    private com.throrinstudio.android.common.libs.validator.Validate titleValidator;

    /**
     * Read from the "expert" extra and left at 0 when there are no extras; buildQuestion sends it
     * as the question's user ID string.
     */
    private long expertId; // 所选专家iD
    /**
     * A non-empty value switches the whole screen into reply mode.
     */
    private String questionId;

    private NoScrollListView voiceListView;
    private View voiceListLayout;
    private View emptyView;
    private RecordButton recordButton;
    private VoiceRecordAdapter voiceAdapter;
    private AudioPlayer audioPlayer = AudioPlayer.getInstance();
    /**
     * The URI passed to the camera; case 1 of onActivityResult reads the photo from it, and a
     * non-OK result deletes the file behind it.
     */
    protected Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before any result arrives, so a camera result delivered after the activity was
        // recreated still finds its file.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        }
        initLayout(R.layout.activity_upload_question, R.id.toolbar);
        questionId = getIntent().getStringExtra("id");
        leftButton = (ImageButton) findViewById(R.id.actionbar_left_btn);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.finishActivityWithAnim(UploadQuestionActivity.this);
            }
        });
        // One callback serves both the question and reply save calls; on status 200 it returns
        // RESULT_OK with "HasRecordUpdated" set to true, and any other status is handled like a
        // failure.
        submitCallback = new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data.optInt("status") == 200) {
                    Intent intent = new Intent();
                    intent.putExtra("HasRecordUpdated", true);
                    setResult(RESULT_OK, intent);
                    IntentUtils.finishActivityWithAnim(UploadQuestionActivity.this);
                } else
                    resetSubmitState();
            }

            @Override
            public void onFailure(String message) {
                resetSubmitState();
            }
        };

        Bundle bundle = getIntent().getExtras();
        // Without extras, expertId keeps its default of 0.
        if (bundle != null) {
            expertId = bundle.getLong("expert", 0);
        }
        initViews();
        bindListeners();
    }

    private void initViews() {
        rightButton = (ImageButton) findViewById(R.id.actionbar_right_btn);
        progressBar = (ProgressBar) findViewById(R.id.action_bar_pb);
        titleEdit = (EditText) findViewById(R.id.title_tv);
        briefEdit = (EditText) findViewById(R.id.brief_et);
        imageGrid = (RecyclerView) findViewById(R.id.upload_image_grid);
        voiceListLayout = findViewById(R.id.voice_list_layout);
        emptyView = findViewById(R.id.empty_view);
        voiceListView = (NoScrollListView) findViewById(R.id.upload_voice_lv);
        recordButton = (RecordButton) findViewById(R.id.record_voice_btn);

        // In reply mode the popup, image adapter and validator are never created and their
        // sections are hidden, so any code that touches them must first check that questionId is
        // empty.
        if (StringUtils.isEmpty(questionId)) {
            actionPopup = new MediaPickerPopup(this, true);

            // 9 caps the image grid, matching the cap passed to the album picker in bindListeners.
            imageAdapter = ImageUtil.setupImageAdapter(imageGrid, selectedImages,
                    9, ImageUtil.createAddClickListener(this, imageGrid,
                            actionPopup));

            titleValidator = new com.throrinstudio.android.common.libs.validator.Validate(titleEdit);
            titleValidator.addValidator(new com.throrinstudio.android.common.libs.validator.validator.NotEmptyValidator(UploadQuestionActivity.this));
        } else {
            findViewById(R.id.title_layout).setVisibility(View.GONE);
            findViewById(R.id.image_grid_layout).setVisibility(View.GONE);
        }

        voiceAdapter = new VoiceRecordAdapter(voiceRecords, true, new VoiceRecordAdapter.OnRecordActionListener() {
            /**
             * 播放按钮
             */
            @Override
            public void onPlayClick(View view, int position) {
            }

            /**
             * 取消按钮
             */
            @Override
            public void onDeleteClick(View view, int position) {
                // Only hides the list once no records are left.
                if (voiceRecords.size() == 0)
                    voiceListLayout.setVisibility(View.GONE);
            }
        });

        voiceListView.setAdapter(voiceAdapter);
        voiceListView.setDivider(null);

        recordButton.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void readCancel() {
            }

            @Override
            public void noCancel() {

            }

            @Override
            public void onActionDown() {

            }

            @Override
            public void onActionUp() {

            }

            @Override
            public void onActionMove() {

            }

            @Override
            public void onFinishedRecord(String filePath) {
                // The list is hidden until the first recording finishes, then shown.
                if (voiceListLayout.getVisibility() == View.GONE)
                    voiceListLayout.setVisibility(View.VISIBLE);
                // The clip's duration is measured from the file by the shared player before the
                // record is added.
                voiceRecords.add(new VoiceRecord(audioPlayer.getDuration(filePath), filePath));
                voiceAdapter.notifyDataSetChanged();
                emptyView.clearFocus();
                emptyView.requestFocus();
            }
        });
    }

    private void bindListeners() {
        rightButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A new question only needs a valid (non-empty) title, while a reply needs at
                // least one voice clip or some text, otherwise a dialog explains and nothing is
                // sent.
                if (StringUtils.isEmpty(questionId)) {
                    if (!titleValidator.isValid())
                        return;

                    submit();
                } else {
                    if (ListUtils.isEmpty(voiceRecords)
                            && StringUtils.isEmpty(briefEdit.getText().toString())) {
                        DialogUtils.showMessageDialog(UploadQuestionActivity.this, R.string.question_no_content);
                        return;
                    }

                    submit();
                }
            }
        });

        // The popup exists only in new-question mode, so its listeners are bound only then.
        if (StringUtils.isEmpty(questionId)) {
            actionPopup.setAlbumClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionPopup.dismiss();
                    // Uses request code 0, which onActivityResult handles by rebuilding
                    // selectedImages from the returned data; the current list and the 9-image cap
                    // are passed in.
                    ImageUtil.startAlbum(UploadQuestionActivity.this, 0, selectedImages,
                            true, true, 9);
                }
            });
            actionPopup.setCameraClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionPopup.dismiss();
                    // Each tap makes a fresh URI and overwrites the previous one, and the photo
                    // returns under request code 1.
                    cameraUri = ImageUtil.createImageUri(UploadQuestionActivity.this);
                    permissionHelper = ImageUtil.takePhoto(UploadQuestionActivity.this, cameraUri, 1);
                }
            });
            actionPopup.setVideoClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionPopup.dismiss();
                    // Request code 2 is handled by the video branch of onActivityResult. The returned
                    // helper is stored for onRequestPermissionsResult.
                    permissionHelper = ImageUtil.takeVideo(UploadQuestionActivity.this, 2);
                }
            });
        }
    }

    /**
     * Collects title and text from the fields and stores expertId as a string, for example 42
     * becomes "42".
     */
    private Question buildQuestion() {
        Question question = new Question();
        question.setQuestion_Title(titleEdit.getText().toString());
        question.setQuestion_Content(briefEdit.getText().toString());
        question.setQuestion_UserID(String.valueOf(expertId));
        return question;
    }

    /**
     * Links the reply to questionId; voice URLs are added later by the upload callback.
     */
    private QuestionReply buildReply() {
        QuestionReply questionReply = new QuestionReply();
        questionReply.setQR_QuestionID(questionId);
        questionReply.setQR_Content(briefEdit.getText().toString());
        return questionReply;
    }

    /**
     * The submit button, image grid and progress bar are switched before the asynchronous chain
     * starts, and resetSubmitState reverses all three on failure.
     */
    private void submit() {
        rightButton.setVisibility(View.GONE);
        imageGrid.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        if (StringUtils.isEmpty(questionId)) {
            // Example: with 2 images and 1 clip, the images upload and set ImageUrl, then the clip
            // uploads and sets Say, and only then is saveQuestion called.
            Question question = buildQuestion();
            // 存在图片：上传图片 --> 上传语音 --> 更新记录
            if (selectedImages.size() > 0)
                uploadImagesThenSend(selectedImages, question);
                // 仅有语音：上传语音 --> 更新记录
            else if (voiceRecords.size() > 0)
                uploadVoiceThenSend(question);
                // 不存在图片与语音：更新记录
            else
                sendQuestion(question);
        } else {
            // Replies skip images entirely; only voice clips may be uploaded before saving.
            QuestionReply reply = buildReply();
            // 上传声音 --> 更新记录
            if (voiceRecords.size() > 0)
                uploadVoiceThenSendReply(reply);
                // 不存在声音：更新记录
            else
                sendReply(reply);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code matches the one passed when the picker, camera or video intent was
        // started in bindListeners.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    ImageUtil.restoreSelectedImages(data, imageAdapter, selectedImages);
                    break;
                case 1:
                    ImageUtil.addPickedImage(this, cameraUri, imageAdapter, selectedImages);
                    // Cleared so that a later non-OK result does not delete the photo that was
                    // just kept.
                    cameraUri = null;
                    break;
                case 2:
                    ImageUtil.handleAlbumResult(this, data, imageAdapter, selectedImages);
                    break;
            }
        } else {
            // 删除拍照保存的照片
            if (cameraUri != null) {
                // Removes the file created for the camera URI when the result is not OK; cameraUri
                // is null after a successful capture, so this then does nothing.
                ImageUtil.deleteImage(this, cameraUri);
                cameraUri = null;
            }
        }
    }

    private void sendQuestion(Question question) {
        QuestionApi.saveQuestion(question, submitCallback);
    }

    private void sendReply(QuestionReply reply) {
        QuestionApi.saveQuestionReply(reply, submitCallback);
    }

    /**
     * 上传图片
     */
    private void uploadImagesThenSend(ArrayList<ImageInfo> images, final Question question) {
        // LinkedHashMap keeps the selection order; keys are remote paths and values are local
        // paths.
        LinkedHashMap<String, String> files = new LinkedHashMap<>();
        for (int i = 0, N = images.size(); i < N; i++) {
            // 生成上传路径
            ImageInfo image = images.get(i);
            String localPath = image.getPath();
            // Remote path is "yjt/" + month folder + "/" + random UUID + "." + extension, so a
            // local "a.jpg" becomes "yjt/<month>/<uuid>.jpg" and two files with the same name get
            // different keys.
            String uploadPath = "yjt/" + monthFormat.format(Calendar.getInstance().getTime()) +
                    "/" + UUID.randomUUID().toString() + "." + FileUtils.getFileExtension(localPath);
            // 生成上传列表映射
            files.put(uploadPath, localPath);
        }
        OssUploader.uploadFiles(this, files, new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(Object result) {
                // The uploader's result is cast to String and stored unchanged as the image URL.
                onImageUploaded((String) result);
            }

            @Override
            public void onFailure(String message) {
                resetSubmitState();
            }

            /**
             * 图片上传成功回调，上传语音或更新发布者记录
             */
            private void onImageUploaded(String result) {
                // The image URL is set before the voice step so that both results end up on the
                // same Question object that is finally saved.
                question.setQuestion_ImageUrl(result);
                // 上传语音
                if (voiceRecords.size() > 0)
                    uploadVoiceThenSend(question);
                    // 更新发布者记录
                else
                    sendQuestion(question);
            }
        });
    }

    /**
     * 上传语音
     */
    private void uploadVoiceThenSend(final Question question) {
        // Reached either straight from submit or after the image upload; the voice result goes
        // into Question_Say.
        OssUploader.uploadFiles(this, buildVoiceUploadMap(), new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(Object result) {
                onVoiceUploaded((String) result);
            }

            @Override
            public void onFailure(String message) {
                resetSubmitState();
            }

            /**
             * 语音上传成功回调，更新发布者记录
             */
            private void onVoiceUploaded(final String result) {
                question.setQuestion_Say(result);
                sendQuestion(question);
            }
        });
    }

    /**
     * 上传语音
     */
    private void uploadVoiceThenSendReply(final QuestionReply reply) {
        // Same voice upload as uploadVoiceThenSend, but the result goes into the reply's QR_Say
        // before sendReply.
        OssUploader.uploadFiles(this, buildVoiceUploadMap(), new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(Object result) {
                onReplyVoiceUploaded((String) result);
            }

            @Override
            public void onFailure(String message) {
                resetSubmitState();
            }

            /**
             * 语音上传成功回调，更新发布者记录
             */
            private void onReplyVoiceUploaded(final String result) {
                reply.setQR_Say(result);
                sendReply(reply);
            }
        });
    }

    /**
     * Each key is "yjt/" + today's date folder + "/" + the local file name + ".aac"; two records
     * with the same file name on the same day give the same key, so the later put replaces the
     * earlier entry.
     */
    private LinkedHashMap<String, String> buildVoiceUploadMap() {
        LinkedHashMap<String, String> result = new LinkedHashMap<>();
        for (VoiceRecord record : voiceRecords) {
            String filePath = record.getFilePath();
            String dateFolder = DateUtil.dateOnlyFormat.format(Calendar.getInstance().getTime());
            String uploadPath = "yjt/" + dateFolder + "/" +
                    FileUtils.getFileName(filePath) + ".aac";
            result.put(uploadPath, filePath);
        }
        return result;
    }

    private void resetSubmitState() {
        // The error toast is shown for upload failures, network failures and non-200 statuses
        // alike.
        ToastUtils.showToast(R.string.add_record_error);
        rightButton.setVisibility(View.VISIBLE);
        imageGrid.setEnabled(true);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void goBack() {
        // Sends the system back action through the left button's listener so it closes with the
        // same animation.
        leftButton.performClick();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any clip that is playing when the screen leaves the foreground.
        audioPlayer.stop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore it if the activity is recreated while the camera is open.
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to the helper created by the last camera or video tap.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
        }
    }
}
