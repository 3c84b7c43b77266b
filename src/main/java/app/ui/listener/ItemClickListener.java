/*
 * Adapts a View click to a callback that also receives a position fixed at construction, so one
 * callback can serve many item views.
 */
package app.ui.listener;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    public static interface ItemClickCallback {
        void onItemClick(int position, View view);
    }

    final ItemClickCallback mListener;
    final int mPosition;

    public ItemClickListener(ItemClickCallback callback, int position) {
        this.mListener = callback;
        this.mPosition = position;
    }

    @Override
    public void onClick(View view) {
        this.mListener.onItemClick(this.mPosition, view);
    }
}
