/*
 * Holds the fields shared by saved favorites; FavoriteArticle and FollowedExpert extend it and add
 * their own fields.
 */
package com.melrivex.yjt.bean;

public class FavoriteItem {
    private long favoriteId;
    private String favoriteTitle;
    /**
     * A long, unlike the String timestamps in Contact and NewFriendRequest; this class fixes no
     * unit for it.
     */
    private long favoriteUpdateTime;
    /**
     * Kept as a String, although favoriteId is a long.
     */
    private String favoriteArticleId;

    public String getFavoriteArticleId() {
        return favoriteArticleId;
    }

    public long getFavoriteId() {
        return favoriteId;
    }

    public String getFavoriteTitle() {
        return favoriteTitle;
    }

    public long getFavoriteUpdateTime() {
        return favoriteUpdateTime;
    }

    public void setFavoriteArticleId(String favoriteArticleId) {
        this.favoriteArticleId = favoriteArticleId;
    }

    public void setFavoriteId(long favoriteId) {
        this.favoriteId = favoriteId;
    }

    public void setFavoriteTitle(String favoriteTitle) {
        this.favoriteTitle = favoriteTitle;
    }

    public void setFavoriteUpdateTime(long favoriteUpdateTime) {
        this.favoriteUpdateTime = favoriteUpdateTime;
    }
}
