/*
 * Builds a bottom-anchored action sheet on top of AnimatedOverlay. The constructor inflates the
 * bottom_pop layout, keeps references to its five buttons, makes the cancel button dismiss the
 * overlay and passes the view to setContent. Callers then attach their own listeners to the delete
 * and edit buttons or hide the add button. The protected button fields let subclasses relabel or
 * repurpose the buttons.
 */
package com.melrivex.yjt.widget;

import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.melrivex.yjt.R;
import com.melrivex.yjt.base.AnimatedOverlay;

public class BottomPopup extends AnimatedOverlay {

    protected Button optionalBtn, deleteItemBtn, addItemBtn, editItemBtn, cancelBtn;

    public BottomPopup(AppCompatActivity activity) {
        super(activity, true);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.bottom_pop, null);
        addItemBtn = (Button) view.findViewById(R.id.add_item_btn);
        editItemBtn = (Button) view.findViewById(R.id.edit_item_btn);
        deleteItemBtn = (Button) view.findViewById(R.id.del_item_btn);
        optionalBtn = (Button) view.findViewById(R.id.optional_btn);
        cancelBtn = (Button) view.findViewById(R.id.choose_item_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Full width, content height and Gravity.BOTTOM pin the sheet to the bottom edge of a
        // FrameLayout parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        view.setLayoutParams(layoutParams);
        view.setBackgroundResource(R.color.transparent_background_black);
        setContent(view);
    }

    public void setDeleteClickListener(final View.OnClickListener listener) {
        deleteItemBtn.setOnClickListener(listener);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button gives up its space and the remaining
     * buttons close up.
     */
    public void setAddItemVisible(boolean visible) {
        addItemBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEditItemClickListener(View.OnClickListener listener) {
        editItemBtn.setOnClickListener(listener);
    }
}
