/*
 * Lets the user create a guidance record, or view and then edit an existing one, with a household,
 * a remark, up to nine photos and recorded voice clips. In edit mode the screen starts read-only,
 * fetches the record by its id and binds it; the edit popup item unlocks the fields. Saving runs
 * as a chain: new photos are uploaded first, then new voice clips, then the record is posted. Each
 * upload step writes its comma-joined paths into the same Guidance object before the next step
 * starts. Any failure in the chain goes through showSaveError, which puts the controls back.
 */
package com.melrivex.yjt;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import cn.zeffect.view.recordbutton.RecordButton;

import com.melrivex.yjt.adapter.VoiceRecordAdapter;
import com.melrivex.yjt.api.TaskApi;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.bean.Guidance;
import com.melrivex.yjt.bean.VoiceRecord;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.callback.OssUploader;
import com.melrivex.yjt.callback.ProgressCallback;
import com.melrivex.yjt.databinding.ActivityGuidanceBinding;
import com.melrivex.yjt.picselect.adapter.ComposeImageAdapter;
import com.melrivex.yjt.picselect.bean.ImageInfo;
import com.melrivex.yjt.util.AudioPlayer;
import com.melrivex.yjt.util.CollectionUtils;
import com.melrivex.yjt.util.DateUtil;
import com.melrivex.yjt.util.DebouncedClickListener;
import com.melrivex.yjt.util.DialogUtils;
import com.melrivex.yjt.util.FileUtils;
import com.melrivex.yjt.util.GalleryUtils;
import com.melrivex.yjt.util.ImageUtil;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.PermissionRequester;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.ToastUtils;
import com.melrivex.yjt.widget.BottomPopup;
import com.melrivex.yjt.widget.MediaPickerPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.UUID;

import org.json.JSONObject;

public class GuidanceActivity extends BaseActivity {

    private ActivityGuidanceBinding binding;

    /**
     * Task id from the launching intent; in edit mode it is replaced by the task id of the loaded
     * record.
     */
    private String taskId;
    /**
     * Household id, set by the household picker result (request code 2) or by the loaded record,
     * and sent with the save.
     */
    private String modelUserId;
    /**
     * Record id, read only in edit mode; a non-empty value makes the save carry it as the record
     * id and makes loadGuidance fetch it.
     */
    private String recordId;
    private boolean editMode;

    private ImageButton leftButton, rightButton;
    private ProgressBar progressBar;

    private MediaPickerPopup photoPopup;
    private BottomPopup editPopup;

    private ArrayList<ImageInfo> imageList = new ArrayList<>();
    private ComposeImageAdapter imageAdapter;

    private PermissionRequester permissionHelper;
    /**
     * Uri of the pending camera shot, kept across activity recreation through onSaveInstanceState
     * so the camera result can still be found.
     */
    protected Uri cameraUri;

    private ArrayList<VoiceRecord> voiceList = new ArrayList<>();
    private VoiceRecordAdapter voiceAdapter;
    private AudioPlayer audioHelper;

