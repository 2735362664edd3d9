package com.meldatec.mobile.cfc_companion_app.adapters.listeners;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {
    final ItemClickCallback callback;
    /**
     * Fixed when the listener is built; if the item moves, rebuild the listener or clicks report
     * the old index.
     */
    final int position;

    /**
     * @param callback the callback object that will be notified when the onClick function is invoked
     * @param position the position of the indexed element clicked
     */
    public IndexedClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback.onItemClick(position, view);
    }

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }
}
