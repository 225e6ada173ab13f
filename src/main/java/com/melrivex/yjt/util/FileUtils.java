/*
 * Works on file path text alone to pick out the file name or extension, swap the extension, or
 * test for mp4, without touching the file system.
 */
package com.melrivex.yjt.util;

import java.io.File;

public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();
    public static String getFileName(String path){
        if (StringUtils.isBlank(path)){
            return path;
        }
        // For "dir/sub/clip.mp4" this returns "clip.mp4". A path with no separator, or one
        // StringUtils.isBlank accepts, comes back unchanged.
        int separatorIndex = path.lastIndexOf(File.separator);
        if (separatorIndex == -1){
            return path;
        }
        return path.substring(separatorIndex+1);
    }
    public static String getFileExtension(String path){
        if (StringUtils.isEmpty(path)){
            return path;
        }
        int dotIndex = path.lastIndexOf(".");
        int separatorIndex = path.lastIndexOf(File.separator);
        if (dotIndex == -1){
            return "";
        }
        // A dot inside a directory name, as in "v1.2/readme", comes before the last separator, so
        // the file has no extension and "" is returned. For "a/b.tar.gz" the result is "gz".
        if (separatorIndex >= dotIndex){
            return "";
        }
        return path.substring(dotIndex+1);
    }
    /**
     * Swaps only the trailing extension: "v/a.mp4" with "png" gives "v/a.png"; a path without one
     * gets ".png" appended.
     */
    public static String replaceExtension(String path, String extension){
        int dotIndex = path.lastIndexOf('.');
        return (dotIndex > path.lastIndexOf('/') ? path.substring(0, dotIndex) : path) + "." + extension;
    }
    public static boolean isMp4(String path){
        // The match is case-sensitive, so "clip.MP4" does not count as mp4.
        return path.endsWith(".mp4");
    }
}
