/*
 * Feeds a ListView with one text row per LinkBean, showing its linkName. getView reuses a recycled
 * row through a holder kept in the view's tag, so each row is inflated once and later binds only
 * set its text.
 */
package com.sydalix.obsidianpro.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydalix.obsidianpro.R;
import com.sydalix.obsidianpro.ui.bean.LinkBean;

import java.util.List;

public class LinkAdapter extends BaseAdapter {
    private List<LinkBean> links = null;
    private Context context = null;

    public LinkAdapter(Context context, List<LinkBean> links) {
        this.links = links;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list given to the constructor is kept as is and must not be null; the row count
        // follows its current size.
        return this.links.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LinkViewHolder holder = null;
        if (null == view) {
            holder = new LinkViewHolder();
            view = View.inflate(context, R.layout.item_link, null);
            holder.nameView = view.findViewById(R.id.item_link_name);

            view.setTag(holder);
        } else {
            holder = (LinkViewHolder) view.getTag();
        }

        // The row at position i shows links.get(i).linkName, which overwrites any text left from
        // the view's previous row.
        holder.nameView.setText(links.get(position).linkName);

        return view;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private class LinkViewHolder {
        public TextView nameView = null;
    }
}
