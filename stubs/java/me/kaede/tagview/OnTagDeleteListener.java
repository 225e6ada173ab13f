/*
 * Stand-in for kaede TagView's OnTagDeleteListener (not served by a registry): told after a tag
 * was removed through its delete mark.
 */
package me.kaede.tagview;

public interface OnTagDeleteListener {
    void onTagDeleted(int position, Tag tag);
}
