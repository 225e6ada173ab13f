/*
 * Backs a list of categories shown as radio rows, each with an icon and a name, where only one row
 * shows as checked. selectCategory either moves that check mark and redraws the list, or opens the
 * expert list for a category's only sub-category. The selected index is shared state:
 * selectCategory writes it and getView reads it for every row.
 */
package com.melrivex.yjt.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.melrivex.yjt.ExpertListActivity;
import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.OnlineAskCat;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.StringUtils;

import java.util.ArrayList;

public class CategoryRadioAdapter extends BaseAdapter {
    private ArrayList<OnlineAskCat> cats;
    /**
     * Index of the checked row. It starts at 0, so the first category shows as checked before any
     * selection is made.
     */
    private int selectedPosition;
    public int getSelectedPosition(){
        return selectedPosition;
    }
    public CategoryRadioAdapter(ArrayList<OnlineAskCat> cats){
        this.cats=cats;
    }
    public OnlineAskCat getCat(int position){
        return cats.get(position);
    }
    // With several sub-categories the item is selected; with a single one its experts are opened directly.
    public void selectCategory(Activity activity,int position){
        OnlineAskCat parent=getCat(position);
        // getSubCatList must not be null. An empty one does nothing.
        if(parent.getSubCatList().size()>1){
            // Skipping an unchanged position avoids a needless full redraw.
            if(position!=selectedPosition){
                selectedPosition=position;
                notifyDataSetChanged();
            }
        }else if(parent.getSubCatList().size()==1){
            OnlineAskCat cat=parent.getSubCatList().get(0);
            // A sub-category with no id opens nothing.
            if(StringUtils.isEmpty(cat.getCategory_ID()))return;
            Bundle bundle=new Bundle();
            // ExpertListActivity receives the sub-category id under "cat" and its display name
            // under "name".
            bundle.putString("cat",cat.getCategory_ID());
            bundle.putString("name",cat.getCategory_Name());
            IntentUtils.startActivity(activity,
                    ExpertListActivity.class,
                    bundle);
        }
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
    public View getView(int position, View convertView, ViewGroup parent) {
        OnlineAskCat cat=cats.get(position);
        CategoryHolder holder;
        if(convertView==null){
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.general_cat_item,null,false);
            holder=new CategoryHolder();
            holder.radio=(RadioButton) convertView.findViewById(R.id.cat_content_rb);
            holder.icon=(ImageView) convertView.findViewById(R.id.cat_icon_iv);
            // The holder is cached on the recycled view so later binds skip findViewById.
            convertView.setTag(holder);
        }else{
            holder=(CategoryHolder) convertView.getTag();
        }
        ImageLoader.loadImage(parent.getContext(),"http://server.example/"+cat.getCategory_Icon(),holder.icon);
        // Set on every bind because a recycled view keeps the checked state of the row it showed
        // last.
        holder.radio.setChecked(position==selectedPosition );
        holder.radio.setText(cat.getCategory_Name());
        return convertView;
    }

    static class CategoryHolder{
        ImageView icon;
        RadioButton radio;
    }
}
