/*
 * Lists a fixed array of strings in a ListView and highlights one of them. setSelectedIndex stores
 * the chosen index and redraws the list. getView then colours the row at that index with the
 * highlight colour and every other row white. A null array gives an empty list.
 */
package com.sydalix.obsidianpro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.ui.binding.ItemStringBinding;

import com.sydalix.common.util.Util;
import com.sydalix.obsidianpro.R;

public class StringSelectAdapter extends BaseAdapter {

    private String options[] = null;
    private Context context = null;

    /**
     * -1 matches no row, so nothing is highlighted until setSelectedIndex is called. An index past
     * the end also highlights nothing.
     */
    private int selectedIndex = -1;

    public StringSelectAdapter(Context context, String options[]) {
        this.context = context;
        this.options = options;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (options == null) {
            return 0;
        }
        return options.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemStringBinding binding = null;
        if (convertView == null) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_string_select, parent, false);
            binding = ItemStringBinding.bind(view);
            view.setTag(binding);
        } else {
            binding = (ItemStringBinding) convertView.getTag();

        }
        binding.tvValue.setText(options[position]);
        // The colour is set for every row on each bind, so a reused view that was highlighted
        // returns to white. Example: with selectedIndex 2, row 2 is highlighted and rows 0, 1 and
        // 3 are white.
        binding.tvValue.setTextColor(Util.getColorById((selectedIndex == position)
                        ? R.color.color_text_highlight : R.color.color_white));
        return binding.getRoot();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
