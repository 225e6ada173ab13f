/*
 * Shows the user page: avatar and name, an account row and a "my questions" row. The view is
 * inflated once in onCreate and returned from onCreateView. onResume refreshes the avatar, the
 * name and the account row's target each time the fragment comes back, so a login or logout done
 * elsewhere shows on return.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivex.yjt.base.BaseFragment;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.PrefUtils;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.UserAccount;

public class UserFragment extends BaseFragment {

    private View rootView;
    private RelativeLayout accountLayout;
    private RelativeLayout myQuestionLayout;
    private ImageView userIcon;
    private TextView curUser;

    /**
     * Rebound on every refresh because the target depends on the login state at that moment:
     * UserDetailActivity when logged in, LoginActivity otherwise.
     */
    private void bindAccountClick(boolean isLoggedIn) {
        if (isLoggedIn) {
            accountLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    IntentUtils.startActivity(getActivity(), UserDetailActivity.class);
                }
            });
        } else {
            accountLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class);
                }
            });
        }
    }

    private void bindMyQuestionClick() {
        myQuestionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is checked at click time, so this listener only needs to be bound
                // once, in onCreate.
                if (UserAccount.isLoggedIn()) {
                    IntentUtils.startActivity(getActivity(), MyQuestionActivity.class);
                } else {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class);
                }
            }
        });
    }

    private void refreshUserInfo() {
        // The avatar name comes from the stored "HeadImg" preference and is appended to the image
        // host path with an "@100w" suffix. An empty value falls back to the default icon.
        String icon = PrefUtils.getString("HeadImg");
        if (!StringUtils.isEmpty(icon)) {
            ImageLoader.loadImage(getContext(), "http://img.vendor.example/" + icon + "@100w", userIcon);
        } else {
            userIcon.setImageResource(R.mipmap.default_user_icon);
        }
        boolean isLoggedIn = UserAccount.isLoggedIn();
        if (isLoggedIn) {
            curUser.setText(UserAccount.getUserName());
        } else {
            curUser.setText("点击登录");
        }
        bindAccountClick(isLoggedIn);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are built here rather than in onCreateView, so the fields exist for the fragment's
        // whole life and the question row's listener is bound only once.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.activity_user, null);
        accountLayout = (RelativeLayout) rootView.findViewById(R.id.account_layout);
        myQuestionLayout = (RelativeLayout) rootView.findViewById(R.id.my_question_layout);
        userIcon = (ImageView) rootView.findViewById(R.id.user_icon);
        curUser = (TextView) rootView.findViewById(R.id.cur_user);
        bindMyQuestionClick();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

}
