/*
 * Binds each self-diagnosis result, a Gson JsonObject holding an illness name and a match
 * percentage, to one list row. Rows are recycled through the holder kept in each view's tag, so
 * the layout lookups run only when a row is first inflated.
 */
package com.melrivex.yjt.selfDiagnosis;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melrivex.yjt.R;
import com.melrivex.yjt.adapter.AbstractPullToRefreshAdapter;
import com.melrivex.yjt.util.GsonUtils;

import java.util.ArrayList;

/**
 * 常见疾病诊断
 */
public class SelfDiagnosisResultAdapter extends AbstractPullToRefreshAdapter<JsonObject> {

    public SelfDiagnosisResultAdapter(Activity ctx) {
        super(ctx);
    }

    public SelfDiagnosisResultAdapter(Activity ctx, ArrayList<JsonObject> datas) {
        super(ctx, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to reuse, so one is inflated and its two
        // TextViews are cached in the tag for later passes.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_self_diagnosis_result, null);
            viewHolder.illnessName = (TextView) convertView.findViewById(R.id.self_diagnosis_item_illness_name);
            viewHolder.illnessPercent = (TextView) convertView.findViewById(R.id.self_diagnosis_item_illness_percent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        JsonObject data = getItem(position);
        // Two decimals plus a percent sign, with 0.0 passed as the fallback for Percent; for
        // example 12.5 is shown as 12.50%.
        String percent = String.format("%.2f%%", GsonUtils.getDouble(data, "Percent", 0.0));

        viewHolder.illnessName.setText(GsonUtils.getString(data, "Illness"));
        viewHolder.illnessPercent.setText(percent);
        return convertView;
    }

    static class ViewHolder {
        TextView illnessName;
        TextView illnessPercent;
    }
}
