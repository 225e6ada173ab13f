/*
 * Stand-in for kaede TagView's Tag (not served by a registry): one tag's text and look, as
 * bbs/BBSUploadActivity fills it in; TagView draws it. Sizes are in dp (text sizes in sp).
 */
package me.kaede.tagview;

import android.graphics.Color;

public class Tag {

    /** The caller's key for the tag. */
    public String id;
    public String text;
    public int tagTextColor = Color.WHITE;
    public float tagTextSize = 14f;
    public int layoutColor = Color.rgb(0x49, 0xC1, 0x20);
    public int layoutColorPress = Color.rgb(0x3A, 0x9A, 0x1A);
    public boolean isDeletable;
    public int deleteIndicatorColor = Color.WHITE;
    public float deleteIndicatorSize = 14f;
    public float radius = 100f;
    public float layoutBorderSize;
    public int layoutBorderColor = Color.WHITE;
    /** Fill colour of the tag; when set (non-zero) it takes the place of layoutColor. */
    public int background;

    public Tag(String text) {
        this.text = text;
    }
}
