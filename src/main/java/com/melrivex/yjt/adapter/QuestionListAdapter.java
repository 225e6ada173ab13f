/*
 * Renders questions in a pull-to-refresh list with the asker's avatar, name, relative post time,
 * title, body text and reply count. getView reuses a recycled row and its cached ViewHolder when
 * one is offered and fills every field on each call. When the question has no head image the
 * avatar falls back to a bundled default icon; otherwise it is loaded from an address built from
 * the stored image path.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.Question;
import com.melrivex.yjt.util.DateExtendUtils;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.StringUtils;

import java.util.ArrayList;

public class QuestionListAdapter extends AbstractPullToRefreshAdapter<Question> {

    public QuestionListAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Seeds the base adapter with an initial list of questions.
     */
    public QuestionListAdapter(Activity activity, ArrayList<Question> list) {
        super(activity, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Question question = getItem(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_item, null);
            viewHolder = new ViewHolder();
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.user_avatar_iv);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.user_name_tv);
            viewHolder.timestamp = (TextView) convertView.findViewById(R.id.timestamp_tv);
            viewHolder.title = (TextView) convertView.findViewById(R.id.question_title_tv);
            viewHolder.content = (TextView) convertView.findViewById(R.id.question_content_tv);
            viewHolder.replyCount = (TextView) convertView.findViewById(R.id.question_reply_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String userIconUrl = question.getHeadImg();
        // When StringUtils reports the path blank, the bundled default user icon is shown instead
        // of a network load.
        if (StringUtils.isBlank(userIconUrl)) {
            ImageLoader.loadResImageWithListener(parent.getContext(), R.mipmap.default_user_icon, viewHolder.avatar);
        } else {
            // The path is placed between a fixed host prefix and an "@100w" suffix; a path "a.jpg"
            // becomes the prefix followed by "a.jpg@100w".
            ImageLoader.loadImageWithListener(parent.getContext(), "http://avatars.example/" + userIconUrl + "@100w", viewHolder.avatar);
        }

        viewHolder.userName.setText(question.getUserName());
        // getDateDiff turns the stored add time into the relative time text shown.
        viewHolder.timestamp.setText(DateExtendUtils.getDateDiff(question.getQuestion_AddTime()));

        viewHolder.title.setText(question.getQuestion_Title());
        viewHolder.content.setText(question.getQuestion_Content());

        // The count follows a fixed label and a space; a count of 5 shows "回复 5".
        viewHolder.replyCount.setText("回复 " + question.getQuestion_ReplyCount());

        return convertView;
    }

    static class ViewHolder {
        ImageView avatar;
        TextView userName;
        TextView timestamp;
        TextView title;
        TextView content;
        TextView replyCount;
    }
}
