/*
 * Drives a once-per-second countdown for a mobile login view. startTimer runs a background thread
 * that posts the remaining seconds to this handler, and handleMessage, on the handler's thread,
 * shows the count or resets the view. The view is held weakly, and messages are dropped once its
 * activity is finishing.
 */
package com.melrivex.yjt;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.view.IMobileLoginView;

import java.lang.ref.WeakReference;

public class TimerHandler extends Handler {
    public static final int MSG_TIME_ELAPSED = 1;
    public static final int MSG_RESET = 0;

    private static final String TAG = TimerHandler.class.getSimpleName();

    /**
     * 避免泄露
     */
    private final WeakReference<IMobileLoginView> mView;

    public TimerHandler(IMobileLoginView view) {
        mView = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        IMobileLoginView view = mView.get();
        // The view must be an Activity, because it is cast to one to check isFinishing.
        if (view != null && !((Activity) view).isFinishing()) {
            switch (msg.what) {
                case MSG_RESET:
                    view.reset();
                    break;
                case MSG_TIME_ELAPSED:
                    int count = msg.getData().getInt("count");
                    // A count of zero is the final tick, so it resets the view instead of showing
                    // 0.
                    if (count > 0) {
                        view.updateTime(count);
                    } else {
                        view.reset();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void startTimer(final int maxWait) {
        final IMobileLoginView view = mView.get();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int i = 0;
                    // Sends maxWait+1 messages: with maxWait 3 the counts are 3, 2, 1 and 0, one
                    // second apart, and the last one resets the view.
                    while (i <= maxWait && view != null && !((Activity) view).isFinishing()) {
                        Message msg = obtainMessage(MSG_TIME_ELAPSED);
                        Bundle data = new Bundle();
                        data.putInt("count", maxWait - i);
                        msg.setData(data);
                        msg.sendToTarget();
                        Thread.sleep(1000);
                        i++;
                    }
                } catch (InterruptedException e) {
                    Logger.error(TAG, e.getMessage());
                }
            }
        }).start();

    }
}
