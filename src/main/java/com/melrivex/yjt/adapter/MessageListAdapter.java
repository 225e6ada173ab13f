/*
 * Binds MessageItem entries to message rows with an icon, a title, the last message, a relative
 * time and a new-message badge. Rows are inflated once and their views cached in a ViewHolder on
 * the view tag. Each bind sets every view, so a recycled row carries nothing over.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.MessageItem;
import com.melrivex.yjt.util.DateExtendUtils;

import java.util.ArrayList;

public class MessageListAdapter extends AbstractPullToRefreshAdapter<MessageItem> {
    public MessageListAdapter(Activity activity, ArrayList<MessageItem> list) {
        super(activity,list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item, null, false);
            vh = new ViewHolder();
            vh.icon = (ImageView) convertView.findViewById(R.id.message_icon);
            vh.hasUpdate = (ImageView) convertView.findViewById(R.id.has_update_iv);
            vh.title = (TextView) convertView.findViewById(R.id.message_title);
            vh.timeStamp = (TextView) convertView.findViewById(R.id.message_timestamp);
            vh.lastMessage = (TextView) convertView.findViewById(R.id.last_message);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        MessageItem item = getItem(position);
        // The badge follows hasNewMessage and is hidden with GONE rather than INVISIBLE, so a
        // hidden badge takes no space.
        vh.hasUpdate.setVisibility(item.hasNewMessage() ? View.VISIBLE : View.GONE);
        vh.icon.setImageResource(item.getIcon());
        vh.title.setText(item.getTitle());
        // A null last message shows the no_msg string resource instead of empty text.
        if (item.getLastMessage() == null) {
            vh.lastMessage.setText(R.string.no_msg);
        } else {
            vh.lastMessage.setText(item.getLastMessage());
        }
        // A null time leaves the timestamp blank instead of passing null to getDateDiff.
        vh.timeStamp.setText(item.getLastMessageTime() == null ? "" : DateExtendUtils.getDateDiff(item.getLastMessageTime()));
        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        ImageView hasUpdate;
        TextView title;
        TextView timeStamp;
        TextView lastMessage;
    }
}
