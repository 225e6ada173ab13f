/*
 * Selectable contact row. It shows the remark-or-name text and the avatar like the plain contact
 * row, and ticks its checkbox when the shared checkItems set holds the contact user id. check
 * toggles that id in the same set, so the next getView call reflects the change.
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

public class ListItemContactWithCheck extends IndexedListViewItem {
    private Contact contact;

    public ListItemContactWithCheck(Contact contact) {
        this.contact = contact;
    }

    @Override
    public int getViewType() {
        return RowType.LIST_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, HashSet<String> checkItems, int position) {
        ViewHolder holder;
        // The holder is created only on a fresh inflate and stored as the view's tag; a recycled
        // view is cast to carry this holder, so it must come from this same layout.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_contact_with_check, null);
            holder = new ViewHolder();
            holder.checkBox = convertView.findViewById(R.id.contact_check);
            holder.avatar = convertView.findViewById(R.id.contact_avatar);
            holder.content = convertView.findViewById(R.id.list_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.content.setText(getString());
        ImageLoader.loadUserAvatarUrl(convertView.getContext(), contact.getHeadImg(), holder.avatar);

        // The checkbox state is set on every bind, so a recycled row never shows the previous
        // contact's tick.
        holder.checkBox.setChecked(checkItems.contains(contact.getContactUserId()));
        return convertView;
    }

    @Override
    public String getString() {
        return StringUtils.isBlank(contact.getContactUserRemark()) ? contact.getUserName() : contact.getContactUserRemark();
    }

    @Override
    public String[] getCode() {
        return new String[]{contact.getContactUserId()};
    }

    @Override
    public void setCode(String[] code) {
    }

    /**
     * Toggles membership: an id already in the set is removed, otherwise it is added, so two calls
     * in a row restore the set.
     */
    @Override
    public void check(HashSet<String> checkItems) {
        if (checkItems.contains(contact.getContactUserId())) {
            checkItems.remove(contact.getContactUserId());
        } else {
            checkItems.add(contact.getContactUserId());
        }
    }

    static class ViewHolder {
        AppCompatCheckBox checkBox;
        ImageView avatar;
        TextView content;
    }
}
