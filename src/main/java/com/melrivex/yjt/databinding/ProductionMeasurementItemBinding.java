/*
 * Two-way binding between a card layout and one ProductionMeasurementItem. executeBindings copies
 * putBreedName, muPutQuantity, muOutput_Detail and totalOutput_Detail into a TextView and three
 * EditTexts. Four InverseBindingListeners copy edited text back through the item's matching
 * setters. setMeasurementItem and invalidateAll set dirty bits and request a rebind.
 * executeBindings takes and clears those bits under the object's lock, rewrites the texts when 0x1
 * or 0x2 is set, and attaches the text watchers only when 0x2 is set.
 */
package com.melrivex.yjt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.ProductionMeasurementItem;

public class ProductionMeasurementItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because all five slots are filled from binding tags, so mapBindings needs no id
        // lookup.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    public final EditText muProductionEt;
    @NonNull
    public final EditText muQuantityEt;
    @NonNull
    public final EditText totalProductionEt;
    // variables
    @Nullable
    private ProductionMeasurementItem mMeasurementItem;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of measurementItem.putBreedName
            //         is measurementItem.setPutBreedName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // measurementItem
            ProductionMeasurementItem measurementItem = mMeasurementItem;
            // measurementItem != null
            boolean measurementItemJavaLangObjectNull = false;


            // Checked on each change: the listener reads mMeasurementItem at change time, so after
            // setMeasurementItem the next edit goes to the new item. With no item set, the edit is
            // stored nowhere.
            measurementItemJavaLangObjectNull = (measurementItem) != (null);
            if (measurementItemJavaLangObjectNull) {




                measurementItem.setPutBreedName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes muProductionEt's text into muOutput_Detail. The view and property names differ, so
     * match them by the setter.
     */
    private android.databinding.InverseBindingListener muProductionEtandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of measurementItem.muOutput_Detail
            //         is measurementItem.setMuOutput_Detail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(muProductionEt);
            // measurementItem != null
            boolean measurementItemJavaLangObjectNull = false;
            // measurementItem
            ProductionMeasurementItem measurementItem = mMeasurementItem;



            measurementItemJavaLangObjectNull = (measurementItem) != (null);
            if (measurementItemJavaLangObjectNull) {




                measurementItem.setMuOutput_Detail(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes muQuantityEt's text into muPutQuantity on whichever item is current when the text
     * changes.
     */
    private android.databinding.InverseBindingListener muQuantityEtandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of measurementItem.muPutQuantity
            //         is measurementItem.setMuPutQuantity((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(muQuantityEt);
            // measurementItem
            ProductionMeasurementItem measurementItem = mMeasurementItem;
            // measurementItem != null
            boolean measurementItemJavaLangObjectNull = false;



            measurementItemJavaLangObjectNull = (measurementItem) != (null);
            if (measurementItemJavaLangObjectNull) {




                measurementItem.setMuPutQuantity(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes totalProductionEt's text into totalOutput_Detail on the current item, dropping the
     * edit when there is none.
     */
    private android.databinding.InverseBindingListener totalProductionEtandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of measurementItem.totalOutput_Detail
            //         is measurementItem.setTotalOutput_Detail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(totalProductionEt);
            // measurementItem
            ProductionMeasurementItem measurementItem = mMeasurementItem;
            // measurementItem != null
            boolean measurementItemJavaLangObjectNull = false;


            measurementItemJavaLangObjectNull = (measurementItem) != (null);
            if (measurementItemJavaLangObjectNull) {




                measurementItem.setTotalOutput_Detail(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * The dirty flags start at -1L, and invalidateAll at the end narrows them to 0x2. The first
     * pass therefore both writes the texts and attaches the watchers.
     */
    public ProductionMeasurementItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five tagged slots: 0 is the card, 1 the putBreedName TextView, 2 the quantity field, 3
        // the output field and 4 the total field.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.muProductionEt = (EditText) bindings[3];
        this.muProductionEt.setTag(null);
        this.muQuantityEt = (EditText) bindings[2];
        this.muQuantityEt.setTag(null);
        this.totalProductionEt = (EditText) bindings[4];
        this.totalProductionEt.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil can find it from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Exactly 0x2 selects both the text block (mask 0x3) and the watcher block (mask
                // 0x2) in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again after each setMeasurementItem
            // or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 matches the id setMeasurementItem notifies. Other ids return false and ignore the
        // object, and a wrong type makes the cast throw ClassCastException.
        switch(variableId) {
            case 4 :
                setMeasurementItem((ProductionMeasurementItem) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setMeasurementItem(@Nullable ProductionMeasurementItem MeasurementItem) {
        this.mMeasurementItem = MeasurementItem;
        // Bit 0x1 alone makes the next pass rewrite the texts but not re-attach the watchers,
        // which remain from the first full pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public ProductionMeasurementItem getMeasurementItem() {
        return mMeasurementItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setMeasurementItem that arrives during this pass
        // sets its bit again and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String measurementItemPutBreedName = null;
        java.lang.String measurementItemMuOutputDetail = null;
        // One read of the field keeps all four values from the same item.
        ProductionMeasurementItem measurementItem = mMeasurementItem;
        java.lang.String measurementItemTotalOutputDetail = null;
        java.lang.String measurementItemMuPutQuantity = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no item, all four strings stay null and each view is given null text, which
                // empties it.
                if (measurementItem != null) {
                    // read measurementItem.putBreedName
                    measurementItemPutBreedName = measurementItem.getPutBreedName();
                    // read measurementItem.muPutQuantity
                    measurementItemMuPutQuantity = measurementItem.getMuPutQuantity();
                    // read measurementItem.muOutput_Detail
                    measurementItemMuOutputDetail = measurementItem.getMuOutput_Detail();
                    // read measurementItem.totalOutput_Detail
                    measurementItemTotalOutputDetail = measurementItem.getTotalOutput_Detail();
                }
        }
        // After setMeasurementItem on an already bound card, dirtyFlags is 0x1: 0x1 & 0x3 is
        // nonzero, so the texts are rewritten, while 0x1 & 0x2 is zero, so the watcher block below
        // is skipped.
        if ((dirtyFlags & 0x3L) != 0) {

            // On later passes the watchers are already attached. Each setText that changes a
            // view's text therefore also fires that view's listener, which writes the same text
            // back into the item.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, measurementItemPutBreedName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.muProductionEt, measurementItemMuOutputDetail);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.muQuantityEt, measurementItemMuPutQuantity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalProductionEt, measurementItemTotalOutputDetail);
        }
        // On the first pass the texts above are set before these watchers exist, so filling the
        // views does not call back into the item.
        if ((dirtyFlags & 0x2L) != 0) {

            // Only the change listener is passed. The null before, on and after callbacks leave
            // just the two-way update.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.muProductionEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, muProductionEtandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.muQuantityEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, muQuantityEtandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.totalProductionEt, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, totalProductionEtandroidTextAttrChanged);
        }
    }
    /* flag mapping
        flag 0 (0x1L): measurementItem
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static ProductionMeasurementItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProductionMeasurementItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates production_measurement_item under the optional parent and
        // returns this binding type. The shorter overloads pass the default component.
        return (ProductionMeasurementItemBinding)DataBindingUtil.<ProductionMeasurementItemBinding>inflate(inflater, R.layout.production_measurement_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ProductionMeasurementItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProductionMeasurementItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root comes back detached, then validates it through
        // bind.
        return bind(inflater.inflate(R.layout.production_measurement_item, null, false), bindingComponent);
    }
    @NonNull
    public static ProductionMeasurementItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProductionMeasurementItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the production_measurement_item layout marker as its tag. Any other
        // view throws a RuntimeException that includes the tag found.
        if (!"layout/production_measurement_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProductionMeasurementItemBinding(bindingComponent, view);
    }
}
