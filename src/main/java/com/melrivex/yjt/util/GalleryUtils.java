/*
 * Puts a list of image URLs into an EcoGallery and converts bitmaps to PNG bytes.
 * setupImageGallery gives the gallery an ImagePreviewAdapter. A tap on an item opens
 * ImageViewerActivity with the tapped index and the whole URL list, so the viewer can page through
 * every image.
 */
package com.melrivex.yjt.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.melrivex.yjt.R;
import com.melrivex.yjt.adapter.ImagePreviewAdapter;
import com.melrivex.yjt.imageViewer.ImageViewerActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import us.feras.ecogallery.EcoGallery;

public final class GalleryUtils {
    private static final String TAG = GalleryUtils.class.getSimpleName();

    public static ImagePreviewAdapter setupImageGallery(final Activity activity, EcoGallery gallery,final ArrayList<String> images){
        // Returns null, with no adapter set, when the list is empty or external storage is not
        // mounted. Only the second case tells the user, through a message dialog.
        if (images.size()>0){
            if(!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)){
                DialogUtils.showMessageDialog(activity,R.string.no_SD_to_display_img);
            }
            else{
                ImagePreviewAdapter adapter = new ImagePreviewAdapter(images);
                gallery.setAdapter(adapter);
                gallery.setOnItemClickListener(new us.feras.ecogallery.EcoGalleryAdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(us.feras.ecogallery.EcoGalleryAdapterView<?> parent, View view, int position, long id) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("position",position);
                        bundle.putStringArrayList("imageUrlList",images);
                        IntentUtils.startActivity(activity, ImageViewerActivity.class,bundle);
                    }
                });
                return adapter;
            }
        }
        return null;
    }


    public static byte[] bitmapToPngBytes(Bitmap bm){
        if (bm != null){
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so compress ignores the quality value 100. The whole encoded image
            // is held in memory before the array is returned.
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return baos.toByteArray();
        }
        return null;
    }


}
