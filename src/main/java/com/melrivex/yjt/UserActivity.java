/*
 * Shows the personal center screen: each row opens another screen, and the chat, question, follow
 * and favorite rows go through UserAccount.requireLogin first. The customer service row shows a
 * confirmation dialog and then places a call once the CALL_PHONE permission check passes. onResume
 * refreshes the avatar, the user name and the account row's target each time, so a login or
 * profile change made on another screen appears on return. Permission results are passed to the
 * helper created by the latest call confirmation.
 */
package com.melrivex.yjt;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.util.DialogUtils;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.PermissionRequester;
import com.melrivex.yjt.util.PrefUtils;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.UserAccount;

/**
 * 个人中心
 */
public class UserActivity extends BaseActivity {
    private View accountLayout, myQuestionLayout, myChatLayout, myFollowLayout, myFavoriteLayout,
            customerServiceLayout;
    private ImageView userIcon;
    private ImageButton leftButton;
    private TextView userNameView;
    /**
     * Created anew each time the call dialog is confirmed and null until then, so permission
     * results that arrive before any confirmation are ignored.
     */
    private PermissionRequester callPermission;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_user, R.id.toolbar);
        accountLayout = findViewById(R.id.account_layout);
        myQuestionLayout = findViewById(R.id.my_question_layout);
        myChatLayout = findViewById(R.id.my_chat_layout);
        myFollowLayout = findViewById(R.id.my_follow_layout);
        myFavoriteLayout = findViewById(R.id.my_favorite_layout);
        customerServiceLayout = findViewById(R.id.customer_service_layout);

        userIcon = (ImageView) findViewById(R.id.user_icon);
        userNameView = (TextView) findViewById(R.id.cur_user);
        leftButton = (ImageButton) findViewById(R.id.actionbar_left_btn);
        setTitle(R.string.kjrh_my_title);
        bindClickListeners();
    }

    private void bindClickListeners() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.finishActivity(UserActivity.this);
            }
        });

        myChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation is wrapped in a Runnable so that UserAccount.requireLogin decides
                // whether and when it runs.
                UserAccount.requireLogin(UserActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        IntentUtils.startActivity(UserActivity.this, IMConversationListActivity.class);
                    }
                });
            }
        });

        myQuestionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserAccount.requireLogin(UserActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        IntentUtils.startActivity(UserActivity.this, MyQuestionActivity.class);
                    }
                });
            }
        });

        myFollowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserAccount.requireLogin(UserActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        IntentUtils.startActivity(UserActivity.this, FollowedExpertListActivity.class);
                    }
                });
            }
        });

        myFavoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserAccount.requireLogin(UserActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        IntentUtils.startActivity(UserActivity.this, FavoriteArticleListActivity.class);
                    }
                });
            }
        });

        customerServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shows the same string resource that later becomes the tel: number, so
                // the number displayed and the number dialed stay the same.
                DialogUtils.showResDialogWithListener(UserActivity.this,
                        R.string.customer_service_number, false, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The callback builds an ACTION_CALL intent from "tel:" plus the
                                // customer service number; it is only started through this
                                // requester's permission flow.
                                callPermission = new PermissionRequester(Manifest.permission.CALL_PHONE, new PermissionRequester.PermissionCallback() {
                                    @Override
                                    public void onPermissionResult(int requestCode) {
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(
                                                "tel:" + getResources().getString(R.string.customer_service_number)));
                                        IntentUtils.startActivity(UserActivity.this, intent);
                                    }
                                });
                                // Uses this activity's context, and its result arrives through
                                // onRequestPermissionsResult below.
                                callPermission.checkAndRequest(UserActivity.this);
                            }
                        });

            }
        });

        findViewById(R.id.about_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(UserActivity.this, AboutActivity.class);
            }
        });

        findViewById(R.id.share_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(UserActivity.this, ShareActivity.class);
            }
        });
    }

    /**
     * 根据用户信息刷新界面
     */
    private void refreshUserInfo() {
        // Reads a stored avatar path; a non-empty path gets the image host prepended and "@100w"
        // appended, while an empty one shows the bundled default icon.
        String userIconPath = PrefUtils.getString("HeadImg");
        if (!StringUtils.isEmpty(userIconPath)) {
            userIconPath = "http://img-bucket.example/" + userIconPath + "@100w";
            ImageLoader.loadImage(this, userIconPath, userIcon);
        } else
            userIcon.setImageResource(R.mipmap.default_user_icon);

        boolean loggedIn;
        // Login state is read again on every refresh rather than cached, since it can change while
        // this screen is paused.
        if (UserAccount.isLoggedIn()) {
            userNameView.setText(UserAccount.getUserName());
            loggedIn = true;
        } else {
            userNameView.setText("\u70b9\u51fb\u767b\u5f55");
            loggedIn = false;
        }
        // The account row's listener is replaced on every refresh, so after a login it opens the
        // detail screen instead of the login screen.
        bindAccountClick(loggedIn);
    }

    private void bindAccountClick(boolean loggedIn) {
        if (loggedIn)
            accountLayout.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     IntentUtils.startActivity(UserActivity.this, UserDetailActivity.class);
                 }
             });
        else
            accountLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.startActivity(UserActivity.this, LoginActivity.class);
                }
            });
    }

    @Override
    protected void goBack() {
        // Sends the system back action through the left button so it closes the same way.
        leftButton.performClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here, not in onCreate, picks up changes made on the login or detail screens
        // when the user comes back.
        refreshUserInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Skipped until a call has been confirmed at least once.
        if (callPermission != null) {
            callPermission.onRequestPermissionsResult(this, requestCode, grantResults);
        }
    }
}
