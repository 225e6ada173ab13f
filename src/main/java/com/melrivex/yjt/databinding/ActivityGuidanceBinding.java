/*
 * Data binding class for the guidance layout: it maps the layout's views into fields and keeps a
 * Guidance variable. setGuidance just stores the reference, and executeBindings only clears the
 * dirty mask, so this class writes nothing into the views. Access to the views goes through the
 * public fields.
 */
package com.melrivex.yjt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zeffect.view.recordbutton.RecordButton;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.Guidance;
import com.melrivex.yjt.widget.NoScrollListView;

import us.feras.ecogallery.EcoGallery;

public class ActivityGuidanceBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Ids mapped to slots 4 to 12 of the bindings array; slots 0 to 3 are the root, the content
     * layout, the image grid layout and the voice list layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final View actionBarLayout;
    @NonNull
    public final EditText briefEt;
    @NonNull
    public final NestedScrollView contentScrv;
    @NonNull
    public final View emptyView;
    @NonNull
    public final LinearLayout imageGridLayout;
    @NonNull
    public final EcoGallery imgPreviewGallery;
    @NonNull
    public final RecordButton recordVoiceBtn;
    @NonNull
    public final TextView selectHouseholdTv;
    @NonNull
    public final RecyclerView uploadImageGrid;
    @NonNull
    public final NoScrollListView uploadVoiceLv;
    @NonNull
    public final LinearLayout voiceListLayout;
    @Nullable
    private Guidance mGuidance;
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Mapped and its tag cleared like the other containers, but not exposed as a public field.
     */
    @NonNull
    private final LinearLayout contentLayout;
    /**
     * All bits set at first; the constructor's invalidateAll replaces this with 2.
     */
    private long mDirtyFlags = -1L;

    public ActivityGuidanceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One walk of the view tree fills 13 slots.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        actionBarLayout = (View) bindings[4];
        briefEt = (EditText) bindings[7];
        contentScrv = (NestedScrollView) bindings[5];
        emptyView = (View) bindings[11];
        imageGridLayout = (LinearLayout) bindings[2];
        // Only the views in slots 0 to 3 have their tags cleared; id-mapped views keep theirs.
        imageGridLayout.setTag(null);
        imgPreviewGallery = (EcoGallery) bindings[8];
        rootView = (RelativeLayout) bindings[0];
        rootView.setTag(null);
        contentLayout = (LinearLayout) bindings[1];
        contentLayout.setTag(null);
        recordVoiceBtn = (RecordButton) bindings[12];
        selectHouseholdTv = (TextView) bindings[6];
        uploadImageGrid = (RecyclerView) bindings[9];
        uploadVoiceLv = (NoScrollListView) bindings[10];
        voiceListLayout = (LinearLayout) bindings[3];
        voiceListLayout.setTag(null);
        // Associates this binding with the root view.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityGuidanceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged with this layout's marker string; any other tag, including
        // null, throws.
        if (!"layout/activity_guidance_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityGuidanceBinding(bindingComponent, view);
        }
    }

    @NonNull
    public static ActivityGuidanceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGuidanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent and not attached, then checked and bound.
        return bind(inflater.inflate(R.layout.activity_guidance, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityGuidanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGuidanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityGuidanceBinding) DataBindingUtil.inflate(inflater, R.layout.activity_guidance, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityGuidanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the mask with 2, dropping any other bits, then schedules a pass.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    /**
     * True until the next executeBindings clears the mask.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 2 is accepted and cast to Guidance, so another type throws ClassCastException;
        // any other id returns false.
        if (2 == variableId) {
            this.setGuidance((Guidance) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setGuidance(@Nullable Guidance guidance) {
        // Stores the reference only: no flag is set, no change is notified and no rebind is
        // requested.
        this.mGuidance = guidance;
    }

    @Nullable
    public Guidance getGuidance() {
        return this.mGuidance;
    }

    /**
     * No observables are registered, so this never asks for a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // Reads and zeroes the mask under the lock; the value read is not used, and no view is
        // written.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    static {
        sIncludes = null;
        // Ids of views reached only by id; each value is the view's slot in the bindings array
        // used by the constructor.
        sViewsWithIds = new SparseIntArray();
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
}
