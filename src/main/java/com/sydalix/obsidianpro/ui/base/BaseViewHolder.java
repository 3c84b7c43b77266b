package com.sydalix.obsidianpro.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of the parameter lists; the adapter hands each position to bind.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(int position);
}
