/*
 * RecyclerView adapter for production measurement rows that are bound through data binding. It
 * keeps one list of items, which replaceItems refills in place, and one enabled flag, which
 * setEnabled applies to the three edit fields of every bound row. Both kinds of change redraw the
 * whole list. The RecyclerView callbacks only delegate to createHolder and bindHolder.
 */
package com.melrivex.yjt.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melrivex.yjt.R;
import com.melrivex.yjt.bean.ProductionMeasurementItem;
import com.melrivex.yjt.databinding.MeasurementItemBinding;

import java.util.ArrayList;
import java.util.List;

public class MeasurementAdapter extends RecyclerView.Adapter {
    private ArrayList<ProductionMeasurementItem> items;
    private boolean enabled=true;
    public MeasurementAdapter(){
        // The no-argument form starts with an empty list so that replaceItems can fill it later.
        this(new ArrayList<ProductionMeasurementItem>());
    }
    public MeasurementAdapter(ArrayList<ProductionMeasurementItem> items){
        this.items=items;

    }
    public MeasurementHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        MeasurementItemBinding binding=DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),R.layout.production_measurement_item,parent,false);
        return new MeasurementHolder(binding);
    }

    /**
     * Returns the live list, so a caller that changes it must call notifyDataSetChanged itself.
     */
    public ArrayList<ProductionMeasurementItem> getItems(){
        return items;
    }

    public void bindHolder(MeasurementHolder holder, int position) {
        holder.binding.outputDetailEt.setEnabled(enabled);
        holder.binding.quantityEt.setEnabled(enabled);
        holder.binding.totalOutputEt.setEnabled(enabled);
        // variable id 4 is the layout's item variable
        holder.getBinding().setVariable(4,items.get(position));
        // Runs the binding now rather than on the next frame, so the row shows its new item before
        // RecyclerView measures it.
        holder.getBinding().executePendingBindings();
    }

    public void replaceItems(List<ProductionMeasurementItem> newItems){
        // Clearing and refilling keeps the same list object, so a reference obtained from getItems
        // stays current. newItems must not be that same list, because clear would empty it before
        // the copy.
        this.items.clear();
        this.items.addAll(newItems);
        this.notifyDataSetChanged();
    }

    public void setEnabled(boolean enabled){
        this.enabled=enabled;
        this.notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        if(items==null)
            return 0;
        else
            return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MeasurementHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    static class MeasurementHolder extends RecyclerView.ViewHolder{
        private MeasurementItemBinding binding;
        public MeasurementHolder(MeasurementItemBinding binding) {
            super(binding.getRoot());
            this.binding=binding;
        }

        public MeasurementItemBinding getBinding(){
            return this.binding;
        }
    }
}
