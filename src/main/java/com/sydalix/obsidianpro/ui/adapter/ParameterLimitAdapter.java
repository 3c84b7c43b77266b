/*
 * Shows a list of ParameterLimitBean values with a check mark on one row, built on
 * BaseQuickAdapter, which calls convert for each bound row. Two sources decide the mark. After
 * setDataWithSelection, the mark follows the bean that matches the given current value. Once the
 * user taps a row, the mark follows that tapped position instead, and the position is also
 * reported to OnLimitSelectedListener.
 */
package com.sydalix.obsidianpro.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sydalix.common.util.LogU;
import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.bean.ParameterLimitBean;

import java.util.Collection;
import java.util.List;

public class ParameterLimitAdapter extends BaseQuickAdapter<ParameterLimitBean, BaseViewHolder> {
    private static final String TAG = "com.sydalix.obsidianpro.ui.a.l";
    private ParameterLimitBean selectedLimit = null;
    private OnLimitSelectedListener limitListener = null;
    /**
     * -1 means no row has been tapped since the data was last set.
     */
    private int selectedPosition = -1;

    public ParameterLimitAdapter(List<ParameterLimitBean> list) {
        super(R.layout.item_parameter_limit, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ParameterLimitBean bean) {
        LogU.i(TAG, "ParameterLimitAdapter ParameterLimitBean=" + bean.toString());
        // Until the user picks an item, the check mark follows the current value
        if (selectedPosition == -1) {
            if (selectedLimit != null) {
                LogU.i(TAG, "mCurrentLimitBean=" + selectedLimit.getCurrentValue() + "  ,ParameterLimitBean=" + bean.getValue());
                // A row is marked only when its option key matches and its value equals the
                // current value.
                holder.setVisible(R.id.common_item_iv, bean.getOptionKey().equals(selectedLimit.getOptionKey()) && bean.getValue().equals(selectedLimit.getCurrentValue()));
            }
        } else {
            // Example: tapping row 3 sets selectedPosition to 3, and after the redraw only the
            // holder at adapter position 3 shows the mark.
            holder.setVisible(R.id.common_item_iv, selectedPosition == holder.getAdapterPosition());
        }

        holder.setText(R.id.common_item_title, bean.getValue());
        holder.getView(R.id.common_limit)
                .setOnClickListener((v) -> {
                    // The position is read at click time, not captured at bind time, so it
                    // reflects where the row is now.
                    selectedPosition = holder.getAdapterPosition();
                    if (limitListener != null) {
                        limitListener.onLimitSelected(selectedPosition);
                    }
                    // Every row runs convert again, so the mark on the previously tapped row is
                    // cleared.
                    notifyDataSetChanged();
                });


    }


    public void setLimitListener(OnLimitSelectedListener limitListener) {
        this.limitListener = limitListener;
    }

    public void setDataWithSelection(Collection<? extends ParameterLimitBean> collection,
                                     ParameterLimitBean current) {
        setList(collection);
        // New data marks the new current value, not the row tapped earlier.
        selectedPosition = -1;
        selectedLimit = current;
    }


    public interface OnLimitSelectedListener {
        void onLimitSelected(int position);
    }
}
