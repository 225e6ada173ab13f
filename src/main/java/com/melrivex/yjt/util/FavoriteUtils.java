/*
 * Asks the server whether a target is a favorite and shows the answer on a star button.
 * requestFavorite sends the check only for a logged-in user. On a reply it updates the icon
 * through setFavoriteIcon before running the caller's follow-up.
 */
package com.melrivex.yjt.util;

import android.widget.ImageButton;

import com.melrivex.yjt.R;
import com.melrivex.yjt.api.FavoriteApi;
import com.melrivex.yjt.callback.JsonCallback;

import org.json.JSONObject;

public class FavoriteUtils {
    /**
     * When logged out, only runs the runnable. On request failure the runnable is not run.
     */
    public static void requestFavorite(final int type, final String targetId, final ImageButton imageButton, final Runnable runnable) {
        if (UserAccount.isLoggedIn()) {
            FavoriteApi.checkFavorite(type, targetId, new JsonCallback() {
                @Override
                public void onFailure(String msg) {
                    ToastUtils.showToast(R.string.network_error);
                }

                @Override
                public void onSuccess(JSONObject response) {
                    // A 200 reply passes its data value to setFavoriteIcon, and a 404 passes 1,
                    // which shows the empty star. Any other status leaves the icon as it was, but
                    // the runnable still runs.
                    if (response.optInt("status") == 200) {
                        int favoriteId = response.optInt("data");
                        setFavoriteIcon(imageButton, favoriteId);
                    } else if (response.optInt("status") == 404) {
                        setFavoriteIcon(imageButton, 1);
                    }
                    runnable.run();
                }
            });
        } else {
            runnable.run();
        }
    }

    /**
     * A favoriteId of 0 shows the solid yellow star and tags the button 1. Any other value shows
     * the empty gray star and tags it 0.
     */
    public static void setFavoriteIcon(ImageButton collectBtn, int favoriteId) {
        if (favoriteId == 0) {
            collectBtn.setImageResource(R.mipmap.star_solid_yellow);
            collectBtn.setTag(1);
        } else {
            collectBtn.setImageResource(R.mipmap.star_empty_dark_gray);
            collectBtn.setTag(0);
        }
    }
}
