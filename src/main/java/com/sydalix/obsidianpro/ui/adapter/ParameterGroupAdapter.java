/*
 * Shows a vertical list of parameter groups, each drawn one of three ways according to the group's
 * view type. Type 102 and type 107 each give a titled scroll picker, and any other type gives a
 * titled horizontal RecyclerView driven by a ParameterItemAdapter. Each holder reads its group
 * from the groups list at bind time. A selection, from a picker or from a nested item, reaches the
 * single ValueChangeListener as the group's option key plus the chosen setting value. That
 * listener field is read when the selection happens, so it can be set before or after binding.
 */
package com.sydalix.obsidianpro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemStringScrollBinding;
import app.ui.binding.ItemStringScrollNotArrowBinding;
import app.ui.binding.ParameterListBinding;
import app.model.ItemParameterInfo;

import com.blankj.utilcode.util.StringUtils;
import com.sydalix.common.util.LogU;
import com.sydalix.common.util.StringUtil;
import com.sydalix.obsidianpro.ui.bean.ParameterGroupBean;
import com.sydalix.obsidianpro.ui.listener.ValueChangeListener;
import com.sydalix.obsidianpro.ui.base.BaseViewHolder;
import com.sydalix.obsidianpro.ui.custom.view.StringScrollPicker;

import java.util.ArrayList;
import java.util.List;

