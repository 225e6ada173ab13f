/*
 * Extends the shared favorite fields with an expert's numeric user id and two Strings for company
 * name and image, all set and read without checks.
 */
package com.melrivex.yjt.bean;

public class FollowedExpert extends FavoriteItem {
    /**
     * A long, while FavoriteItem's favoriteArticleId is a String.
     */
    private long Expert_UserID;
    private String Expert_CompanyName;
    private String Expert_ImageUrl;

    public String getExpert_CompanyName() {
        return Expert_CompanyName;
    }

    public String getExpert_ImageUrl() {
        return Expert_ImageUrl;
    }

    public long getExpert_UserID() {
        return Expert_UserID;
    }

    public void setExpert_CompanyName(String expert_CompanyName) {
        Expert_CompanyName = expert_CompanyName;
    }

    public void setExpert_ImageUrl(String expert_ImageUrl) {
        Expert_ImageUrl = expert_ImageUrl;
    }

    public void setExpert_UserID(long expert_UserID) {
        Expert_UserID = expert_UserID;
    }
}
