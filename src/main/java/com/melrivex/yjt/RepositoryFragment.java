/*
 * Builds a knowledge-base screen with four category cards, each opening NewsListActivity. Every
 * card passes the same three extras: a string news type from "7" to "10", an isRepository flag set
 * to true, and a display name read from string resources. The whole view is built in onCreate, and
 * onCreateView only returns it, so onCreate has to run first.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrivex.yjt.base.BaseFragment;
import com.melrivex.yjt.util.DebouncedClickListener;
import com.melrivex.yjt.util.IntentUtils;

/**
 * 知识库页面，点击各分类打开对应的新闻列表
 */
public class RepositoryFragment extends BaseFragment {

    /**
     * Inflated once in onCreate with a null parent, then handed back unchanged from onCreateView.
     */
    private View repositoryView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repositoryView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_kjrh_repository, null);

        // DebouncedClickListener sends clicks to onSingleClick. The four handlers differ only in
        // the view id, the newsType value and the title string, so a new category needs one more
        // copy of this block with its own three values.
        repositoryView.findViewById(R.id.pzzs_cv).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Bundle bundle = new Bundle();
                // The type goes into the Bundle as a String under "newsType", so the receiving
                // side has to read it as a String under that key.
                bundle.putString("newsType", "7");
                bundle.putBoolean("isRepository", true);
                // The title is resolved through getContext() at click time, not when the listener
                // is set up.
                bundle.putString("name", getContext().getString(R.string.kjrh_tab_repository_species));
                IntentUtils.startActivity(getActivity(), NewsListActivity.class, bundle);
            }
        });

        repositoryView.findViewById(R.id.yzjs_cv).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("newsType", "8");
                bundle.putBoolean("isRepository", true);
                bundle.putString("name", getContext().getString(R.string.kjrh_tab_repository_tech));
                IntentUtils.startActivity(getActivity(), NewsListActivity.class, bundle);
            }
        });

        repositoryView.findViewById(R.id.yzms_cv).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("newsType", "9");
                bundle.putBoolean("isRepository", true);
                bundle.putString("name", getContext().getString(R.string.kjrh_tab_repository_mode));
                IntentUtils.startActivity(getActivity(), NewsListActivity.class, bundle);
            }
        });

        repositoryView.findViewById(R.id.yzzb_cv).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("newsType", "10");
                bundle.putBoolean("isRepository", true);
                bundle.putString("name", getContext().getString(R.string.kjrh_tab_repository_equip));
                IntentUtils.startActivity(getActivity(), NewsListActivity.class, bundle);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Ignores the inflater and container and returns the view built in onCreate.
        return repositoryView;
    }
}