    /**
     * Shared by every path that ends in saveGuidance, so the status check and error handling live
     * in one place.
     */
    private JsonCallback saveCallback;
    /**
     * Confirm-dialog listener that only dismisses the dialog.
     */
    private DialogInterface.OnClickListener dismissListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera Uri before the camera result arrives in onActivityResult.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_guidance);

        initToolbar(R.id.toolbar, true);
        setTitle(R.string.kjrh_jstg);

        taskId = getIntent().getStringExtra("taskId");

        // Edit mode hides the image grid until bindGuidance finds pictures; new records show it at
        // once.
        editMode = getIntent().getBooleanExtra("edit_mode", false);
        if (editMode) {
            recordId = getIntent().getStringExtra("keyId");
        } else {
            binding.imageGridLayout.setVisibility(View.VISIBLE);
        }

        audioHelper = AudioPlayer.getInstance();

        initViews();
    }

    @Override
    protected void goBack() {
        // Routes the back action through the toolbar's left button so both leave the screen the
        // same way.
        leftButton.performClick();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops clip playback when the screen is no longer in front.
        audioHelper.stop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match the starters below: 0 album, 1 camera, 2 household list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0: // picked from album
                    ImageUtil.restoreSelectedImages(data, imageAdapter, imageList);
                    break;
                case 1: // taken with camera
                    ImageUtil.addPickedImage(this, cameraUri, imageAdapter, imageList);
                    // Cleared after use so a later cancelled result does not delete a photo that
                    // was kept.
                    cameraUri = null;
                    break;
                case 2: // household selected
                    modelUserId = data.getStringExtra("id");
                    binding.selectHouseholdTv.setText(data.getStringExtra("name"));
                    break;
            }
        } else {
            // A cancelled or failed result deletes the image prepared for the camera, so no empty
            // file is left behind.
            if (cameraUri != null) {
                ImageUtil.deleteImage(this, cameraUri);
                cameraUri = null;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Set only once a camera shot has been started; before that there is nothing to forward
        // the grant result to.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
        }
    }

    private void saveGuidance(Guidance guidance) {
        TaskApi.saveTaskLogRhzd(guidance, saveCallback);
    }

    private void loadGuidance() {
        // Runs only for an existing record with an id; otherwise nothing is loaded.
        if (editMode && !StringUtils.isEmpty(recordId)) {
            TaskApi.getTaskLogRhzdDetail(recordId, new JsonCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    JSONObject data = json.optJSONObject("data");
                    // Binds the record only when the status is 200 and a data object is present;
                    // every other case, and a network failure, shows the same error toast.
                    if (json.optInt("status") == 200 && data != null) {
                        bindGuidance(JsonUtils.fromJson(data, Guidance.class));
                    } else {
                        ToastUtils.showToast(R.string.network_error);
                    }
                }

                @Override
                public void onFailure(String message) {
                    ToastUtils.showToast(R.string.network_error);
                }
            });
        }
    }

    private void bindGuidance(Guidance guidance) {
        // Taking ids from the loaded record means a later save writes back to the same task and
        // household.
        taskId = guidance.getRhzd_TaskID();
        modelUserId = guidance.getRhzd_ModelUserID();
        binding.selectHouseholdTv.setText(guidance.getRhzd_ModelUserName());
        binding.briefEt.setText(guidance.getRhzd_Remark());
        // Stored paths are relative; they are split on commas with the URL prefix passed in, so
        // the gallery and the grid get loadable paths, and the upload step later strips that
        // prefix again.
        if (StringUtils.isEmpty(guidance.getRhzd_Pictures())) {
            binding.imageGridLayout.setVisibility(View.GONE);
        } else {
            binding.imageGridLayout.setVisibility(View.VISIBLE);
            ArrayList<String> pictureList = ListUtils.splitString(guidance.getRhzd_Pictures(), ",", "http://cdn.example/");
            imageList.addAll(ImageInfo.fromPaths(pictureList));
            GalleryUtils.setupImageGallery(this, binding.imgPreviewGallery, pictureList);
            imageAdapter.notifyDataSetChanged();
        }
        if (!StringUtils.isEmpty(guidance.getRhzd_Voice())) {
            binding.voiceListLayout.setVisibility(View.VISIBLE);
            // Each stored clip gets its duration from the audio player before it is shown in the
            // list.
            ArrayList<String> voiceList = ListUtils.splitString(guidance.getRhzd_Voice(), ",", "http://cdn.example/");
            for (String filePath : voiceList) {
                this.voiceList.add(new VoiceRecord(audioHelper.getDuration(filePath), filePath));
            }
            voiceAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        // A status of 200 closes the screen with RESULT_OK so the caller can refresh; any other
        // status or a failure shows the save error.
        saveCallback = new JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                if (json.optInt("status") == 200) {
                    setResult(RESULT_OK);
                    IntentUtils.finishActivityWithAnim(GuidanceActivity.this);
                } else {
                    showSaveError();
                }
            }

            @Override
            public void onFailure(String message) {
                showSaveError();
            }
        };
        dismissListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };

        leftButton = (ImageButton) findViewById(R.id.actionbar_left_btn);
        rightButton = (ImageButton) findViewById(R.id.actionbar_right_btn);
        progressBar = (ProgressBar) findViewById(R.id.action_bar_pb);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.finishActivity(GuidanceActivity.this);
            }
        });

        // Edit mode starts read-only with the right button opening the edit/delete popup; new
        // records get a save button straight away.
        if (editMode) {
            editPopup = new BottomPopup(this);
            editPopup.setAddItemVisible(false);
            editPopup.setDeleteClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    editPopup.dismiss();
                    DialogUtils.showResDialogWithListener(GuidanceActivity.this,
                            R.string.confirm_del, false, dismissListener);
                }
            });
            // Choosing edit unlocks the fields and turns the right button into a debounced save
            // button, replacing the popup listener.
            editPopup.setEditItemClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    editPopup.dismiss();
                    setEditableMode();
                    rightButton.setImageResource(R.drawable.confirm_button_selector);
                    rightButton.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            collectAndSave();
                        }
                    });
                }
            });
            rightButton.setImageResource(R.drawable.edit_button_selector);
            rightButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    editPopup.show();
                }
            });
            // The read-only state is set before loading so fields cannot be changed while the
            // record is being fetched.
            setReadOnlyMode();
            loadGuidance();
        } else {
            // Debounced so a fast double tap cannot start two save chains.
            rightButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    collectAndSave();
                }
            });
        }

        binding.selectHouseholdTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                IntentUtils.startActivityForResult(GuidanceActivity.this,
                        ClientListActivity.class, 2);
            }
        });

        photoPopup = new MediaPickerPopup(this);
        photoPopup.setAlbumClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPopup.dismiss();
                ImageUtil.startAlbum(GuidanceActivity.this, 0, imageList, true, false, 9);
            }
        });
        photoPopup.setCameraClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPopup.dismiss();
                // A fresh Uri is made for each shot; the permission helper returned here is what
                // onRequestPermissionsResult forwards to.
                cameraUri = ImageUtil.createImageUri(GuidanceActivity.this);
                permissionHelper = ImageUtil.takePhoto(GuidanceActivity.this, cameraUri, 1);
            }
        });

        // The grid is capped at nine images, the same limit passed to the album picker.
        imageAdapter = ImageUtil.setupImageAdapter(binding.uploadImageGrid,
                imageList, 9, ImageUtil.createAddClickListener(this, binding.uploadImageGrid, photoPopup));

        // Deleting clips is allowed for new records and is switched on later for edit mode by
        // setEditableMode.
        voiceAdapter = new VoiceRecordAdapter(voiceList, !editMode,
                new VoiceRecordAdapter.OnRecordActionListener() {
                    @Override
                    public void onPlayClick(View view, int position) {}

                    @Override
                    public void onDeleteClick(View view, int position) {
                        // Hides the clip list once the last clip is removed.
                        if (voiceList.size() == 0) {
                            binding.voiceListLayout.setVisibility(View.GONE);
                        }
                    }
                });
        binding.uploadVoiceLv.setAdapter(voiceAdapter);
        binding.uploadVoiceLv.setDivider(null);
        binding.recordVoiceBtn.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void readCancel() {}

            @Override
            public void noCancel() {}

            @Override
            public void onActionDown() {}

            @Override
            public void onActionUp() {}

            @Override
            public void onActionMove() {}

            @Override
            public void onFinishedRecord(String path) {
                // A finished recording shows the clip list if it was hidden and adds the clip with
                // its measured duration.
                if (binding.voiceListLayout.getVisibility() == View.GONE) {
                    binding.voiceListLayout.setVisibility(View.VISIBLE);
                }
                voiceList.add(new VoiceRecord(audioHelper.getDuration(path), path));
                voiceAdapter.notifyDataSetChanged();
                // Clearing and then requesting focus again moves focus onto the empty view after
                // each recording.
                binding.emptyView.clearFocus();
                binding.emptyView.requestFocus();
            }
        });
    }

    /**
     * Hint colours are made transparent so empty fields show no prompt while the record is only
     * being viewed.
     */
    private void setReadOnlyMode() {
        binding.recordVoiceBtn.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.GONE);
        binding.uploadImageGrid.setVisibility(View.GONE);
        binding.imgPreviewGallery.setVisibility(View.VISIBLE);
        binding.selectHouseholdTv.setEnabled(false);
        binding.selectHouseholdTv.setHintTextColor(Color.TRANSPARENT);
        binding.briefEt.setEnabled(false);
        binding.briefEt.setHintTextColor(Color.TRANSPARENT);
    }

    /**
     * Reverses setReadOnlyMode, shows the image grid even with no pictures, and shows the clip
     * list only when there are clips.
     */
    private void setEditableMode() {
        binding.recordVoiceBtn.setVisibility(View.VISIBLE);
        binding.emptyView.setVisibility(View.VISIBLE);
        binding.imageGridLayout.setVisibility(View.VISIBLE);
        binding.uploadImageGrid.setVisibility(View.VISIBLE);
        binding.imgPreviewGallery.setVisibility(View.GONE);
        if (voiceList.size() > 0) {
            binding.voiceListLayout.setVisibility(View.VISIBLE);
        }
        int editTextHintColor = binding.getRoot().getContext().getResources().getColor(R.color.lightgray);
        binding.selectHouseholdTv.setEnabled(true);
        binding.selectHouseholdTv.setHintTextColor(editTextHintColor);
        binding.briefEt.setEnabled(true);
        binding.briefEt.setHintTextColor(editTextHintColor);
        voiceAdapter.setDeleteEnabled(true);
        binding.emptyView.requestFocus();
    }

    /**
     * Hides the save button and locks the image grid and the record button until the chain ends or
     * showSaveError restores them.
     */
    private void collectAndSave() {
        rightButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        binding.uploadImageGrid.setEnabled(false);
        binding.recordVoiceBtn.setEnabled(false);

        Guidance guidance = new Guidance();
        guidance.setRhzd_Remark(binding.briefEt.getText().toString());
        guidance.setRhzd_ModelUserID(modelUserId);
        guidance.setRhzd_ModelUserName(binding.selectHouseholdTv.getText().toString());
        if (!StringUtils.isEmpty(taskId)) {
            guidance.setRhzd_TaskID(taskId);
        }
        if (!StringUtils.isEmpty(recordId)) {
            guidance.setRhzd_ID(recordId);
        }
        // Empty lists are sent as empty strings, so a record edited down to no pictures or no
        // clips clears those fields.
        if (ListUtils.isEmpty(imageList)) {
            guidance.setRhzd_Pictures("");
        }
        if (ListUtils.isEmpty(voiceList)) {
            guidance.setRhzd_Voice("");
        }

        // Picks the first step of the chain: pictures, else voices, else a direct save.
        if (imageList.size() > 0) {
            uploadPictures(imageList, guidance);
        } else if (voiceList.size() > 0) {
            uploadVoices(guidance);
        } else {
            saveGuidance(guidance);
        }
    }

    /**
     * The parameter shadows the field of the same name but receives that same list from
     * collectAndSave.
     */
    private void uploadPictures(ArrayList<ImageInfo> imageList, final Guidance guidance) {
        final ArrayList<String> existingUrls = new ArrayList<>();
        LinkedHashMap<String, String> filesToUpload = new LinkedHashMap<>();
        for (ImageInfo image : imageList) {
            String path = image.getPath();
            // Paths starting with the URL prefix are already stored, so only their relative part
            // is kept and they are not uploaded again.
            if (path.startsWith("http://cdn.example/")) {
                existingUrls.add(path.replace("http://cdn.example/", ""));
            } else {
                // A new image gets an object key of "yjt/", the current date, a random UUID and
                // the original file extension, so two files can never share a key.
                filesToUpload.put("yjt/" +
                        DateUtil.dateOnlyFormat.format(Calendar.getInstance().getTime()) + "/" +
                        UUID.randomUUID().toString() + "." + FileUtils.getFileExtension(path), path);
            }
        }

        // With nothing new to upload the kept paths are joined right away and the chain moves on
        // without a network call.
        if (CollectionUtils.isEmpty(filesToUpload)) {
            guidance.setRhzd_Pictures(ListUtils.joinWithComma(existingUrls));
            if (voiceList.size() > 0) {
                uploadVoices(guidance);
            } else {
                saveGuidance(guidance);
            }
        } else {
            OssUploader.uploadFiles(this, filesToUpload,
                    new ProgressCallback() {
                        @Override
                        public void onProgress(int progress) {}

                        @Override
                        public void onSuccess(Object result) {
                            handleUploaded((String) result);
                        }

                        @Override
                        public void onFailure(String message) {
                            showSaveError();
                        }

                        // Kept paths come first, then the upload result after a comma, e.g. kept
                        // a.jpg with result b.jpg gives "a.jpg,b.jpg"; an empty result gives
                        // "a.jpg", and with nothing kept the result is used alone.
                        public void handleUploaded(String result) {
                            String images;
                            if (!ListUtils.isEmpty(existingUrls)) {
                                images = ListUtils.joinWithComma(existingUrls) +
                                        (StringUtils.isEmpty(result) ? "" : "," + result);
                            } else {
                                images = result;
                            }
                            guidance.setRhzd_Pictures(images);
                            if (voiceList.size() > 0) {
                                uploadVoices(guidance);
                            } else {
                                saveGuidance(guidance);
                            }
                        }
                    });
        }
    }

    /**
     * Same split as uploadPictures, applied to the clip list; this is always the last step before
     * saveGuidance.
     */
    private void uploadVoices(final Guidance guidance) {
        LinkedHashMap<String, String> filesToUpload = new LinkedHashMap<>();
        final ArrayList<String> existingUrls = new ArrayList<>();
        for (VoiceRecord record : voiceList) {
            if (record.getFilePath().startsWith("http://cdn.example/")) {
                existingUrls.add(record.getFilePath().replace("http://cdn.example/", ""));
            } else {
                // Clip keys reuse the local file name under the dated folder and always end in
                // ".aac", whatever the recorded file was named.
                filesToUpload.put("yjt/" +
                        DateUtil.dateOnlyFormat.format(Calendar.getInstance().getTime()) + "/" +
                        FileUtils.getFileName(record.getFilePath()) + ".aac", record.getFilePath());
            }
        }

        if (CollectionUtils.isEmpty(filesToUpload)) {
            guidance.setRhzd_Voice(ListUtils.joinWithComma(existingUrls));
            saveGuidance(guidance);
        } else {
            OssUploader.uploadFiles(this, filesToUpload,
                    new ProgressCallback() {
                        @Override
                        public void onProgress(int progress) {}

                        @Override
                        public void onSuccess(Object result) {
                            handleUploaded((String) result);
                        }

                        @Override
                        public void onFailure(String message) {
                            showSaveError();
                        }

                        // Joins kept and newly uploaded clip paths in the same order and way as
                        // the picture step, then posts the record.
                        public void handleUploaded(String result) {
                            String voices;
                            if (!ListUtils.isEmpty(existingUrls)) {
                                voices = ListUtils.joinWithComma(existingUrls) +
                                        (StringUtils.isEmpty(result) ? "" : "," + result);
                            } else {
                                voices = result;
                            }
                            guidance.setRhzd_Voice(voices);
                            saveGuidance(guidance);
                        }
                    });
        }
    }

    /**
     * Upload and save callbacks may come off the main thread, so the views are restored inside
     * runOnUiThread.
     */
    private void showSaveError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(R.string.add_record_error);
                rightButton.setVisibility(View.VISIBLE);
                binding.uploadImageGrid.setEnabled(true);
                binding.recordVoiceBtn.setEnabled(true);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

}
