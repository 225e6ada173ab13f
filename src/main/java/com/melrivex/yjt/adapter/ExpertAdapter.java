/*
 * Renders the experts in the inherited list as rows with an avatar, a name and a company, and
 * reuses recycled rows through a cached holder.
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

public class ExpertAdapter extends BaseListAdapter<OnlineAskExpert>{

    public ExpertAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inherited getItem already returns an OnlineAskExpert, so no cast is needed.
        final OnlineAskExpert item=getItem(position);
        ExpertHolder holder;
        if(convertView==null){
            // The row is inflated with no parent, so the layout parameters on the XML root are not
            // applied and the list supplies its defaults.
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.online_ask_expert_item,null);
            holder=new ExpertHolder();
            holder.avatar=(ImageView)convertView.findViewById(R.id.online_ask_expert_avatar);
            holder.name=(TextView)convertView.findViewById(R.id.online_ask_expert_name);
            holder.company=(TextView)convertView.findViewById(R.id.online_ask_expert_company);
            convertView.setTag(holder);
        }else{
            holder= (ExpertHolder) convertView.getTag();
        }
        // Every field is set on each bind, so the values of the row's previous expert are
        // overwritten.
        ImageLoader.loadUserAvatar(parent.getContext(),item.getExpert_ImageUrl(),holder.avatar);
        holder.company.setText(item.getExpert_CompanyName());
        holder.name.setText(item.getExpert_Name());
        return convertView;
    }

    static class ExpertHolder{
        ImageView avatar;
        TextView name;
        TextView company;
    }
}
