/*
 * Fills a grid with function buttons, each cell showing an icon, a title and an update badge. A
 * BlankButton placeholder yields an empty cell that does nothing when tapped. Other buttons
 * without sub-buttons run their own performClick on tap, while buttons that have sub-buttons pass
 * themselves to the OnButtonClickListener given at construction. Each cell is fully reset on every
 * call, click listener included, so a recycled cell never keeps the action of a previous button.
 */
package com.melrivex.yjt.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.button.AbstractButton;
import com.melrivex.yjt.button.BlankButton;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.DebouncedClickListener;

import java.util.List;

public class SecondaryFuncGridAdapter extends ArrayAdapter<AbstractButton> {
    /**
     * May be null, in which case taps on buttons that have sub-buttons do nothing.
     */
    private OnButtonClickListener onButtonClickListener;

    public SecondaryFuncGridAdapter(Context context, List<AbstractButton> objects, OnButtonClickListener onButtonClickListener) {
        // Resource id 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default view creation.
        super(context, 0, objects);
        this.onButtonClickListener = onButtonClickListener;
    }

    @Override
    @NonNull
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.secondary_func_item, null, false);
            viewHolder = new ViewHolder();
            viewHolder.hasUpdate = (ImageView) convertView.findViewById(R.id.has_update_iv);
            viewHolder.button = (ImageButton) convertView.findViewById(R.id.main_func_button);
            viewHolder.title = (TextView) convertView.findViewById(R.id.main_func_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A BlankButton gets an empty cell with no icon, title, badge or click action.
        final AbstractButton button = getItem(position);

        // 空位占位按钮清空显示内容
        if (button instanceof BlankButton) {
            viewHolder.hasUpdate.setVisibility(View.GONE);
            // The icon, title and listener are cleared because a recycled cell may have shown a
            // real button before.
            viewHolder.button.setImageDrawable(null);
            viewHolder.title.setText("");
            viewHolder.button.setOnClickListener(null);
        } else {
            // 设置更新小图标
            viewHolder.hasUpdate.setVisibility(button.hasUpdate() ? View.VISIBLE : View.GONE);
            // buttonBackground is used as the drawable resource for the icon and buttonTitle as
            // the label.
            viewHolder.button.setImageResource(button.buttonBackground);
            viewHolder.title.setText(button.buttonTitle);
            // An empty sub-button list, as ListUtils.isEmpty reports it, means the button acts on
            // its own when tapped.
            if (ListUtils.isEmpty(button.getSubButtons())) {
                // DebouncedClickListener filters out repeated taps, so the action does not fire
                // twice.
                viewHolder.button.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        button.performClick();
                    }
                });
            } else {
                // With sub-buttons, the tap goes to the caller's listener, which decides what to
                // show.
                viewHolder.button.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (onButtonClickListener != null) {
                            onButtonClickListener.onButtonClick(button);
                        }
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * Caches the cell's badge, button and title views so recycled cells skip the lookups.
     */
    static class ViewHolder {
        ImageView hasUpdate;
        ImageButton button;
        TextView title;
    }

    /**
     * Receives only buttons that have sub-buttons; other buttons run performClick instead.
     */
    public interface OnButtonClickListener {
        void onButtonClick(AbstractButton clickedButton);
    }
}
