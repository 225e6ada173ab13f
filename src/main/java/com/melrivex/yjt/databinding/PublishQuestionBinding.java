/*
 * Holds references to the views of a layout that has a text field, an image gallery, a grid, a
 * list and a record button, and binds no data values. The constructor takes every view from a
 * 13-slot array built by mapBindings, clears the tags of the four containers in slots 0 to 3, and
 * schedules a pass. The dirty flag is kept only so that hasPendingBindings and executeBindings
 * follow the usual binding cycle; executeBindings changes no view.
 */
package com.melrivex.yjt.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zeffect.view.recordbutton.RecordButton;

import com.melrivex.yjt.R;
import com.melrivex.yjt.widget.NoScrollListView;

import us.feras.ecogallery.EcoGallery;

public class PublishQuestionBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists the id-only views in slots 4 to 12 for mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @Nullable
    public final View actionBarLayout;
    @NonNull
    public final EditText briefEt;
    @NonNull
    public final NestedScrollView contentScrollView;
    @NonNull
    public final View emptyView;
    @NonNull
    public final LinearLayout imageUploadLayout;
    @NonNull
    public final EcoGallery imgPreviewGallery;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LinearLayout voiceUploadLayout;
    @NonNull
    public final RecordButton recordVoiceBtn;
    @NonNull
    public final TextView selectHouseholdTv;
    @NonNull
    public final RecyclerView uploadImageGrid;
    @NonNull
    public final NoScrollListView uploadVoiceLv;
    @NonNull
    public final LinearLayout bottomLayout;
    /**
     * Starts with all bits set, so work is reported as pending before the first pass.
     */
    private long mDirtyFlags = -1;

    // views with ids but without bindings, mapped to their index in the bindings array
    static {
        sViewsWithIds.put(R.id.action_bar_layout, 4);
        sViewsWithIds.put(R.id.content_scrv, 5);
        sViewsWithIds.put(R.id.select_household_tv, 6);
        sViewsWithIds.put(R.id.brief_et, 7);
        sViewsWithIds.put(R.id.img_preview_gallery, 8);
        sViewsWithIds.put(R.id.upload_image_grid, 9);
        sViewsWithIds.put(R.id.upload_voice_lv, 10);
        sViewsWithIds.put(R.id.empty_view, 11);
        sViewsWithIds.put(R.id.record_voice_btn, 12);
    }

    public PublishQuestionBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Uses 13 slots: 0 to 3 are tagged containers and 4 to 12 are the id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.actionBarLayout = (View) bindings[4];
        this.briefEt = (EditText) bindings[7];
        this.contentScrollView = (NestedScrollView) bindings[5];
        this.emptyView = (View) bindings[11];
        this.imageUploadLayout = (LinearLayout) bindings[2];
        this.imageUploadLayout.setTag(null);
        this.imgPreviewGallery = (EcoGallery) bindings[8];
        // rootLayout and voiceUploadLayout are private, so callers cannot reach them through this
        // binding.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.voiceUploadLayout = (LinearLayout) bindings[1];
        this.voiceUploadLayout.setTag(null);
        this.recordVoiceBtn = (RecordButton) bindings[12];
        this.selectHouseholdTv = (TextView) bindings[6];
        this.uploadImageGrid = (RecyclerView) bindings[9];
        this.uploadVoiceLv = (NoScrollListView) bindings[10];
        this.bottomLayout = (LinearLayout) bindings[3];
        this.bottomLayout.setTag(null);
        setRootTag(root);
        // Called after every field is assigned, so the first scheduled pass finds the binding
        // complete.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x2 makes hasPendingBindings() report pending work until executeBindings() clears it.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true for any set bit, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to apply, a pass only clears the flags, after which hasPendingBindings() returns false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
