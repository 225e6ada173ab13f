/*
 * Stand-in for EcoGallery's EcoGalleryAdapterView (not served by a registry): the base of
 * EcoGallery that holds its adapter and reports item taps to its OnItemClickListener.
 */
package us.feras.ecogallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

public abstract class EcoGalleryAdapterView<T extends Adapter> extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(EcoGalleryAdapterView<?> parent, View view, int position, long id);
    }

    private OnItemClickListener mOnItemClickListener;

    public EcoGalleryAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setAdapter(T adapter);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Reports a tap on the item at position. */
    void performItemClick(View view, int position, long id) {
        mOnItemClickListener.onItemClick(this, view, position, id);
    }
}
