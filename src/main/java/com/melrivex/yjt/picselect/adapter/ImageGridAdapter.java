/*
 * Backs the photo picker grid. Each cell shows a thumbnail and a video badge, and, when maxCount
 * is above 1, a check box that toggles the image in selectedItems up to maxCount and reports the
 * new selection. With maxCount of 1 or less the check box is hidden and tapping the image itself
 * adds it and reports the addition. Selection is tracked twice: a flag on each ImageInfo drives
 * the cell's look, while the shared selectedItems list, matched by path, is what the listener
 * receives.
 */
package com.melrivex.yjt.picselect.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.picselect.bean.ImageInfo;
import com.melrivex.yjt.util.ImageLoader;
import com.melrivex.yjt.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    private List<ImageInfo> items = new ArrayList<>();
    /**
     * The caller's selection list, changed in place and passed to the listener after each change.
     */
    private ArrayList<ImageInfo> selectedItems = new ArrayList<>();
    private int maxCount ;
    /**
     * Called on every selection change, so it has to be set before the grid can be tapped.
     */
    private OnSelectionChangeListener selectionListener;

    public interface OnSelectionChangeListener {
        void onSelectionAdded(ArrayList<ImageInfo> items);
        void onSelectionRemoved(ArrayList<ImageInfo> items);
    }

    public ImageGridAdapter(List<ImageInfo> items, ArrayList<ImageInfo> selectedItems,int maxCount) {
        this.items = items;
        this.selectedItems = selectedItems;
        this.maxCount = maxCount;
    }

    public ImageInfo getImageInfo(int position) {
        return items.get(position);
    }

    public void setSelectionListener(OnSelectionChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Removes entries whose path equals the item's path; matching is by path, not by object
     * identity.
     */
    public void removeItem(ArrayList<ImageInfo> items,ImageInfo item){
        for (int i = 0; i < items.size() ; i++) {
            if (items.get(i).getPath().equals(item.getPath())){
                items.remove(i);
            }
        }
    }

    /**
     * Appends the item unless an entry with the same path is already present, so a repeated tap
     * does not duplicate it.
     */
    public void addItem(ArrayList<ImageInfo> items,ImageInfo item){
        for (int i = 0; i < items.size() ; i++) {
            if (items.get(i).getPath().equals(item.getPath())){
                return;
            }
        }
        items.add(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getImageInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final GridViewHolder holder;
        // A fresh cell is inflated and its holder stored in the tag; a recycled cell reuses that
        // holder, so its state and listeners are set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.compose_pic_grid_item, null);
            holder = new GridViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        final ImageInfo info = getImageInfo(position);
        // The cell's look follows the item's selected flag: a check mark with a translucent dark
        // filter over the thumbnail, or the empty box with no filter.
        if (info.isSelected()) {
            holder.checkBox.setImageResource(R.mipmap.compose_photo_preview_right);
            holder.image.setColorFilter(Color.parseColor("#77000000"));
        } else {
            holder.checkBox.setImageResource(R.mipmap.compose_guide_check_box_default);
            holder.image.setColorFilter(null);
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In multi-select mode tapping the image does nothing; selection goes through the
                // check box.
                if (maxCount > 1) {
                    return;
                }
                // Single-select: the image is added by path and the listener is told at once; its
                // selected flag is left unchanged.
                addItem(selectedItems,info);
                selectionListener.onSelectionAdded(selectedItems);
            }
        });
        if (maxCount > 1) {
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (info.isSelected()) {
                        holder.checkBox.setImageResource(R.mipmap.compose_guide_check_box_default);
                        holder.image.setColorFilter(null);
                        info.setSelected(false);
                        removeItem(selectedItems,info);
                        selectionListener.onSelectionRemoved(selectedItems);
                    } else {
                        // The limit is checked against selectedItems, so entries chosen earlier
                        // count too; with maxCount 9 and 9 already chosen, a tenth tap only shows
                        // the toast.
                        if (selectedItems.size() >= maxCount) {
                            // The string resource is a format template that receives maxCount.
                            String msg = String.format(parent.getContext().getResources().getString(R.string.max_img_no_reached),maxCount);
                            ToastUtils.showToast(msg);
                        } else {
                            // The cell is updated directly and the flag is set, so a later rebind
                            // shows the same state.
                            holder.checkBox.setImageResource(R.mipmap.compose_photo_preview_right);
                            holder.image.setColorFilter(Color.parseColor("#77000000"));
                            info.setSelected(true);
                            addItem(selectedItems,info);
                            selectionListener.onSelectionAdded(selectedItems);
                        }
                    }
                }
            });
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // Loaded on every bind because the cell may be a recycled one that showed another image.
        ImageLoader.loadImage(parent.getContext(), info.getPath(), holder.image);
        holder.videoIndicator.setVisibility(info.isVideo() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Caches the thumbnail, video badge and check box views of one cell.
     */
    protected class GridViewHolder {
        private ImageView image;
        private ImageView videoIndicator;
        private ImageView checkBox;

        public GridViewHolder(View v) {
            image = (ImageView) v.findViewById(R.id.item_img);
            videoIndicator = (ImageView) v.findViewById(R.id.video_indicator);
            checkBox = (ImageView) v.findViewById(R.id.select_img);
        }
    }
}
