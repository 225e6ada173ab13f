/*
 * Binds search result JSON objects to rows showing a title, optional body text, the author and the
 * relative post time. Row views are inflated once and their children cached in a ViewHolder on the
 * view tag. A null item leaves the row unbound, so a recycled view keeps whatever text it last
 * held.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrivex.yjt.R;
import com.melrivex.yjt.util.DateExtendUtils;
import com.melrivex.yjt.util.StringUtils;

public class BBSSearchResultAdapter extends BaseListAdapter<JsonObject> {
    public BBSSearchResultAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JsonObject obj = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bbs_search_result_view, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.user_name);
            viewHolder.date = (TextView) convertView.findViewById(R.id.timestamp);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (obj != null) {
            JsonElement mainThreadIdElement = obj.get("mainThreadId");
            // An absent or JSON null mainThreadId counts as none (-1). A positive ID prefixes the title
            // with "[原帖]".
            long mainThreadId = (mainThreadIdElement == null || mainThreadIdElement.isJsonNull()) ? -1L : mainThreadIdElement.getAsLong();
            // threadContent, title, userName and postTime are read with getAsString directly, so
            // every row object must carry these four fields.
            String content = obj.get("threadContent").getAsString();
            viewHolder.title.setText((mainThreadId > 0 ? "[原帖]" : "") + obj.get("title").getAsString());
            // Blank content hides the body line. The else branch restores visibility for rows
            // recycled from an item whose body was hidden.
            if (StringUtils.isBlank(content)) {
                viewHolder.content.setVisibility(View.GONE);
            } else {
                viewHolder.content.setVisibility(View.VISIBLE);
                viewHolder.content.setText(content);
            }
            viewHolder.userName.setText(obj.get("userName").getAsString());
            // Unlike the forum list, the raw postTime string goes straight to getDateDiff with no
            // separate parse step.
            viewHolder.date.setText(DateExtendUtils.getDateDiff(obj.get("postTime").getAsString()));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView content;
        TextView userName;
        TextView date;
    }
}
