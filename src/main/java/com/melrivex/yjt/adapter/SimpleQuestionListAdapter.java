/*
 * Shows questions in a compact pull-to-refresh list with only the asker's avatar, name, relative
 * post time and title. getView reuses a recycled row and its ViewHolder when one is offered and
 * fills all four fields on every call. The avatar uses a bundled default icon when the head image
 * is blank, and otherwise loads from an address built around the stored path.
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

public class SimpleQuestionListAdapter extends AbstractPullToRefreshAdapter<Question> {
    public SimpleQuestionListAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Seeds the base adapter with an initial list of questions.
     */
    public SimpleQuestionListAdapter(Activity activity, ArrayList<Question> list) {
        super(activity, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Question question = getItem(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_question_item, null);
            viewHolder = new ViewHolder();
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.user_avatar_iv);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.user_name_tv);
            viewHolder.timestamp = (TextView) convertView.findViewById(R.id.timestamp_tv);
            viewHolder.title = (TextView) convertView.findViewById(R.id.question_title_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String userIconUrl = question.getHeadImg();
        // When StringUtils reports the path blank, the default user icon resource is loaded
        // instead of a network image.
        if (StringUtils.isBlank(userIconUrl)) {
            ImageLoader.loadResImageWithListener(parent.getContext(), R.mipmap.default_user_icon, viewHolder.avatar);
        } else {
            // The stored path sits between a fixed host prefix and an "@100w" suffix; a path
            // "b.png" becomes the prefix followed by "b.png@100w".
            ImageLoader.loadImageWithListener(parent.getContext(), "http://avatars.example/" + userIconUrl + "@100w", viewHolder.avatar);
        }

        viewHolder.userName.setText(question.getUserName());
        // The add time is shown as relative text produced by getDateDiff.
        viewHolder.timestamp.setText(DateExtendUtils.getDateDiff(question.getQuestion_AddTime()));

        viewHolder.title.setText(question.getQuestion_Title());

        return convertView;
    }

    /**
     * Holds the four views looked up once per inflated row and reused on recycling.
     */
    static class ViewHolder {
        ImageView avatar;
        TextView userName;
        TextView timestamp;
        TextView title;
    }
}
