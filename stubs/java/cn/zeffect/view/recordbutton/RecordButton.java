/*
 * Stand-in for zeffect's RecordButton (not served by a registry). Written from its callers
 * (UploadQuestionActivity, TrainingActivity, GuidanceActivity and their data-binding classes): a
 * Button that records the microphone with Android's MediaRecorder (AAC) while it is held down.
 * Sliding the finger off the button arms a cancel (readCancel), sliding back disarms it
 * (noCancel); on release the recording is dropped when cancelled or shorter than a second, and
 * otherwise its file path goes to onFinishedRecord. The callers read the duration from the file.
 */
package cn.zeffect.view.recordbutton;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

public class RecordButton extends Button {

    public interface OnFinishedRecordListener {
        /** The finger left the button: releasing now cancels. */
        void readCancel();

        /** The finger came back onto the button: releasing now keeps the recording. */
        void noCancel();

        void onActionDown();

        void onActionUp();

        void onActionMove();

        /** A recording was kept; audioPath is its file. */
        void onFinishedRecord(String audioPath);
    }

    private static final String TAG = "RecordButton";
    private static final long MIN_DURATION_MS = 1000;
    private static final String RECORDING_TEXT = "松开 结束";
    private static final String CANCEL_TEXT = "松开手指，取消发送";

    private OnFinishedRecordListener listener;
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private boolean cancel;
    private final CharSequence idleText;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        idleText = getText();
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                listener.onActionDown();
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                listener.onActionMove();
                boolean outside = event.getX() < 0 || event.getY() < 0
                        || event.getX() > getWidth() || event.getY() > getHeight();
                if (recorder != null && outside != cancel) {
                    cancel = outside;
                    setText(cancel ? CANCEL_TEXT : RECORDING_TEXT);
                    if (cancel) {
                        listener.readCancel();
                    } else {
                        listener.noCancel();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onActionUp();
                finishRecording(event.getActionMasked() == MotionEvent.ACTION_CANCEL || cancel);
                return true;
            default:
                return true;
        }
    }

    private void startRecording() {
        Context context = getContext();
        if (Build.VERSION.SDK_INT >= 23
                && context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "no permission to record audio");
            return;
        }
        File dir = context.getExternalFilesDir("voice");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "voice");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return;
        }
        // No extension: the callers add ".aac" when they name the upload.
        filePath = new File(dir, "voice_" + System.currentTimeMillis()).getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e(TAG, "cannot record", e);
            recorder.release();
            recorder = null;
            new File(filePath).delete();
            Toast.makeText(context, "无法录音", Toast.LENGTH_SHORT).show();
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        cancel = false;
        setPressed(true);
        setText(RECORDING_TEXT);
    }

    private void finishRecording(boolean cancelled) {
        setPressed(false);
        setText(idleText);
        if (recorder == null) {
            return;
        }
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was recorded yet
            stopped = false;
        }
        recorder.release();
        recorder = null;
        long duration = SystemClock.elapsedRealtime() - startTime;
        if (cancelled || !stopped || duration < MIN_DURATION_MS) {
            new File(filePath).delete();
            if (!cancelled) {
                Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        listener.onFinishedRecord(filePath);
    }
}
