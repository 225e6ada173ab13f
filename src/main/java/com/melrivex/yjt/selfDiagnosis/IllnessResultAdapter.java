/*
 * Turns each Gson JsonObject of a diagnosis result list into a row showing the illness name and
 * its percentage. getView inflates the row layout only when no recycled view is passed in, and
 * caches its two TextViews in a ViewHolder stored as the view's tag, so rebinding a recycled row
 * only reads the item's Illness and Percent fields.
 */
package com.melrivex.yjt.selfDiagnosis;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melrivex.yjt.R;
import com.melrivex.yjt.adapter.BaseListAdapter;
import com.melrivex.yjt.util.JsonUtils;

import java.util.ArrayList;

public class IllnessResultAdapter extends BaseListAdapter<JsonObject> {

    public IllnessResultAdapter(Activity activity, ArrayList<JsonObject> dataList) {
        super(activity, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        View v = convertView;

        if (v == null) {
            vh = new ViewHolder();
            v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_self_diagnosis_result, null);
            vh.illnessName = (TextView) v
                    .findViewById(R.id.self_diagnosis_item_illness_name);
            vh.illnessPercent = (TextView) v
                    .findViewById(R.id.self_diagnosis_item_illness_percent);
            // The tag lets the else branch below reuse the looked-up TextViews instead of
            // searching the layout again.
            v.setTag(vh);
        } else {
            vh = (ViewHolder) v.getTag();
        }

        JsonObject jsonObject = getItem(position);
        // A missing Percent falls back to 0.0; the value gets two decimals and a literal percent
        // sign in the default locale, so 37.5 shows as "37.50%".
        String percent = String.format("%.2f%%",JsonUtils.getDouble(jsonObject, "Percent", 0.0));
        vh.illnessName.setText(JsonUtils.getString(jsonObject, "Illness"));
        vh.illnessPercent.setText(percent);
        return v;
    }

    static class ViewHolder {
        TextView illnessName, illnessPercent;
    }
}
