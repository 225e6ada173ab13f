/*
 * Shows a contact row with an avatar and display name, and has no selection state. Unlike the
 * checkable row it caches no holder, so it looks up its child views with findViewById on every
 * bind. getContact lets callers get the wrapped contact back, for example after a row is picked.
 */
package com.melrivex.yjt.indexedListView;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.Contact;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.StringUtils;

import java.util.HashSet;

public class ContactItem extends IndexedItem {

    private Contact contact;

    public ContactItem(Contact contact) {
        this.contact = contact;
    }

    @Override
    public int getItemType() {
        return ItemType.LIST_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View reuseView, HashSet<String> selectedIds, int position) {
        View view;
        if (reuseView == null) {
            view = inflater.inflate(R.layout.list_item_with_icon, null);
        } else {
            view = reuseView;
        }
        // The lookups are repeated on each bind because the found views are not kept in a tag.
        TextView title = (TextView) view.findViewById(R.id.list_content);
        title.setText(getTitle());

        ImageView icon = (ImageView) view.findViewById(R.id.item_icon_iv);
        ImageLoader.loadUserAvatarUrl(view.getContext(), contact.getHeadImg(), icon);

        return view;
    }

    @Override
    public String getTitle() {
        // The remark is preferred when non-empty; otherwise the user name is shown.
        if (StringUtils.isEmpty(contact.getContactUserRemark())) {
            return contact.getUserName();
        }
        return contact.getContactUserRemark();
    }

    @Override
    public String[] getKeys() {
        // The single key is the contact's user id.
        return new String[]{contact.getContactUserId()};
    }

    public Contact getContact() {
        return this.contact;
    }
}
