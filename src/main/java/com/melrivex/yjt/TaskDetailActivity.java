/*
 * Shows one task's details. The task id comes from the launching intent's "id" extra, TaskApi
 * fetches the task, and the response's data object is bound into the layout through data binding.
 * Once the task is loaded, the execute button starts a type-specific screen by intent action for
 * three type ids and does nothing for any other. The back key and the toolbar's left button both
 * finish the activity through the same click handler. A failed request and a response without a
 * data object show the same network-error toast.
 */
package com.melrivex.yjt;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.melrivex.yjt.api.TaskApi;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.bean.Task;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.databinding.ActivityTaskDetailBinding;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.ToastUtils;

import org.json.JSONObject;

public class TaskDetailActivity extends BaseActivity {

    private ActivityTaskDetailBinding binding;

    /**
     * Kept as a field so goBack can trigger the same listener that onCreate sets on it.
     */
    private ImageButton backButton;

    private String taskId;

    @Override
    protected void goBack() {
        backButton.performClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_task_detail);
        initToolbar(R.id.toolbar, true);
        // When this extra is missing or empty, no request is made, and the layout stays unbound
        // with no listener on the execute button.
        taskId = getIntent().getStringExtra("id");
        backButton = (ImageButton) findViewById(R.id.actionbar_left_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.finishActivity(TaskDetailActivity.this);
            }
        });

        if (!StringUtils.isEmpty(taskId)) {
            TaskApi.getTaskDetail(taskId, new JsonCallback() {
                @Override
                public void onFailure(String msg) {
                    // Any request failure shows only the generic network-error toast, and the
                    // screen stays without task data.
                    ToastUtils.showToast(R.string.network_error);
                }

                @Override
                public void onSuccess(JSONObject json) {
                    JSONObject data = json.optJSONObject("data");

                    if (data != null) {
                        // The execute-button listener is attached only here, after a successful
                        // parse, and it reads the type id and task id from this parsed task.
                        final Task task = JsonUtils.fromJson(data, Task.class);
                        binding.setTask(task);
                        binding.executeTaskBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String taskTypeId = task.getTask_TypeID();
                                switch (taskTypeId) {
                                    case "0000000001":
                                    case "0000000002":
                                    case "0000000005":
                                        Intent intent = new Intent();
                                        // The action is the prefix plus the raw type id, e.g.
                                        // "0000000002" gives "com.melrivex.yjt.TASK_TYPE0000000002".
                                        // Other type ids fall through and start nothing.
                                        intent.setAction("com.melrivex.yjt.TASK_TYPE" + taskTypeId);
                                        // The target screen receives the task's own id under
                                        // "taskId", not the "id" extra used for the lookup.
                                        intent.putExtra("taskId", task.getTask_ID());
                                        IntentUtils.startActivity(TaskDetailActivity.this, intent);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    } else {
                        ToastUtils.showToast(R.string.network_error);
                    }
                }
            });
        }
    }
}
