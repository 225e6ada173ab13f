/*
 * Shows one expert's profile, their answered questions and a follow star, using the "id", "userId"
 * and "name" extras passed by the launching list. onCreate reads the extras and wires the toolbar
 * and history link. onResume calls loadDetail, so profile and follow state are fetched again each
 * time the screen returns. loadDetail starts two independent requests: getExpert, whose result
 * showDetail binds and which installs the ask button; and FavoriteUtils.requestFavorite, whose
 * Runnable installs the star handler. The star handler reads the follow status kept in the star
 * button's tag and the expert bound to the layout, so it does nothing until both are present.
 */
package com.melrivex.yjt;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.melrivex.yjt.adapter.SimpleQuestionAdapter;
import com.melrivex.yjt.api.FavoriteApi;
import com.melrivex.yjt.api.QuestionApi;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.bean.OnlineAskExpertDetail;
import com.melrivex.yjt.bean.OnlineAskExpertDetailWrap;
import com.melrivex.yjt.bean.Question;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.databinding.ActivityExpertDetailBinding;
import com.melrivex.yjt.util.DialogUtils;
import com.melrivex.yjt.util.FavoriteUtils;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.ToastUtils;
import com.melrivex.yjt.util.UserAccount;
import com.melrivex.yjt.widget.CustomTextView;

import org.json.JSONObject;

public class ExpertDetailActivity extends BaseActivity {
    /**
     * Holds the inflated layout; the expert set on it in showDetail is what the star handler later
     * reads back.
     */
    private ActivityExpertDetailBinding binding;
    /**
     * Expert id used both for the detail request and for the favorite state request.
     */
    private String expertId;
    /**
     * The expert's user account id from the extras; compared with the logged-in user and passed to
     * the question history screen.
     */
    private long userId;
    private ImageButton leftButton;
    private ImageButton rightButton;

    private SimpleQuestionAdapter replyAdapter;

    @Override
    protected void goBack() {
        // Back is routed through the toolbar's left button so both exits finish the same way,
        // through IntentUtils.finishActivity.
        leftButton.performClick();
    }

