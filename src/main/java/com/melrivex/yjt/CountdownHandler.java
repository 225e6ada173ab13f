/*
 * Counts down from a given number of seconds on a background thread and delivers each tick to a
 * ProgressCallback on the handler's thread. startCountdown posts one what=1 message per second,
 * with the remaining count in a "count" extra. handleMessage turns a positive count into
 * onProgress and a count of zero into onComplete. The callback is held weakly and must be an
 * Activity, because both sides cast it to check isFinishing and stop quietly once it is gone or
 * finishing.
 */
package com.melrivex.yjt;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melrivex.yjt.contract.ProgressCallback;
import com.melrivex.yjt.util.Logger;

import java.lang.ref.WeakReference;

public class CountdownHandler extends Handler {

    private static final String TAG = CountdownHandler.class.getSimpleName();

    private final WeakReference<ProgressCallback> activityRef;

    public CountdownHandler(ProgressCallback callback) {
        activityRef = new WeakReference<>(callback);
    }

    public void startCountdown(final int seconds) {
        final ProgressCallback callback = activityRef.get();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sends seconds + 1 messages: for seconds = 3 the counts sent are 3, 2, 1, 0,
                    // one second apart.
                    for (int i = 0; i <= seconds; i++) {
                        if (callback == null || ((Activity) callback).isFinishing()) {
                            return;
                        }
                        Message message = obtainMessage(1);
                        Bundle bundle = new Bundle();
                        bundle.putInt("count", seconds - i);
                        message.setData(bundle);
                        message.sendToTarget();
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e) {
                    Logger.error(TAG, e.getMessage());
                }
            }
        }).start();
    }

    @Override
    public void handleMessage(Message msg) {
        final ProgressCallback callback = activityRef.get();
        if (callback == null || ((Activity) callback).isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                int count = msg.getData().getInt("count");
                if (count > 0) {
                    callback.onProgress(count);
                    break;
                }
            // Case 1 has no break when the count is 0, so a final tick of 0 falls into this case
            // and finishes the countdown.
            case 0:
                callback.onComplete();
        }
    }

}
