/*
 * Shows one question, with its author, text, voice clips, pictures and videos, above a paged list
 * of its replies. onCreate finds the question id in the intent extras, sets up the reply list and
 * inflates the header, and builds responseCallback, which fills that header each time loadQuestion
 * fetches the question. The paged list base calls onListViewCreated, loadList and parseList to
 * attach the header and fetch reply pages. loadQuestion(true) fetches both the question and its
 * replies again, as after a retry or a successful return from the reply screen. Audio and video
 * playback stop when the activity pauses.
 */
package com.melrivex.yjt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrivex.yjt.adapter.ReplyAdapter;
import com.melrivex.yjt.adapter.VoiceRecordAdapter;
import com.melrivex.yjt.api.QuestionApi;
import com.melrivex.yjt.base.PagedListActivity;
import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.bean.Question;
import com.melrivex.yjt.bean.QuestionReply;
import com.melrivex.yjt.bean.VoiceRecord;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.imageViewer.ImageViewerActivity;
import com.melrivex.yjt.pulllist.PullListDataSource;
import com.melrivex.yjt.util.AudioPlayer;
import com.melrivex.yjt.util.DateUtil;
import com.melrivex.yjt.util.DebouncedClickListener;
import com.melrivex.yjt.util.FileUtils;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.UserAccount;
import com.melrivex.yjt.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import media.video.player.VideoPlayer;
import media.video.player.VideoPlayerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionDetailActivity extends PagedListActivity<QuestionReply> implements PullListDataSource<QuestionReply> {
    private static final String TAG = QuestionDetailActivity.class.getSimpleName();
    /**
     * Read from the extras in onCreate; if it is still empty there, none of the views, adapters or
     * callbacks below are set up.
     */
    private String questionId;
    private ReplyAdapter replyAdapter;
    private View headerView;
    private ImageView avatarIv;
    private TextView userNameTv;
    private TextView timestampTv;
    private TextView titleTv;
    private TextView contentTv;
    private NoScrollListView voiceListView;
    private VoiceRecordAdapter voiceAdapter;
    /**
     * Passed to voiceAdapter, so responseCallback changes this same list in place and then
     * notifies the adapter instead of replacing the list.
     */
    private ArrayList<VoiceRecord> voiceRecords = new ArrayList();
    private LinearLayout imageLayout;
    private View replyLayout;
    private TextView replyCountTv;
    /**
     * Built once in onCreate and reused by every loadQuestion call, so each fetch rebuilds the
     * header from the newest response.
     */
    private JsonCallback responseCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initPage(savedInstanceState, R.layout.activity_question_detail, 0, null);
        Bundle bundle = this.getIntent().getExtras();
        // The id comes either inside a JSON string under "extraMap" or as a plain "id" extra;
        // extraMap wins when it is non-empty.
        String extraMap = bundle.getString("extraMap");
        if (StringUtils.isEmpty(extraMap)) {
            this.questionId = bundle.getString("id");
        } else {
            try {
                JSONObject json = new JSONObject(extraMap);
                this.questionId = json.optString("id");
            } catch (JSONException e) {
                // A malformed extraMap leaves questionId null, so the check below skips the rest
                // of the setup.
                Logger.error(TAG, e.getMessage());
            }
        }
        if (!StringUtils.isEmpty(this.questionId)) {
            this.replyLayout = this.findViewById(R.id.question_reply_layout);
            this.replyCountTv = (TextView) this.findViewById(R.id.question_reply_count_tv);
            // A single list with pull modes disabled; the two field-name strings and
            // QuestionReply.class are handed to the paged list base as they stand.
            final PullToRefreshFragmentConfig config =
                    new PullToRefreshFragmentConfig(
                            PullToRefreshBase.Mode.DISABLED,
                            "QR_KeyID",
                            "QR_ReplyTime",
                            QuestionReply.class);
            // After a reply is rated, the current reply list is reloaded so the new rating shows.
            this.replyAdapter = new ReplyAdapter(this, new ReplyAdapter.OnRateListener() {
                @Override
                public void onRated() {
                    onCurrentLoadStart();
                    refreshCurrentTab(false);
                }
            });
            this.addSingleConfig(config, this.replyAdapter, this);
            // Inflated with no parent because onListViewCreated adds it to the list as a header
            // view.
            this.headerView = this.getLayoutInflater().inflate(R.layout.question_detail_header, null);
            this.avatarIv = (ImageView) this.headerView.findViewById(R.id.question_avatar_iv);
            this.userNameTv = (TextView) this.headerView.findViewById(R.id.question_user_name_tv);
            this.timestampTv = (TextView) this.headerView.findViewById(R.id.question_timestamp_tv);
            this.titleTv = (TextView) this.headerView.findViewById(R.id.question_title_tv);
            this.contentTv = (TextView) this.headerView.findViewById(R.id.question_content_tv);
            this.voiceListView = (NoScrollListView) this.headerView.findViewById(R.id.voice_lv);
            this.imageLayout = (LinearLayout) this.headerView.findViewById(R.id.image_layout);
            this.voiceAdapter = new VoiceRecordAdapter(this.voiceRecords, false);
            this.voiceListView.setAdapter(this.voiceAdapter);
            this.voiceListView.setDivider(null);
            this.responseCallback = new JsonCallback() {
                @Override
                public void onFailure(String error) {
                    hideLoadingDialog();
                    showNetworkError();
                }

                @Override
                public void onSuccess(JSONObject json) {
                    // If "data" is missing, the header stays unchanged, but the loading dialog
                    // below is still hidden.
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        final Question question = JsonUtils.fromJson(data, Question.class);
                        ImageLoader.loadUserAvatar(QuestionDetailActivity.this, question.getHeadImg(), QuestionDetailActivity.this.avatarIv);
                        userNameTv.setText(question.getUserName());
                        timestampTv.setText(DateUtil.friendlyTime(question.getQuestion_AddTime()));
                        // Only the asked user or the asker sees the reply entry
                        if (question.getQuestion_UserID().equals(String.valueOf(UserAccount.getUserId()))
                                || question.getQuestion_AddUserID().equals(String.valueOf(UserAccount.getUserId()))) {
                            replyLayout.setVisibility(View.VISIBLE);
                            // For example, a reply count of 3 gives "共有3个回答" and a count of 0
                            // gives "暂无回答".
                            replyCountTv.setText(question.getQuestion_ReplyCount() > 0 ? "共有" + question.getQuestion_ReplyCount() + "个回答" : "暂无回答");
                            replyLayout.setOnClickListener(new DebouncedClickListener() {
                                @Override
                                public void onSingleClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", question.getQuestion_ID());
                                    IntentUtils.startActivityForResult(QuestionDetailActivity.this, UploadQuestionActivity.class, bundle, 0);
                                }
                            });
                        }
                        titleTv.setText(question.getQuestion_Title());
                        // Empty content hides the text view so it leaves no blank gap.
                        if (StringUtils.isEmpty(question.getQuestion_Content())) {
                            contentTv.setVisibility(View.GONE);
                        } else {
                            contentTv.setVisibility(View.VISIBLE);
                            contentTv.setText(question.getQuestion_Content());
                        }
                        // Voice clips show only when Question_Say is non-empty; otherwise the
                        // shared list is cleared and the adapter notified before the list is
                        // hidden.
                        if (!StringUtils.isEmpty(question.getQuestion_Say())) {
                            voiceListView.setVisibility(View.VISIBLE);
                            voiceRecords.clear();
                            voiceRecords.addAll(question.getVoiceList());
                            voiceAdapter.notifyDataSetChanged();
                        } else {
                            voiceRecords.clear();
                            voiceAdapter.notifyDataSetChanged();
                            voiceListView.setVisibility(View.GONE);
                        }
                        // Gives the reply adapter the asker's id so it can tell the asker's rows
                        // from others.
                        replyAdapter.setQuestionAskerId(question.getQuestion_AddUserID());
                        String imageUrl = question.getQuestion_ImageUrl();
                        if (!StringUtils.isEmpty(imageUrl)) {
                            // A visible layout still holds views from an earlier response and must
                            // be emptied; a layout hidden by the else branch below was emptied
                            // when it was hidden.
                            if (imageLayout.getVisibility() == View.VISIBLE) {
                                imageLayout.removeAllViews();
                            } else {
                                imageLayout.setVisibility(View.VISIBLE);
                            }
                            int paddingPx = getResources().getDimensionPixelSize(R.dimen.general_padding);
                            // Screen width less the padding on both sides; for example 1080 - 30 -
                            // 30 = 1020.
                            int imageSizePx = _Application.getInstance().getScreenWidth() - paddingPx - paddingPx;
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, paddingPx, 0, 0);
                            // Sets a 16:9 height for videos, dividing first with integer math:
                            // 1020 / 16 = 63, times 9 = 567 pixels.
                            LinearLayout.LayoutParams frontMp4Params =
                                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            imageSizePx / 16 * 9);
                            frontMp4Params.setMargins(0, paddingPx, 0, 0);
                            // Splits the comma-separated URL field, passing the media prefix for
                            // splitString to apply.
                            ArrayList<String> urlList =
                                    ListUtils.splitString(imageUrl, ",",
                                            "http://media.example/");
                            // Holds only the picture URLs, in order, for the image viewer to page
                            // through.
                            ArrayList<String> pureImages = new ArrayList<>();
                            int index = 0;
                            // Videos get a player with a png thumbnail; pictures open the image viewer
                            for (final String url : urlList) {
                                View imageView;
                                if (FileUtils.isMp4(url)) {
                                    imageView = new VideoPlayerView(context);
                                    LinkedHashMap<String, String> urls = new LinkedHashMap<>();
                                    urls.put("URL_KEY_DEFAULT", url);
                                    ((VideoPlayerView) imageView).setUp(urls, 0, 0, "");
                                    // The thumbnail URL is the one OssUploader stored: the
                                    // video's with its extension swapped for "png".
                                    ImageLoader.loadImage(context, FileUtils.replaceExtension(url, "png"), ((VideoPlayerView) imageView).thumbImageView);
                                    imageView.setLayoutParams(frontMp4Params);
                                } else {
                                    pureImages.add(url);
                                    imageView = new ImageView(context);
                                    ImageView iv = ((ImageView) imageView);
                                    iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    iv.setAdjustViewBounds(true);
                                    imageView.setLayoutParams(layoutParams);
                                    ImageLoader.loadImage(context, url, iv);
                                    // index grows only for pictures, so position is the index
                                    // within pureImages; for [a.jpg, b.mp4, c.jpg], c.jpg gets
                                    // position 1.
                                    final int position = index;
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Bundle bundle = new Bundle();
                                            // The listener holds this response's list, so tapping
                                            // any picture opens the viewer over every picture of
                                            // the question.
                                            bundle.putStringArrayList("imageUrlList", pureImages);
                                            bundle.putInt("position", position);
                                            IntentUtils.startActivity(context, ImageViewerActivity.class, bundle);
                                        }
                                    });
                                    ++index;
                                }
                                imageLayout.addView(imageView);
                            }
                        } else {
                            // With no media, the layout is hidden and emptied, which the
                            // visibility check above relies on next time.
                            imageLayout.setVisibility(View.GONE);
                            imageLayout.removeAllViews();
                        }
                    }
                    // Runs on every success, whether or not "data" was present, and closes the
                    // dialog that loadQuestion showed.
                    hideLoadingDialog();
                }
            };
        }
    }

    /**
     * Fetches the question for the header and, when refreshReplies is true, also reloads the reply
     * list from the first page.
     */
    private void loadQuestion(boolean refreshReplies) {
        showLoadingDialog();
        QuestionApi.getQuestionDetail(questionId, responseCallback);
        if (refreshReplies) {
            refreshCurrentTab(false);
        }
    }

    @Override
    public ArrayList<QuestionReply> parseList(PullToRefreshFragmentConfig config, JSONObject json, boolean isRefresh, int currentPage) {
        // Returns null when the response has no "data" array.
        JSONArray data = json.optJSONArray("data");
        if (data != null) {
            return JsonUtils.fromJson(data.toString(), new TypeToken<ArrayList<QuestionReply>>() {
            });
        }
        return null;
    }

    @Override
    public void onListViewCreated(PullToRefreshListView listView) {
        listView.getRefreshableView().setDivider(null);
        // Adds the question header above the replies, then starts the first question fetch.
        listView.getRefreshableView().addHeaderView(this.headerView);
        this.loadQuestion(false);
    }

    @Override
    public void onDataReady() {
        // Reloads only the question header; replies are left to the paged list base.
        this.loadQuestion(false);
    }

    @Override
    public void loadList(PullToRefreshFragmentConfig config, boolean isRefresh, int currentPage, String lastId, JsonCallback callback) {
        // Reply pages are fetched for this questionId, using the page number or lastId that the
        // base passes in.
        QuestionApi.getQuestionReplyList(isRefresh, currentPage, lastId, callback, this.questionId);
    }

    @Override
    public void onListResumed(PullToRefreshListView listView) {
        // Replies refresh on resume only while the list is still on its first page.
        if (this.isFirstPage()) {
            this.refreshCurrentTab(false);
        }
    }

    @Override
    protected void onRetry() {
        this.loadQuestion(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted; an OK result, such as from the reply screen opened with
        // request code 0, reloads the question and its replies.
        if (resultCode == RESULT_OK) {
            this.onRetry();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any voice clip and releases every video so playback does not go on after the
        // screen is left.
        AudioPlayer.getInstance().stop();
        VideoPlayer.releaseAllVideos();
    }

    @Override
    protected void goBack() {
        // When the video player reports that it handled the back press, the activity stays open.
        if (VideoPlayer.backPress()) {
            return;
        }
        super.goBack();
    }
}
