/*
 * Lists the replies to one question, showing each replier's avatar, name, relative time, optional
 * text, optional voice clips, and either a rating control or the rating already given. For an
 * unrated reply, the rating bar is shown only when the current user's id matches
 * questionAddUserId, which is set through setQuestionAddUserId. Lifting a finger off the bar opens
 * a confirmation dialog, then sends the chosen rating for the row's current reply through
 * QuestionModel; on success a toast is shown and OnRateSuccessListener is called. Listeners are
 * attached once per inflated row and read the reply from the holder, so recycled rows act on the
 * reply they currently show.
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
import com.melrivex.yjt.bean.QuestionReply;
import com.melrivex.yjt.widget.NoScrollListView;
import com.melrivex.yjt.model.QuestionModel;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.AccountUtils;
import com.melrivex.yjt.util.DateExtendUtils;
import com.melrivex.yjt.util.DialogUtils;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class QuestionReplyListAdapter extends AbstractPullToRefreshAdapter<QuestionReply> {
    /**
     * Id of the user who asked the question, compared as a string with AccountUtils.getUserId().
     */
    private String questionAddUserId;
    /**
     * Called after a rating is saved; may be null.
     */
    private OnRateSuccessListener listener;

    public QuestionReplyListAdapter(Activity activity, OnRateSuccessListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final QuestionReply questionReply = getItem(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_item, null);
            viewHolder = new ViewHolder();
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.user_avatar_iv);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.user_name_tv);
            viewHolder.timestamp = (TextView) convertView.findViewById(R.id.timestamp_tv);
            viewHolder.content = (TextView) convertView.findViewById(R.id.answer_content_tv);
            viewHolder.ratingLayout = convertView.findViewById(R.id.rate_layout);
            viewHolder.ratingIndicator = (RatingBar) convertView.findViewById(R.id.rating_indicator);
            viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar);
            // Ratings below 3 are pushed back to 3, so the lowest rating that can be sent is 3;
            // dragging to 1.5 sets the bar to 3.
            viewHolder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    if (rating < 3) {
                        ratingBar.setRating(3);
                    }
                }
            });
            // Final copy so the anonymous touch listener can read the holder's current reply and
            // rating.
            final ViewHolder holder = viewHolder;
            viewHolder.ratingBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Only ACTION_UP opens the dialog, so it appears after the finger is lifted,
                    // once the bar holds its final rating.
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_UP:
                            // The reply is captured at touch time, so a later rebind of this row
                            // does not change which reply the dialog rates.
                            final QuestionReply touchedReply = holder.reply;
                            DialogUtils.showResDialogWithListener(parent.getContext(), R.string.question_reply_rate_confirm, false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The rating is read when the user confirms, and it is sent
                                    // under the captured reply's key id.
                                    QuestionModel.updateQuestionReplyRate(touchedReply.getQR_KeyID(), holder.ratingBar.getRating(), new JsonCallback() {
                                        @Override
                                        public void onSuccess(JSONObject response) {
                                            ToastUtils.showToast(R.string.question_reply_rate_succeeded);
                                            if (listener != null) {
                                                listener.onSuccess();
                                            }
                                        }

                                        @Override
                                        public void onFailure(String msg) {
                                            ToastUtils.showToast(R.string.network_error);
                                        }
                                    });
                                }
                            });
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the RatingBar still handles
                    // the touch and updates its rating.
                    return false;
                }
            });
            viewHolder.voiceList = (NoScrollListView) convertView.findViewById(R.id.answer_voice_lv);
            // Removes the dividers between voice clips; each row then gets its own
            // VoiceRecordAdapter, which starts empty.
            viewHolder.voiceList.setDivider(null);
            viewHolder.voiceRecordAdapter = new VoiceRecordAdapter(new ArrayList(), false);
            viewHolder.voiceList.setAdapter(viewHolder.voiceRecordAdapter);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Stores the bound reply so this row's touch listener rates the reply currently shown.
        viewHolder.reply = questionReply;
        ImageLoader.loadUserAvatar(parent.getContext(), questionReply.getHeadImg(), viewHolder.avatar);
        viewHolder.userName.setText(questionReply.getUserName());
        viewHolder.timestamp.setText(DateExtendUtils.getDateDiff(questionReply.getQR_ReplyTime()));

        // Blank text hides the content view entirely (GONE) rather than leaving an empty line.
        if (!StringUtils.isBlank(questionReply.getQR_Content())) {
            viewHolder.content.setVisibility(View.VISIBLE);
            viewHolder.content.setText(questionReply.getQR_Content());
        } else {
            viewHolder.content.setVisibility(View.GONE);
        }

        // Whether the voice list is shown depends on QR_Say, but the clips themselves come from
        // getVoiceList.
        if (!StringUtils.isBlank(questionReply.getQR_Say())) {
            viewHolder.voiceList.setVisibility(View.VISIBLE);
            viewHolder.voiceRecordAdapter.setRecords(questionReply.getVoiceList());
        } else {
            viewHolder.voiceList.setVisibility(View.GONE);
        }

        // A null rate means the reply is unrated; only then can the asker see the rating bar.
        if (questionReply.getQR_ReplyRate() == null) {
            if (questionAddUserId.equals(String.valueOf(AccountUtils.getUserId()))) {
                viewHolder.ratingLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ratingLayout.setVisibility(View.GONE);
            }
            viewHolder.ratingIndicator.setVisibility(View.GONE);
        } else {
            // An existing rating is shown read-only in the indicator, and the rating bar is hidden
            // so the reply cannot be rated again.
            viewHolder.ratingLayout.setVisibility(View.GONE);
            viewHolder.ratingIndicator.setVisibility(View.VISIBLE);
            viewHolder.ratingIndicator.setRating(questionReply.getQR_ReplyRate());
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView avatar;
        TextView userName;
        TextView timestamp;
        TextView content;
        RatingBar ratingBar;
        RatingBar ratingIndicator;
        View ratingLayout;
        NoScrollListView voiceList;
        VoiceRecordAdapter voiceRecordAdapter;
        QuestionReply reply;
    }

    public String getQuestionAddUserId() {
        return questionAddUserId;
    }

    public void setQuestionAddUserId(String questionAddUserId) {
        this.questionAddUserId = questionAddUserId;
    }

    /**
     * Implemented by the caller; onSuccess runs after a successful rating response, following the
     * toast.
     */
    public interface OnRateSuccessListener {
        void onSuccess();
    }
}
