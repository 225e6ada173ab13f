/*
 * Shows categories as plain centered text cells built in code, with no layout file, and opens the
 * expert list for a category when its cell is tapped. The vertical padding is read once from
 * resources in the constructor and reused for every new cell.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrivex.yjt.ExpertListActivity;
import com.melrivex.yjt.R;
import com.melrivex.yjt._Application;
import com.melrivex.yjt.bean.OnlineAskCat;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.StringUtils;

import java.util.ArrayList;

public class CategoryTextAdapter extends BaseAdapter {
    private ArrayList<OnlineAskCat> cats;
    private int padding;
    public CategoryTextAdapter(ArrayList<OnlineAskCat> cats){
        this.cats=cats;
        // Read through the application singleton so the adapter needs no Context of its own. The
        // value is in pixels for the current screen density.
        padding= _Application.getInstance().getResources().getDimensionPixelSize(R.dimen.general_padding);
    }
    public OnlineAskCat getCat(int position){
        return cats.get(position);
    }
    @Override
    public int getCount() {
        if(cats==null)
            return 0;
        else
            return cats.size();
    }

    @Override
    public Object getItem(int position) {
        return getCat(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final OnlineAskCat cat=cats.get(position);
        // Styling is applied only when a cell is created, since a recycled cell already has it.
        if(convertView==null){
            convertView=new TextView(parent.getContext());
            ((TextView)convertView).setBackgroundResource(R.drawable.background_lightgray_full_border);
            convertView.setPadding(0,padding,0,padding);
            ((TextView)convertView).setGravity(Gravity.CENTER);
        }
        // The listener is replaced on every bind so that a recycled cell opens the category it
        // shows now, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtils.isEmpty(cat.getCategory_ID()))return;
                Bundle bundle=new Bundle();
                bundle.putString("cat",cat.getCategory_ID());
                bundle.putString("name",cat.getCategory_Name());
                // The list's context is cast to Activity, so the adapter must be attached to a
                // view that lives inside an Activity.
                IntentUtils.startActivity((Activity) parent.getContext(),
                        ExpertListActivity.class,
                        bundle);
            }
        });
        ((TextView)convertView).setText(cat.getCategory_Name());
        return convertView;
    }
}
