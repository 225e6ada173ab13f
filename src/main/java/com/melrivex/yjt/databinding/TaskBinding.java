/*
 * Shows a Task in a fixed set of read-only TextViews. setTask stores the task, sets a dirty bit
 * and requests a rebind; executeBindings then copies the name, type, remark and two counts into
 * the views and joins the begin and end times into one range string. Any set bit refreshes all six
 * text views, and nothing is written back from the views to the task.
 */
package com.melrivex.yjt.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.Task;

public class TaskBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only executeTaskBtn is found by id, at slot 8; slots 0 through 7 come from binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.execute_task_btn, 8);
    }

    /**
     * Not observed, so changes to the task after setTask appear only after another setTask or
     * invalidateAll.
     */
    @Nullable
    private Task mTask;
    // views
    @NonNull
    public final Button executeTaskBtn;
    @NonNull
    private final LinearLayout topRow;
    @NonNull
    private final LinearLayout bottomRow;
    @NonNull
    public final TextView remark;
    @NonNull
    public final TextView haveOff;
    @NonNull
    public final TextView taskName;
    @NonNull
    public final TextView timeRange;
    @NonNull
    public final TextView times;
    @NonNull
    public final TextView typeName;
    /**
     * Bit 0x1 marks a new task and 0x2 a full refresh. executeBindings() tests 0x3, so either bit refreshes
     * every view.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TaskBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 9 slots: eight tagged views plus the button found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.executeTaskBtn = (Button) bindings[8];
        this.topRow = (LinearLayout) bindings[0];
        this.topRow.setTag(null);
        this.bottomRow = (LinearLayout) bindings[1];
        this.bottomRow.setTag(null);
        this.remark = (TextView) bindings[7];
        this.remark.setTag(null);
        this.haveOff = (TextView) bindings[6];
        this.haveOff.setTag(null);
    this.taskName = (TextView) bindings[2];
        this.taskName.setTag(null);
        this.timeRange = (TextView) bindings[4];
        this.timeRange.setTag(null);
        this.times = (TextView) bindings[5];
        this.times.setTag(null);
        this.typeName = (TextView) bindings[3];
        this.typeName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Null is accepted; the next pass then shows "0" for both counts and "null - null" for the
     * range.
     */
    public void setTask(@Nullable Task task) {
        this.mTask = task;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports property id 5 to listeners registered on this binding.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setTask during the pass sets new bits and
        // triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Task task = mTask;
        java.lang.String taskBeginTime = null;
        java.lang.String taskEndTime = null;
        java.lang.String taskRemark = null;
        java.lang.String taskTypeName = null;
        java.lang.String taskName = null;
        java.lang.String haveToStringHaveOff = null;
        java.lang.String timesToStringTimes = null;
        java.lang.String taskBeginTimeTaskEndTime = null;
        // Both counts default to 0 when no task is bound, and String.valueOf turns them into "0".
        int taskHaveOff = 0;
        int taskTimes = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            if (task != null) {
                // read task.task_BeginTime
                taskBeginTime = task.getTask_BeginTime();
                // read task.task_HaveOff
                taskHaveOff = task.getTask_HaveOff();
                // read task.task_Times
                taskTimes = task.getTask_Times();
                // read task.task_EndTime
                taskEndTime = task.getTask_EndTime();
                // read task.task_TypeName
                taskTypeName = task.getTask_TypeName();
                // read task.task_Name
                taskName = task.getTask_Name();
                // read task.task_Remark
                taskRemark = task.getTask_Remark();
            }

            haveToStringHaveOff = String.valueOf(taskHaveOff);
            timesToStringTimes = String.valueOf(taskTimes);
            // Concatenation writes a null time as the text null; a begin time A and end time B
            // give "A - B".
            taskBeginTimeTaskEndTime = taskBeginTime + " - " + taskEndTime;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remark, taskRemark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.haveOff, haveToStringHaveOff);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.taskName, taskName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeRange, taskBeginTimeTaskEndTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.times, timesToStringTimes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeName, taskTypeName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Assigns 0x2 rather than OR-ing it in. A pending 0x1 is still covered, because executeBindings() tests 0x3.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
