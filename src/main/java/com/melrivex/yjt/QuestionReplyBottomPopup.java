/*
 * Bottom popup for typing a reply to a question and sending it. The constructor builds the view,
 * shifts it above the soft keyboard and ties the confirm button's enabled state to whether any
 * text is entered. It also prepares one response listener that is reused for every send.
 * setQuestionId must be called before confirm, which builds a QuestionReply from the text and that
 * ID and posts it through QuestionModel. A 200 status notifies the CommentCallBack, clears the
 * text and closes the popup, while anything else shows a network error.
 */
package com.melrivex.yjt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrivex.yjt.base.BasePopup;
import com.melrivex.yjt.bean.QuestionReply;
import com.melrivex.yjt.model.QuestionModel;
import com.melrivex.yjt.network.JSONDataListener;
import com.melrivex.yjt.util.ActivityUtils;
import com.melrivex.yjt.util.NoDoubleClickListener;
import com.melrivex.yjt.util.SoftKeyBoardListener;
import com.melrivex.yjt.util.ToastUtils;

import org.json.JSONObject;

public class QuestionReplyBottomPopup extends BasePopup {

    private InputMethodManager inputManager;
    private CommentCallBack callBack;
    TextView cancelTv;
    TextView confirmTv;
    EditText commentEt;

    private final JSONDataListener sendLis;
    private String questionId;

    public QuestionReplyBottomPopup(final AppCompatActivity activity, CommentCallBack cb) {
        super(activity, true);
        final View view = LayoutInflater.from(activity).inflate(R.layout.popup_comment, null);
        // Full width, content height, anchored to the bottom of its container.
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // The keyboard height is added to the bottom padding when the keyboard shows and removed
        // when it hides. With an 800 px keyboard and 16 px of padding, the bottom goes to 816 and
        // back to 16, so the adjustment holds only while shows and hides alternate.
        SoftKeyBoardListener.setListener(activity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom() + height);
            }

            @Override
            public void keyBoardHide(int height) {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom() - height);
            }
        });

        setContentView(view);
        cancelTv = (TextView) view.findViewById(R.id.comment_cancel_tv);
        cancelTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        confirmTv = (TextView) view.findViewById(R.id.comment_confirm_tv);
        confirmTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                confirm();
            }
        });

        commentEt = (EditText) view.findViewById(R.id.comment_et);
        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled for any non-empty text and disabled again once the field is
                // emptied.
                if (s.length() > 0) {
                    if (!confirmTv.isEnabled())
                        confirmTv.setEnabled(true);
                } else {
                    if (confirmTv.isEnabled())
                        confirmTv.setEnabled(false);
                }
            }
        });

        inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        callBack = cb;

        sendLis = new JSONDataListener() {
            @Override
            public void onResponse(JSONObject response) {
                // Only status 200 counts as success. Any other status, like a request error, shows
                // the network error toast and leaves the popup open with the text kept.
                if (response.optInt("status") == 200) {
                    if (callBack != null) {
                        callBack.afterCommentSent();
                    }
                    commentEt.setText("");
                    dismiss();
                    ToastUtils.showTextToast(R.string.add_record_succeeded);
                } else
                    sendFail();
            }

            @Override
            public void onError(String message) {
                sendFail();
            }
        };
    }

    @Override
    public void onDismiss() {
        // Hides the keyboard on the host activity whenever the popup closes.
        ActivityUtils.hideKeyboard(mActivity.get());
    }

    @Override
    public void afterShow(Bundle bundle) {
        // Focuses the text field and toggles the soft keyboard so typing can start at once.
        commentEt.requestFocus();
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void confirm() {
        Activity activity = mActivity.get();
        // Does nothing if the host activity is gone or finishing.
        if (activity == null || activity.isFinishing())
            return;
        QuestionReply record = new QuestionReply();
        record.setQR_Content(commentEt.getText().toString());
        // questionId stays null unless setQuestionId ran first.
        record.setQR_QuestionID(questionId);
        QuestionModel.saveQuestionReply(record, sendLis);
    }

    private void sendFail() {
        ToastUtils.showTextToast(R.string.network_error);
    }

    public interface CommentCallBack {
        void afterCommentSent();
    }

    public void setQuestionId(String id) {
        questionId = id;
    }
}
