/*
 * Backs a Spinner with a list of SpinnerItem objects. One layout shows the closed selection (text
 * plus an icon), and a separate layout shows each drop-down entry with only the item name. The
 * adapter keeps its own reference to the list and answers getCount, getItem and getItemId from it
 * directly. In the closed view, an item appears enabled with its icon only when checking is on and
 * the item has a non-empty code.
 */
package com.melrivex.yjt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.SpinnerItem;
import com.melrivex.yjt.util.ArrayUtils;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter {

    /**
     * Layout and view ids for the closed selection view.
     */
    private int itemLayoutId;
    private int textViewId;
    private int imageViewId;

    /**
     * Layout and text view id for each drop-down entry.
     */
    private int dropDownLayoutId;
    private int dropDownTextViewId;

    private LayoutInflater inflater;
    private List<SpinnerItem> items;
    private boolean checkItemEnabled;

    public SpinnerAdapter(Context ctx, int itemLayoutId, int textViewId, int imageViewId,
                          int dropDownLayoutId, int dropDownTextViewId, List<SpinnerItem> items, boolean checkItemEnabled) {
        // ArrayAdapter receives the application context. The inflater below is built from the
        // passed context, so views inflated here take that context's theme.
        super(ctx.getApplicationContext(), itemLayoutId, textViewId, items);

        this.itemLayoutId = itemLayoutId;
        this.textViewId = textViewId;
        this.imageViewId = imageViewId;

        this.dropDownLayoutId = dropDownLayoutId;
        this.dropDownTextViewId = dropDownTextViewId;

        this.inflater = LayoutInflater.from(ctx);
        this.items = items;
        this.checkItemEnabled = checkItemEnabled;
    }

    public SpinnerAdapter(Context ctx, int itemLayoutId, int textViewId, int imageViewId, List<SpinnerItem> items) {
        // Shorthand that uses the styled_spinner_item drop-down layout and turns item checking on.
        this(ctx, itemLayoutId, textViewId, imageViewId, R.layout.styled_spinner_item, R.id.spinner_item_text, items, true);
    }

    public SpinnerItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows are reused but hold no ViewHolder, so the text view is found on every
        // bind.
        if (convertView == null) {
            convertView = inflater.inflate(dropDownLayoutId, parent, false);
        }

        TextView textView = (TextView) convertView.findViewById(dropDownTextViewId);
        textView.setText(getItemAt(position).getItemName());

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(itemLayoutId, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(textViewId);
            viewHolder.imageView = (ImageView) convertView.findViewById(imageViewId);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Shown disabled and without the icon when checking is off or the item has no code
        if (!checkItemEnabled || ArrayUtils.isEmpty(getItemAt(position).getItemCode())) {
            viewHolder.textView.setEnabled(false);
            viewHolder.imageView.setVisibility(View.GONE);
        } else {
            viewHolder.textView.setEnabled(true);
            viewHolder.imageView.setVisibility(View.VISIBLE);
        }
        viewHolder.textView.setText(getItemAt(position).getItemName());

        return convertView;
    }

    static class ViewHolder {
        public TextView textView;
        public ImageView imageView;
    }
}
