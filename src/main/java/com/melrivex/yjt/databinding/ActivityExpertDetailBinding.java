/*
 * Data binding class that ties the expert detail layout to one OnlineAskExpertDetail. The
 * constructor maps the inflated views into fields, setExpert stores the expert and marks it dirty,
 * and executeBindings, run after requestRebind, copies the expert's text fields into eight text
 * views. A long bit mask guarded by the object's own lock records what must be rebound: 1 for a
 * new expert, 2 for a full invalidation.
 */
package com.melrivex.yjt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.OnlineAskExpertDetail;
import com.melrivex.yjt.widget.CustomTextView;
import com.melrivex.yjt.widget.NoScrollListView;

public class ActivityExpertDetailBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 9 to 16 of the bindings array read by the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button askQuestionBtn;
    @NonNull
    public final RelativeLayout bottomBar;
    @NonNull
    public final ImageView expandExpertBriefIv;
    @NonNull
    public final ImageView expertAvatar;
    @NonNull
    public final CustomTextView expertBriefTv;
    @NonNull
    public final CustomTextView expertCatTv;
    @NonNull
    public final TextView expertCompanyTv;
    @NonNull
    public final TextView expertFieldTv;
    @NonNull
    public final TextView expertNameTv;
    @NonNull
    public final TextView expertPositionTv;
    @NonNull
    public final TextView expertReplyCountTv;
    @NonNull
    public final TextView expertTypeTv;
    @NonNull
    public final TextView noDataTv;
    @NonNull
    public final RelativeLayout questionHistoryLayout;
    @NonNull
    public final NoScrollListView relatedQuestionLv;
    @Nullable
    public final View actionBar;
    @Nullable
    private OnlineAskExpertDetail mExpert;
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Starts with every bit set, but the constructor's invalidateAll at once replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    public ActivityExpertDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once into 17 slots: slots 9 to 16 come from the ids in
        // sViewsWithIds, and slots 0 to 8 are the root and the eight views this class writes text
        // to.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        actionBar = (View) bindings[9];
        askQuestionBtn = (Button) bindings[16];
        bottomBar = (RelativeLayout) bindings[15];
        expandExpertBriefIv = (ImageView) bindings[11];
        expertAvatar = (ImageView) bindings[10];
        expertBriefTv = (CustomTextView) bindings[8];
        // Tags are cleared only on the root and on the views that receive text after mapping; the
        // id-mapped views keep theirs.
        expertBriefTv.setTag(null);
        expertCatTv = (CustomTextView) bindings[2];
        expertCatTv.setTag(null);
        expertCompanyTv = (TextView) bindings[4];
        expertCompanyTv.setTag(null);
        expertFieldTv = (TextView) bindings[7];
        expertFieldTv.setTag(null);
        expertNameTv = (TextView) bindings[1];
        expertNameTv.setTag(null);
        expertPositionTv = (TextView) bindings[6];
        expertPositionTv.setTag(null);
        expertReplyCountTv = (TextView) bindings[5];
        expertReplyCountTv.setTag(null);
        expertTypeTv = (TextView) bindings[3];
        expertTypeTv.setTag(null);
        rootView = (RelativeLayout) bindings[0];
        rootView.setTag(null);
        noDataTv = (TextView) bindings[13];
        questionHistoryLayout = (RelativeLayout) bindings[12];
        relatedQuestionLv = (NoScrollListView) bindings[14];
        // Stores this binding on the root so it can be found again from the view.
        setRootTag(root);
        // Schedules the first binding pass, which fills the texts even before any expert is set.
        invalidateAll();
    }

    @NonNull
    public static ActivityExpertDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag is exactly this layout's marker string; any other tag,
        // including null, throws.
        if (!"layout/activity_expert_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityExpertDetailBinding(bindingComponent, view);
        }
    }

    @NonNull
    public static ActivityExpertDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityExpertDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, so no parent layout params apply, then
        // checks and binds the result.
        return bind(inflater.inflate(R.layout.activity_expert_detail, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityExpertDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityExpertDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil producing this class for this layout.
        return (ActivityExpertDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_expert_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityExpertDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Replaces rather than ORs the mask, so an earlier expert bit is dropped; bit 2 alone still
     * passes the test against 3 in executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    /**
     * True from any set or invalidate call until the next executeBindings clears the mask.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Only variable id 1 is accepted and cast to OnlineAskExpertDetail, so a value of another type
     * throws ClassCastException; any other id returns false and changes nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            this.setExpert((OnlineAskExpertDetail) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * The field is written outside the lock; only the flag update is synchronized.
     */
    public void setExpert(@Nullable OnlineAskExpertDetail expert) {
        this.mExpert = expert;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        // Notifies listeners of property 1 and then asks for a rebind; the text views change only
        // when executeBindings runs.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public OnlineAskExpertDetail getExpert() {
        return this.mExpert;
    }

    /**
     * No observable fields are tracked, so field changes never cause a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // Copies and zeroes the mask under the lock, so a setExpert arriving during the pass sets
        // a fresh bit and leads to another pass.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String expertCategoryName = null;
        String expertExpertTypeName = null;
        String expertExpertCompanyName = null;
        String expertExpertIntro = null;
        String expertExpertName = null;
        String expertExpertField = null;
        int expertReplyCount = 0;
        String expertReplyCountText = null;
        String expertExpertPosition = null;
        OnlineAskExpertDetail expert = this.mExpert;
        // Mask 3 covers both the expert bit and the full-invalidation bit; with a null expert
        // every string stays null and the count stays 0.
        if ((dirtyFlags & 3L) != 0L) {
            if (expert != null) {
                expertCategoryName = expert.getCategory_Name();
                expertExpertTypeName = expert.getExpert_TypeName();
                expertExpertCompanyName = expert.getExpert_CompanyName();
                expertExpertIntro = expert.getExpert_Intro();
                expertExpertName = expert.getExpert_Name();
                expertExpertField = expert.getExpert_Field();
                expertReplyCount = expert.getReplyCount();
                expertExpertPosition = expert.getExpert_Position();
            }

            String stringValueOfExpertReplyCount = String.valueOf(expertReplyCount);
            // Label, one space, then the count: a reply count of 12 gives the expert_reply_count
            // string followed by " 12", and a null expert gives the label followed by " 0".
            expertReplyCountText = new StringBuilder().append(expertReplyCountTv.getResources().getString(R.string.expert_reply_count)).append(' ').append(stringValueOfExpertReplyCount).toString();
        }

        // Same mask test as above; passing null text clears a view.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(expertBriefTv, expertExpertIntro);
            TextViewBindingAdapter.setText(expertCatTv, expertCategoryName);
            TextViewBindingAdapter.setText(expertCompanyTv, expertExpertCompanyName);
            TextViewBindingAdapter.setText(expertFieldTv, expertExpertField);
            TextViewBindingAdapter.setText(expertNameTv, expertExpertName);
            TextViewBindingAdapter.setText(expertPositionTv, expertExpertPosition);
            TextViewBindingAdapter.setText(expertReplyCountTv, expertReplyCountText);
            TextViewBindingAdapter.setText(expertTypeTv, expertExpertTypeName);
        }

    }

    static {
        sIncludes = null;
        // Views reached only by id, not by a binding expression; each value is that view's slot in
        // the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 9);
        sViewsWithIds.put(R.id.expert_avatar, 10);
        sViewsWithIds.put(R.id.expand_expert_brief_iv, 11);
        sViewsWithIds.put(R.id.question_history_layout, 12);
        sViewsWithIds.put(R.id.no_data_tv, 13);
        sViewsWithIds.put(R.id.related_question_lv, 14);
        sViewsWithIds.put(R.id.bottom_bar, 15);
        sViewsWithIds.put(R.id.ask_question_btn, 16);
    }
}
