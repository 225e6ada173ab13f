/*
 * Runs the launch screen: if _Application already reports activities it closes at once; otherwise
 * it touches the SQLite DAO singleton and asks UpdateManager to check for an update. When the
 * update prompt is dismissed, a skip button appears and a one-second countdown leads on to
 * MainActivity. A confirmed update does nothing here, and a finished download only closes this
 * screen. skipSplash and onDestroy share the countdown subscription, which is created only after
 * dismissal.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.util.IntentUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends AppCompatActivity {

    private Button skipButton;

    private Disposable countdownSubscription;

    /**
     * The back key is swallowed, so the splash can only be left through the skip button, the
     * countdown or a completed download.
     */
    @Override
    public void onBackPressed() {
        //disable backKey
    }

    @Override
    protected void onDestroy() {
        // The subscription is assigned only in onUpdateDismissed, so it is still null when the
        // screen is destroyed before the update prompt is dismissed.
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second launch while the app already has activities shows nothing and returns before
        // any layout or update check.
        if (_Application.getInstance().hasActivities()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_splash);

        //initialize dao
        SqliteDAO.getInstance();

        skipButton = (Button) findViewById(R.id.skip_btn);
        final UpdateManager updateManager = new UpdateManager(this, new UpdateManager.UpdateListener() {
            @Override
            public void onUpdateConfirmed() {

            }

            @Override
            public void onUpdateDismissed() {
                skipButton.setVisibility(View.VISIBLE);
                skipButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        skipSplash();
                    }
                });

                // count down from 5 seconds, then open the main screen
                countdownSubscription = Observable.intervalRange(0L, 6L, 0L, 1L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) {
                                // intervalRange(0, 6, 0, 1s) emits 0 through 5 starting
                                // immediately, so the button reads 5, 4, 3, 2, 1 and the sixth
                                // tick (seconds == 0) opens the main screen.
                                long seconds = 5 - aLong;
                                if (seconds == 0) {
                                    skipSplash();
                                } else {
                                    skipButton.setText("跳过 " + seconds);
                                }
                            }
                        });
            }

            @Override
            public void onDownloadComplete() {
                // Closes the splash without starting MainActivity.
                finish();
            }
        });
        updateManager.checkUpdate();

    }

    /**
     * Disposing first stops the countdown from calling this a second time after the button was
     * tapped; the launch intent's extras are passed on to MainActivity.
     */
    private synchronized void skipSplash() {
        //dispose the countdown subscription anyway
        countdownSubscription.dispose();

        //start app
        IntentUtils.startActivity(this, MainActivity.class, getIntent().getExtras());
        finish();
    }
}
