/*
 * Renders notices as text rows of title, content and a formatted modification date, and reuses
 * inflated rows through a cached holder.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.Notice;
import com.melrivex.yjt.util.DateUtil;

public class NoticeAdapter extends BaseListAdapter<Notice> {
    public NoticeAdapter(Activity activity) {
        super(activity);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Notice item=getItem(position);
        NoticeHolder holder;
        if(convertView==null){
            // The parent is passed with attachToRoot false so the row keeps the layout parameters
            // set in its XML.
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item_view,parent,false);
            holder=new NoticeHolder();
            holder.title=(TextView)convertView.findViewById(R.id.title);
            holder.content=(TextView)convertView.findViewById(R.id.content);
            holder.date=(TextView)convertView.findViewById(R.id.date);
            convertView.setTag(holder);
        }else{
            holder= (NoticeHolder) convertView.getTag();
        }
        holder.title.setText(item.getNotice_Title());
        holder.content.setText(item.getNotice_Content());
        // The modify time arrives as a string, so the string-taking DateUtil method is used rather
        // than friendlyTime.
        holder.date.setText(DateUtil.friendlyTimeFromString(item.getNotice_ModifyTime()));
        return convertView;
    }

    static class NoticeHolder{
        TextView title;
        TextView content;
        TextView date;
    }
}
