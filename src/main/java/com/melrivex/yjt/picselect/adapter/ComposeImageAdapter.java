/*
 * Shows the images picked for a post as thumbnails, followed by an add tile while fewer than
 * maxCount are present. View type 1 is an image with a delete button and an optional video badge;
 * type 2 is the add tile. Deleting removes the entry from the shared list and keeps the
 * RecyclerView notifications in step, while image taps and add taps go to optional listeners.
 */
package com.melrivex.yjt.picselect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.picselect.bean.ImageInfo;
import com.melrivex.yjt.util.ImageLoader;

import java.util.ArrayList;

public class ComposeImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list, held by reference, so deletions here change it too.
     */
    private ArrayList<ImageInfo> images = new ArrayList<>();
    /**
     * Cap on images; below it an extra add tile is shown.
     */
    private int maxCount ;

    /**
     * Receives the tapped image's current adapter position; taps are ignored while it is null.
     */
    private OnItemClickListener itemClickListener;
    private OnAddClickListener addClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    protected class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView videoIndicator;
        public ImageView deleteButton;
        public ImageViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.imageitem);
            videoIndicator = (ImageView) v.findViewById(R.id.video_indicator);
            deleteButton = (ImageView) v.findViewById(R.id.deleteitem);
        }
    }

    protected class AddViewHolder extends RecyclerView.ViewHolder {
        public ImageView addButton;
        public AddViewHolder(View v) {
            super(v);
            addButton = (ImageView) v.findViewById(R.id.addpic);
        }
    }

    public ComposeImageAdapter(ArrayList<ImageInfo> images,int maxCount) {
        this.images = images;
        this.maxCount = maxCount;
    }

    public void setAddClickListener(OnAddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    @Override
    public int getItemCount() {
        // With maxCount 9: 3 images give 4 items (3 plus the add tile), 9 images give 9, and none
        // give 1, the lone add tile.
        int count;
        if (images != null && images.size() > 0) {
            if (images.size() < maxCount) {
                count = images.size() + 1;
            } else {
                count = images.size();
            }
        } else {
            count = 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2, the add tile, is the only item when the list is empty and otherwise sits in the
        // slot just past the last image; that slot exists only below maxCount.
        int type = 1;
        if (images.size() == 0){
            type = 2;
        } else if (position == images.size()){
            type = 2;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageViewHolder){
            // Image rows only cover indices below images.size(), so this index is in range.
            final ImageInfo info = images.get(position);
            Context context = holder.itemView.getContext();
            ImageLoader.loadImage(context,images.get(position).getPath(),((ImageViewHolder) holder).image);
            ((ImageViewHolder) holder).image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // The position is read at click time, so it stays right after earlier rows
                        // have been removed.
                        itemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });
            ((ImageViewHolder) holder).videoIndicator.setVisibility(info.isVideo() ? View.VISIBLE : View.GONE);
            ((ImageViewHolder) holder).deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example with maxCount 3 and 3 images: count is 3; after one removal, 2
                    // images plus the add tile still make 3, so the add tile is announced at index
                    // 2.
                    int pos = holder.getAdapterPosition();
                    int count = getItemCount();
                    notifyItemRemoved(pos);
                    images.remove(pos);
                    // An unchanged count means the removal brought the add tile back at the end.
                    if (getItemCount() == count) {
                        notifyItemInserted(images.size());
                    }
                    // Rebinds from the removed position to the end so later rows pick up their new
                    // positions; removing index 0 with 2 images left refreshes 3 slots.
                    notifyItemRangeChanged(pos, images.size() + 1);
                }
            });
        } else if (holder instanceof AddViewHolder){
            ((AddViewHolder) holder).addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (addClickListener != null) {
                        addClickListener.onAddClick();
                    }
                }
            });
        }
    }

    /**
     * Returns null for any type other than 1 or 2; getItemViewType only produces these two.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View imgView = LayoutInflater.from(parent.getContext()).inflate(R.layout.compose_idea_img_item, parent, false);
            return new ImageViewHolder(imgView);
        } else if (viewType == 2){
            View addView = LayoutInflater.from(parent.getContext()).inflate(R.layout.compose_idea_img_footerview, parent, false);
            return new AddViewHolder(addView);
        }
        return null;
    }
}
