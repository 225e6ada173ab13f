/*
 * Creates or edits a training record holding a chosen client, a theme, a brief, up to nine
 * pictures and recorded voice clips. In create mode the form starts editable. In edit mode it
 * starts read-only, loads the record named by the keyId extra, and becomes editable only through
 * the bottom popup's edit item. Saving runs a fixed chain: new pictures are uploaded, then new
 * clips, then the record is submitted, with each step writing comma-joined file keys into the same
 * Training object. A failure at any step calls showError, which restores the save button and
 * inputs.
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
import android.widget.ImageButton;
import android.widget.ProgressBar;

import cn.zeffect.view.recordbutton.RecordButton;

import com.melrivex.yjt.adapter.VoiceRecordAdapter;
import com.melrivex.yjt.api.TaskApi;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.bean.Training;
import com.melrivex.yjt.bean.VoiceRecord;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.callback.OssUploader;
import com.melrivex.yjt.callback.ProgressCallback;
import com.melrivex.yjt.databinding.ActivityTrainingBinding;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.UUID;

import org.json.JSONObject;

public class TrainingActivity extends BaseActivity {

    /**
     * Loaded entries carry the full remote prefix while new ones hold local paths. The upload step
     * tells them apart by that prefix.
     */
    private ArrayList<ImageInfo> pictures = new ArrayList<>();
    /**
     * Uses the same prefix rule as pictures: loaded clips are remote paths and recorded clips are
     * local files.
     */
    private ArrayList<VoiceRecord> voiceRecords = new ArrayList<>();
    /**
     * Created before the camera opens and read back when the result arrives. It is kept in the
     * saved state so a recreated activity still finds the shot, and it is reset to null once
     * handled.
     */
    protected Uri photoUri;
    private AudioPlayer voicePlayer;
    private BottomPopup editBar;
    private MediaPickerPopup picker;
    /**
     * orgId comes from the client picker or a loaded record. trainingId is set only in edit mode
     * and is copied into the saved Training as Jzpx_ID.
     */
    private String taskId, trainingId, orgId;

    private ComposeImageAdapter pictureAdapter;
    private VoiceRecordAdapter voiceAdapter;

    private DialogInterface.OnClickListener dismissListener;
    private JsonCallback submitCallback;
    /**
     * Returned by ImageUtil.takePhoto and kept so that permission results can be forwarded to it.
     */
    private PermissionRequester permissionHelper;

    private boolean editMode;
    private ImageButton leftButton, rightButton;
    private ProgressBar progressBar;
    private ActivityTrainingBinding binding;

    @Override
    protected void goBack() {
        leftButton.performClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the pending camera uri so a result delivered after recreation can still be
            // handled.
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_training);
        super.initToolbar(R.id.toolbar, true);
        super.setTitle(R.string.kjrh_jzpx);
        this.taskId = getIntent().getStringExtra("taskId");
        this.editMode = getIntent().getBooleanExtra("edit_mode", false);
        // Only edit mode reads keyId. A new record shows the picture grid at once, while edit mode
        // shows it only if the loaded record has pictures.
        if (this.editMode)
            this.trainingId = getIntent().getStringExtra("keyId");
        else this.binding.imageGridLayout.setVisibility(View.VISIBLE);
        this.voicePlayer = AudioPlayer.getInstance();
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any clip that is playing, so audio does not continue once the screen leaves the
        // foreground.
        this.voicePlayer.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this.permissionHelper != null) {
            // Forwards the result to the helper from the last takePhoto call; the helper is null
            // until the camera has been chosen.
            this.permissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 0 album, 1 camera, 2 client picker.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                default:
                    break;
                case 1:
                    // Camera result: the shot was written to photoUri, so that uri is added to the
                    // list and then cleared.
                    ImageUtil.addPickedImage(this, this.photoUri, this.pictureAdapter, this.pictures);
                    this.photoUri = null;
                    break;
                case 0:
                    // Album result: the returned data carries the selection, which is restored
                    // into the list and the adapter.
                    ImageUtil.restoreSelectedImages(data, this.pictureAdapter, this.pictures);
                    break;
                case 2:
                    // Client picker result: the id is kept for saving and the name is shown.
                    this.orgId = data.getStringExtra("id");
                    this.binding.selectHouseholdTv.setText(data.getStringExtra("name"));
                    break;
            }
        } else if (photoUri != null) {
            // On a cancelled or failed result, the image created at photoUri for the camera is
            // deleted. For other requests photoUri is null and nothing is deleted.
            ImageUtil.deleteImage(this, photoUri);
            photoUri = null;
        }
    }

    private void initViews() {
        // Shared by every save path. A 200 status sets RESULT_OK and closes the screen; any other
        // status or a failure restores the form through showError.
        this.submitCallback = new JsonCallback() {
            @Override
            public void onFailure(String msg) {
                showError();
            }

            @Override
            public void onSuccess(JSONObject result) {
                if (result.optInt("status") == 200) {
                    setResult(RESULT_OK);
                    IntentUtils.finishActivityWithAnim(TrainingActivity.this);
                } else showError();
            }
        };
        this.dismissListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        this.leftButton = ((ImageButton)findViewById(R.id.actionbar_left_btn));
        this.rightButton = ((ImageButton)findViewById(R.id.actionbar_right_btn));
        this.progressBar = ((ProgressBar)findViewById(R.id.action_bar_pb));
        this.leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                IntentUtils.finishActivity(TrainingActivity.this);
            }
        });
        // In edit mode the right button first opens the bottom popup. Choosing edit makes the form
        // editable and swaps the right button to a debounced confirm that saves.
        if (this.editMode) {
            this.editBar = new BottomPopup(this);
            this.editBar.setAddItemVisible(false);
            this.editBar.setDeleteClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    editBar.dismiss();
                    DialogUtils.showResDialogWithListener(TrainingActivity.this, R.string.confirm_del, false, dismissListener);
                }
            });
            this.editBar.setEditItemClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    editBar.dismiss();
                    setEditable();
                    rightButton.setImageResource(R.drawable.confirm_button_selector);
                    rightButton.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            saveTraining();
                        }
                    });
                }
            });
            this.rightButton.setImageResource(R.drawable.edit_button_selector);
            this.rightButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TrainingActivity.this.editBar.show();
                }
            });
            setReadOnly();
            loadTraining();
        } else this.rightButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                saveTraining();
            }
        });

        this.binding.selectHouseholdTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Request code 2 routes the picked client back to onActivityResult.
                IntentUtils.startActivityForResult(TrainingActivity.this, ClientListActivity.class, 2);
            }
        });
        this.picker = new MediaPickerPopup(this);
        this.picker.setAlbumClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                picker.dismiss();
                // Request code 0 passes the current list and a limit of 9 to the album.
                ImageUtil.startAlbum(TrainingActivity.this, 0, pictures, true, false, 9);
            }
        });
        this.picker.setCameraClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TrainingActivity.this.picker.dismiss();
                // The uri is created and stored before the camera starts, because the code-1
                // result reads it back from the field.
                TrainingActivity.this.photoUri = ImageUtil.createImageUri(TrainingActivity.this);
                TrainingActivity.this.permissionHelper = ImageUtil.takePhoto(TrainingActivity.this, TrainingActivity.this.photoUri, 1);
            }
        });
        // The grid shares the pictures list with its adapter and caps it at 9 entries; its add
        // cell opens the picker popup.
        this.pictureAdapter = ImageUtil.setupImageAdapter(TrainingActivity.this.binding.uploadImageGrid, TrainingActivity.this.pictures, 9, ImageUtil.createAddClickListener(TrainingActivity.this, TrainingActivity.this.binding.uploadImageGrid, picker));
        // The adapter's flag is !editMode. setEditable later calls setDeleteEnabled(true) for an
        // edited record. After a delete, the voice section is hidden once no clip remains.
        this.voiceAdapter = new VoiceRecordAdapter(this.voiceRecords, !this.editMode, new VoiceRecordAdapter.OnRecordActionListener() {
            @Override
            public void onPlayClick(View v, int position) {
            }

            @Override
            public void onDeleteClick(View v, int position) {
                if (voiceRecords.size() == 0) {
                    TrainingActivity.this.binding.voiceListLayout.setVisibility(View.GONE);
                }
            }
        });
        this.binding.uploadVoiceLv.setAdapter(this.voiceAdapter);
        this.binding.uploadVoiceLv.setDivider(null);
        this.binding.recordVoiceBtn.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void readCancel() {
            }

            @Override
            public void onFinishedRecord(String filePath) {
                // Each finished clip shows the voice section if it was hidden. The clip is then
                // added with the duration the player reads from the file.
                if (binding.voiceListLayout.getVisibility() == View.GONE) {
                    binding.voiceListLayout.setVisibility(View.VISIBLE);
                }
                voiceRecords.add(new VoiceRecord(voicePlayer.getDuration(filePath), filePath));
                voiceAdapter.notifyDataSetChanged();
                // Clearing and requesting focus on emptyView moves focus there after a recording.
                binding.emptyView.clearFocus();
                binding.emptyView.requestFocus();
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
        });
    }

    /**
     * Copies a loaded record into the form. taskId and orgId from the record replace any value
     * taken from the intent.
     */
    private void fillForm(Training entity) {
        this.taskId = entity.getJzpx_TaskID();
        this.orgId = entity.getJzpx_OrgID();
        this.binding.selectHouseholdTv.setText(entity.getJzpx_OrgName());
        this.binding.briefEt.setText(entity.getJzpx_Remark());
        this.binding.themeEt.setText(entity.getJzpx_Title());
        if (!StringUtils.isEmpty(entity.getJzpx_Pictures())) {
            this.binding.imageGridLayout.setVisibility(View.VISIBLE);
            // Stored values are comma-separated keys, split with the remote prefix passed in, so
            // the entries match the prefix check used on upload. One list feeds both the read-only
            // gallery and the editable grid.
            ArrayList<String> list = ListUtils.splitString(entity.getJzpx_Pictures(), ",", "http://files.example/");
            this.pictures.addAll(ImageInfo.fromPaths(list));
            GalleryUtils.setupImageGallery(this, this.binding.imgPreviewGallery, list);
            this.pictureAdapter.notifyDataSetChanged();
        } else this.binding.imageGridLayout.setVisibility(View.GONE);
        // With no voice data the method stops here and leaves the voice section as it was.
        if (StringUtils.isEmpty(entity.getJzpx_Voice())) return;
        binding.voiceListLayout.setVisibility(View.VISIBLE);
        ArrayList<String> list = ListUtils.splitString(entity.getJzpx_Voice(), ",", "http://files.example/");
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            String str = iterator.next();
            voiceRecords.add(new VoiceRecord(voicePlayer.getDuration(str), str));
        }
        voiceAdapter.notifyDataSetChanged();
    }

    private void loadTraining() {
        // Nothing is fetched outside edit mode or without a record id.
        if (!editMode || StringUtils.isEmpty(this.trainingId)) return;
        TaskApi.getTaskLogJzpxDetail(this.trainingId, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONObject object = jsonObject.optJSONObject("data");
                // The form is filled only for status 200 with a data object. Otherwise a network
                // error toast appears and the form stays read-only and empty.
                if ((jsonObject.optInt("status") == 200) && object != null) {
                    fillForm(JsonUtils.fromJson(object, Training.class));
                } else {
                    ToastUtils.showToast(R.string.network_error);
                }
            }
            @Override
            public void onFailure(String msg) {
                ToastUtils.showToast(R.string.network_error);
            }
        });
    }

    /**
     * Remote pictures keep their key by stripping the prefix. Each local picture gets a new object
     * key yjt/<date>/<random uuid>.<extension> mapped to its path. The LinkedHashMap keeps the
     * uploads in list order.
     */
    private void uploadPictures(final ArrayList<ImageInfo> pictures, final Training training) {
        LinkedHashMap<String, String> files = new LinkedHashMap<>();
        final ArrayList<String> existing = new ArrayList<>();
        for (ImageInfo image: pictures) {
            String filePath = image.getPath();
            if (filePath.startsWith("http://files.example/")) {
                existing.add(filePath.replace("http://files.example/", ""));
            } else {
                files.put("yjt/" + DateUtil.dateOnlyFormat.format(Calendar.getInstance().getTime()) + "/" + UUID.randomUUID().toString() +
                        "." + FileUtils.getFileExtension(filePath), filePath);
            }
        }
        // With nothing new to upload, the kept keys are joined and the chain goes straight on to
        // voices or submit.
        if (CollectionUtils.isEmpty(files)) {
            training.setJzpx_Pictures(ListUtils.joinWithComma(existing));
            if (this.voiceRecords.size() > 0) uploadVoices(training);
            else submitTraining(training);
        } else OssUploader.uploadFiles(this, files, new ProgressCallback() {
            @Override
            public void onFailure(String message) {
                showError();
            }

            @Override
            public void onSuccess(Object urls) {
                onPicturesUploaded((String)urls);
            }

            @Override
            public void onProgress(int progress) {}

            public void onPicturesUploaded(String urls) {
                String pictureKeys = urls;
                if (!ListUtils.isEmpty(existing)) {
                    // Kept keys come before new ones: kept [a, b] with a returned "c" gives
                    // "a,b,c", and an empty return gives "a,b". With nothing kept, the returned
                    // string is used as is.
                    pictureKeys = ListUtils.joinWithComma(existing)+ (StringUtils.isEmpty(urls) ? "" : "," + urls);
                }
                training.setJzpx_Pictures(pictureKeys);
                // Clips are uploaded next only if any exist. The same Training object is passed
                // on, so both key lists go out in one submit.
                if (voiceRecords.size() > 0) {
                    uploadVoices(training);
                } else {
                    submitTraining(training);
                }
            }
        });
    }

    /**
     * Splits clips the same way uploadPictures splits pictures. Each new clip is keyed by its own
     * file name plus .aac under the dated yjt folder.
     */
    private void uploadVoices(final Training training) {
        LinkedHashMap<String, String> files = new LinkedHashMap<>();
        final ArrayList<String> existing = new ArrayList<>();
        for (VoiceRecord record : voiceRecords) {
            if (record.getFilePath().startsWith("http://files.example/")) {
                existing.add(record.getFilePath().replace("http://files.example/", ""));
            } else {
                files.put("yjt/" + DateUtil.dateOnlyFormat.format(Calendar.getInstance().getTime()) + "/" + FileUtils.getFileName(record.getFilePath())
                        + ".aac", record.getFilePath());
            }
        }
        if (CollectionUtils.isEmpty(files)) {
            // With no new clips, the kept keys alone become the voice field.
            training.setJzpx_Voice(ListUtils.joinWithComma(existing));
            submitTraining(training);
        } else OssUploader.uploadFiles(this, files, new ProgressCallback() {
            @Override
            public void onFailure(String errMsg) {
                showError();
            }

            @Override
            public void onSuccess(Object data) {
                onVoicesUploaded((String)data);
            }

            @Override
            public void onProgress(int progress) {
            }

            protected void onVoicesUploaded(String voiceUrls) {
                String urls = voiceUrls;
                if (!ListUtils.isEmpty(existing)) {
                    // Kept keys go first, then the new ones, joined with commas as for pictures:
                    // kept [a] with returned "b" gives "a,b".
                    urls = ListUtils.joinWithComma(existing)+(StringUtils.isEmpty(voiceUrls) ? "" : "," + voiceUrls);
                }
                training.setJzpx_Voice(urls);
                submitTraining(training);
            }
        });
    }

    private void submitTraining(Training training) {
        // The last step of every save chain; its reply is handled by submitCallback.
        TaskApi.saveTaskLogJzpx(training, this.submitCallback);
    }

    private void saveTraining() {
        // Locks the form and shows progress before anything is sent. Only showError unlocks it
        // again, and a success closes the screen.
        this.rightButton.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.binding.uploadImageGrid.setEnabled(false);
        this.binding.recordVoiceBtn.setEnabled(false);
        Training training = new Training();
        training.setJzpx_Remark(this.binding.briefEt.getText().toString());
        training.setJzpx_OrgID(this.orgId);
        training.setJzpx_OrgName(this.binding.selectHouseholdTv.getText().toString());
        training.setJzpx_TaskID(this.taskId);
        training.setJzpx_Title(this.binding.themeEt.getText().toString());
        if (!StringUtils.isEmpty(this.trainingId)) training.setJzpx_ID(this.trainingId);
        // Empty lists set the fields to empty strings here, since no upload step will run to set
        // them.
        if (ListUtils.isEmpty(this.pictures)) training.setJzpx_Pictures("");
        if (ListUtils.isEmpty(this.voiceRecords)) training.setJzpx_Voice("");
        // Pictures go first when present and chain into voices. Otherwise clips chain into submit,
        // and with neither the record is submitted directly.
        if (this.pictures.size() > 0) {
            uploadPictures(this.pictures, training);
            return;
        }
        if (this.voiceRecords.size() > 0) {
            uploadVoices(training);
            return;
        }
        submitTraining(training);
    }

    /**
     * Hides the recorder and upload grid, shows the preview gallery and disables the text inputs.
     * Transparent hint colours keep empty fields from showing hint text while viewing.
     */
    private void setReadOnly() {
        this.binding.recordVoiceBtn.setVisibility(View.GONE);
        this.binding.emptyView.setVisibility(View.GONE);
        this.binding.uploadImageGrid.setVisibility(View.GONE);
        this.binding.imgPreviewGallery.setVisibility(View.VISIBLE);
        this.binding.selectHouseholdTv.setEnabled(false);
        this.binding.selectHouseholdTv.setHintTextColor(Color.TRANSPARENT);
        this.binding.briefEt.setEnabled(false);
        this.binding.briefEt.setHintTextColor(Color.TRANSPARENT);
        this.binding.themeEt.setEnabled(false);
        this.binding.themeEt.setHintTextColor(Color.TRANSPARENT);
    }

    /**
     * Reverses setReadOnly. The voice list is shown only if clips exist, and the hint colour comes
     * from the lightgray resource.
     */
    private void setEditable() {
        binding.recordVoiceBtn.setVisibility(View.VISIBLE);
        binding.emptyView.setVisibility(View.VISIBLE);
        binding.uploadImageGrid.setVisibility(View.VISIBLE);
        binding.imgPreviewGallery.setVisibility(View.GONE);
        binding.imageGridLayout.setVisibility(View.VISIBLE);
        if (voiceRecords.size() > 0) {
            binding.voiceListLayout.setVisibility(View.VISIBLE);
        }
        int color = this.binding.getRoot().getContext().getResources().getColor(R.color.lightgray);
        this.binding.selectHouseholdTv.setEnabled(true);
        this.binding.selectHouseholdTv.setHintTextColor(color);
        this.binding.briefEt.setEnabled(true);
        this.binding.briefEt.setHintTextColor(color);
        this.binding.themeEt.setEnabled(true);
        this.binding.themeEt.setHintTextColor(color);
        this.voiceAdapter.setDeleteEnabled(true);
        this.binding.emptyView.requestFocus();
    }

    private void showError() {
        // Called from upload and submit callbacks, so the view reset is posted to the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                ToastUtils.showToast(R.string.add_record_error);
                TrainingActivity.this.rightButton.setVisibility(View.VISIBLE);
                TrainingActivity.this.binding.uploadImageGrid.setEnabled(true);
                TrainingActivity.this.binding.recordVoiceBtn.setEnabled(true);
                TrainingActivity.this.progressBar.setVisibility(View.GONE);
            }
        });
    }
}
