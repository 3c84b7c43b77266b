/*
 * Supplies ListView rows for shooting-mode OptionBeans through data binding. Each row binds its
 * OptionBean as the view model and marks the mode button selected when the option is enabled. Rows
 * are inflated once and reused through the binding stored in the view tag.
 */
package com.sydalix.obsidianpro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.ui.binding.ShootModeItemBinding;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.bean.OptionBean;

import java.util.ArrayList;
import java.util.List;

public class ShootModeAdapter extends BaseAdapter {
    private List<OptionBean> shootModes = new ArrayList<>();
    private Context context = null;

    public ShootModeAdapter(Context context, List<OptionBean> modes) {
        // The passed list replaces the empty default and is kept by reference, so changes to it
        // show once the adapter is notified.
        this.shootModes = modes;
        this.context = context;
    }


    @Override
    public int getCount() {
        return shootModes.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShootModeItemBinding binding = null;
        if (convertView == null) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_shoot_mode, parent, false);
            binding = ShootModeItemBinding.bind(view);
            view.setTag(binding);

        } else {
            binding = (ShootModeItemBinding) convertView.getTag();

        }

        binding.setViewModel(shootModes.get(position));
        // This is set on every bind, including for reused rows, so the button state matches the
        // option at this position.
        binding.btnMode.setSelected(shootModes.get(position)
                .isEnabled());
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
