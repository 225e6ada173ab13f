/*
 * Runs a search overlay around an EditText supplied by the caller. Typing shows or hides a clear
 * button, and the keyboard's search action shows results and records the query. Tapping a history
 * cell moves that query to the front and runs it again. History is kept in historyList as
 * URL-encoded strings, newest first, and mirrored to preferences as one comma-joined string under
 * "search_history"; it is reloaded before every show. Results appear as a new SearchResultFragment
 * placed in resultContainer. Dismissing clears the input, hides the keyboard and hides the
 * results.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrivex.yjt.adapter.StringListAdapter;
import com.melrivex.yjt.base.AnimatedOverlay;
import com.melrivex.yjt.util.ActivityUtils;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.util.PrefUtils;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.widget.NoScrollGridView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索popup
 */
public class SearchPopup extends AnimatedOverlay {

    /**
     * URL-encoded queries with the most recent at index 0, plus at most one empty string used as
     * padding. The adapter is built on this same list, so every change needs notifyDataSetChanged.
     */
    private ArrayList<String> historyList = new ArrayList<>();

    private static final String TAG = SearchPopup.class.getSimpleName();

    private View popupView;
    private View resultContainer;
    private ImageButton clearButton;
    private EditText searchInput;
    private NoScrollGridView historyGrid;
    private StringListAdapter historyAdapter;

    public SearchPopup(AppCompatActivity activity, ViewGroup parent, EditText editText) {
        super(activity, parent, false, R.anim.fade_in, R.anim.fade_out);
        popupView = LayoutInflater.from(activity).inflate(R.layout.popup_search, null, false);
        resultContainer = popupView.findViewById(R.id.search_result_container);
        // Looked up in the activity's own layout, not in popupView, so the host activity must
        // contain R.id.clear_ib.
        clearButton = (ImageButton) activity.findViewById(R.id.clear_ib);

        setContent(popupView);

        // The field belongs to the caller; this overlay only adds listeners to it and clears it.
        searchInput = editText;
        historyGrid = (NoScrollGridView) popupView.findViewById(R.id.history_gv);
        historyAdapter = new StringListAdapter(historyList);
        historyGrid.setAdapter(historyAdapter);

        bindListeners();
    }

    private void bindListeners() {
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires afterTextChanged, which hides this button again.
                searchInput.setText("");
                hideSearchResult();
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE keeps the button's layout space, so the input does not resize as the
                // button appears and disappears.
                clearButton.setVisibility(StringUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; any other action returns false so default
                // handling still runs. showSearchResult and saveHistory both read the current
                // input text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    showSearchResult();
                    saveHistory();
                    return true;
                }
                return false;
            }
        });

        historyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Empty padding cells are ignored. The stored item is URL-encoded, so it is
                    // moved to the front and saved exactly as stored, then decoded before it is
                    // put in the input, with the cursor placed at the end of the decoded text.
                    String historyItem = historyAdapter.getStringItem(position);
                    if (!StringUtils.isEmpty(historyItem)) {
                        historyList.remove(historyItem);
                        historyList.add(0, historyItem);
                        historyAdapter.notifyDataSetChanged();
                        PrefUtils.putString("search_history",
                                ListUtils.joinWithComma(historyList));
                        String word = URLDecoder.decode(historyItem, "UTF-8");
                        searchInput.setText(word);
                        searchInput.setSelection(word.length());
                        showSearchResult();
                    }
                } catch (UnsupportedEncodingException e) {
                    Logger.error(TAG, e.getMessage());
                }
            }
        });
    }

    private void saveHistory() {
        try {
            // Encoding before storage keeps a comma inside a query from splitting it when the list
            // is comma-joined. For example, "a,b" is stored as "a%2Cb".
            String text = URLEncoder.encode(searchInput.getText().toString().trim(), "UTF-8");
            if (!StringUtils.isEmpty(text)) {
                // A repeated query only moves to the front, so the size stays the same. A new
                // query is inserted, then padded and trimmed. For example, with 10 real entries,
                // inserting gives 11, padding adds "" to make 12, and trimming keeps the new query
                // plus the 9 newest old ones.
                if (historyList.contains(text)) {
                    historyList.remove(text);
                    historyList.add(0, text);
                } else {
                    historyList.add(0, text);
                    padHistory();
                    trimHistory();
                }

                historyAdapter.notifyDataSetChanged();

                // A first saved query has to reveal the grid, which loadHistory hides when nothing
                // was saved.
                if (historyGrid.getVisibility() != View.VISIBLE) {
                    historyGrid.setVisibility(View.VISIBLE);
                }

                PrefUtils.putString("search_history",
                        ListUtils.joinWithComma(historyList));
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    private void trimHistory() {
        if (historyList.size() > HISTORY_LENGTH_MAX) {
            // Copies the first HISTORY_LENGTH_MAX entries from a clone before clear(). A subList
            // of historyList itself would be a view that clear() invalidates.
            List<String> temp = ((List<String>) historyList.clone()).subList(0,
                    HISTORY_LENGTH_MAX);
            historyList.clear();
            historyList.addAll(temp);
        }
    }

    /**
     * Upper bound on entries, padding included. The value is even, so a list trimmed to this size
     * keeps an even count.
     */
    private static final int HISTORY_LENGTH_MAX = 10;

    /**
     * 载入历史记录
     */
    private void loadHistory() {
        // Replaces the in-memory list with the saved one on each call, then pads it. An empty
        // saved value hides the grid and leaves historyList untouched.
        String prevHistory = PrefUtils.getString("search_history");
        if (!StringUtils.isEmpty(prevHistory)) {
            historyGrid.setVisibility(View.VISIBLE);
            historyList.clear();
            historyList.addAll(ListUtils.splitString(prevHistory, ","));

            padHistory();

            historyAdapter.notifyDataSetChanged();
        } else {
            historyGrid.setVisibility(View.GONE);
        }
    }

    private void showSearchResult() {
        // Results are shown only while activityRef still yields an activity that is not finishing.
        // Each call builds a new fragment for the trimmed input and replaces whatever the
        // container held.
        AppCompatActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            SearchResultFragment fragment = SearchResultFragment.getInstance(
                    searchInput.getText().toString().trim());
            activity.getSupportFragmentManager().beginTransaction().replace(
                    R.id.search_result_container, fragment).commit();
            resultContainer.setVisibility(View.VISIBLE);
        }
    }

    private void hideSearchResult() {
        if (resultContainer.getVisibility() == View.VISIBLE) {
            resultContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 做补齐操作,使数据项数能被2整除
     */
    private void padHistory() {
        // Fixes an odd count by removing the existing empty padding entry or adding one, so at
        // most one is ever present. For example, 5 real entries become 5 plus "", and 7 entries
        // that include "" become 6.
        if (historyList.size() % 2 == 1) {
            if (historyList.contains("")) {
                historyList.remove("");
            } else {
                historyList.add("");
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the text also hides the clear button through the text watcher.
        searchInput.setText("");
        searchInput.clearFocus();
        ActivityUtils.hideKeyboard(activityRef.get());
    }

    @Override
    public void notifyBeforeShow(Bundle args) {
        // Reloads from preferences before every show, so the grid matches what was last saved.
        loadHistory();
    }

    @Override
    public void notifyDismissed() {
        super.notifyDismissed();
        // The result area is hidden only after the base class has handled the dismissal.
        hideSearchResult();
    }
}
