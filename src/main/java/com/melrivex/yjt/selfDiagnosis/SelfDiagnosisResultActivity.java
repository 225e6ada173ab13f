/*
 * Lists the illnesses the server matches to a set of symptom ids and opens the detail screen for a
 * tapped one. onCreate takes the SymptomIDs string from the extras, shows the loading dialog,
 * wires the list click and calls loadResults. Its callback converts the response's List array into
 * Gson JsonObjects, binds an IllnessResultAdapter and hides the dialog; until then row clicks do
 * nothing because resultAdapter is null.
 */
package com.melrivex.yjt.selfDiagnosis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melrivex.yjt.R;
import com.melrivex.yjt.api.FishApi;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelfDiagnosisResultActivity extends BaseActivity {

    private String symptomIds = null;
    private ListView resultList;

    /**
     * Null until a successful response arrives; the click listener checks it before reading items.
     */
    public IllnessResultAdapter resultAdapter;

    private ImageButton leftButton;

    @Override
    public void goBack() {
        leftButton.performClick();
    }

    /*
     * load result
     */
    private void loadResults() {
        FishApi.getFishResults(symptomIds, new JsonCallback() {
            @Override
            public void onFailure(String msg) {
                ToastUtils.showToast(R.string.network_error);
            }

            @Override
            public void onSuccess(JSONObject result) {
                JSONArray jsonArray = result
                        .optJSONArray("List");
                // A response without a List leaves the loading dialog showing and the list without
                // an adapter.
                if (jsonArray != null) {
                    // The org.json array is written out as text and reparsed with Gson, because
                    // the adapter works on Gson JsonObjects rather than org.json ones.
                    resultAdapter = new IllnessResultAdapter(
                            SelfDiagnosisResultActivity.this, JsonUtils
                                    .fromJson(
                                            jsonArray.toString(),
                                            new TypeToken<ArrayList<JsonObject>>() {
                                            }));
                    resultList.setAdapter(resultAdapter);
                    hideLoadingDialog();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_list_with_single_action_button,
                R.id.toolbar);

        // getExtras() is used directly, so this screen expects to be started with a bundle, as
        // SelfDiagnosisActivity does when it passes SymptomIDs.
        symptomIds = getIntent().getExtras().getString(
                "SymptomIDs");

        // loading
        showLoadingDialog();

        // action bar
        leftButton = (ImageButton) findViewById(R.id.actionbar_left_btn);
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentUtils.finishActivity(SelfDiagnosisResultActivity.this);
            }
        });

        resultList = (ListView) findViewById(R.id.content_lv);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                if (resultAdapter != null) {
                    JsonObject jsonObject = resultAdapter.getItem(position);
                    Intent intent = new Intent(
                            SelfDiagnosisResultActivity.this,
                            SelfDiagnosisIllnessActivity.class);
                    // The row's IllnessID becomes the IllnessID extra that
                    // SelfDiagnosisIllnessActivity reads, with 0 as its default.
                    intent.putExtra("IllnessID",JsonUtils.getInt(jsonObject, "IllnessID"));
                    IntentUtils.startActivity(SelfDiagnosisResultActivity.this,
                            intent);
                }
            }
        });


        loadResults();
    }

}
