/*
 * Shows a contact row with an avatar, a display name and a checkbox, and tracks selection by the
 * contact's user id in the adapter's shared set. The row is inflated once, and its three child
 * views are cached in a ContactCheckHolder tag and rebound on reuse. toggleSelection adds or
 * removes the same id that getView tests, so a tap followed by a redraw shows the new state.
 */
package com.melrivex.yjt.indexedListView;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.Contact;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.StringUtils;

import java.util.HashSet;

public class ContactCheckItem extends IndexedItem {

    private Contact contact;

    public ContactCheckItem(Contact c) {
        contact = c;
    }

    @Override
    public int getItemType() {
        return ItemType.LIST_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View reuseView, HashSet<String> selectedIds, int position) {
        ContactCheckHolder holder;
        View view;
        // Lookups happen only for a new row; a reused row is expected to carry the holder tag.
        if (reuseView == null) {
            view = inflater.inflate(R.layout.list_item_with_icon_and_check, null);
            holder = new ContactCheckHolder();
            holder.checkBox = (AppCompatCheckBox)view.findViewById(R.id.item_check);
            holder.icon = (ImageView)view.findViewById(R.id.item_icon_iv);
            holder.title = (TextView)view.findViewById(R.id.list_content);
            view.setTag(holder);
        } else {
            view = reuseView;
            holder = (ContactCheckHolder)view.getTag();
        }

        holder.title.setText(getTitle());

        // The avatar is requested on every bind, so a recycled view is pointed at this contact's
        // image.
        ImageLoader.loadUserAvatarUrl(view.getContext(), contact.getHeadImg(), holder.icon);

        // For example, if the set holds "42" and this contact's user id is "42", the box is
        // checked.
        holder.checkBox.setChecked(selectedIds.contains(contact.getContactUserId()));
        return view;
    }

    @Override
    public void toggleSelection(HashSet<String> selectedIds) {
        if (selectedIds.contains(contact.getContactUserId())) {
            selectedIds.remove(contact.getContactUserId());
        } else {
            selectedIds.add(contact.getContactUserId());
        }
    }

    @Override
    public String getTitle() {
        // A non-empty remark wins over the user name; with an empty remark and user name "Ann" the
        // title is "Ann".
        if (StringUtils.isEmpty(contact.getContactUserRemark())) {
            return contact.getUserName();
        }
        return contact.getContactUserRemark();
    }

    @Override
    public String[] getKeys() {
        // Builds a new one-element array on each call, holding the user id that is also used as
        // the selection key.
        return new String[]{contact.getContactUserId()};
    }


    static class ContactCheckHolder {
        AppCompatCheckBox checkBox;
        ImageView icon;
        TextView title;
    }
}
