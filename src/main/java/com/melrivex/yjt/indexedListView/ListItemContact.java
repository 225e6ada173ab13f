/*
 * Contact row for an indexed list. It shows the contact's remark, or the user name when the remark
 * is blank, beside an avatar loaded from the contact's head image, and reports the contact user id
 * as its only code.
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

public class ListItemContact extends IndexedListViewItem {
    private Contact contact;

    public ListItemContact(Contact contact) {
        this.contact = contact;
    }

    @Override
    public int getViewType() {
        return RowType.LIST_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, HashSet<String> checkItems, int position) {
        // A null convertView means there is no recycled row, so the contact layout is inflated; a
        // recycled row is refilled as it is.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_contact, null);
        }
        TextView content = convertView.findViewById(R.id.list_content);
        content.setText(getString());
        ImageView avatar = convertView.findViewById(R.id.contact_avatar);
        ImageLoader.loadUserAvatarUrl(convertView.getContext(), contact.getHeadImg(), avatar);
        return convertView;
    }

    @Override
    public String getString() {
        return StringUtils.isBlank(contact.getContactUserRemark()) ? contact.getUserName() : contact.getContactUserRemark();
    }

    @Override
    public String[] getCode() {
        // A single-element array wrapping the contact user id; setCode below ignores any value
        // passed to it.
        return new String[]{contact.getContactUserId()};
    }

    @Override
    public void setCode(String[] code) {
    }
}
