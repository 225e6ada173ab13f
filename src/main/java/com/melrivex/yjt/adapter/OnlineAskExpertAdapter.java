/*
 * Binds each expert in a pull-to-refresh list to a row that shows an avatar, a name and a company.
 * getView inflates the row layout only when no recycled view is offered and caches its child views
 * in a ViewHolder stored as the view tag. It then rewrites all three fields on every call, so a
 * recycled row never keeps the previous expert's data.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.OnlineAskExpert;
import com.melrivex.yjt.util.ImageLoader;

public class OnlineAskExpertAdapter extends AbstractPullToRefreshAdapter<OnlineAskExpert> {
    public OnlineAskExpertAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item comes from the base adapter's data, so position must lie within its current
        // count.
        OnlineAskExpert expert = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.online_ask_expert_item, null);
            viewHolder = new ViewHolder();
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.online_ask_expert_avatar);
            viewHolder.expertName = (TextView) convertView.findViewById(R.id.online_ask_expert_name);
            viewHolder.expertCompany = (TextView) convertView.findViewById(R.id.online_ask_expert_company);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The avatar is loaded from the expert's image address through ImageLoader, which also
        // fills the recycled ImageView.
        ImageLoader.loadUserAvatar(parent.getContext(), expert.getExpert_ImageUrl(), viewHolder.avatar);
        viewHolder.expertCompany.setText(expert.getExpert_CompanyName());
        viewHolder.expertName.setText(expert.getExpert_Name());

        return convertView;
    }

    /**
     * Caches the findViewById results so recycled rows skip the view lookups.
     */
    static class ViewHolder {
        ImageView avatar;
        TextView expertName;
        TextView expertCompany;
    }
}
