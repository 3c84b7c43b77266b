/*
 * Renders SettingBean rows through data binding, one CameraItemBinding per row. Each bind passes
 * the row its SettingBean and, when one is set, the shared OptionClickListener as binding
 * variables, then flushes the bindings at once.
 */
package com.sydalix.obsidianpro.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CameraItemBinding;

import com.sydalix.obsidianpro.ui.bean.SettingBean;
import com.sydalix.obsidianpro.ui.listener.OptionClickListener;
import com.sydalix.obsidianpro.ui.base.BaseViewHolder;

import java.util.List;

public class ParameterListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<SettingBean> items = null;
    private OptionClickListener itemListener = null;

    public ParameterListAdapter(List<SettingBean> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setItemListener(OptionClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses the parent's context, so the adapter holds no Context of its own.
        CameraItemBinding binding = CameraItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    private class ItemViewHolder extends BaseViewHolder {
        private CameraItemBinding binding = null;

        public ItemViewHolder(CameraItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position) {
            SettingBean settingBean = items.get(position);
            binding.setFirstItem(settingBean);
            // With no listener set, this variable is left untouched: a fresh row keeps its
            // default, and a recycled row keeps the listener from its earlier bind.
            if (itemListener != null) {
                binding.setSecondItem(itemListener);
            }
            // Executing the pending bindings now applies the new item during this bind, so a
            // recycled row is measured and drawn with the current item rather than the previous
            // one.
            binding.executePendingBindings();
        }
    }
}