public class ParameterGroupAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final String TAG = "com.sydalix.obsidianpro.ui.a.m";
    private List<ParameterGroupBean> groups = null;
    private Context context = null;
    private ValueChangeListener listener = null;

    public ParameterGroupAdapter(Context context, List<ParameterGroupBean> groups) {
        this.groups = groups;
        this.context = context;
    }

    public void updateGroups(List<ParameterGroupBean> groups) {
        // A null or empty list is ignored and the previous groups stay on screen, so this method
        // cannot clear the list.
        if (groups != null && groups.size() > 0) {
            this.groups = groups;
            notifyDataSetChanged();
        }


    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which is the group's own view type. 102 and 107
        // differ only in the layout binding they inflate.
        if (viewType == 102) {
            ItemStringScrollBinding binding = ItemStringScrollBinding.inflate(LayoutInflater.from(context), parent, false);
            return new PickerViewHolder(binding);
        } else if (viewType == 107) {
            ItemStringScrollNotArrowBinding binding = ItemStringScrollNotArrowBinding.inflate(LayoutInflater.from(context), parent, false);
            return new StringPickerViewHolder(binding);
        } else {
            ParameterListBinding binding = ParameterListBinding.inflate(LayoutInflater.from(context), parent, false);
            return new NestedListViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setValueListener(ValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Labels are built in the same order as getListParameter, so a picker index maps straight back
     * to the ItemParameterInfo at that index. A null or empty parameter list gives an empty label
     * list.
     */
    private List<String> extractValueNames(ParameterGroupBean group) {
        List<String> temp = new ArrayList<>();
        if (group.getListParameter() != null && group.getListParameter().size() > 0) {
            for (ItemParameterInfo parameterInfo : group.getListParameter()) {
                temp.add(parameterInfo.mUiStringInPreview);
            }
        }
        return temp;
    }

    @Override
    public int getItemViewType(int position) {
        return groups.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    private void bindPicker(StringScrollPicker picker, ParameterGroupBean groupBean, int viewType) {

        // With no current value (null or an empty string), the picker stays at index 0, the first
        // entry.
        int selectedPosition = 0;
        if (!StringUtils.isEmpty(groupBean.getCurrentSelectedValue())) {
            // Format entries are listed without spaces
            if (groupBean.getGroupTitle().equals("Format")) {
                selectedPosition = picker.getData().indexOf(StringUtil.removeSpace(groupBean.getCurrentSelectedValue()));
            } else {
                selectedPosition = picker.getData().indexOf(groupBean.getCurrentSelectedValue());
            }

        }

        // The index found above points into the labels that setData installed just before, which
        // is why each holder sets the data before calling bindPicker.
        picker.setSelectedPosition(selectedPosition);


    }

    private class PickerViewHolder extends BaseViewHolder {
        private ItemStringScrollBinding binding = null;
        private ParameterGroupBean group = null;

        public PickerViewHolder(ItemStringScrollBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void bindGroup(int position) {
            // Any exception while binding, such as an out-of-range position or a null group, is
            // caught and printed so that one bad group does not stop the list. The row then keeps
            // whatever it showed before.
            try {
                group = groups.get(position);
                LogU.i(TAG, "position=" + position + " ,mParameterGroupBean=" + group.toString());
                binding.tvTitle.setText(group.getGroupTitle());
                binding.scrollPicker.setData(extractValueNames(group));
                bindSelectListener();
                bindPicker(binding.scrollPicker, group, 102);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void bind(int position) {
            bindGroup(position);
        }

        private void bindSelectListener() {
            // The lambda reads the holder's group field when a selection fires, so after a rebind
            // it reports for the newly bound group. It sends the stored setting value, not the
            // preview label. Example: picking label index 2 sends
            // getListParameter().get(2).mParameterInSetting under the group's option key.
            binding.scrollPicker.setOnSelectedListener((view, selectedPosition) -> {
                if (listener != null) {
                    String result = group.getListParameter().get(selectedPosition).mParameterInSetting;
                    listener.onValueChange(group.getOptionKey(), result);
                }
            });
        }
    }

    private class StringPickerViewHolder extends BaseViewHolder {
        private ItemStringScrollNotArrowBinding binding = null;
        private ParameterGroupBean group = null;

        public StringPickerViewHolder(ItemStringScrollNotArrowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }

        private void bindGroup(int position) {
            try {
                group = groups.get(position);
                LogU.i(TAG, "position=" + position + " ,mParameterGroupBean=" + group.toString());
                binding.tvTitle.setText(group.getGroupTitle());
                binding.scrollPicker.setData(extractValueNames(group));
                bindSelectListener();
                bindPicker(binding.scrollPicker, group, 107);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void bind(int position) {
            bindGroup(position);
        }

        private void bindSelectListener() {
            // Same mapping as in the 102 holder: the picked index selects the setting value from
            // getListParameter in label order.
            binding.scrollPicker.setOnSelectedListener((view, selectedPosition) -> {
                if (listener != null) {
                    String result = group.getListParameter().get(selectedPosition).mParameterInSetting;
                    listener.onValueChange(group.getOptionKey(), result);
                }
            });
        }
    }

    private class NestedListViewHolder extends BaseViewHolder {
        private ParameterListBinding binding = null;
        private ParameterGroupBean group = null;
        private ParameterItemAdapter nestedAdapter = null;

        public NestedListViewHolder(ParameterListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        // The nested list is set up again whenever the holder is bound to another group
        private void bindGroup(int position) {
            // The comparison is by reference. Rebinding the same bean object, for example after
            // notifyDataSetChanged with unchanged beans, keeps the existing nested adapter and
            // layout manager. A new bean instance, even with equal content, rebuilds them.
            if (group != groups.get(position)) {
                group = groups.get(position);
                binding.tvTitle.setText(group.getGroupTitle());

                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                binding.rvParameters.setLayoutManager(layoutManager);
                // The nested adapter receives the group bean itself, so its click handlers write
                // the chosen value into the same object held in groups.
                nestedAdapter = new ParameterItemAdapter(context, this.group);
                binding.rvParameters.setAdapter(nestedAdapter);

                bindNestedListener();
            }
        }

        @Override
        public void bind(int position) {
            bindGroup(position);
        }

        private void bindNestedListener() {
            // Nested selections are forwarded unchanged. The outer listener is looked up at event
            // time, and while it is null the selections are dropped.
            this.nestedAdapter.setValueListener((key, value) -> {
                if (listener != null) {
                    listener.onValueChange(key, value);
                }
            });
        }
    }
}
