/*
 * Fills a grid of function buttons from AbstractButton items, each cell showing an icon button, a
 * title and an update badge. A button with sub-buttons opens them in the SecondaryFuncPopup passed
 * to the constructor, and any other button runs its own performClick. Views are cached in a
 * ViewHolder on the view tag so recycled cells can be rebound, which is why every branch sets all
 * parts of the cell.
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
import com.melrivex.yjt.SecondaryFuncPopup;
import com.melrivex.yjt.button.AbstractButton;
import com.melrivex.yjt.button.BlankButton;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.DebouncedClickListener;

import java.util.List;

public class FuncGridAdapter extends ArrayAdapter<AbstractButton> {
    private SecondaryFuncPopup parentPopup;
    public FuncGridAdapter(Context context, List<AbstractButton> list, SecondaryFuncPopup popup) {
        // Resource id 0 is never used, because getView inflates its own layout.
        super(context, 0, list);
        this.parentPopup = popup;
    }

    @NonNull
    @Override
    public View getView(int pos, View view, @NonNull ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.main_func_item, null, false);
            vh = new ViewHolder();
            vh.hasUpdate = (ImageView) view.findViewById(R.id.has_update_iv);
            vh.button = (ImageButton) view.findViewById(R.id.main_func_button);
            vh.title = (TextView) view.findViewById(R.id.main_func_title);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        final AbstractButton button = getItem(pos);
        // A BlankButton cell is cleared: no icon, title, badge or listener.
        if (!(button instanceof BlankButton)) {
            vh.hasUpdate.setVisibility(button.hasUpdate() ? View.VISIBLE : View.GONE);
            vh.button.setImageResource(button.buttonBackground);
            vh.title.setText(button.buttonTitle);
            // A button with a non-empty sub-button list opens the popup instead of acting
            // directly. If the popup is null, such a tap does nothing.
            if (!ListUtils.isEmpty(button.getSubButtons())) {
                vh.button.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (parentPopup != null) {
                            parentPopup.show(button);
                        }
                    }
                });
            } else {
                vh.button.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        button.performClick();
                    }
                });
            }
        } else {
            // Each part is reset because a recycled cell may still show a real button's badge,
            // icon, title and click handler.
            vh.hasUpdate.setVisibility(View.GONE);
            vh.button.setImageDrawable(null);
            vh.title.setText(null);
            vh.button.setOnClickListener(null);
        }
        return view;
    }

    static class ViewHolder {
        ImageButton button;
        TextView title;
        ImageView hasUpdate;
    }
}
