/*
 * Feeds a RecyclerView of production-measurement rows through data binding, one
 * ProductionMeasurementItem per row. Each holder keeps its generated binding. onBindViewHolder
 * sets the three edit fields' enabled state from a shared flag, then binds the item and flushes
 * pending bindings at once. setEnable flips that flag for all rows and redraws, while setList
 * replaces the contents in place, so the list this adapter holds and getList returns stays the
 * same object.
 */
package com.melrivex.yjt.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.ProductionMeasurementItem;
import com.melrivex.yjt.databinding.ProductionMeasurementItemBinding;

import java.util.ArrayList;
import java.util.List;

public class ProductionMeasurementBreedAdapter extends RecyclerView.Adapter<ProductionMeasurementBreedAdapter.BreedViewHolder> {
    /**
     * Backing list for the rows; getList hands out this same object.
     */
    private ArrayList<ProductionMeasurementItem> list;

    /**
     * Editable state applied to every row's three fields on bind; true by default.
     */
    private boolean enabled = true;

    public ProductionMeasurementBreedAdapter(ArrayList<ProductionMeasurementItem> list) {
        this.list = list;
    }

    public ProductionMeasurementBreedAdapter() {
        // The no-argument form starts with an empty list so that setList has a list to clear and
        // fill.
        this(new ArrayList<ProductionMeasurementItem>());
    }

    @Override
    public BreedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it; RecyclerView attaches the view itself.
        ProductionMeasurementItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.production_measurement_item, parent, false);
        return new BreedViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BreedViewHolder holder, final int position) {
        holder.binding.muProductionEt.setEnabled(enabled);
        holder.binding.muQuantityEt.setEnabled(enabled);
        holder.binding.totalProductionEt.setEnabled(enabled);

        // 4 is the generated binding variable id of the item
        holder.getBinding().setVariable(4, list.get(position));
        // Running the pending bindings now makes the row show the new item in this layout pass
        // rather than a frame later, which matters when rows are recycled quickly.
        holder.getBinding().executePendingBindings();
    }

    static class BreedViewHolder extends RecyclerView.ViewHolder {
        private ProductionMeasurementItemBinding binding;

        public BreedViewHolder(ProductionMeasurementItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ProductionMeasurementItemBinding getBinding() {
            return binding;
        }

        public void setBinding(ProductionMeasurementItemBinding binding) {
            this.binding = binding;
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Every row is redrawn because the flag applies to all of them.
     */
    public void setEnable(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    public void setList(List<ProductionMeasurementItem> list) {
        // Items are copied into the existing list instead of swapping the reference, so earlier
        // results of getList see the new contents.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<ProductionMeasurementItem> getList() {
        return list;
    }
}
