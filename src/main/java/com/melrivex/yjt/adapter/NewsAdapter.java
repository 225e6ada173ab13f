/*
 * Shows news entries as rows with an image, a title and a date text built from each item's add
 * time, and reuses rows through a cached holder.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.News;
import com.melrivex.yjt.util.DateUtil;
import com.melrivex.yjt.util.ImageLoader;

public class NewsAdapter extends BaseListAdapter<News> {
    public NewsAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final News item=getItem(position);
        NewsHolder holder;
        if(convertView==null){
            // Passing the parent with attachToRoot false keeps the row's XML layout parameters and
            // leaves attaching the row to the list.
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.main_news_item_view,parent,false);
            holder=new NewsHolder();
            holder.icon=(ImageView)convertView.findViewById(R.id.icon);
            holder.title=(TextView)convertView.findViewById(R.id.title);
            holder.date=(TextView)convertView.findViewById(R.id.date);
            convertView.setTag(holder);
        }else{
            holder= (NewsHolder) convertView.getTag();
        }
        // The image is loaded through ImageLoader on every bind, which replaces whatever a
        // recycled row showed.
        ImageLoader.loadImage(parent.getContext(),item.getImage(),holder.icon);
        holder.title.setText(item.getTitle());
        holder.date.setText(DateUtil.friendlyTime(item.getAddTime()));

        return convertView;
    }

    static class NewsHolder{
        ImageView icon;
        TextView title;
        TextView date;
    }
}
