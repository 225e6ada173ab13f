package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrivex.yjt.bean.Contact;
import com.melrivex.yjt.indexedListView.ContactItem;

import java.util.List;

/**
 * Contact rows (avatar and remark or user name) drawn as the indexed list's ContactItem.
 */
public class ContactAdapter extends BaseListAdapter<Contact> {

    public ContactAdapter(Activity activity, List<Contact> contacts) {
        super(activity, contacts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return new ContactItem(getItem(position)).getView(LayoutInflater.from(parent.getContext()), convertView, null, position);
    }
}