    @Override
    protected void onRetry() {
        // A retry after a network error repeats the whole load, including the favorite request.
        loadDetail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_expert_detail);
        initToolbar(R.id.toolbar, true);
        bindContentContainer(R.id.content);
        // getExtras() must not be null here or onCreate throws; both list screens launching this
        // one put id, name and userId.
        expertId = getIntent().getExtras().getString("id");
        // getLong yields 0 when "userId" is absent.
        userId = getIntent().getExtras().getLong("userId");
        leftButton = (ImageButton) this.findViewById(R.id.actionbar_left_btn);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.finishActivity(ExpertDetailActivity.this);
            }
        });
        setActionBarTitle(getIntent().getExtras().getString("name", ""));
        rightButton = (ImageButton) this.findViewById(R.id.actionbar_right_btn);
        // The star starts empty until the favorite request reports the real state.
        rightButton.setImageResource(R.mipmap.star_empty_dark_gray);
        binding.questionHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The history screen receives the expert's user id, not the expert id.
                bundle.putLong("id", userId);
                IntentUtils.startActivity(ExpertDetailActivity.this, OnlineAskActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the data after returning from login,
        // question upload or detail screens.
        loadDetail();
    }

    private void loadDetail() {
        // The dialog is hidden only on full success at the end of onSuccess; every error path
        // calls showNetworkError instead.
        showLoadingDialog();
        QuestionApi.getExpert(expertId, new JsonCallback() {
            @Override
            public void onFailure(String errorMsg) {
                showNetworkError();
            }

            @Override
            public void onSuccess(JSONObject json) {
                // A missing status defaults to 0, so it is treated like any non-200 reply.
                int status = json.optInt("status", 0);
                if(status == 200) {
                    JSONObject data = json.optJSONObject("data");
                    if(data == null) {
                        showNetworkError();
                        return;
                    }
                    // Final so the ask button's listener can capture it; each load replaces the
                    // listener, so a click always uses the latest reply.
                    final OnlineAskExpertDetailWrap wrap = JsonUtils.fromJson(data, OnlineAskExpertDetailWrap.class);
                    binding.askQuestionBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //未登录，去登录
                            if (UserAccount.isLoggedIn()) {
                                //不能给自己发送咨询
                                if (UserAccount.getUserId() == userId) {
                                    // Self-check uses the userId extra, while the question itself
                                    // is addressed to the Expert_UserID from the reply.
                                    DialogUtils.showMessageDialog(ExpertDetailActivity.this, R.string.send_to_self);
                                    return;
                                }
                                //提问
                                Bundle args = new Bundle();
                                args.putLong("expert", wrap.getExpertDetail().getExpert_UserID());
                                IntentUtils.startActivity(ExpertDetailActivity.this, UploadQuestionActivity.class, args);
                            } else {
                                IntentUtils.startActivity(ExpertDetailActivity.this, LoginActivity.class);
                            }
                        }
                    });

                    showDetail(wrap);
                    hideLoadingDialog();
                } else {
                    showNetworkError();
                }
            }
        });
        // Sent right after getExpert without waiting, so either reply may arrive first; the null
        // checks below cover a click before both have landed.
        FavoriteUtils.requestFavorite(0, expertId, rightButton, new Runnable() {
            @Override
            public void run() {
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserAccount.requireLogin(ExpertDetailActivity.this, new Runnable() {
                            @Override
                            public void run() {
                                // The tag carries the current follow status as an Integer; null
                                // means it is not known yet and the click is ignored.
                                Integer followStatus = (Integer) rightButton.getTag();
                                if (followStatus == null || binding.getExpert() == null || binding.getExpert().getExpert_ID() == null) {
                                    return;
                                }
                                OnlineAskExpertDetail expert = binding.getExpert();
                                // The current status goes to the server, which answers with the
                                // new status in "data"; a failed request leaves the icon as it
                                // was.
                                FavoriteApi.addFavorite(0, expert.getExpert_ID(), expert.getExpert_Name(), followStatus, new JsonCallback() {
                                    @Override
                                    public void onFailure(String errorMsg) {
                                    }

                                    @Override
                                    public void onSuccess(JSONObject json) {
                                        if (json.optInt("status") == 200) {
                                            // A returned 0 shows the follow-success toast, any
                                            // other value the unfollow toast, and the icon is set
                                            // from the same value.
                                            int followStatus = json.optInt("data");
                                            FavoriteUtils.setFavoriteIcon(rightButton, followStatus);
                                            ToastUtils.showToast(followStatus == 0 ? R.string.kjrh_my_follow_success_title : R.string.kjrh_my_unfollow_success_title);
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    private void showDetail(final OnlineAskExpertDetailWrap expertWrap) {
        // Bound before anything else so the star handler's binding.getExpert() sees this expert.
        binding.setExpert(expertWrap.getExpertDetail());
        // With no replies a placeholder text replaces the list.
        if (ListUtils.isEmpty(expertWrap.getReplyList())) {
            binding.noDataTv.setVisibility(View.VISIBLE);
            binding.relatedQuestionLv.setVisibility(View.GONE);
        } else {
            // A fresh adapter per load; the item listener reads the replyAdapter field, so it uses
            // the newest list.
            replyAdapter = new SimpleQuestionAdapter(this, expertWrap.getReplyList());
            binding.noDataTv.setVisibility(View.GONE);
            binding.relatedQuestionLv.setVisibility(View.VISIBLE);
            binding.relatedQuestionLv.setAdapter(replyAdapter);
            binding.relatedQuestionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", replyAdapter.getItem(position).getQuestion_ID());
                    IntentUtils.startActivity(ExpertDetailActivity.this, QuestionDetailActivity.class, bundle);
                }
            });
        }

        ImageLoader.loadUserAvatar(this, expertWrap.getExpertDetail().getExpert_ImageUrl(), binding.expertAvatar);

        final CustomTextView introView = binding.expertBriefTv;
        // Deferred with post because line counts are only known after the text has been laid out.
        introView.post(new Runnable() {
            @Override
            public void run() {
                // Under four lines, max lines shrinks to the actual count and the arrow stays
                // hidden; for example 2 lines gives maxLines 2. Four or more shows the arrow as an
                // expand toggle.
                if (introView.getActualLineCount() < 4) {
                    introView.setMaxLines(introView.getLineCount());
                } else {
                    binding.expandExpertBriefIv.setVisibility(View.VISIBLE);
                    binding.expandExpertBriefIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The arrow tracks the state: down while collapsed, up while expanded.
                            if (introView.isExpanded()) {
                                introView.collapse();
                                binding.expandExpertBriefIv.setImageResource(R.mipmap.down_arrow_pressed);
                            } else {
                                introView.expand();
                                binding.expandExpertBriefIv.setImageResource(R.mipmap.up_arrow_pressed);
                            }
                        }
                    });
                }
            }
        });
    }
}
