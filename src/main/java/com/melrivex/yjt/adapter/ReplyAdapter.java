/*
 * Binds the replies to a question: author avatar, name, relative time, optional text, an optional
 * list of voice records, and either an existing rating or controls for giving one. A rating goes
 * through a confirmation dialog and QuestionApi.rateQuestionReply. A successful call is reported
 * through OnRateListener. Whether the controls appear depends on the id passed to
 * setQuestionAskerId, which getView compares with the logged-in user on each bind.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.api.QuestionApi;
import com.melrivex.yjt.bean.QuestionReply;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.DateUtil;
import com.melrivex.yjt.util.DialogUtils;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.ToastUtils;
import com.melrivex.yjt.util.UserAccount;
import com.melrivex.yjt.widget.NoScrollListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class ReplyAdapter extends BaseListAdapter<QuestionReply> {

    private OnRateListener listener;
    /**
     * Compared as a string with UserAccount.getUserId(); while it is null, no row shows rating
     * controls.
     */
    private String questionAskerId;

    public ReplyAdapter(Activity activity, OnRateListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void setQuestionAskerId(String questionAskerId) {
        this.questionAskerId = questionAskerId;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final ReplyViewHolder holder;
        final QuestionReply reply = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_item, null);
            holder = new ReplyViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.user_avatar_iv);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name_tv);
            holder.timestamp = (TextView) convertView.findViewById(R.id.timestamp_tv);
            holder.content = (TextView) convertView.findViewById(R.id.answer_content_tv);
            holder.rateLayout = convertView.findViewById(R.id.rate_layout);
            holder.ratingIndicator = (RatingBar) convertView.findViewById(R.id.rating_indicator);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar);
            // Set once per created row because it holds no per-row state. Any rating below 3 snaps
            // back to 3, so dragging to 1.5 leaves the bar at 3.
            holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    if (rating < 3.0F) {
                        ratingBar.setRating(3.0F);
                    }
                }
            });
            holder.voiceList = (NoScrollListView) convertView.findViewById(R.id.answer_voice_lv);
            holder.voiceList.setDivider(null);
            // Each row owns its own voice adapter, which starts empty and is refilled on every
            // bind.
            holder.voiceAdapter = new VoiceRecordAdapter(new ArrayList<>(), false);
            holder.voiceList.setAdapter(holder.voiceAdapter);
            convertView.setTag(holder);
        } else {
            holder = (ReplyViewHolder) convertView.getTag();
        }
        ImageLoader.loadUserAvatar(parent.getContext(), reply.getHeadImg(), holder.avatar);
        holder.userName.setText(reply.getUserName());
        holder.timestamp.setText(DateUtil.friendlyTime(reply.getQR_ReplyTime()));
        // The text and voice sections are shown or hidden on every bind, because a recycled row
        // keeps the visibility of the last reply it showed.
        if (!StringUtils.isEmpty(reply.getQR_Content())) {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(reply.getQR_Content());
        } else {
            holder.content.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(reply.getQR_Say())) {
            holder.voiceList.setVisibility(View.VISIBLE);
            // The voice list is shown when QR_Say is non-empty, but its records come from
            // getVoiceList.
            holder.voiceAdapter.setRecords(reply.getVoiceList());
        } else {
            holder.voiceList.setVisibility(View.GONE);
        }
        // Replaced on every bind because it captures this row's reply; a listener set once at
        // creation would keep rating the reply the row first showed.
        holder.ratingBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only lifting the finger opens the dialog, so one drag gives one confirmation.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                DialogUtils.showResDialogWithListener(parent.getContext(), R.string.question_reply_rate_confirm, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The rating is read when the user confirms, after the bar has applied the
                        // touch and any snap up to 3.
                        QuestionApi.rateQuestionReply(reply.getQR_KeyID(), holder.ratingBar.getRating(), new JsonCallback() {
                            @Override
                            public void onFailure(String error) {
                                ToastUtils.showToast(R.string.network_error);
                            }

                            @Override
                            public void onSuccess(JSONObject result) {
                                ToastUtils.showToast(R.string.question_reply_rate_succeeded);
                                if (listener != null) {
                                    listener.onRated();
                                }
                            }
                        });
                    }
                });
                // Returning false lets the RatingBar still handle the touch and move its stars.
                return false;
            }
        });
        // A null QR_ReplyRate means the reply has not been rated yet; a rated reply shows only the
        // read-only indicator with the stored value.
        if (reply.getQR_ReplyRate() == null) {
            // The rating controls appear only when the question's asker (setQuestionAskerId) is the
            // logged-in user, and the reply's author is someone else.
            if (questionAskerId != null && questionAskerId.equals(String.valueOf(UserAccount.getUserId())) &&
                    !reply.getQR_ReplyUserID().equals(questionAskerId)) {
                holder.rateLayout.setVisibility(View.VISIBLE);
            } else {
                holder.rateLayout.setVisibility(View.GONE);
            }
            holder.ratingIndicator.setVisibility(View.GONE);
        } else {
            holder.rateLayout.setVisibility(View.GONE);
            holder.ratingIndicator.setVisibility(View.VISIBLE);
            holder.ratingIndicator.setRating(reply.getQR_ReplyRate());
        }
        return convertView;
    }

    static class ReplyViewHolder {

        ImageView avatar;
        TextView userName;
        TextView timestamp;
        TextView content;
        View rateLayout;
        RatingBar ratingIndicator;
        RatingBar ratingBar;
        NoScrollListView voiceList;
        VoiceRecordAdapter voiceAdapter;

    }

    /**
     * Tells the host that a rating was saved successfully.
     */
    public interface OnRateListener {

        void onRated();

    }

}
