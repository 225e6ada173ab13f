/*
 * Drives photo and video capture for a compose screen. Camera intents need mounted external
 * storage and the CAMERA permission, album picking goes through AlbumActivity, and each result
 * handler writes into the ArrayList<ImageInfo> that a ComposeImageAdapter shows in a three-column
 * grid. For photos the caller first creates an output Uri with getImageFromCameraUrl and hands it
 * to startGetImageFromCameraIntent. It later passes the same Uri to
 * onRequestImgFromCameraActivityResult, or to cancelImageFromCamera when the capture is dropped.
 * Video capture instead returns its Uri in the result Intent.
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
import com.melrivex.yjt.customView.BottomPopup;
import com.melrivex.yjt.picselect.activity.AlbumActivity;
import com.melrivex.yjt.picselect.adapter.ComposeImageAdapter;
import com.melrivex.yjt.picselect.bean.ImageInfo;

import java.util.ArrayList;

/**
 * 上传图片相关
 */

public class CameraUtils {

    /**
     * 开始拍照
     */
    public static PermissionRequester startGetImageFromCameraIntent(final Activity activity, final Uri uri, final int imageRequestCode) {
        //判断SD卡是否可用
        PermissionRequester permissionRequest = null;
        // When storage isn't mounted, a message dialog is shown and null is returned, so callers
        // must handle a null requester. The callback's requestCode is ignored, and the camera is
        // launched with imageRequestCode.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            permissionRequest = new PermissionRequester(Manifest.permission.CAMERA, new PermissionRequester.PermissionCallback() {
                @Override
                public void onPermissionResult(int requestCode) {
                    //启动Intent打开系统相机
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    //将拍照结果保存至指定的Uri中
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // The camera writes the photo to uri, so the result handler finds it through
                    // that Uri rather than through the returned Intent.
                    activity.startActivityForResult(intentFromCapture, imageRequestCode);
                }
            });

            permissionRequest.checkAndRequest(activity);
        } else {
            DialogUtils.showMessageDialog(activity, R.string.no_SD_to_use_camera);
        }

        return permissionRequest;
    }

    /**
     * 获取拍照图片Url
     */
    public static Uri getImageFromCameraUrl(Context ctx) {
        //先获取到Uri地址
        ContentValues contentValues = new ContentValues();
        // Inserts an empty row into the external MediaStore images and returns its content Uri for
        // the camera to fill. ContentResolver.insert can return null, and the photo result handler
        // skips a null Uri.
        return ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    /**
     * 取消拍照
     */
    public static void cancelImageFromCamera(Context ctx, Uri url) {
        //去掉
        ctx.getContentResolver().delete(url, null, null);
    }

    /**
     * 开始录映像
     */
    public static PermissionRequester startGetVideoFromCameraIntent(final Activity activity, final int videoRequestCode) {
        //判断SD卡是否可用
        PermissionRequester permissionRequest = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            permissionRequest = new PermissionRequester(Manifest.permission.CAMERA, new PermissionRequester.PermissionCallback() {
                @Override
                public void onPermissionResult(int requestCode) {
                    int videoQuality = 1;       //录像质量 0:低质量（MMS格式） 1:高质量(Intent方法调用默认值)
                    // No EXTRA_OUTPUT is set here, so the recording's Uri comes back through
                    // data.getData() in the result Intent.
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    intentFromCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, videoQuality);
                    activity.startActivityForResult(intentFromCapture, videoRequestCode);
                }
            });

            permissionRequest.checkAndRequest(activity);
        } else {
            DialogUtils.showMessageDialog(activity, R.string.no_SD_to_use_camera);
        }
        return permissionRequest;
    }

    /**
     * 从相册获取图片调用
     */
    public static void startGetFromAlbumIntent(Context ctx, int requestCode, ArrayList<ImageInfo> selectedImglist, boolean enableImage, boolean enableVideo, int maxNo) {
        startGetFromAlbumIntent(ctx, requestCode, selectedImglist, enableImage, enableVideo, maxNo, null);
    }

    /**
     * 从相册获取图片调用
     */
    public static void startGetFromAlbumIntent(Context ctx, int requestCode, ArrayList<ImageInfo> selectedImglist, boolean enableImage, boolean enableVideo, int maxNo, String action) {
        // ctx must be an Activity for the cast below. The current selection, the limit and the
        // media-type flags travel as extras under these keys, and the shorter overload passes a
        // null action.
        Intent intentPicFromAlbum = new Intent(ctx, AlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("selectedImglist", selectedImglist);
        bundle.putInt("maxNo", maxNo);
        bundle.putBoolean("enableImage", enableImage);
        bundle.putBoolean("enableVideo", enableVideo);
        bundle.putString("action", action);
        intentPicFromAlbum.putExtras(bundle);

        ((Activity) ctx).startActivityForResult(intentPicFromAlbum, requestCode);
    }

    /**
     * 获取图像组View页脚点击监听
     */
    public static ComposeImageAdapter.OnAddClickListener getGridOnFooterClickListener(final Context ctx, final RecyclerView imageGridView, final BottomPopup bottomPop) {
        return new ComposeImageAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                // Hiding the keyboard and moving focus to the grid before the popup opens takes
                // focus away from any text field being edited.
                ActivityUtils.hideKeyboard(ctx);//隐藏键盘
                imageGridView.requestFocus();//将焦点放到选择图片上
                bottomPop.show();
            }
        };
    }

    /**
     * 处理相册回调
     */
    public static void onRequestFromAlbumActivityResult(Intent data, ComposeImageAdapter gridImageAdapter, ArrayList<ImageInfo> dataList) {
        /**获取选择的图片列表**/
        ArrayList<ImageInfo> tDataList = data.getParcelableArrayListExtra("selectImgList");
        // The selection comes back under selectImgList, a different key from the selectedImglist
        // request extra. The list is cleared and refilled in place, so every holder of this list
        // object sees the new selection, and a missing extra leaves it untouched. data must be
        // non-null.
        if (tDataList != null) {
            dataList.clear();
            dataList.addAll(tDataList);
            gridImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理从照相回调
     */
    public static void onRequestImgFromCameraActivityResult(Context ctx, Uri mPhotoUri, ComposeImageAdapter gridImageAdapter, ArrayList<ImageInfo> imgDataList) {
        // mPhotoUri is the Uri made by getImageFromCameraUrl; unlike the video path, the result
        // Intent is not read.
        if (mPhotoUri != null) {
            processRequestFromCamera(ctx, mPhotoUri, gridImageAdapter, imgDataList, false);
        }
    }

    /**
     * 处理从录像回调
     */
    public static void onRequestVideoFromCameraActivityResult(Context ctx, Intent data, ComposeImageAdapter gridVideoAdapter, ArrayList<ImageInfo> imgDataList) {
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                processRequestFromCamera(ctx, uri, gridVideoAdapter, imgDataList, true);
            }
        }
    }

    /**
     * 处理相机回调
     */
    private static void processRequestFromCamera(Context ctx, Uri uri, ComposeImageAdapter gridAdapter, ArrayList<ImageInfo> dataList, boolean isVideo) {
        // The DATA column holds the file path for both images and videos, so one query serves
        // both. The new entry is appended after earlier picks, and a missing row or a blank path
        // adds nothing.
        Cursor cursor = ctx.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            //获取拍照后图片的真实路径
            String imgPath = cursor.getString(0);
            if (!StringUtils.isBlank(imgPath)) {
                ImageInfo imageInfo = new ImageInfo(imgPath);
                imageInfo.setVideo(isVideo);
                dataList.add(imageInfo);
                gridAdapter.notifyDataSetChanged();
            }
        }
        // The cursor is closed whether or not a row was found.
        if (cursor != null && !cursor.isClosed())
            cursor.close();
    }


    /**
     * 初始化图片列表
     */
    public static ComposeImageAdapter initImgList(final RecyclerView recyclerView, final ArrayList<ImageInfo> imgList, final int maxNo, ComposeImageAdapter.OnAddClickListener onFooterViewClickListener) {
        /**创建并设置Adapter**/
        final int span = 3;
        // span gives three columns. maxNo is handed to the adapter, and the returned adapter is
        // the one the result handlers need for notifyDataSetChanged.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), span);
        final ComposeImageAdapter imgListAdapter = new ComposeImageAdapter(imgList, maxNo);
        imgListAdapter.setAddClickListener(onFooterViewClickListener);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(imgListAdapter);
        return imgListAdapter;
    }

}
