/*
 * Supplies ListView rows that each show one ModeOption as a notice: the option's type sets the
 * notice style and its label sets the message. Each row is inflated once, and its generated view
 * binding is kept in the view's tag so a recycled row skips the view lookup.
 */
package com.sydalix.obsidianpro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.ui.binding.NoticeLayoutBinding;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.bean.ModeOption;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {
    private Context context = null;
    private List<ModeOption> notices = null;

    public NoticeAdapter(Context context, List<ModeOption> notices) {
        this.context = context;
        this.notices = notices;
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeLayoutBinding binding = null;
        if (convertView == null) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_notice_view, parent, false);
            binding = NoticeLayoutBinding.bind(view);
            view.setTag(binding);
        } else {
            binding = (NoticeLayoutBinding) convertView.getTag();
        }

        binding.layoutNotice.setViewType(notices.get(position).getType());
        binding.layoutNotice.setMessageText(notices.get(position).getLabel());
        // When a row is reused, the returned root is convertView itself.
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
