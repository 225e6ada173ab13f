/*
 * Binds a ProductionMeasurementItem both ways to a card with one TextView and three EditTexts.
 * setItem marks bit 0x1 dirty and requests a rebind; executeBindings then copies the item's four
 * string properties into the views. On a full invalidation (bit 0x2) executeBindings also attaches
 * InverseBindingListeners, which write user edits back through the item's setters. Dirty bits are
 * read and cleared under the object's lock, so each bind pass works from one snapshot of them.
 */
package com.melrivex.yjt.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrivex.yjt.bean.ProductionMeasurementItem;

public class MeasurementItemBinding extends ViewDataBinding {

    /**
     * Null means there are no included layouts.
     */
    @Nullable

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null means no views are looked up by id, so all five views come from the binding indexes
     * that mapBindings returns.
     */
    @Nullable

    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    public final EditText outputDetailEt;
    @NonNull
    public final EditText quantityEt;
    @NonNull
    public final EditText totalOutputEt;
    // variables
    @Nullable
    private ProductionMeasurementItem item;

    @NonNull
    private final CardView rootCard;
    @NonNull
    private final TextView breedNameView;

    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 2.
     */
    private long mDirtyFlags = -1L;

    public MeasurementItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five binding slots: 0 root card, 1 breed name, 2 quantity, 3 output detail, 4 total
        // output. Each view's tag is cleared after it is captured.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        this.breedNameView = (TextView) bindings[1];
        this.breedNameView.setTag(null);
        this.outputDetailEt = (EditText) bindings[3];
        this.outputDetailEt.setTag(null);
        this.quantityEt = (EditText) bindings[2];
        this.quantityEt.setTag(null);
        this.totalOutputEt = (EditText) bindings[4];
        this.totalOutputEt.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    public void setItem(@Nullable ProductionMeasurementItem Item) {
        this.item = Item;
        synchronized (this) {
            // Bit 0x1 records that the item changed. 4 is the item's variable id, used both here
            // and in setVariable.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        // Only id 4 is accepted; any other id returns false and leaves the binding untouched.
        if (4 == variableId) {
            setItem((ProductionMeasurementItem) variable);
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes made inside the item reach the views only
        // when setItem is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed together under the lock, so a flag set during this pass
        // is kept for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ProductionMeasurementItem item = this.item;
        String itemPutBreedName = null;
        String itemMuPutQuantity = null;
        String itemMuOutput_Detail = null;
        String itemTotalOutput_Detail = null;

        // Mask 0x3 matches either a new item or a full invalidation. With a null item all four
        // strings stay null and null is written to the views.
        if ((dirtyFlags & 0x3L) != 0) {

            if (item != null) {
                itemPutBreedName = item.getPutBreedName();
                itemMuPutQuantity = item.getMuPutQuantity();
                itemMuOutput_Detail = item.getMuOutput_Detail();
                itemTotalOutput_Detail = item.getTotalOutput_Detail();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.breedNameView, itemPutBreedName);
            TextViewBindingAdapter.setText(this.outputDetailEt, itemMuOutput_Detail);
            TextViewBindingAdapter.setText(this.quantityEt, itemMuPutQuantity);
            TextViewBindingAdapter.setText(this.totalOutputEt, itemTotalOutput_Detail);
        }
        // Watchers are attached only on bit 0x2, that is after construction or an explicit
        // invalidateAll; setItem alone does not reattach them.
        if ((dirtyFlags & 0x2L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.breedNameView,
                    (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null,
                    (TextViewBindingAdapter.AfterTextChanged) null,
                    breedNameListener);
            TextViewBindingAdapter.setTextWatcher(this.outputDetailEt,
                    (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null,
                    (TextViewBindingAdapter.AfterTextChanged) null,
                    outputDetailListener);
            TextViewBindingAdapter.setTextWatcher(this.quantityEt,
                    (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null,
                    (TextViewBindingAdapter.AfterTextChanged) null,
                    quantityListener);
            TextViewBindingAdapter.setTextWatcher(this.totalOutputEt,
                    (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null,
                    (TextViewBindingAdapter.AfterTextChanged) null,
                    totalOutputListener);
        }
    }

    /**
     * The listener reads the item field when an edit happens, so it always writes into the item
     * that is current at that moment.
     */
    private InverseBindingListener breedNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.putBreedName is item.setPutBreedName(text)
            String putBreedName = TextViewBindingAdapter.getTextString(breedNameView);
            ProductionMeasurementItem item = MeasurementItemBinding.this.item;
            // item != null
            boolean itemJavaLangObjectNull = false;


            // When no item is set, the edit is ignored.
            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                item.setPutBreedName(((java.lang.String) (putBreedName)));
            }
        }
    };
    private InverseBindingListener outputDetailListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.muOutput_Detail is item.setMuOutput_Detail(text)
            String MU_output_Detail = TextViewBindingAdapter.getTextString(outputDetailEt);
            // Same write-back rule as the breed name, for the output detail field.
            ProductionMeasurementItem item = MeasurementItemBinding.this.item;
            // item != null
            boolean itemJavaLangObjectNull = false;


            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                item.setMuOutput_Detail(((java.lang.String) (MU_output_Detail)));
            }
        }
    };
    private InverseBindingListener quantityListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.muPutQuantity is item.setMuPutQuantity(text)
            String putQuantity = TextViewBindingAdapter.getTextString(quantityEt);
            // Same write-back rule, storing the quantity text unchanged as a string.
            ProductionMeasurementItem item = MeasurementItemBinding.this.item;
            // item != null
            boolean itemJavaLangObjectNull = false;


            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                item.setMuPutQuantity(((java.lang.String) (putQuantity)));
            }
        }
    };
    private InverseBindingListener totalOutputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.totalOutput_Detail is item.setTotalOutput_Detail(text)
            String totalOutput_Detail = TextViewBindingAdapter.getTextString(totalOutputEt);
            // Same write-back rule, for the total output field.
            ProductionMeasurementItem item = MeasurementItemBinding.this.item;
            // item != null
            boolean itemJavaLangObjectNull = false;


            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                item.setTotalOutput_Detail(((java.lang.String) (totalOutput_Detail)));
            }
        }
    };

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True whenever any dirty bit is still pending, including right after construction
            // before the first bind pass.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // The value 2 matches both mask 0x3 and mask 0x2, so one pass refreshes the values and
            // also attaches the watchers.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

}
