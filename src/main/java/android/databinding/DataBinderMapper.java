/*
 * Maps data binding identifiers to concrete bindings and names. getDataBinder takes a layout
 * resource id and calls the matching binding class's static bind with the view and component.
 * getLayoutId turns a view tag string into one of the same layout ids. convertBrIdToString turns a
 * small integer id into a property name from a fixed table. Input that matches nothing gives null
 * from the binder and name lookups and 0 from the tag lookup, so callers must check for both.
 */
package android.databinding;

import android.view.View;

import com.melrivex.yjt.databinding.ActivityExpertDetailBinding;
import com.melrivex.yjt.databinding.ActivityGuidanceBinding;
import com.melrivex.yjt.databinding.ActivityProductionMeasurementBinding;
import com.melrivex.yjt.databinding.ActivityTaskDetailBinding;
import com.melrivex.yjt.databinding.ActivityTrainingBinding;
import com.melrivex.yjt.databinding.ProductionMeasurementItemBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 19;

  public DataBinderMapper() {
  }

  /**
   * Each case passes the view and component straight to that layout's binding class. A layout id
   * not listed falls out of the switch and returns null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    switch(layoutId) {
                case com.melrivex.yjt.R.layout.activity_expert_detail:
                    return ActivityExpertDetailBinding.bind(view, component);
                case com.melrivex.yjt.R.layout.activity_guidance:
                    return ActivityGuidanceBinding.bind(view, component);
                case com.melrivex.yjt.R.layout.activity_production_measurement:
                    return ActivityProductionMeasurementBinding.bind(view, component);
                case com.melrivex.yjt.R.layout.activity_task_detail:
                    return ActivityTaskDetailBinding.bind(view, component);
                case com.melrivex.yjt.R.layout.activity_training:
                    return ActivityTrainingBinding.bind(view, component);
                case com.melrivex.yjt.R.layout.production_measurement_item:
                    return ProductionMeasurementItemBinding.bind(view, component);
    }
    return null;
  }

  /**
   * Returns null for every layout id, so no layout here can be bound from an array of root views.
   */
  ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    return null;
  }

  /**
   * Expects tags of the form "layout/<name>_0", such as "layout/activity_guidance_0", which
   * returns R.layout.activity_guidance. A null tag or any tag not listed returns 0.
   */
  int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The hash narrows the tag to one candidate case, and equals then confirms it, because
        // different strings can share a hash. A tag that hits a case but fails equals breaks out
        // and ends at return 0.
        final int code = tag.hashCode();
        switch(code) {
            case -1623172020: {
                if(tag.equals("layout/activity_expert_detail_0")) {
                    return com.melrivex.yjt.R.layout.activity_expert_detail;
                }
                break;
            }
            case -447491628: {
                if(tag.equals("layout/activity_guidance_0")) {
                    return com.melrivex.yjt.R.layout.activity_guidance;
                }
                break;
            }
            case -377611000: {
                if(tag.equals("layout/production_measurement_item_0")) {
                    return com.melrivex.yjt.R.layout.production_measurement_item;
                }
                break;
            }
            case -351927054: {
                if(tag.equals("layout/activity_production_measurement_0")) {
                    return com.melrivex.yjt.R.layout.activity_production_measurement;
                }
                break;
            }
            case 1664003217: {
                if(tag.equals("layout/activity_task_detail_0")) {
                    return com.melrivex.yjt.R.layout.activity_task_detail;
                }
                break;
            }
            case 1873057494: {
                if(tag.equals("layout/activity_training_0")) {
                    return com.melrivex.yjt.R.layout.activity_training;
                }
                break;
            }
        }
        return 0;
  }

  /**
   * The id is used directly as an array index. With the eight keys below, 1 gives "expert" and 7
   * gives "viewModel", while -1 or 8 fail the bounds check and give null.
   */
  String convertBrIdToString(int localId) {
    return localId >= 0 && localId < InnerBrLookup.sKeys.length ? InnerBrLookup.sKeys[localId] : null;
  }

  /**
   * Each name's position in the array is the id that returns it, so inserting or reordering
   * entries changes the result for every later id.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
            "_all",
            "expert",
            "guidance",
            "measurement",
            "measurementItem",
            "task",
            "training",
            "viewModel"};
  }
}
