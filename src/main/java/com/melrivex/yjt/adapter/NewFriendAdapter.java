/*
 * Lists incoming friend requests, each with an avatar, a name, a message and an action button
 * whose look and behavior follow the request's status. Only pending requests get a click handler.
 * That handler calls MessageApi.approveFriend, and on a 200 status it marks the item accepted in
 * place, redraws the list and sends a local broadcast that contacts changed. Failures and other
 * statuses only show a toast and leave the item pending.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.api.MessageApi;
import com.melrivex.yjt.bean.NewFriendRequest;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.ToastUtils;

import org.json.JSONObject;

public class NewFriendAdapter extends BaseListAdapter<NewFriendRequest> {
    public NewFriendAdapter(Activity activity) {
        super(activity);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewFriendHolder holder;
        if(convertView==null){
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_new_friend,null);
            holder=new NewFriendHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (NewFriendHolder) convertView.getTag();
        }
        final NewFriendRequest item=getItem(position);
        ImageLoader.loadUserAvatarUrl(convertView.getContext(),item.getHeadImg(),holder.icon);
        holder.title.setText(item.getUserName());
        // An empty request message falls back to the default add-friend text.
        holder.message.setText(StringUtils.isEmpty(item.getRequestMsg())?parent.getContext().getText(R.string.message_request_add_friend):item.getRequestMsg());
        // 0: pending, 1: accepted, 9: expired
        switch (item.getRequestStatus()){
            case 0:
                holder.acceptButton.setBackgroundResource(R.drawable.background_cornered_green_solid);
                holder.acceptButton.setText(R.string.accept);
                // item is final so that the callback updates the same object held in the list,
                // even after this row has been recycled.
                holder.acceptButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageApi.approveFriend(item.getRequestId(), new JsonCallback() {
                            @Override
                            public void onFailure(String ex) {
                                ToastUtils.showToast(R.string.network_error);
                            }

                            @Override
                            public void onSuccess(JSONObject json) {
                                if(json.optInt("status")==200){
                                    // Setting the status to 1 makes the next redraw render this
                                    // row as accepted, with no click handler.
                                    item.setRequestStatus(1);
                                    notifyDataSetChanged();
                                    // activityRef is inherited from BaseListAdapter. The broadcast
                                    // lets any local receiver of com.melrivex.yjt.contactUpdated
                                    // refresh.
                                    LocalBroadcastManager.getInstance(activityRef.get()).sendBroadcast(new Intent("com.melrivex.yjt.contactUpdated"));
                                }else{
                                    // On a non-200 reply the server's msg text is shown and the
                                    // request stays pending.
                                    ToastUtils.showToast(json.optString("msg"));
                                }
                            }
                        });
                    }
                });

                break;
            case 9:
                // Every non-pending case clears the listener and the background, because a
                // recycled button may still carry the pending row's green style and approve
                // handler.
                holder.acceptButton.setBackground(null);
                holder.acceptButton.setText(R.string.expired);
                holder.acceptButton.setOnClickListener(null);
                holder.acceptButton.setClickable(false);
                break;
            case 1:
                holder.acceptButton.setBackground(null);
                holder.acceptButton.setText(R.string.accepted);
                holder.acceptButton.setOnClickListener(null);
                holder.acceptButton.setClickable(false);
                break;
            default:
                // Any unknown status shows a blank, inert button.
                holder.acceptButton.setBackground(null);
                holder.acceptButton.setText("");
                holder.acceptButton.setOnClickListener(null);
                holder.acceptButton.setClickable(false);

        }

        return convertView;
    }

    static class NewFriendHolder{
        ImageView icon;
        TextView title;
        TextView message;
        TextView acceptButton;
        public NewFriendHolder(View view) {
            icon=(ImageView)view.findViewById(R.id.item_icon_iv);
            title=(TextView)view.findViewById(R.id.item_title_tv);
            message=(TextView)view.findViewById(R.id.item_msg_tv);
            acceptButton=(TextView)view.findViewById(R.id.item_accept_btn);
        }
    }
}
