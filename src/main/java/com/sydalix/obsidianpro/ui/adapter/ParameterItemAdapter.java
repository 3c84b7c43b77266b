/*
 * Lists the options of one ParameterGroupBean as a row of selectable items. Every position takes
 * the group's own view type, so all rows of one adapter use a single holder kind: 101 gives icon
 * buttons with white balance labels, 105 gives a background-style text item, and any other value
 * gives plain text. A row is marked selected when its setting value equals the group's current
 * value. A tap writes that value into the shared group, reports the option key and value to the
 * listener, and redraws the whole list so the previous mark clears.
 */
package com.sydalix.obsidianpro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemIconSelectBinding;
import app.ui.binding.ItemStringBackgroundSelectBinding;
import app.ui.binding.ItemStringParameterSelectBinding;
import app.model.ItemParameterInfo;

import com.sydalix.common.util.LogU;
import com.sydalix.obsidianpro.ui.bean.ParameterGroupBean;
import com.sydalix.obsidianpro.ui.listener.ValueChangeListener;
import com.sydalix.obsidianpro.ui.base.BaseViewHolder;
import com.sydalix.obsidianpro.ui.view.ViewStateHelper;

import java.util.Map;

public class ParameterItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final String TAG = "com.sydalix.obsidianpro.ui.a.i";
    private Context context = null;
    private ParameterGroupBean group = null;
    private ValueChangeListener valueListener = null;

    public ParameterItemAdapter(Context context, ParameterGroupBean group) {
        this.context = context;
        this.group = group;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setValueListener(ValueChangeListener valueListener) {
        this.valueListener = valueListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 101) {
            ItemIconSelectBinding binding = ItemIconSelectBinding.inflate(LayoutInflater.from(context), parent, false);
            // The icon map is read from the group once, when the holder is created, and reused for
            // every later bind.
            return new WhiteBalanceViewHolder(binding, group.getResIconMap());
        } else if (viewType == 105) {
            ItemStringBackgroundSelectBinding binding = ItemStringBackgroundSelectBinding.inflate(LayoutInflater.from(context), parent, false);
            return new OptionViewHolder(binding);
        } else {
            ItemStringParameterSelectBinding binding = ItemStringParameterSelectBinding.inflate(LayoutInflater.from(context), parent, false);
            return new ParameterViewHolder(binding);
        }
    }

    @Override
    public int getItemCount() {
        // A group without a parameter list shows no rows.
        return group.getListParameter() == null ? 0 : group.getListParameter().size();
    }

    @Override
    public int getItemViewType(int position) {
        return group.getViewType();
    }

    private class ParameterViewHolder extends BaseViewHolder {
        private ItemStringParameterSelectBinding binding = null;
        private ItemParameterInfo item = null;

        public ParameterViewHolder(ItemStringParameterSelectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position) {
            item = group.getListParameter().get(position);
            LogU.i(TAG, "mItemParameterInfo=" + item.toString() + "  ,position=" + position);
            binding.tvValue.setText(item.mUiStringInPreview);
            // Selection compares mParameterInSetting, not the preview text, with the group's
            // current value. A null current value highlights no row.
            binding.tvValue.setSelected(item.mParameterInSetting.equals(group.getCurrentSelectedValue()));
            // The click listener is replaced on every bind. The lambda reads the item field, which
            // holds the item from this holder's latest bind, so a recycled row reports its current
            // item.
            binding.layoutStringItem.setOnClickListener((v) -> {
                group.setCurrentSelectedValue(item.mParameterInSetting);
                if (valueListener != null) {
                    valueListener.onValueChange(group.getOptionKey(), item.mParameterInSetting);
                }
                // Redrawing every row clears the highlight on the previously chosen item, because
                // each bind recomputes the selected state from the updated group value.
                notifyDataSetChanged();
            });

        }
    }

    private class WhiteBalanceViewHolder extends BaseViewHolder {
        private ItemIconSelectBinding binding = null;
        private ItemParameterInfo item = null;
        private Map<String, Integer> iconMap = null;

        public WhiteBalanceViewHolder(ItemIconSelectBinding binding, Map<String, Integer> iconMap) {
            super(binding.getRoot());
            this.iconMap = iconMap;
            this.binding = binding;
        }

        @Override
        public void bind(int position) {
            item = group.getListParameter().get(position);
            // Values not matched in the switch keep their preview string as the label.
            String label = getWhiteBalanceLabel(item.mUiStringInPreview);

            binding.btnIcon.setText(label);
            // Any exception from the icon lookup or the drawable call is caught and printed, so
            // the selection state and click handler below are still applied.
            try {
                ViewStateHelper.setButtonDrawable(binding.btnIcon, iconMap.get(item.mParameterInSetting));
            } catch (Exception e) {
                e.printStackTrace();
            }
            binding.btnIcon.setSelected(item.mParameterInSetting.equals(group.getCurrentSelectedValue()));
            binding.layoutIconItem.setOnClickListener((v) -> {
                group.setCurrentSelectedValue(item.mParameterInSetting);
                if (valueListener != null) {
                    valueListener.onValueChange(group.getOptionKey(), item.mParameterInSetting);
                }
                notifyDataSetChanged();
            });

        }

        // Maps a white balance value to its button label; unknown values keep the given label
        private String getWhiteBalanceLabel(String title) {
            String nameLabel = title;
            // The switch reads item.mUiStringInPreview, the same string bind passes as title, so
            // it must run after item is assigned. Example: "cloudy-daylight" becomes "Cloudy", and
            // "fluorescent" becomes a two-line label split after "Fluor-".
            switch (item.mUiStringInPreview) {
                case "auto":
                    nameLabel = "Auto";
                    break;
                case "daylight":
                    nameLabel = "Daylight";
                    break;
                case "cloudy-daylight":
                    nameLabel = "Cloudy";
                    break;
                case "fluorescent":
                    nameLabel = "Fluor-\nescent";
                    break;
                case "incandescent":
                    nameLabel = "Incand-\nescent";
                    break;
                case "shade":
                    nameLabel = "Shade";
                    break;
            }
            return nameLabel;
        }
    }

    /**
     * Holder for view type 105. It is bound and clicked the same way as ParameterViewHolder, but
     * inflates a different item layout.
     */
    private class OptionViewHolder extends BaseViewHolder {
        private ItemStringBackgroundSelectBinding binding = null;
        private ItemParameterInfo item = null;

        public OptionViewHolder(ItemStringBackgroundSelectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }

        @Override
        public void bind(int position) {
            item = group.getListParameter().get(position);
            binding.tvValue.setText(item.mUiStringInPreview);
            binding.tvValue.setSelected(item.mParameterInSetting.equals(group.getCurrentSelectedValue()));
            binding.layoutStringWithBackground.setOnClickListener((v) -> {
                group.setCurrentSelectedValue(item.mParameterInSetting);
                if (valueListener != null) {
                    valueListener.onValueChange(group.getOptionKey(), item.mParameterInSetting);
                }

                notifyDataSetChanged();
            });

        }
    }
}
