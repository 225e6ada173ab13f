/*
 * Shows the album folders as a list inside a popup as tall as the screen, over a translucent dark
 * backdrop. The constructor inflates the layout, configures the window, builds the list from the
 * folders and selected index, and wires item clicks, in that order. Each click passes the row
 * position to the public listener. Touches outside the list's bounds close the popup.
 */
package com.melrivex.yjt.picselect.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melrivex.yjt.R;
import com.melrivex.yjt._Application;
import com.melrivex.yjt.picselect.adapter.AlbumFolderAdapter;
import com.melrivex.yjt.picselect.bean.AlbumFolderInfo;

import java.util.ArrayList;

/**
 * 显示图片文件夹列表的popupwindow
 */
public class FolderPopupWindow extends PopupWindow {
    private Context context;
    private int width;
    private int height;
    private View contentView;
    private ArrayList<AlbumFolderInfo> folders;
    private int selectedIndex;
    private ListView listView;

    public FolderPopupWindow(Context context, int width, int height, ArrayList<AlbumFolderInfo> folders, int selectedIndex) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.folders = folders;
        this.selectedIndex = selectedIndex;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.compose_picfolder_pop, null);
        setContentView(contentView);
        setupPopup();
        initListView();
        bindListeners();
    }

    private void initListView() {
        listView = (ListView) contentView.findViewById(R.id.listview);
        AlbumFolderAdapter adapter = new AlbumFolderAdapter(context, folders, selectedIndex);
        listView.setAdapter(adapter);
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // Only the list gets the given height; the window itself spans the screen height, so the
        // area below the list is backdrop that closes the popup when touched.
        layoutParams.height = height;
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is the row index into the folders given to the adapter; the popup
                // does not close itself here.
                listener.onItemSelected(position);
            }
        });
    }

    private void setupPopup() {
        this.setWidth(width);
        this.setHeight(_Application.getInstance().getScreenHeight());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Translucent black fill, which is what shows around the list.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 点击列表以外的区域时关闭弹窗
        setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches inside the list's bounds return false so the list handles them; any
                // other touch closes the popup and is consumed.
                int x = (int) event.getX();
                int y = (int) event.getY();
                Rect rect = new Rect(listView.getLeft(), listView.getTop(), listView.getRight(), listView.getBottom());
                if (rect.contains(x, y)) {
                    return false;
                } else {
                    dismiss();
                    return true;
                }
            }
        });
    }

    public interface FolderSelectListener {
        void onItemSelected(int position);
    }

    /**
     * Set after construction through setListener and read on each item click.
     */
    public FolderSelectListener listener;

    public void setListener(FolderSelectListener listener) {
        this.listener = listener;
    }
}
