/*
 * Stand-in for kaede TagView's Tag (not served by a registry): one tag's text and look, as
 * bbs/BBSUploadActivity fills it in; TagView draws it. Sizes are in dp (text sizes in sp).
 */
package me.kaede.tagview;

public class Tag {

    /** The caller's key for the tag. */
    public String id;
    public String text;
    public int tagTextColor;
    public float tagTextSize;
    /** The app sets these too, but its background takes their place. */
    public int layoutColor;
    public int layoutColorPress;
    public boolean isDeletable;
    public int deleteIndicatorColor;
    public float deleteIndicatorSize;
    public float radius;
    public float layoutBorderSize;
    public int layoutBorderColor;
    /** Fill colour of the tag. */
    public int background;

    public Tag(String text) {
        this.text = text;
    }
}
