/*
 * Shows and edits the logged-in user's profile: avatar, name and sex, plus links to password
 * change and logout. onCreate restores a pending camera Uri, registers a LoginReceiver whose
 * callbacks redraw the view or close the page, then fills the views from PrefUtils and
 * UserAccount. Name and sex edits go through updateUser, which saves through UserApi and on
 * success broadcasts a user-info-changed intent that leads to onUserInfoChanged and a redraw. An
 * avatar is picked either from the album or by taking a photo into photoUri, whose result is
 * forwarded to the head picture screen. The receiver is unregistered in onDestroy.
 */
package com.melrivex.yjt;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivex.yjt.api.UserApi;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.bean.User;
import com.melrivex.yjt.broadcastReceiver.LoginReceiver;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.chooseHeadPic.ChooseHeadPicActivity;
import com.melrivex.yjt.picselect.activity.AlbumActivity;
import com.melrivex.yjt.picselect.bean.ImageInfo;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.ImageUtil;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.PermissionRequester;
import com.melrivex.yjt.util.PrefUtils;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.ToastUtils;
import com.melrivex.yjt.util.UserAccount;
import com.melrivex.yjt.widget.EditInfoDialog;
import com.melrivex.yjt.widget.GenderDialog;
import com.melrivex.yjt.widget.MediaPickerPopup;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 个人详细页
 */
public class UserDetailActivity extends BaseActivity implements LoginReceiver.LoginListener {

    private ImageButton backButton;//返回键
    private TextView logoutButton;//注销键

    private View headPicLayout;//头像栏
    private View pwdLayout;//密码修改栏
    private View usernameLayout;//用户名栏
    private View sexLayout;//性别栏
    private LinearLayout switchUserLayout;//切换用户栏

    private LoginReceiver broadcastReceiver;
    private MediaPickerPopup photoPopup;//头像选取弹出框
    /**
     * Kept so that permission results can be forwarded to the helper that asked for them.
     */
    private PermissionRequester permissionHelper;
    /**
     * Holds the target of a camera capture between the request and onActivityResult; it is saved
     * and restored so a recreated activity still knows it.
     */
    protected Uri photoUri;

    private ImageView userIcon;//用户头像
    private TextView usernameText;//用户名显示区域
    private TextView sexText;//性别显示区域

    /**
     * Name of the avatar last drawn, used by refreshUserView to skip reloading the same image.
     */
    private String headImg;//用户头像

    private EditInfoDialog usernameDialog;//修改用户名对话框
    private GenderDialog sexDialog;//选择性别对话框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending capture target if the activity was recreated while the camera was
        // open.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        initLayout(R.layout.activity_user_detail, R.id.toolbar);

        broadcastReceiver = new LoginReceiver();
        // Registers this activity as the listener for login, logout and user info changes.
        broadcastReceiver.register(this, this);

