/*
 * Lists questions in a pull-to-refresh view for the numeric type and user id given to getInstance.
 * onCreate reads them, sets a config keyed on Question_ID with Question_UpdateTime as the
 * timeline, and makes this fragment the base class's data source; the first resume starts loading.
 * Fetched pages are parsed from the "data" array and are not passed to the DAO, and a tap opens
 * the question's detail screen.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.melrivex.yjt.adapter.AbstractPullToRefreshAdapter;
import com.melrivex.yjt.adapter.QuestionListAdapter;
import com.melrivex.yjt.base.BasePullToRefreshFragment;
import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.bean.Question;
import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.dataRetrieve.IDataRetrieve;
import com.melrivex.yjt.model.QuestionModel;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.GsonUtils;
import com.melrivex.yjt.util.IntentUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineAskFragment extends BasePullToRefreshFragment<Question> implements IDataRetrieve<Question> {

    int type;
    long userId;

    public static OnlineAskFragment getInstance(int type, long id) {
        OnlineAskFragment fragment = new OnlineAskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only on the first resume.
        if (isFirstLoad())
            refresh(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, type and userId keep their field defaults of 0.
        if (bundle != null) {
            type = bundle.getInt("type");
            userId = bundle.getLong("id");
        }
        config = new PullToRefreshFragmentConfig(PullToRefreshBase.Mode.PULL_FROM_START,
                "Question_ID", "Question_UpdateTime",
                Question.class);
        mAdapter = new QuestionListAdapter(getActivity());
        mDataRetrieve = this;
    }

    @Override
    public void getData(PullToRefreshFragmentConfig config, boolean isDropDown, int page_count, String updateTime, JsonCallback lis) {
        // A pull-down passes null in place of the timeline value, while loading more passes
        // updateTime through to QuestionModel.
        QuestionModel.loadQuestionList(isDropDown, page_count, isDropDown?null:updateTime, lis, type, userId);
    }

    @Override
    public ArrayList<Question> processReceivedData(PullToRefreshFragmentConfig config, SqliteDAO dao, JSONObject result, boolean isDropDown, int page_count) {
        // Yields null when the response holds no "data" array.
        JSONArray dataArray = result.optJSONArray("data");
        ArrayList<Question> dataList = null;
        if (dataArray != null) {
            dataList = GsonUtils.getEntity(dataArray.toString(), new TypeToken<ArrayList<Question>>() {
            });
        }
        return dataList;
    }

    @Override
    public void viewDetail(View v, AbstractPullToRefreshAdapter<Question> adapter, int position) {
        // Only the question's ID is passed on, under the key "id".
        Question question = adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("id", question.getQuestion_ID());
        IntentUtils.startActivityInNewTask(getActivity(), QuestionDetailActivity.class, bundle);
    }
}
