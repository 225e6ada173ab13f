/*
 * Binds Question beans to rows that show the asker's avatar and name, a relative post time, the
 * title, the content and the reply count. Data handling comes from BaseListAdapter. Each row's
 * views are cached in a QuestionViewHolder stored as the view's tag, so recycled rows skip
 * findViewById.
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
import com.melrivex.yjt.util.DateUtil;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.StringUtils;

public class QuestionAdapter extends BaseListAdapter<Question> {

    public QuestionAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionViewHolder holder;
        Question question = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_item, null);
            holder = new QuestionViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.user_avatar_iv);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name_tv);
            holder.timestamp = (TextView) convertView.findViewById(R.id.timestamp_tv);
            holder.title = (TextView) convertView.findViewById(R.id.question_title_tv);
            holder.content = (TextView) convertView.findViewById(R.id.question_content_tv);
            holder.replyCount = (TextView) convertView.findViewById(R.id.question_reply_tv);
            convertView.setTag(holder);
        } else {
            holder = (QuestionViewHolder) convertView.getTag();
        }
        String headImg = question.getHeadImg();
        // The avatar is set on every bind, one way or the other, so a recycled row never keeps the
        // previous asker's picture.
        if (StringUtils.isEmpty(headImg)) {
            ImageLoader.loadResImageWithListener(parent.getContext(), R.mipmap.default_user_icon, holder.avatar);
        } else {
            // A non-empty HeadImg is appended to the image host path with an "@100w" suffix, the
            // same form UserFragment uses.
            ImageLoader.loadImageWithListener(parent.getContext(),
                    "http://img.vendor.example/" + headImg + "@100w", holder.avatar);
        }
        holder.userName.setText(question.getUserName());
        holder.timestamp.setText(DateUtil.friendlyTime(question.getQuestion_AddTime()));
        holder.title.setText(question.getQuestion_Title());
        holder.content.setText(question.getQuestion_Content());
        // The reply count follows the label "回复" and a space; for example, 3 gives "回复 3".
        holder.replyCount.setText("回复 " + question.getQuestion_ReplyCount());
        return convertView;
    }

    static class QuestionViewHolder {

        ImageView avatar;
        TextView userName;
        TextView timestamp;
        TextView title;
        TextView content;
        TextView replyCount;

    }

}
