/*
 * Two-segment screen switching between TaskListFragment and InstantReportFragment in one
 * container. The task list is added when the screen first starts. The instant report is added only
 * the first time the right segment is checked; after that, each switch detaches one fragment and
 * attaches the other. instantReportAdded records whether that first add has happened. It is set on
 * recreation from a lookup by the tag "instant_report".
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.makeramen.segmented.SegmentedRadioGroup;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.util.IntentUtils;

public class MyTaskActivity extends BaseActivity {
	private SegmentedRadioGroup segmentGroup;
	private TaskListFragment taskListFragment;
	private InstantReportFragment instantReportFragment;
	/**
	 * Tells the right-segment branch whether to add the report fragment or attach it again.
	 */
	private boolean instantReportAdded;
	private ImageButton leftButton, rightButton;
	
    @Override protected void goBack() {
    	// Back behaves like the left action-bar button, which finishes the screen.
    	leftButton.performClick();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		initLayout(R.layout.activity_my_task, R.id.toolbar);
		leftButton = (ImageButton) findViewById(R.id.actionbar_left_btn);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				IntentUtils.finishActivity(MyTaskActivity.this);
			}
		});
		rightButton = (ImageButton) findViewById(R.id.actionbar_right_btn);
		rightButton.setImageResource(R.drawable.completed_list_button_selector);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				IntentUtils.startActivity(MyTaskActivity.this, TaskLogListActivity.class);
			}
		});
		segmentGroup = (SegmentedRadioGroup) findViewById(R.id.segment_two);
		((RadioButton) findViewById(R.id.segment_left)).setText(R.string.kjrh_task_list);
		((RadioButton) findViewById(R.id.segment_right)).setText(R.string.kjrh_instant_report);
		
		segmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (group == segmentGroup) {
					FragmentManager fm = getSupportFragmentManager();
					FragmentTransaction ft;
					switch (checkedId) {
					case R.id.segment_left:
						ft = getSupportFragmentManager().beginTransaction()
								.detach(instantReportFragment)
								.attach(taskListFragment);
						break;
					case R.id.segment_right:
						// The first selection adds the report fragment under its tag and sets the
						// flag, so later selections take the attach branch.
						if (!instantReportAdded) {
							instantReportAdded = true;
							ft = fm.beginTransaction()
									.detach(taskListFragment)
									.add(R.id.container, instantReportFragment, "instant_report");
						} else {
							ft = getSupportFragmentManager().beginTransaction()
									.detach(taskListFragment)
									.attach(instantReportFragment);
						}
						break;
					default:
						ft = null;
					}
			        if (ft != null) {
			        	ft.commit();
			        }
				}
			}
		});
        
        FragmentManager fm = getSupportFragmentManager();
        // On recreation, both fragments may already exist in the manager; looking them up by tag
        // keeps the fields pointing at those instances.
        taskListFragment = (TaskListFragment) fm.findFragmentByTag("task_list");
        instantReportFragment = (InstantReportFragment) fm.findFragmentByTag("instant_report");
        // The flag is taken before a fresh instance is created, so a newly built report fragment
        // counts as not added.
        instantReportAdded = instantReportFragment != null;
        if (instantReportFragment == null) {
        	instantReportFragment = new InstantReportFragment();
        }
        // The task list is added only when none was restored, which prevents a duplicate after
        // recreation.
        if (taskListFragment == null) {
        	taskListFragment = new TaskListFragment();
			fm
				.beginTransaction()
				.add(R.id.container, taskListFragment, "task_list")
				.commit();
        }
    }
}
