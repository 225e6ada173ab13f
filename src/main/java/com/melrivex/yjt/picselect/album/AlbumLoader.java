/*
 * Queries the device's media store for images and/or videos through Android loaders, groups each
 * returned file under its parent directory, and hands the resulting album list to the subclass
 * through onAlbumsLoaded. The constructor starts the chain. The image loader runs first and, when
 * videos are wanted too, its callback starts the video loader, so videos are scanned only after
 * image results arrive. Both cursors are kept in fields, and each delivery rebuilds the albums and
 * the folder-to-files map from scratch out of whichever cursors are present. The finished list is
 * sorted newest first and led by a combined entry holding every file.
 */
package com.melrivex.yjt.picselect.album;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.melrivex.yjt.R;
import com.melrivex.yjt._Application;
import com.melrivex.yjt.util.ToastUtils;
import com.melrivex.yjt.picselect.bean.AlbumFolderInfo;
import com.melrivex.yjt.picselect.bean.IFileInfo;
import com.melrivex.yjt.picselect.bean.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public abstract class AlbumLoader {
    private boolean scanVideos;
    private boolean scanImages;
    /**
     * Rebuilt on every delivery; entries are deduplicated with contains, so AlbumFolderInfo's
     * equals decides whether two files share an album.
     */
    private ArrayList<AlbumFolderInfo> albums;
    /**
     * Maps an album's path to the files found in it; buildAlbums looks up each album here, so
     * every album in the list needs a key.
     */
    private HashMap<String, ArrayList<ImageInfo>> imagesByFolder = new HashMap<>();
    /**
     * Last cursor delivered by the image loader; null until then, and never set when only videos
     * are scanned.
     */
    private Cursor imageCursor;
    private Cursor videoCursor;

    private static final String[] imageProjection = new String[]{
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.TITLE};
    private static final String[] videoProjection = new String[]{
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.TITLE};

    /**
     * 构造时即开始加载媒体
     */
    public AlbumLoader(boolean scanImages, boolean scanVideos, final LoaderManager manager) {
        this.scanImages = scanImages;
        this.scanVideos = scanVideos;
        loadMedia(manager);
    }

    private void loadMedia(final LoaderManager manager) {
        albums = new ArrayList<>();
        // Without mounted external storage no loader is started, so onAlbumsLoaded is never called
        // and albums stays empty.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showToast(R.string.no_external_storage);
            return;
        }
        // Images are scanned when requested or when neither type was requested: scanImages=false,
        // scanVideos=false still loads images, while false/true goes straight to videos.
        boolean startWithImages = scanImages || !scanVideos;
        if (startWithImages) {
            loadImages(manager);
        } else {
            loadVideos(manager);
        }
    }

    /**
     * called when albums loaded
     */
    public abstract void onAlbumsLoaded(ArrayList<AlbumFolderInfo> albums);

    private void loadImages(final LoaderManager manager) {
        // Ids 1000 and 2000 keep the image and video loaders apart in the same LoaderManager;
        // initLoader reuses an existing loader with the same id instead of creating a new one.
        manager.initLoader(1000, null, new LoaderManager.LoaderCallbacks() {
            private void handleCursor(Loader<Cursor> loader, Cursor cursor) {
                imageCursor = cursor;
                // Chaining here means the video query starts only once image results have arrived.
                if (scanVideos) {
                    loadVideos(manager);
                } else {
                    rebuildAlbums();
                }
            }

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Images come back ordered by bucket display name, which is the order their files
                // enter each folder list before the final sort.
                return new CursorLoader(_Application.getInstance(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        imageProjection, null, null,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            }

            @Override
            public void onLoadFinished(Loader loader, Object data) {
                handleCursor(loader, (Cursor) data);
            }

            @Override
            public void onLoaderReset(Loader loader) { /* do nothing */ }
        });
    }

    private void loadVideos(final LoaderManager manager) {
        manager.initLoader(2000, null, new LoaderManager.LoaderCallbacks() {
            private void handleCursor(Loader<Cursor> loader, Cursor cursor) {
                videoCursor = cursor;
                // When both types are scanned this runs after the image callback, so imageCursor
                // is already set and the rebuild covers both.
                rebuildAlbums();
            }

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                return new CursorLoader(_Application.getInstance(),
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        videoProjection, null, null,
                        MediaStore.Video.Media.TITLE);
            }

            @Override
            public void onLoadFinished(Loader loader, Object data) {
                handleCursor(loader, (Cursor) data);
            }

            @Override
            public void onLoaderReset(Loader loader) { /* do nothing */ }
        });
    }

    /**
     * scanImages with data from DB
     * @param cursor cursor from DB
     */
    private void collectImages(Cursor cursor) {
        if (cursor.getCount() > 0) {
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            addFiles(cursor, dataColumn, false);
        }
    }

    /**
     * Clearing both collections first lets repeated loader deliveries rebuild without duplicating
     * albums or files.
     */
    private void rebuildAlbums() {
        albums = new ArrayList<>();
        imagesByFolder = new HashMap<>();
        if (imageCursor != null) {
            collectImages(imageCursor);
        }
        if (videoCursor != null) {
            collectVideos(videoCursor);
        }
        buildAlbums();
    }

    private void addFiles(Cursor cursor, int dataColumn, boolean isVideo){
        // Rewinds to before the first row because the same cursor is walked again on every rebuild
        // and may already sit past its end.
        cursor.moveToPosition(-1);
        while(cursor.moveToNext()){
            String filePath = cursor.getString(dataColumn);
            File file = new File(filePath);
            File parentFile = file.getParentFile();
            // A file's album is its parent directory; files from the same directory share one map
            // entry keyed by the album's path.
            AlbumFolderInfo album = new AlbumFolderInfo(parentFile);
            if (!albums.contains(album)) {
                albums.add(album);
            }
            String folderPath= album.getPath();
            ArrayList<ImageInfo> images = imagesByFolder.get(folderPath);
            if (images == null) {
                images = new ArrayList<>();
                imagesByFolder.put(folderPath, images);
            }
            ImageInfo image = new ImageInfo(file.getAbsolutePath());
            image.setVideo(isVideo);
            images.add(image);
        }
    }

    /**
     * sort by last modified, newest first
     */
    private <T> void sortByModified(List<? extends IFileInfo> fileInfoList) {
        Collections.sort(fileInfoList,new Comparator<IFileInfo>() {
            private int compareFiles(IFileInfo lhs, IFileInfo rhs) {
                File file1 = new File(lhs.getPath());
                File file2 = new File(rhs.getPath());
                // Larger timestamps sort first, so the newest entry ends up at index 0; equal
                // times keep their relative order because Collections.sort is stable.
                if (file1.lastModified() > file2.lastModified()) {
                    return -1;
                } else if (file1.lastModified() < file2.lastModified()) {
                    return 1;
                } else {
                    return 0;
                }
            }

            @Override
            public int compare(IFileInfo lhs, IFileInfo rhs) {
                return compareFiles(lhs, rhs);
            }
        });
    }

    /**
     * scanVideos with data from DB
     * @param cursor cursor from DB
     */
    private void collectVideos(Cursor cursor) {
        if (cursor.getCount() > 0) {
            int dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            addFiles(cursor, dataColumn, true);
        }
    }

    /**
     * builds the album list, with an "all" folder first, and reports it
     */
    private void buildAlbums() {
        // Albums are ordered by the modification time of the path each one reports, before the
        // combined entry is put at the front.
        sortByModified(albums);
        if (albums != null && albums.size() > 0 && imagesByFolder != null) {
            // add ALL albums folder
            AlbumFolderInfo albumAll = new AlbumFolderInfo();
            albumAll.setName(_Application.getInstance().getString(R.string.album_all));
            albumAll.setImageList(new ArrayList<ImageInfo>());
            int size = albums.size();
            for (int i = 0; i < size; i++) {
                AlbumFolderInfo album = albums.get(i);
                String folder = album.getPath();
                List<ImageInfo> images = imagesByFolder.get(folder);
                // Each album got at least one file in addFiles, so get(0) has an element; the
                // cover is taken before sorting, so it is the first file in cursor order, not
                // necessarily the newest.
                album.setCoverPath(images.get(0).getPath());
                album.setImageList(images);
                // Files are appended folder by folder in album order; for example folder A with 2
                // files and B with 1 give the combined entry 3 files.
                albumAll.getImageList().addAll(images);
            }
            albumAll.setCoverPath(albumAll.getImageList().get(0).getPath());
            // Inserted at index 0 after the covers are set, so that example becomes [all, A, B]
            // with the combined cover being A's first file.
            albums.add(0, albumAll);
            // order image info in every folders
            for(AlbumFolderInfo folderInfo : albums){
                // This also sorts the combined entry's list, which was built in album order rather
                // than by time.
                sortByModified(folderInfo.getImageList());
            }
        }
        // Also reached with an empty list when no files were found, so subclasses must handle an
        // empty result.
        onAlbumsLoaded(albums);
    }
}
