/*
 * Binds the training-entry layout: the constructor finds fourteen views once and exposes most of
 * them as public fields. It holds a Training in mTraining through setTraining and getTraining.
 * executeBindings only takes and clears the dirty bits under the object's lock and sets no view
 * content. Every static inflate and bind method ends in the constructor, which maps the views and
 * schedules a first pass.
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
import com.melrivex.yjt.bean.Training;
import com.melrivex.yjt.widget.NoScrollListView;

import us.feras.ecogallery.EcoGallery;

public class ActivityTrainingBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found by id go to slots 4 through 13. Slots 0 to 3 hold the tagged layouts whose
        // tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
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
    // views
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
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final RecordButton recordVoiceBtn;
    @NonNull
    public final TextView selectHouseholdTv;
    @NonNull
    public final EditText themeEt;
    @NonNull
    public final RecyclerView uploadImageGrid;
    @NonNull
    public final NoScrollListView uploadVoiceLv;
    @NonNull
    public final LinearLayout voiceListLayout;
    // variables
    @Nullable
    private Training mTraining;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ActivityTrainingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills fourteen slots: tagged views by their tag index, and the rest by id through
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.actionBarLayout = (View) bindings[4];
        this.briefEt = (EditText) bindings[8];
        this.contentScrv = (NestedScrollView) bindings[5];
        this.emptyView = (View) bindings[12];
        this.imageGridLayout = (LinearLayout) bindings[2];
        this.imageGridLayout.setTag(null);
        this.imgPreviewGallery = (EcoGallery) bindings[9];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.recordVoiceBtn = (RecordButton) bindings[13];
        this.selectHouseholdTv = (TextView) bindings[6];
        this.themeEt = (EditText) bindings[7];
        this.uploadImageGrid = (RecyclerView) bindings[10];
        this.uploadVoiceLv = (NoScrollListView) bindings[11];
        this.voiceListLayout = (LinearLayout) bindings[3];
        this.voiceListLayout.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil can find it from that view.
        setRootTag(root);
        // Schedules a first pass. hasPendingBindings reports it until executeBindings clears the
        // bits.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full invalidation and replaces the initial -1L.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and after each invalidateAll
            // until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            // Id 6 selects the training. Other ids return false and ignore the object, and a
            // non-Training object makes the cast throw ClassCastException.
            case 6 :
                setTraining((Training) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setTraining(@Nullable Training Training) {
        // Stores the reference for getTraining. It sets no dirty bit and requests no rebind.
        this.mTraining = Training;
    }
    @Nullable
    public Training getTraining() {
        return mTraining;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock. Nothing is read from mTraining afterwards,
        // so the pass ends with hasPendingBindings false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): training
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static ActivityTrainingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTrainingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_training under the optional parent and returns this
        // binding type. The overloads without a component pass the default one.
        return (ActivityTrainingBinding)DataBindingUtil.<ActivityTrainingBinding>inflate(inflater, R.layout.activity_training, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTrainingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTrainingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root comes back detached, then validates it through
        // bind.
        return bind(inflater.inflate(R.layout.activity_training, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityTrainingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTrainingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with the activity_training layout marker is accepted. Any other view
        // throws a RuntimeException that shows its tag.
        if (!"layout/activity_training_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTrainingBinding(bindingComponent, view);
    }
}
