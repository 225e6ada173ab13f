/*
 * Renders menu entries as an icon button, a title and a count badge, and recycles row views
 * through MenuViewHolder. Clicks on entries with children go to the FunctionClickListener given at
 * construction. Leaf entries run their own onClick. A BlankMenuItem fills its slot with a cleared
 * cell that does nothing when tapped.
 */
package com.melrivex.yjt.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.menu.BlankMenuItem;
import com.melrivex.yjt.menu.MenuItem;
import com.melrivex.yjt.util.DebouncedClickListener;
import com.melrivex.yjt.util.ListUtils;

import java.util.List;

public class MenuAdapter extends ArrayAdapter<MenuItem> {

    private FunctionClickListener listener;

    public MenuAdapter(Context context, List<MenuItem> menuItems, FunctionClickListener listener) {
        // Passes resource id 0 because getView inflates its own layout and never uses the
        // ArrayAdapter default.
        super(context, 0, menuItems);
        this.listener = listener;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull final ViewGroup parent) {
        MenuViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.secondary_func_item, null, false);
            holder = new MenuViewHolder();
            holder.hasUpdateText = (TextView) convertView.findViewById(R.id.has_update_tv);
            holder.actionButton = (ImageButton) convertView.findViewById(R.id.main_func_button);
            holder.titleText = (TextView) convertView.findViewById(R.id.main_func_title);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }
        final MenuItem menuItem = getItem(position);
        if (menuItem instanceof BlankMenuItem) {
            // A recycled view may still carry the previous entry's badge, icon, title and
            // listener, so each one is cleared for a blank slot.
            holder.hasUpdateText.setVisibility(View.GONE);
            holder.actionButton.setImageDrawable(null);
            holder.titleText.setText(null);
            holder.actionButton.setOnClickListener(null);
            return convertView;
        }
        // The badge is hidden at 0 and its text is capped: 5 shows "5", 150 shows "99+".
        holder.hasUpdateText.setVisibility(menuItem.getCount() > 0 ? View.VISIBLE : View.GONE);
        holder.hasUpdateText.setText(menuItem.getCount() > 99 ? "99+" : "" + menuItem.getCount());
        holder.actionButton.setImageResource(menuItem.iconRes);
        holder.titleText.setText(menuItem.titleRes);
        // Entries with children are handed to the listener, and the click is skipped if there is
        // no listener. Entries without children handle the click themselves.
        if (!ListUtils.isEmpty(menuItem.getChildren())) {
            holder.actionButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (listener != null) {
                        listener.onFunctionClick(menuItem);
                    }
                }
            });
        } else {
            holder.actionButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    menuItem.onClick();
                }
            });
        }
        return convertView;
    }

    static class MenuViewHolder {
        TextView hasUpdateText;
        ImageButton actionButton;
        TextView titleText;
    }

    /**
     * Receives clicks on menu entries that have children.
     */
    public interface FunctionClickListener {
        void onFunctionClick(MenuItem menuItem);
    }

}
