/*
 * Supports a compose screen that attaches photos and videos. It starts the camera after a camera
 * permission check, opens AlbumActivity, and folds each result into a caller-owned ArrayList of
 * ImageInfo shown by a three-column ComposeImageAdapter. The list given to setupImageAdapter is
 * the same one that addPickedImage, handleAlbumResult and restoreSelectedImages change. Each of
 * those changes is followed by notifyDataSetChanged so the grid redraws. createAddClickListener
 * ties the adapter's add button to a BottomPopup.
 */
package com.melrivex.yjt.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.picselect.activity.AlbumActivity;
import com.melrivex.yjt.picselect.adapter.ComposeImageAdapter;
import com.melrivex.yjt.picselect.adapter.ComposeImageAdapter.OnAddClickListener;
import com.melrivex.yjt.picselect.bean.ImageInfo;
import com.melrivex.yjt.widget.BottomPopup;

import java.util.ArrayList;

public class ImageUtil {
    /*
     *  图像
     */
    /**
     * 生成图片URI
     */
    public static Uri createImageUri(Context context){
        ContentValues values = new ContentValues();
        // Inserts an empty row into the external images table and returns its content Uri, which
        // takePhoto can take as the place for the camera to write. deleteImage removes such a row.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
    }
    public static PermissionRequester takeVideo(final Activity activity, final int requestCode){ //照相摄像  requestCode
        String state= Environment.getExternalStorageState();
        // Without mounted external storage, a message dialog is shown and null is returned.
        // Otherwise the returned requester is the one that asked for the camera permission.
        if(state.equals(Environment.MEDIA_MOUNTED)){
            //camera permission
            PermissionRequester requester=new PermissionRequester(Manifest.permission.CAMERA, new PermissionRequester.PermissionCallback() {
                @Override
                public void onPermissionResult(int resultCode) {
                    //启动相机程序
                    Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    // A quality extra of 1 asks the capture app for high-quality video.
                    captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    activity.startActivityForResult(captureIntent, requestCode);
                }
            });
            requester.checkAndRequest(activity);
            return requester;
        }else{
            DialogUtils.showMessageDialog(activity,R.string.no_SD_to_use_camera);
        }
        return null;
    }
    public static PermissionRequester takePhoto(final Activity activity, final Uri imageUri, final int requestCode){
        String state= Environment.getExternalStorageState();
        if(state.equals(Environment.MEDIA_MOUNTED)){
            //camera permission
            PermissionRequester requester=new PermissionRequester(Manifest.permission.CAMERA, new PermissionRequester.PermissionCallback() {
                @Override
                public void onPermissionResult(int resultCode) {
                    //启动相机程序
                    Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT makes the camera write the photo to imageUri.
                    it.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    activity.startActivityForResult(it, requestCode);
                }
            });
            requester.checkAndRequest(activity);
            return requester;
        }else{
            DialogUtils.showMessageDialog(activity,R.string.no_SD_to_use_camera);
        }
        return null;
    }
    public static OnAddClickListener createAddClickListener(final Context context, final RecyclerView recyclerView, final BottomPopup bottomPopup){
        return new OnAddClickListener() {
            @Override
            public void onAddClick() {
                // Hides the keyboard and moves focus to the grid before the popup is shown.
                ActivityUtils.hideKeyboard(context);
                recyclerView.requestFocus();
                bottomPopup.show();
            }
        };
    }
    public static ComposeImageAdapter setupImageAdapter(RecyclerView recyclerView, ArrayList<ImageInfo> selectedImgList, int maxNo, OnAddClickListener addClickListener){
        GridLayoutManager layoutManager=new GridLayoutManager(recyclerView.getContext(),3);
        final ComposeImageAdapter adapter=new ComposeImageAdapter(selectedImgList,maxNo);
        adapter.setAddClickListener(addClickListener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return adapter;
    }
    public static void startAlbum(Context context,int requestCode,ArrayList<ImageInfo> selectedImgList,boolean enableImage,boolean enableVideo,int maxNo){
        // Same as startAlbumWithAction, with a null action extra.
        startAlbumWithAction(context,requestCode,selectedImgList,enableImage,enableVideo,maxNo,null);
    }
    public static void startAlbumWithAction(Context context, int requestCode, ArrayList<ImageInfo> selectedImgList, boolean enableImage, boolean enableVideo, int maxNo, String action){ //相册
        Intent intent = new Intent(context, AlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("selectedImglist", selectedImgList);// 当前选中的图片的List
        bundle.putInt("maxNo", maxNo);// 能添加的最多的图片数
        bundle
                .putBoolean("enableImage", enableImage);// enableImage是否支持显示图片
        bundle
                .putBoolean("enableVideo", enableVideo);// enableVideo是否支持显示视频
        // The action may be null. The context is cast to Activity, so it must be one for
        // startActivityForResult to be reached.
        bundle.putString("action",action);
        intent.putExtras(bundle);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }
    public static void handleAlbumResult(Context context, Intent data, ComposeImageAdapter adapter,ArrayList<ImageInfo> selectedImgList){ //相册
        if (data != null) {
            // The returned Uri is added with the video flag set; a null intent or a missing Uri
            // changes nothing.
            Uri uriVideo = data.getData();
            if (uriVideo != null) {
                addImage(context, uriVideo, adapter, selectedImgList,true);
            }
        }
    }
    public static void deleteImage(Context context,Uri uri){
        context.getContentResolver().delete(uri,null,null);
    }
    /**
     * Picked items are added as images, while handleAlbumResult adds its Uri as a video.
     */
    public static void addPickedImage(Context context,Uri uri, ComposeImageAdapter adapter,ArrayList<ImageInfo> selectedImgList){
        if(uri!=null){
            addImage(context,uri,adapter,selectedImgList,false);
        }
    }
    private static void addImage(Context context,Uri uri, ComposeImageAdapter adapter,ArrayList<ImageInfo> selectedImgList,boolean isVideo) {
        // Resolves the content Uri to a file path through the DATA column. A row with no path, or
        // a query that returns nothing, leaves the list unchanged.
        Cursor cursor=context.getContentResolver().query(uri,new String[]{MediaStore.MediaColumns.DATA},null,null,null);
        if(cursor!=null&&cursor.moveToFirst()){
            String imgPath=cursor.getString(0);//获取图片路径
            if(!StringUtils.isEmpty(imgPath)) {
                ImageInfo info=new ImageInfo(imgPath);
                info.setVideo(isVideo);
                selectedImgList.add(info);
                adapter.notifyDataSetChanged();
            }
        }
        // The cursor is closed whether or not a row was found.
        if(cursor!=null&&!cursor.isClosed()){
            cursor.close();
        }
    }
    public static void restoreSelectedImages(Intent data, ComposeImageAdapter adapter,ArrayList<ImageInfo> selectedImgList){ //相册
        // When the "selectImgList" extra is present, it replaces the whole selection rather than
        // adding to it; data must be non-null.
        ArrayList<ImageInfo> imgs=data.getParcelableArrayListExtra("selectImgList");
        if(imgs!=null) {
            selectedImgList.clear();
            selectedImgList.addAll(imgs);
            adapter.notifyDataSetChanged();
        }
    }
}
