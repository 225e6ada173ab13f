/*
 * Extends the shared favorite fields with an int content type and an image String, adding nothing
 * beyond plain getters and setters.
 */
package com.melrivex.yjt.bean;

public class FavoriteArticle extends FavoriteItem {
    private int ContentType;
    private String Image;

    public int getContentType() {
        return ContentType;
    }

    public String getImage() {
        return Image;
    }

    public void setContentType(int contentType) {
        ContentType = contentType;
    }

    public void setImage(String image) {
        Image = image;
    }
}
