/*
 * Stand-in for kaede TagView's OnTagClickListener (not served by a registry).
 */
package me.kaede.tagview;

public interface OnTagClickListener {
    void onTagClick(int position, Tag tag);
}
