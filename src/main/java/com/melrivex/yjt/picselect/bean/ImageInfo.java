/*
 * Represents one picture or video path in the picker, with flags for whether it is a video and
 * whether it is selected. fromPaths wraps plain paths, and a Parcel carries the three fields
 * between screens. CREATOR rebuilds an entry by reading the path, then the two flags, in the order
 * writeToParcel wrote them.
 */
package com.melrivex.yjt.picselect.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture or video file of the album, with its selection state.
 */
public class ImageInfo implements IFileInfo {
    private String path;
    private boolean video;
    private boolean selected;

    /**
     * The video and selected flags start as false; only their setters or CREATOR change them.
     */
    public ImageInfo(String path) {
        this.path = path;
    }

    /**
     * One unselected picture per path, in the given order.
     */
    public static ArrayList<ImageInfo> fromPaths(List<String> paths) {
        ArrayList<ImageInfo> images = new ArrayList<>();
        // Keeps duplicates: a path given twice yields two separate entries.
        for (String path : paths) {
            images.add(new ImageInfo(path));
        }
        return images;
    }

    @Override
    public String getPath() {
        return path;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        // The booleans travel as ints, 1 for true and 0 for false, and CREATOR treats any value
        // other than 1 as false.
        dest.writeInt(video ? 1 : 0);
        dest.writeInt(selected ? 1 : 0);
    }

    public static final Parcelable.Creator<ImageInfo> CREATOR = new Parcelable.Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel source) {
            // The path must be read first because it is written first; the two int reads then
            // follow in the same order as in writeToParcel.
            ImageInfo info = new ImageInfo(source.readString());
            info.video = source.readInt() == 1;
            info.selected = source.readInt() == 1;
            return info;
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
