/*
 * Builds its screen in code: a bar with a folder button and an OK button, above a three-column
 * grid. AlbumLoader reports the album folders through onAlbumsLoaded, and the first folder is
 * shown; the folder button opens a FolderPopupWindow for switching folders. One selected list is
 * given to every folder's ImageGridAdapter, and done() sends that list back as the result or, when
 * there is an action, starts an in-app screen with it.
 */
package com.melrivex.yjt.picselect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.picselect.adapter.ImageGridAdapter;
import com.melrivex.yjt.picselect.album.AlbumLoader;
import com.melrivex.yjt.picselect.bean.AlbumFolderInfo;
import com.melrivex.yjt.picselect.bean.ImageInfo;
import com.melrivex.yjt.picselect.popup.FolderPopupWindow;

import java.util.ArrayList;

/**
 * Picks up to "maxNo" pictures (and videos when "enableVideo") from the album folders, starting
 * from "selectedImglist". The choice goes back as "selectImgList", or, with an "action", to the
 * screen of that action.
 */
public class AlbumActivity extends BaseActivity implements ImageGridAdapter.OnSelectionChangeListener {
    private ArrayList<ImageInfo> selected;
    private ArrayList<AlbumFolderInfo> folders = new ArrayList<>();
    private int maxNo;
    private String action;
    private GridView grid;
    private Button folderButton, confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras at all an empty Bundle is used, so every default below applies: nine
        // pictures, images on, videos off and no action.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        selected = extras.getParcelableArrayList("selectedImglist");
        if (selected == null) {
            selected = new ArrayList<>();
        }
        maxNo = extras.getInt("maxNo", 9);
        action = extras.getString("action");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        folderButton = new Button(this);
        bar.addView(folderButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        confirmButton = new Button(this);
        confirmButton.setText(android.R.string.ok);
        bar.addView(confirmButton);
        root.addView(bar);
        grid = new GridView(this);
        grid.setNumColumns(3);
        // Weight 1 with zero height makes the grid fill the height that the bar leaves.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        folderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is as wide as the grid and two thirds of its height; for example, a
                // 1200 px tall grid gives an 800 px tall popup.
                final FolderPopupWindow popup = new FolderPopupWindow(AlbumActivity.this, grid.getWidth(), grid.getHeight() * 2 / 3, folders, 0);
                popup.setListener(new FolderPopupWindow.FolderSelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        popup.dismiss();
                        showFolder(folders.get(position));
                    }
                });
                popup.showAsDropDown(folderButton);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        new AlbumLoader(extras.getBoolean("enableImage", true), extras.getBoolean("enableVideo", false), getLoaderManager()) {
            @Override
            public void onAlbumsLoaded(ArrayList<AlbumFolderInfo> albums) {
                // folders is replaced rather than filled, so a popup opened before loading keeps
                // the empty list it was given.
                folders = albums;
                // With no folders, nothing is shown and the grid stays empty.
                if (!albums.isEmpty()) {
                    showFolder(albums.get(0));
                }
            }
        };
    }

    /**
     * Shows a folder's files; those already chosen show as selected.
     */
    private void showFolder(AlbumFolderInfo folder) {
        folderButton.setText(folder.getName());
        for (ImageInfo info : folder.getImageList()) {
            // Each flag is cleared and then set again by matching paths, so files appear chosen
            // even when the chosen entries are different ImageInfo objects with the same path.
            info.setSelected(false);
            for (ImageInfo chosen : selected) {
                if (chosen.getPath().equals(info.getPath())) {
                    info.setSelected(true);
                }
            }
        }
        // The adapter receives the same selected list that done() returns, together with the limit
        // maxNo.
        ImageGridAdapter adapter = new ImageGridAdapter(folder.getImageList(), selected, maxNo);
        adapter.setSelectionListener(this);
        grid.setAdapter(adapter);
    }

    @Override
    public void onSelectionAdded(ArrayList<ImageInfo> items) {
        // With a single picture allowed, the tap itself is the choice.
        if (maxNo <= 1) {
            done();
        }
    }

    @Override
    public void onSelectionRemoved(ArrayList<ImageInfo> items) {
    }

    private void done() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("selectImgList", selected);
        // With an action, the list starts the screen for that action, limited to this package by
        // setPackage; otherwise it goes back to the caller with RESULT_OK.
        if (action != null) {
            data.setAction(action);
            data.setPackage(getPackageName());
            startActivity(data);
        } else {
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
