/*
 * Fills eight text views of a layout from the getters of an OnlineAskExpertDetail. The constructor
 * pulls every view out of a flat array built by mapBindings and then schedules a first pass.
 * setExpert stores the new expert, sets a dirty bit and asks for a rebind. executeBindings later
 * reads and resets the dirty flags under a lock and pushes the expert's values into the views.
 * mDirtyFlags is the only state that the caller's thread and the binding pass share, and every
 * read and write of it is done while synchronized on this.
 */
package com.melrivex.yjt.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.OnlineAskExpertDetail;
import com.melrivex.yjt.widget.CustomTextView;
import com.melrivex.yjt.widget.NoScrollListView;

public class OnlineAskExpertDetailBinding extends ViewDataBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the resource ids of views that receive no bound values to their slot in the bindings
     * array; the static block fills it before any constructor runs.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final Button askQuestionBtn;
    @NonNull
    public final RelativeLayout bottomBar;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final ImageView expandBriefIv;
    /**
     * May be null; executeBindings then sets every bound text to null and shows the reply count as
     * 0.
     */
    @Nullable
    private OnlineAskExpertDetail expert;
    @NonNull
    public final ImageView expertAvatar;
    @NonNull
    public final CustomTextView expertIntroTv;
    @NonNull
    public final CustomTextView categoryTv;
    @NonNull
    public final TextView companyTv;
    @NonNull
    public final TextView fieldTv;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final TextView positionTv;
    @NonNull
    public final TextView replyCountTv;
    @NonNull
    public final TextView typeTv;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView noDataTv;
    @NonNull
    public final RelativeLayout questionHistoryLayout;
    @NonNull
    public final NoScrollListView relatedQuestionLv;
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work before any pass. Bit 0x1 marks a new
     * expert and bit 0x2 a full invalidation.
     */
    private long mDirtyFlags = -1;

    // views with ids but without bindings, mapped to their index in the bindings array
    static {
        sViewsWithIds.put(R.id.content, 9);
        sViewsWithIds.put(R.id.expert_avatar, 10);
        sViewsWithIds.put(R.id.expand_expert_brief_iv, 11);
        sViewsWithIds.put(R.id.question_history_layout, 12);
        sViewsWithIds.put(R.id.no_data_tv, 13);
        sViewsWithIds.put(R.id.related_question_lv, 14);
        sViewsWithIds.put(R.id.bottom_bar, 15);
        sViewsWithIds.put(R.id.ask_question_btn, 16);
    }

    public OnlineAskExpertDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array size of 17 must exceed the highest slot index used, which is 16. Slots 0 to 8
        // hold the bound views and slots 9 to 16 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.askQuestionBtn = (Button) bindings[16];
        this.bottomBar = (RelativeLayout) bindings[15];
        this.contentLayout = (RelativeLayout) bindings[9];
        this.expandBriefIv = (ImageView) bindings[11];
        this.expertAvatar = (ImageView) bindings[10];
        this.expertIntroTv = (CustomTextView) bindings[8];
        // Tags are cleared only on bound views, once mapBindings has used them to fill their
        // slots.
        this.expertIntroTv.setTag(null);
        this.categoryTv = (CustomTextView) bindings[2];
        this.categoryTv.setTag(null);
        this.companyTv = (TextView) bindings[4];
        this.companyTv.setTag(null);
        this.fieldTv = (TextView) bindings[7];
        this.fieldTv.setTag(null);
        this.nameTv = (TextView) bindings[1];
        this.nameTv.setTag(null);
        this.positionTv = (TextView) bindings[6];
        this.positionTv.setTag(null);
        this.replyCountTv = (TextView) bindings[5];
        this.replyCountTv.setTag(null);
        this.typeTv = (TextView) bindings[3];
        this.typeTv.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noDataTv = (TextView) bindings[13];
        this.questionHistoryLayout = (RelativeLayout) bindings[12];
        this.relatedQuestionLv = (NoScrollListView) bindings[14];
        setRootTag(root);
        // Runs last, so the first pass sees every final field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces any pending bits with 0x2, which executeBindings() still treats as dirty through its
            // 0x3 mask.
            mDirtyFlags = 2;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The field is assigned outside the lock; only the dirty bit is set under it.
     */
    public void setExpert(@Nullable OnlineAskExpertDetail expert) {
        this.expert = expert;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies registered observers using property id 1.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public OnlineAskExpertDetail getExpert() {
        return expert;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setExpert call made during the
        // pass sets bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String expertCategoryName = null;
        java.lang.String expertCompanyName = null;
        java.lang.String expertIntro = null;
        java.lang.String expertField = null;
        java.lang.String expertName = null;
        int replyCount = 0;
        java.lang.String replyCountTvJavaLangStringReplyCount = null;
        java.lang.String expertPosition = null;
        java.lang.String expertTypeName = null;
        // Read once into a local so that every view in this pass shows the same expert.
        com.melrivex.yjt.bean.OnlineAskExpertDetail expert = this.expert;

        // Either bit 0x1 (new expert) or bit 0x2 (full invalidation) forces every value to be
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {


            // For a null expert the getters are skipped, which leaves the strings null and
            // replyCount at 0.
            if (expert != null) {
                // read expert.category_Name
                expertCategoryName = expert.getCategory_Name();
                // read expert.expert_TypeName
                expertTypeName = expert.getExpert_TypeName();
                // read expert.expert_CompanyName
                expertCompanyName = expert.getExpert_CompanyName();
                // read expert.expert_Intro
                expertIntro = expert.getExpert_Intro();
                // read expert.expert_Name
                expertName = expert.getExpert_Name();
                // read expert.expert_Field
                expertField = expert.getExpert_Field();
                // read expert.replyCount
                replyCount = expert.getReplyCount();
                // read expert.expert_Position
                expertPosition = expert.getExpert_Position();
            }


            // read String.valueOf(expert.replyCount)
            replyCountTvJavaLangStringReplyCount = String.valueOf(replyCount);
            // read @string/expert_reply_count + " " + String.valueOf(expert.replyCount)
            replyCountTvJavaLangStringReplyCount = replyCountTv.getResources().getString(R.string.expert_reply_count) + " " + replyCountTvJavaLangStringReplyCount;
        }
        // replyCountTv gets the expert_reply_count string, a space and the count. A count of 5
        // gives that string followed by " 5", and a null expert gives the string followed by " 0".
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.expertIntroTv, expertIntro);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.categoryTv, expertCategoryName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.companyTv, expertCompanyName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fieldTv, expertField);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameTv, expertName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.positionTv, expertPosition);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.replyCountTv, replyCountTvJavaLangStringReplyCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeTv, expertTypeName);
        }
    }
}
