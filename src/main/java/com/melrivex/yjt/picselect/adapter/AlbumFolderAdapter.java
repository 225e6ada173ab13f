/*
 * Backs a list of album folders, showing each folder's cover, name and image count and shading the
 * folder at selectedIndex. Rows are recycled through a holder kept in each view's tag.
 */
package com.melrivex.yjt.picselect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.picselect.bean.AlbumFolderInfo;
import com.melrivex.yjt.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AlbumFolderAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor argument, so the adapter shows the caller's list itself rather
     * than a copy.
     */
    private List<AlbumFolderInfo> folders = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Fixed at construction; the folder at this position gets the grey background and all others
     * white.
     */
    private int selectedIndex;

    public AlbumFolderAdapter(Context context, List<AlbumFolderInfo> folders,int selectedIndex) {
        this.folders = folders;
        inflater = LayoutInflater.from(context);
        this.selectedIndex = selectedIndex;
    }

    public AlbumFolderInfo getFolder(int position) {
        return folders.get(position);
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return getFolder(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as IDs, so an ID follows the slot, not the folder, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        // A fresh row is inflated and its holder stored in the tag; a recycled row reuses that
        // holder, so every child is reset below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.compose_picfolder_pop_item, null);
            holder = new FolderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }
        AlbumFolderInfo folder = getFolder(position);
        // Set on every bind because a recycled row may still carry the other colour.
        holder.layout.setBackgroundColor(Color.parseColor(position == selectedIndex ? "#f2f2f2" : "#ffffff"));
        ImageLoader.loadImage(parent.getContext(), folder.getCoverPath(), holder.cover);
        holder.nameView.setText(folder.getName());
        // The count is the size of the folder's image list, shown as, for example, (12).
        holder.countView.setText("(" + folder.getImageList().size() + ")");
        return convertView;
    }

    /**
     * Caches the four child views of one row so getView avoids repeated lookups.
     */
    protected class FolderViewHolder {
        private LinearLayout layout;
        private ImageView cover;
        private TextView nameView;
        private TextView countView;

        public FolderViewHolder(View v) {
            layout = (LinearLayout) v.findViewById(R.id.folderlayout);
            cover = (ImageView) v.findViewById(R.id.firstpic);
            nameView = (TextView) v.findViewById(R.id.foldername);
            countView = (TextView) v.findViewById(R.id.num);
        }
    }
}
