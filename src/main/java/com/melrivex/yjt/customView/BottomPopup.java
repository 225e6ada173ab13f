/*
 * Builds an action sheet anchored at the bottom, on top of BasePopup. The constructor inflates the
 * layout, looks up five buttons, makes only the cancel button dismiss, and installs the view as
 * full-width content. Callers then use the setters to show or hide the add and delete buttons and
 * to attach click listeners, optionally relabelling the add, edit and delete buttons. In this
 * class the edit and optional buttons have no visibility setter. Add, edit and delete get no
 * listener until a caller supplies one.
 */
package com.melrivex.yjt.customView;

import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.melrivex.yjt.R;
import com.melrivex.yjt.base.BasePopup;

/**
 * 底部弹出的选择pop
 */
public class BottomPopup extends BasePopup {
	
    // -----------------------------------------------------
    // 弹窗及界面控件
    // ------------------------------------------------------
    protected Button addRecord; //新建记录
    protected Button editRecord; //编辑记录
    protected Button delRecord; //删除记录
    /**
     * Protected and never configured here, so only a subclass or same-package code can label, show
     * or wire it.
     */
    protected Button optionalButton;//自定义的按钮
    protected Button chooseCancel; //取消选择

    public BottomPopup(AppCompatActivity activity) {
        super(activity, true);
        View mView = LayoutInflater.from(activity).inflate(
                R.layout.bottom_pop, null);
        addRecord = (Button) mView.findViewById(R.id.add_item_btn);
        editRecord = (Button) mView.findViewById(R.id.edit_item_btn);
        delRecord = (Button) mView.findViewById(R.id.del_item_btn);
        optionalButton=(Button) mView.findViewById(R.id.optional_btn);

        chooseCancel = (Button) mView.findViewById(R.id.choose_item_cancel);
        chooseCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});//取消按钮监听默认实现

        // Inflating with a null parent drops the layout's own root layout parameters, so they are
        // set here instead. Width matches the parent, height wraps the buttons, and Gravity.BOTTOM
        // pins the sheet to the bottom when the parent is a FrameLayout.
        mView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
		mView.setBackgroundResource(R.color.transparent_background_black);
		setContentView(mView);
	}

    /**
     * 设置是否显示新建记录按钮
     */
    public void setAddRecordBtnEnable(boolean isEnabled) {
        // false maps to GONE rather than INVISIBLE, so the hidden button gives up its space and
        // the remaining buttons close the gap.
        if (!isEnabled) {
            addRecord.setVisibility(View.GONE);
        } else {
        	addRecord.setVisibility(View.VISIBLE);
        }
	}

    /**
     * 设置是否显示删除记录按钮
     */
    public void setDelRecordBtnEnable(boolean isDelEnabled) {
        if (!isDelEnabled) {
            delRecord.setVisibility(View.GONE);
        } else {
        	delRecord.setVisibility(View.VISIBLE);
        }
	}
   
    /**
     * 设置新建记录按钮监听
     */
    public void setAddRecordBtnListener(View.OnClickListener listener) {
        // setOnClickListener keeps one listener, so a later call replaces the earlier one. Unlike
        // cancel, the supplied listener must call dismiss itself if the sheet should close.
        addRecord.setOnClickListener(listener);
    }
	
    /**
     * 设置删除记录按钮监听
     */
    public void setDelRecordBtnListener(View.OnClickListener listener) {
        delRecord.setOnClickListener(listener);
    }
    
    /**
     * 设置编辑记录按钮监听
     */
    public void setEditRecordBtnListener(View.OnClickListener listener) {
        editRecord.setOnClickListener(listener);
    }
    

    /**
     * 设置新建记录按钮监听，并设置按钮文字
     */
    public void setAddRecordBtnListener(View.OnClickListener listener,String btnText) {
    	// Same as the one-argument overload but also replaces the label. The one-argument version
    	// keeps whatever text the layout gives.
    	addRecord.setOnClickListener(listener);
    	addRecord.setText(btnText);
    }
	
    /**
     * 设置删除记录按钮监听，并设置按钮文字
     */
    public void setDelRecordBtnListener(View.OnClickListener listener,String btnText) {
    	delRecord.setOnClickListener(listener);
    	delRecord.setText(btnText);
    }
    
    /**
     * 设置编辑记录按钮监听，并设置按钮文字
     */
    public void setEditRecordBtnListener(View.OnClickListener listener,String btnText) {
    	editRecord.setOnClickListener(listener);
    	editRecord.setText(btnText);
    }
}
