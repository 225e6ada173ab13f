package com.melrivex.yjt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrivex.yjt.base.BaseFragment;
import com.melrivex.yjt.util.IntentUtils;

/**
 * 即时上报碎片
 */
public class InstantReportFragment extends BaseFragment{

    /**
     * Built once in onCreate and handed back by onCreateView each time it is called.
     */
    View mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the XML root's layout params are not applied.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_instant_report, null);

        // 产测图斑
        mView.findViewById(R.id.cctb_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.startActivity(getActivity(), ProductionMeasurementActivity.class);
                    }
                });

        // 技术指导
        mView.findViewById(R.id.jstg_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.startActivity(getActivity(), GuidanceActivity.class);
                    }
                });

        // 培训
        mView.findViewById(R.id.jzpx_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(getActivity(), TrainingActivity.class);
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mView;
    }
}
