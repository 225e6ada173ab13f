/*
 * Holds view references for the post-publishing screen and binds no data variables. A static table
 * maps ten layout ids to binding slots 4–13, and the constructor reads all fourteen slots returned
 * by mapBindings. Dirty flags use the same lock-and-clear steps as the other bindings, but
 * executeBindings only clears them, so a rebind never changes what is on screen.
 */
package com.melrivex.yjt.databinding;

import android.databinding.DataBindingComponent;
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

public class PublishPostBinding extends ViewDataBinding {

    @Nullable

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each layout id to its slot in the bindings array that mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.action_bar_layout, 4);
        sViewsWithIds.put(R.id.content_scrv, 5);
        sViewsWithIds.put(R.id.select_household_tv, 6);
        sViewsWithIds.put(R.id.theme_et, 7);
        sViewsWithIds.put(R.id.brief_et, 8);
        sViewsWithIds.put(R.id.img_preview_gallery, 9);
        sViewsWithIds.put(R.id.upload_image_grid, 10);
        sViewsWithIds.put(R.id.upload_voice_lv, 11);
        sViewsWithIds.put(R.id.empty_view, 12);
        sViewsWithIds.put(R.id.record_voice_btn, 13);
    }

    @Nullable
    public final View actionBarLayout;
    @NonNull
    public final EditText briefEt;
    @NonNull
    public final EcoGallery imgPreviewGallery;
    @NonNull
    public final LinearLayout bodyLayout;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final NestedScrollView contentScrv;
    @NonNull
    public final RecordButton recordVoiceBtn;
    @NonNull
    public final TextView selectHouseholdTv;
    @NonNull
    public final EditText themeEt;
    @NonNull
    public final View emptyView;
    @NonNull
    public final RecyclerView uploadImageGrid;
    @NonNull
    private final LinearLayout bottomLayout;
    @NonNull
    public final NoScrollListView uploadVoiceLv;
    @NonNull
    public final LinearLayout uploadContainer;

    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 2.
     */
    private long mDirtyFlags = -1L;

    public PublishPostBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 14 is the number of slots. Slots 0–3 are the root, bottom, upload container and body
        // layouts; slots 4–13 are the views listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.actionBarLayout = (View) bindings[4];
        this.briefEt = (EditText) bindings[8];
        this.bodyLayout = (LinearLayout) bindings[3];
        // Only the views in slots 0–3 have their tags cleared; the id-mapped views keep their tags
        // as they are.
        this.bodyLayout.setTag(null);
        this.contentScrv = (NestedScrollView) bindings[5];
        this.emptyView = (View) bindings[12];
        this.uploadContainer = (LinearLayout) bindings[2];
        this.uploadContainer.setTag(null);
        this.imgPreviewGallery = (EcoGallery) bindings[9];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bottomLayout = (LinearLayout) bindings[1];
        this.bottomLayout.setTag(null);
        this.recordVoiceBtn = (RecordButton) bindings[13];
        this.selectHouseholdTv = (TextView) bindings[6];
        this.themeEt = (EditText) bindings[7];
        this.uploadImageGrid = (RecyclerView) bindings[10];
        this.uploadVoiceLv = (NoScrollListView) bindings[11];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are cleared and nothing else happens, since the layout has no bound
        // expressions.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This reports a pending bind only until the first executeBindings pass clears the
            // flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // This uses the same value 2 as the other binding, although no code here reads it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as set and the value is discarded, so a caller setting a
        // variable never sees a failure.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

}