        initViews();
        initListeners();
        refreshUserView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            // Forwarded only once a camera request has created a helper.
            permissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one passed to ImageUtil.takePhoto by the camera listener.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://拍摄图片
                    // Reads the file path behind photoUri from the DATA column so it can be
                    // wrapped in an ImageInfo.
                    Cursor cursor = getContentResolver().query(photoUri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
                    cursor.moveToFirst();
                    Bundle extras = new Bundle();
                    ArrayList<ImageInfo> items = new ArrayList<>();
                    items.add(new ImageInfo(cursor.getString(0)));
                    cursor.close();
                    extras.putParcelableArrayList("selectImgList", items);
                    // Cleared after use so that a later cancelled result does not delete this
                    // captured file.
                    photoUri = null;
                    //把选择的图片放到截图界面去
                    IntentUtils.startActivityInNewTask(UserDetailActivity.this, ChooseHeadPicActivity.class, extras);
                    break;
            }
        } else {
            // On any result other than OK, a pending capture file is deleted so a cancelled shot
            // does not leave its file behind.
            if (photoUri != null) {//保存的图片需删除
                ImageUtil.deleteImage(UserDetailActivity.this, photoUri);
                photoUri = null;
            }
        }
    }

    @Override
    public void goBack() {
        // Routes the back action through the button's listener so both paths finish the activity
        // the same way.
        backButton.performClick();
    }

    @Override
    public void onLoggedIn() {
        refreshUserView();
    }

    @Override
    public void onLoggedOut() {
        // Logging out closes this page.
        IntentUtils.finishActivity(this);
    }

    @Override
    public void onUserInfoChanged() {
        refreshUserView();
    }

    /**
     * 修改个人信息
     */
    private void updateUser(User user) {
        // The loading dialog is hidden on every outcome: directly on success, or through
        // onSaveFailed on failure.
        showLoadingDialog();
        // Id and token come from UserAccount, so callers only set the field they change.
        user.setUserID(UserAccount.getUserId());
        user.setTokenID(UserAccount.getTokenId());

        UserApi.saveUser(JsonUtils.toJsonObject(user), new JsonCallback() {
            @Override
            public void onFailure(String tip) {
                onSaveFailed();
            }

            @Override
            public void onSuccess(JSONObject response) {
                // A reply counts as saved only when its "Successed" flag is true; anything else
                // goes down the failure path.
                if (response.optBoolean("Successed")) {
                    hideLoadingDialog();
                    // The broadcast is sent only when UserAccount accepts the returned "Object";
                    // this activity's receiver then calls onUserInfoChanged, which redraws the
                    // page.
                    if (UserAccount.updateUserInfo(response.optJSONObject("Object"))) {
                        LocalBroadcastManager.getInstance(UserDetailActivity.this)
                                .sendBroadcast(new Intent("com.melrivex.yjt.userInfoChanged"));
                    }
                } else {
                    onSaveFailed();
                }
            }
        });
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.actionbar_left_btn);
        logoutButton = (TextView) findViewById(R.id.account_logout_btn);
        headPicLayout = findViewById(R.id.head_pic_layout);
        pwdLayout = findViewById(R.id.pwd_layout);
        switchUserLayout = (LinearLayout) findViewById(R.id.switch_user_layout);
        userIcon = (ImageView) findViewById(R.id.user_icon);
        usernameLayout = findViewById(R.id.username_layout);
        usernameText = (TextView) findViewById(R.id.username);
        sexLayout = findViewById(R.id.sex_layout);
        sexText = (TextView) findViewById(R.id.sex);
        photoPopup = new MediaPickerPopup(this);
        usernameDialog = new EditInfoDialog(this, R.string.change_username, new EditInfoDialog.OnConfirmListener() {

            @Override
            public void onConfirm(EditInfoDialog dialog, String text) {
                User user = new User();
                if(!text.equals(user.getUserName())){
                    user.setUserName(text);
                    updateUser(user);
                }
            }
        });
        sexDialog = new GenderDialog(this, new GenderDialog.OnGenderSelectedListener() {

            @Override
            public void onGenderSelected(int gender) {
                User user = new User();
                if(user.getUserSex() == null || user.getUserSex().intValue() != gender){
                    user.setUserSex(gender);
                    updateUser(user);
                }
            }
        });
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentUtils.finishActivity(UserDetailActivity.this);
            }
        });
        photoPopup.setAlbumClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPopup.dismiss();
                Bundle extras = new Bundle();
                extras.putInt("maxNo", 1);
                extras.putBoolean("enableVideo", false);
                // The extras ask the album for at most one image with video turned off, and pass
                // the action string it is to use.
                extras.putString("action", "com.melrivex.yjt.chooseHeadPic");
                IntentUtils.startActivityInNewTask(UserDetailActivity.this, AlbumActivity.class, extras);
            }
        });
        photoPopup.setCameraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPopup.dismiss();
                //拍摄图片
                photoUri = ImageUtil.createImageUri(UserDetailActivity.this);
                permissionHelper =  ImageUtil.takePhoto(UserDetailActivity.this, photoUri, 1);
            }
        });
        headPicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                photoPopup.show();
            }
        });
        usernameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens filled with the name currently shown.
                usernameDialog.showWithText(usernameText.getText().toString());
            }
        });
        sexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexDialog.show();
            }
        });
        pwdLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {//密码修改键

                IntentUtils.startActivity(UserDetailActivity.this, ChangePasswordActivity.class);
            }
        });
        switchUserLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {//切换用户栏

            }
        });
        logoutButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {//注销键

                showLoadingDialog();
                // Nothing here hides the loading dialog; the page closes when onLoggedOut is
                // called.
                UserAccount.logout();
            }
        });
    }

    private void refreshUserView() {
        // This local shadows the field, which still holds the avatar from the previous refresh.
        String headImg = PrefUtils.getString("HeadImg");

        if (!StringUtils.isEmpty(headImg)) {
            // The image is reloaded only when the name has changed: two refreshes with the same
            // name load it once.
            if (!headImg.equals(this.headImg)) {
                ImageLoader.loadImage(this, "http://img.example/" + headImg + "@100w", userIcon);
            }
        } else {
            userIcon.setImageResource(R.mipmap.default_user_icon);
        }
        // Stored even when empty, so a later non-empty name is loaded again.
        this.headImg = headImg;

        String userName = UserAccount.getUserName();
        // An empty name leaves the previously shown text in place.
        if (!StringUtils.isEmpty(userName)) {
            usernameText.setText(userName);
        }

        // A stored 0 shows female and 1 shows male; -1, used when the key is missing, and any
        // other value show the not-set text.
        switch (PrefUtils.getInt("UserSex", -1)) {
            case 0:
                sexText.setText(R.string.female);
                break;
            case 1:
                sexText.setText(R.string.male);
                break;
            default:
                sexText.setText(R.string.sex_not_set);
                break;
        }
    }

    /**
     * Shared by the network failure and by an unsuccessful reply.
     */
    private void onSaveFailed() {
        hideLoadingDialog();
        ToastUtils.showToast("信息保存失败");
    }


}
