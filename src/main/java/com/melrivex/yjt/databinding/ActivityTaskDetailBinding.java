/*
 * Binds a task-detail layout to one Task: it finds the layout's views once, keeps the Task in
 * mTask, and copies its name, type name, begin–end period, times, completed count and remark into
 * six TextViews. setTask and invalidateAll set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the object's lock, and rewrites the
 * texts when bit 0x1 or 0x2 is set. Every static inflate and bind method ends in the constructor,
 * which maps the views and schedules the first full pass.
 */
package com.melrivex.yjt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.Task;

public class ActivityTaskDetailBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps views that have an id but no bound expression to their slot in the bindings array:
        // execute_task_btn goes to slot 8, after the eight tagged views in slots 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.execute_task_btn, 8);
    }
    // views
    @NonNull
    public final Button executeTaskBtn;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final TextView taskDescTv;
    @NonNull
    public final TextView taskFinishTimesTv;
    @NonNull
    public final TextView taskNameTv;
    @NonNull
    public final TextView taskPeriodTv;
    @NonNull
    public final TextView taskTimesTv;
    @NonNull
    public final TextView taskType;
    // variables
    @Nullable
    private Task mTask;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ActivityTaskDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the tree from root and fills nine slots: tagged views by their tag
        // index, and execute_task_btn by its id through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.executeTaskBtn = (Button) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.taskDescTv = (TextView) bindings[7];
        this.taskDescTv.setTag(null);
        this.taskFinishTimesTv = (TextView) bindings[6];
        this.taskFinishTimesTv.setTag(null);
        this.taskNameTv = (TextView) bindings[2];
        this.taskNameTv.setTag(null);
        this.taskPeriodTv = (TextView) bindings[4];
        this.taskPeriodTv.setTag(null);
        this.taskTimesTv = (TextView) bindings[5];
        this.taskTimesTv.setTag(null);
        this.taskType = (TextView) bindings[3];
        this.taskType.setTag(null);
        // Stores this binding on the root view, which is how DataBindingUtil finds the binding
        // again from that view.
        setRootTag(root);
        // Schedules the first pass, so the views get their texts even if setTask is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 alone already passes the 0x3 mask in
                // executeBindings, so every text is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each setTask
            // or invalidateAll until the next pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 is the same id setTask passes to notifyPropertyChanged. Any other id returns false
        // and ignores the object. A non-Task object makes the cast throw ClassCastException.
        switch(variableId) {
            case 5 :
                setTask((Task) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setTask(@Nullable Task Task) {
        // The bit is set inside the lock so it cannot be lost while executeBindings is copying and
        // zeroing mDirtyFlags.
        this.mTask = Task;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public Task getTask() {
        return mTask;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setTask that arrives during
        // this pass sets its bit again and causes another pass, instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String taskBeginTime = null;
        int taskHaveOff = 0;
        int taskTimes = 0;
        java.lang.String taskBeginTimeTaskEndTime = null;
        // The field is read once, so every value comes from the same Task even if setTask replaces
        // it during this pass.
        Task task = mTask;
        java.lang.String taskEndTime = null;
        java.lang.String taskStringTaskBeginTimeTaskEndTime = null;
        java.lang.String taskTaskTypeName = null;
        java.lang.String taskTimesJavaLangString = null;
        java.lang.String taskHaveOffJavaLangString = null;
        java.lang.String taskRemarkJavaLangString = null;
        java.lang.String taskName = null;

        // A new Task (0x1) and a full invalidation (0x2) take the same path. For example, begin
        // 08:00 and end 17:00 give the period text "08:00 - 17:00", and times 3 with 1 completed
        // give "3" and "1".
        if ((dirtyFlags & 0x3L) != 0) {

                // With task null, every string stays null and both counts stay 0. The views then
                // show empty texts, "0" twice, and the period "null - null" from Java string
                // concatenation.
                if (task != null) {
                    // read task.Task_BeginTime
                    taskBeginTime = task.getTask_BeginTime();
                    // read task.Task_HaveOff
                    taskHaveOff = task.getTask_HaveOff();
                    // read task.Task_Times
                    taskTimes = task.getTask_Times();
                    // read task.Task_EndTime
                    taskEndTime = task.getTask_EndTime();
                    // read task.Task_TypeName
                    taskTaskTypeName = task.getTask_TypeName();
                    // read task.Task_Name
                    taskName = task.getTask_Name();
                    // read task.Task_Remark
                    taskRemarkJavaLangString = task.getTask_Remark();
                }


                // read (task.Task_BeginTime) + (" - ")
                taskBeginTimeTaskEndTime = (taskBeginTime) + (" - ");
                // read String.valueOf(task.Task_HaveOff)
                taskHaveOffJavaLangString = String.valueOf(taskHaveOff);
                // read String.valueOf(task.Task_Times)
                taskTimesJavaLangString = String.valueOf(taskTimes);
                // read (task.Task_BeginTime + " - ") + (task.Task_EndTime)
                taskStringTaskBeginTimeTaskEndTime = (taskBeginTimeTaskEndTime) + (taskEndTime);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The texts are written under the same mask they were computed under, so a pass with
            // no dirty bits leaves the views untouched.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.taskDescTv, taskRemarkJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.taskFinishTimesTv, taskHaveOffJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.taskNameTv, taskName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.taskPeriodTv, taskStringTaskBeginTimeTaskEndTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.taskTimesTv, taskTimesJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.taskType, taskTaskTypeName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): task
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_task_detail under the optional parent and returns this
        // binding type. The overloads without a component pass DataBindingUtil's default one.
        return (ActivityTaskDetailBinding)DataBindingUtil.<ActivityTaskDetailBinding>inflate(inflater, R.layout.activity_task_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root comes back detached, then validates it through
        // bind.
        return bind(inflater.inflate(R.layout.activity_task_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityTaskDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTaskDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must be the layout marker for activity_task_detail. A view inflated from
        // any other layout fails here with a RuntimeException that names its tag.
        if (!"layout/activity_task_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTaskDetailBinding(bindingComponent, view);
    }
}
