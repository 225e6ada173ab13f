/*
 * Loads images into ImageViews through Glide, from either a drawable resource or a URL. Each short
 * overload chains to a full call that sets a placeholder, turns off Glide's fade animation and can
 * apply one BitmapTransformation. The listener variants pass a new ImageLoadListener as that
 * transformation. The two avatar helpers use the default avatar resource for an empty value and
 * otherwise build or accept a URL.
 */
package com.melrivex.yjt.util;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.melrivex.yjt.R;

public class ImageLoader {
    public static void loadResImage(Context context, @DrawableRes int resId, ImageView imageView) {
        // Without a placeholder argument, both resource and URL loads show background_empty_img
        // until the image arrives.
        loadResImage(context, resId, imageView, R.drawable.background_empty_img);
    }

    public static void loadResImage(Context context, @DrawableRes int resId, ImageView imageView, int placeholderResId) {
        Glide.with(context).load(resId).placeholder(placeholderResId).dontAnimate().into(imageView);
    }

    public static void loadResImage(Context context, @DrawableRes int resId, ImageView imageView, int placeholderResId, BitmapTransformation bitmapTransform) {
        Glide.with(context).load(resId).transform(new BitmapTransformation[]{bitmapTransform}).placeholder(placeholderResId).dontAnimate().into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, R.drawable.background_empty_img);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholderResId) {
        Glide.with(context).load(url).placeholder(placeholderResId).dontAnimate().into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholderResId, BitmapTransformation bitmapTransform) {
        Glide.with(context).load(url).transform(new BitmapTransformation[]{bitmapTransform}).placeholder(placeholderResId).dontAnimate().into(imageView);
    }


    /**
     * Uses a transparent placeholder, unlike the URL variant below, which keeps the empty-image
     * background.
     */
    public static void loadResImageWithListener(Context context, @DrawableRes int resId, ImageView imageView) {
        loadResImage(context, resId, imageView, R.color.transparent, new ImageLoadListener(context));
    }

    public static void loadImageWithListener(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, R.drawable.background_empty_img, new ImageLoadListener(context));
    }

    public static void loadUserAvatar(Context context, String avatarKey, ImageView imageView) {
        if (StringUtils.isEmpty(avatarKey)) {
            loadResImageWithListener(context, R.mipmap.default_user_icon, imageView);
        } else {
            // The key is wrapped in the image host prefix and the "@150w" suffix, so a key "abc"
            // becomes the host path followed by "abc@150w".
            loadImageWithListener(context, "http://images.example/" + avatarKey + "@150w", imageView);
        }
    }

    public static void loadUserAvatarUrl(Context context, String avatar, ImageView imageView) {
        if (StringUtils.isEmpty(avatar)) {
            loadResImage(context, R.mipmap.default_user_icon, imageView);
        } else {
            // Only values that do not start with "http" are treated as keys, so both http and
            // https URLs pass through untouched. This path loads without the ImageLoadListener
            // transformation that loadUserAvatar applies.
            if (!avatar.startsWith("http")) {
                avatar = "http://images.example/" + avatar + "@150w";
            }
            loadImage(context, avatar, imageView);
        }
    }
}
