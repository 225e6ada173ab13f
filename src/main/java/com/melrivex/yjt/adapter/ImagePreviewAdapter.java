/*
 * Shows each string in the image list as one stretched image cell, loaded through ImageLoader. A
 * null or empty list yields zero cells, so getView is never called with a position.
 */
package com.melrivex.yjt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.ListUtils;

import java.util.ArrayList;

public class ImagePreviewAdapter extends BaseAdapter {

    private ArrayList<
            String> images;

    public ImagePreviewAdapter(ArrayList<String> images){
        this.images = images;
    }
    @Override
    public int getCount() {
        if(ListUtils.isEmpty(images))
            return 0;
        else
            return images.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the image string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImagePreviewHolder holder;
        if(convertView==null){
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.img_preview_item,null);
            holder=new ImagePreviewHolder();
            holder.imageView= (ImageView) convertView.findViewById(R.id.preview_image);
            convertView.setTag(holder);
        }
        else{
            holder= (ImagePreviewHolder) convertView.getTag();
        }
        // FIT_XY scales the image to the view's exact width and height and ignores the aspect
        // ratio, so a 200x100 image in a 100x100 cell is squashed horizontally.
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.loadImage(parent.getContext(),images.get(position),holder.imageView);
        return convertView;
    }

    static class ImagePreviewHolder {
        ImageView imageView;
    }
}
