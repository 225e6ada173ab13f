/*
 * Lets the user pick symptoms for one fish, grouped under headers, and passes the chosen ids on to
 * the result screen. onCreate reads fishID, shows a loading dialog, disables the right button and
 * starts loadSymptoms, which chains two API calls: first the group list, then the symptom
 * descriptions. The second callback builds items as each header followed by its matching symptoms,
 * then posts message 4 to DiagnosisHandler, whose setupList attaches the adapter, enables the
 * right button and hides the dialog. Failures post message 1 or 2, which only show a toast.
 */
package com.melrivex.yjt.selfDiagnosis;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.melrivex.yjt.R;
import com.melrivex.yjt.api.FishApi;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.indexedListView.CheckableTextItem;
import com.melrivex.yjt.indexedListView.HeaderItem;
import com.melrivex.yjt.indexedListView.IndexableListView;
import com.melrivex.yjt.indexedListView.IndexedAdapter;
import com.melrivex.yjt.indexedListView.IndexedItem;
import com.melrivex.yjt.util.CollectionUtils;
import com.melrivex.yjt.util.DialogUtils;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonArrayUtils;
import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.util.ParseUtils;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfDiagnosisActivity extends BaseActivity {
    private static final String LOG_TAG = SelfDiagnosisActivity.class
            .getSimpleName();

    private String fishId;
    /**
     * Group list from the first call; each entry has an integer MinistriesID and a Ministries name
     * used as the header text.
     */
    private JSONArray ministries;
    /**
     * Symptom list from the second call; each entry carries its group's MinistriesID as a string,
     * its portrayal text and an integer PortrayalId.
     */
    private JSONArray portrayals;

    private IndexableListView contentList;
    public IndexedAdapter adapter;
    /**
     * Flat list shown by the adapter, headers and symptoms interleaved; the click listener in
     * setupList reads it by the clicked position.
     */
    private ArrayList<IndexedItem> items = new ArrayList<>();
    private ImageButton leftButton, rightButton;

    private void loadSymptoms() {
        FishApi.getFishMinstries(fishId, new JsonCallback() {
            @Override
            public void onFailure(String msg) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onSuccess(JSONObject result) {
                ministries = result
                        .optJSONArray("List");
                // An empty group list returns without posting any message, so the loading dialog
                // stays up and setupList never runs.
                if (JsonArrayUtils.isEmpty(ministries)) {
                    return;
                }
                // Descriptions are fetched only after the groups arrive, because the grouping
                // below needs both arrays.
                FishApi.getSymptomDescs(fishId, new JsonCallback() {
                    @Override
                    public void onFailure(String msg) {
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onSuccess(JSONObject result) {
                        portrayals = result
                                .optJSONArray("List");
                        if (JsonArrayUtils.isEmpty(portrayals)) {
                            return;
                        }
                        // For each group every symptom is scanned and those with the same group id
                        // are appended after its header; a symptom whose id matches no group is
                        // left out. Groups 3 and 5 with symptoms (5,a) and (3,b) give: header 3,
                        // b, header 5, a.
                        for (int i = 0; i < ministries.length(); i++) {
                            try {
                                int ministryId = ministries.getJSONObject(i)
                                        .getInt("MinistriesID");
                                String ministryName = ministries.getJSONObject(
                                        i).getString("Ministries");
                                items.add(new HeaderItem(ministryName));
                                for (int j = 0; j < portrayals.length(); j++) {
                                    JSONObject portrayal;
                                    int portrayalMinistryId;
                                    String portrayalName;
                                    int portrayalId;
                                    portrayal = portrayals.getJSONObject(j);
                                    // On this side MinistriesID is read as a string and parsed,
                                    // while the group side reads it with getInt.
                                    portrayalMinistryId = ParseUtils
                                            .parseIntOrZero(portrayal
                                                    .getString("MinistriesID"));
                                    portrayalName = portrayal
                                            .getString("portrayal");
                                    portrayalId = portrayal
                                            .getInt("PortrayalId");
                                    if (portrayalMinistryId == ministryId) {
                                        // Each symptom item carries its PortrayalId as the only
                                        // element of a string array.
                                        items.add(new CheckableTextItem(
                                                portrayalName,
                                                new String[] { String
                                                        .valueOf(portrayalId) }));
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed entry ends only the current group's iteration: its
                                // header and any symptoms added before the error stay in items,
                                // later groups are still processed, and a data-error toast is
                                // posted for each group that fails.
                                handler.sendEmptyMessage(1);
                                Logger.error(LOG_TAG, e.getMessage());
                            }
                        }
                        // Sent once, after every header is in, so setupList builds one adapter
                        // over the whole list.
                        handler.sendEmptyMessage(4);
                    }
                });
            }
        });
    }

    /**
     * Called from DiagnosisHandler on message 4, after items is fully built; it is the only place
     * the adapter is created, the right button enabled and the loading dialog hidden.
     */
    private void setupList() {

        adapter = new IndexedAdapter(this, items);
        contentList = (IndexableListView) findViewById(R.id.content_lv);
        contentList.setAdapter(adapter);
        contentList.setFastScrollEnabled(false);
        contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view,
                    int position, long id) {
                IndexedItem item = items.get(position);
                // Only LIST_ITEM rows react to clicks; header rows are ignored. The item gets the
                // adapter's selected id collection, and the redraw shows its new check state.
                if (item.getItemType() == IndexedItem.ItemType.LIST_ITEM
                        .ordinal()) {
                    item.toggleSelection(adapter.getSelectedIds());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        rightButton.setEnabled(true);
        hideLoadingDialog();
    }

    @Override
    public void goBack() {
        // Back goes through the left button so it ends the screen the same way a tap does.
        leftButton.performClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLayout(R.layout.activity_indexed_list_with_twin_action_button,
                R.id.toolbar);

        // getStringExtra gives null when the caller sent no fishID.
        fishId = getIntent().getStringExtra("fishID");

        // loading
        showLoadingDialog();

        // init actionbar
        leftButton = (ImageButton) findViewById(R.id.actionbar_left_btn);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.finishActivity(SelfDiagnosisActivity.this);
            }

        });

        rightButton = (ImageButton) findViewById(R.id.actionbar_right_btn);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With at least one selection, the ids are joined into one SymptomIDs string for
                // the result screen; with none, a message dialog is shown instead.
                if (adapter.getSelectedIds().size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString(
                            "SymptomIDs",
                            CollectionUtils.joinValues(adapter.getSelectedIds()));
                    IntentUtils.startActivity(SelfDiagnosisActivity.this,
                            SelfDiagnosisResultActivity.class, bundle);
                } else {
                    DialogUtils.showMessageDialog(SelfDiagnosisActivity.this,
                            R.string.self_diagnosis_no_valid_symptom);
                }
            }
        });
        // Stays disabled until setupList runs, because the click handler reads adapter, which is
        // null before then.
        rightButton.setEnabled(false);

        // load symptoms
        if (!StringUtils.isEmpty(fishId)) {
            // Without a fish id nothing is requested, so the loading dialog stays and the right
            // button stays disabled.
            loadSymptoms();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Created during activity construction, so its messages run on that thread; the API callbacks
     * above post to it instead of touching the views directly.
     */
    private DiagnosisHandler handler = new DiagnosisHandler(this);

    private static class DiagnosisHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while messages are still queued;
         * handleMessage then drops them.
         */
        private WeakReference<SelfDiagnosisActivity> activityRef;

        public DiagnosisHandler(SelfDiagnosisActivity activity) {
            activityRef = new WeakReference<SelfDiagnosisActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SelfDiagnosisActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            int msgId = 0;
            // Codes 1 and 2 map to data-error and network-error toasts, 3 and unknown codes do
            // nothing, and 4 builds the list and returns before the toast check.
            switch (msg.what) {
            case 1:
                msgId = R.string.data_error;
                break;
            case 2:
                msgId = R.string.network_error;
                break;
            case 3:
                break;
            case 4:
                activity.setupList();
                return;
            default:
                break;
            }
            if (msgId != 0) {
                ToastUtils.showToast(msgId);
            }
        }
    }

}
