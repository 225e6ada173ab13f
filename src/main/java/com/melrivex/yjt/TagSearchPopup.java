/*
 * A popup overlay where the user types to search tags and picks one from a list. Construction
 * inflates the layout, binds the views and starts a search with no name. Each text change calls
 * searchTags, which numbers the request with requestSeq and posts the reply to TagHandler. The
 * handler shows a reply only if its number is still the newest, so late answers to older text are
 * dropped. Picking a row reports the tag's code and name to the listener, then hides the keyboard
 * and dismisses; the close button does only the last two.
 */
package com.melrivex.yjt;

import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.melrivex.yjt.adapter.TagAdapter;
import com.melrivex.yjt.api.PostApi;
import com.melrivex.yjt.base.AnimatedOverlay;
import com.melrivex.yjt.bean.TagItem;
import com.melrivex.yjt.callback.ResponseCallback;
import com.melrivex.yjt.util.ActivityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TagSearchPopup extends AnimatedOverlay {

    private EditText searchEdit;//搜索文本框
    private ImageButton closeButton;//关闭键
    private ListView tagList;//标签列表
    private TagAdapter tagAdapter;//标签适配器
    private ArrayList<TagItem> tags = new ArrayList<>();//标签数组
    private TagHandler handler = new TagHandler(this);//标签处理器
    /**
     * Raised by every searchTags call; the handler compares each reply's number against its
     * current value.
     */
    private int requestSeq;
    private OnTagSelectedListener listener;//配对结果监听器
    private View contentView;//内容视图

    //构建标签搜索弹出框
    public TagSearchPopup(AppCompatActivity activity, OnTagSelectedListener listener) {

        super(activity);
        // Must be set before initViews, which reads it to get the application context for the
        // adapter.
        activityRef = new WeakReference<>(activity);
        this.listener = listener;
        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_add_tag, null);
        setContent(contentView);
        initViews();
        initListeners();
    }

    //搜索符合名称的标签
    private void searchTags(String name) {
        // Typing "a" then "ab" issues numbers 1 and 2; if the reply for 1 arrives after the one
        // for 2, its arg1 of 1 no longer equals requestSeq of 2, so it is ignored.
        final int seq = ++requestSeq;

        PostApi.loadTags(new ResponseCallback<ArrayList<TagItem>>() {

            @Override
            public void onFailure(String tip) {
            }

            @Override
            public void onSuccess(ArrayList<TagItem> response) {
                Message msg = new Message();
                msg.obj = response;
                // The request number travels in arg1 so the handler can match the reply to its
                // request.
                msg.arg1 = seq;
                handler.sendMessage(msg);
            }
        }, name);
    }

    //标签处理handler
    private static class TagHandler extends Handler{

        private WeakReference<TagSearchPopup> popup;

        //构建标签处理handler
        public TagHandler(TagSearchPopup popup){
            this.popup = new WeakReference<>(popup);
        }

        @Override
        public void handleMessage(Message msg){
            TagSearchPopup searchPopup = popup.get();
            // Skips the reply if the popup has been collected or a newer search has been issued
            // since.
            if(searchPopup != null && msg.arg1 == searchPopup.requestSeq){
                searchPopup.showTags((ArrayList<TagItem>)msg.obj);
            }
        }

    }

    //展示标签
    private void showTags(ArrayList<TagItem> tags) {
        // The adapter holds this same list, so it is cleared and refilled in place.
        this.tags.clear();
        this.tags.addAll(tags);
        tagAdapter.notifyDataSetChanged();
    }

    //初始化视图
    private void initViews() {

        searchEdit = (EditText) contentView.findViewById(R.id.search_txt);
        closeButton = (ImageButton) contentView.findViewById(R.id.close_btn);
        tagList = (ListView) contentView.findViewById(R.id.tag_list);
        tagAdapter = new TagAdapter(activityRef.get().getApplicationContext(), tags);
        tagList.setAdapter(tagAdapter);
        // The opening search is sent with a null name before any text is typed.
        searchTags(null);
    }

    //初始化监听器
    private void initListeners() {

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideKeyboard();
                dismiss();
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Every edit sends a request. Only the response to the latest one replaces the list.
                searchTags(editable.toString());
            }
        };
        tagList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The selected tag is read from the adapter at the clicked position.
                TagItem tagItem = tagAdapter.getItem(position);

                if (listener != null) {
                    listener.onTagSelected(tagItem.getCode(), tagItem.getName());
                }
                hideKeyboard();
                dismiss();
            }
        });
        // Attached last, after initViews has already issued the opening search.
        this.searchEdit.addTextChangedListener(textWatcher);
    }

    //隐藏软键盘
    private void hideKeyboard(){

        // If the activity reference has been cleared, the keyboard is left as it is.
        if(activityRef.get() != null){
            ActivityUtils.hideKeyboard(activityRef.get());
        }
    }
}
