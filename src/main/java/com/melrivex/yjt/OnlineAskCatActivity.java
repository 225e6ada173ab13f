/*
 * Shows question categories as a two-pane picker: a list of level-2 categories and a grid of the
 * level-3 subcategories under the selected one. loadCategories fetches every category behind a
 * loading dialog and posts the parsed list through CategoryHandler. bindCategories then links each
 * level-3 entry to its level-2 parent and refreshes the adapters. The activity keeps three lists;
 * the adapters are built on level2Cats and subCats, and every list is cleared and refilled in
 * place rather than replaced.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.melrivex.yjt.adapter.CategoryRadioAdapter;
import com.melrivex.yjt.adapter.CategoryTextAdapter;
import com.melrivex.yjt.api.QuestionApi;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.bean.OnlineAskCat;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonArrayUtils;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineAskCatActivity extends BaseActivity {

    private ListView catListView;
    private GridView subCatGridView;
    private CategoryRadioAdapter catAdapter;
    private CategoryTextAdapter subCatAdapter;
    private ImageButton leftButton;
    /**
     * Created when the field is set up, so messages can arrive after the activity is gone; the
     * weak reference lets the handler skip binding then.
     */
    private CategoryHandler handler = new CategoryHandler(OnlineAskCatActivity.this);
    /**
     * Holds every fetched category of every level; level2Cats and subCats are filled from it.
     */
    private ArrayList<OnlineAskCat> allCats = new ArrayList<OnlineAskCat>();
    private ArrayList<OnlineAskCat> level2Cats = new ArrayList<OnlineAskCat>();
    private ArrayList<OnlineAskCat> subCats = new ArrayList<OnlineAskCat>();

    @Override
    protected void goBack() {
        leftButton.performClick();
    }

    /**
     * For each level-2 category, every level-3 entry whose parent equals its id is appended to its
     * sub-list, so a level-2 category A with children A1 and A2 gets a sub-list of two. The nested
     * scan grows with the square of the number of categories.
     */
    private void bindCategories(ArrayList<OnlineAskCat> cats) {
        allCats.clear();
        allCats.addAll(cats);
        level2Cats.clear();

        for (OnlineAskCat cat : allCats) {
            if (cat.getCategory_Level() == 2) {
                for (OnlineAskCat subCat : allCats) {
                    if (subCat.getCategory_Level() == 3 && cat.getCategory_ID().equals(subCat.getCategory_Parent())) {
                        cat.getSubCatList().add(subCat);
                    }
                }
                level2Cats.add(cat);
            }
        }
        catAdapter.notifyDataSetChanged();

        // If there is at least one level-2 category, the grid is filled for the adapter's
        // currently selected position; with none, the grid keeps its previous content.
        if (!ListUtils.isEmpty(level2Cats)) {
            filterSubCats(level2Cats.get(catAdapter.getSelectedPosition()).getCategory_ID());
        }
    }
    /**
     * Rebuilds subCats by scanning allCats rather than a parent's sub-list; level2CatId must be
     * non-null because equals is called on it.
     */
    private void filterSubCats(String level2CatId) {
        subCats.clear();
        for (OnlineAskCat subCat : allCats) {
            if (subCat.getCategory_Level() == 3) {
                if (level2CatId.equals(subCat.getCategory_Parent())) {
                    subCats.add(subCat);
                }
            }
        }
        subCatAdapter.notifyDataSetChanged();
    }
    private void loadCategories() {
        showLoadingDialog();
        QuestionApi.getCategories(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                hideLoadingDialog();
                JSONArray array = response.optJSONArray("data");
                // An empty or missing data array also gives the network-error toast, but
                // showNetworkError is not called in this case.
                if (JsonArrayUtils.isEmpty(array)) {
                    ToastUtils.showToast(R.string.network_error);
                } else {
                    Message msg = new Message();
                    msg.obj = JsonUtils.fromJson(array.toString(), new TypeToken<ArrayList<OnlineAskCat>>() {
                    });
                    // Parsing happens in the callback, and binding is passed to the handler so the
                    // lists and adapters change on the handler's thread.
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(String paramString) {
                showNetworkError();
                ToastUtils.showToast(R.string.network_error);
            }
        });
    }

    @Override
    protected void onRetry() {
        // Reloads everything; bindCategories clears the lists before refilling them.
        loadCategories();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_online_ask_cat, R.id.toolbar);
        bindContentContainer(R.id.content);
        leftButton = (ImageButton) findViewById(R.id.actionbar_left_btn);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.finishActivity(OnlineAskCatActivity.this);
            }
        });
        setTitle(R.string.kjrh_online_question_title);


        catListView = (ListView) findViewById(R.id.general_cat_lv);
        catAdapter = new CategoryRadioAdapter(level2Cats);
        catListView.setAdapter(catAdapter);

        catListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is updated first, and the grid is refiltered only when the chosen
                // category has more than one subcategory in its sub-list.
                catAdapter.selectCategory(OnlineAskCatActivity.this, position);
                if (catAdapter.getCat(position).getSubCatList().size() > 1) {
                    filterSubCats(catAdapter.getCat(position).getCategory_ID());
                }
            }
        });

        subCatGridView = (GridView) findViewById(R.id.sub_cat_gv);
        subCatAdapter = new CategoryTextAdapter(subCats);
        subCatGridView.setAdapter(subCatAdapter);

        // Loading starts only after both adapters exist, because bindCategories notifies them.
        loadCategories();
    }


    private static class CategoryHandler extends Handler {
        private WeakReference<OnlineAskCatActivity> activityRef;

        public CategoryHandler(OnlineAskCatActivity activity) {
            activityRef = new WeakReference<OnlineAskCatActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A cleared reference means the activity has been collected, and the message is
            // dropped.
            if (activityRef.get() != null) {
                activityRef.get().bindCategories((ArrayList<OnlineAskCat>) msg.obj);
            }
        }
    }
}
