/*
 * Holds one album folder for the picture picker: its path and name, a cover picture path and the
 * list of ImageInfo entries in it, and passes all of them through a Parcel. The Parcel constructor
 * reads the fields in the same order writeToParcel writes them, so the two must change together.
 * Identity comes from the path alone, so the name, cover and image list play no part in equals or
 * hashCode.
 */
package com.melrivex.yjt.picselect.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.List;

/**
 * An album folder: its path and name, a cover picture and its files. Two folders are equal when
 * their paths are.
 */
public class AlbumFolderInfo implements IFileInfo {
    private String path;
    private String name;
    private String coverPath;
    private List<ImageInfo> imageList;

    public AlbumFolderInfo() {
    }

    /**
     * Only path and name are filled here; coverPath and imageList stay null until their setters
     * are called.
     */
    public AlbumFolderInfo(File folder) {
        this.path = folder.getAbsolutePath();
        this.name = folder.getName();
    }

    /**
     * The read order is path, name, coverPath, imageList, matching writeToParcel; swapping any two
     * would load one field's value into another.
     */
    protected AlbumFolderInfo(Parcel in) {
        this.path = in.readString();
        this.name = in.readString();
        this.coverPath = in.readString();
        this.imageList = in.createTypedArrayList(ImageInfo.CREATOR);
    }

    public static final Parcelable.Creator<AlbumFolderInfo> CREATOR = new Parcelable.Creator<AlbumFolderInfo>() {
        @Override
        public AlbumFolderInfo createFromParcel(Parcel source) {
            return new AlbumFolderInfo(source);
        }

        @Override
        public AlbumFolderInfo[] newArray(int size) {
            return new AlbumFolderInfo[size];
        }
    };

    @Override
    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public List<ImageInfo> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageInfo> imageList) {
        this.imageList = imageList;
    }

    @Override
    public boolean equals(Object o) {
        // String.valueOf turns a null path into "null", so two folders with null paths are equal
        // and neither side throws.
        return o instanceof AlbumFolderInfo && String.valueOf(path).equals(String.valueOf(((AlbumFolderInfo) o).path));
    }

    @Override
    public int hashCode() {
        // Uses the same String.valueOf form as equals, so folders that are equal always hash the
        // same.
        return String.valueOf(path).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(coverPath);
        // The list is written with writeTypedList, so each ImageInfo goes through its own
        // writeToParcel and is read back with ImageInfo.CREATOR.
        dest.writeTypedList(imageList);
    }
}
