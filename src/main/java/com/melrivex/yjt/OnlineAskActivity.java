/*
 * Lists the questions of one user, whose id arrives as the "id" extra, in a pull-to-refresh list
 * backed by a local Question table. loadList requests pages from QuestionApi for that user.
 * parseList converts the data array into Question objects and, on the first load, replaces the
 * whole cached table with them. Tapping a row opens QuestionDetailActivity with the question's id.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.melrivex.yjt.adapter.BaseListAdapter;
import com.melrivex.yjt.adapter.QuestionAdapter;
import com.melrivex.yjt.api.QuestionApi;
import com.melrivex.yjt.base.PagedListActivity;
import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.bean.Question;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.pulllist.PullListDataSource;
import com.melrivex.yjt.util.DaoUtil;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 在线问答
 */
public class OnlineAskActivity extends PagedListActivity<Question> implements PullListDataSource<Question> {
    /**
     * Stays 0 when there are no extras; it filters both the server request and the local
     * selection.
     */
    long userId;

    @Override
    public ArrayList<Question> parseList(PullToRefreshFragmentConfig config, JSONObject jsonObject, boolean init, int limit) {
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        ArrayList<Question> questions = null;
        if (jsonArray != null) {
            questions = JsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<Question>>() {
            });
            if (init) {
                // Clearing the table before inserting leaves only the rows from the latest initial
                // load in the cache.
                SqliteDAO.getInstance().deleteAll(config.getTableName());
                DaoUtil.insertAll(SqliteDAO.getInstance(), questions, config.getTableName());
            }
        }
        return questions;
    }


    @Override
    public void onListItemClick(View view, BaseListAdapter<Question> adapter, int position) {
        Question questionItem = adapter.getItem(position);
        Bundle args = new Bundle();
        args.putString("id", questionItem.getQuestion_ID());
        IntentUtils.startActivity(OnlineAskActivity.this, QuestionDetailActivity.class, args);
    }


    @Override
    public void loadList(PullToRefreshFragmentConfig config, boolean init, int loadcount, String sortKeyValue, JsonCallback callback) {
        // On the first load the sort key is replaced by null, so the first request carries no
        // paging position; later pages pass it to continue from where the list ends.
        QuestionApi.getQuestionList(init, loadcount, init ? null : sortKeyValue, callback, 1, userId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initPageSimple(savedInstanceState, false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getLong("id");
        }
        PullToRefreshFragmentConfig config = new PullToRefreshFragmentConfig(Mode.PULL_FROM_START, "Question", "Question_ID", "Question_UpdateTime", false, Question.class);
        // A user id of 57 gives the selection Question_UserID=57; with no extras it becomes
        // Question_UserID=0.
        config.setSelection("Question_UserID=" + userId);
        this.addSingleConfig(config, new QuestionAdapter(OnlineAskActivity.this), OnlineAskActivity.this);
    }

}
