package com.owen.tvrecyclerview.widget;

import android.view.View;

/**
 * Stand-in for this project of the TvRecyclerView library (owen): its item listener with every
 * callback empty. The code overrides each method and may call super.
 */
public class SimpleOnItemListener implements TvRecyclerView.OnItemListener {
    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
    }

    @Override
    public void onItemClick(TvRecyclerView parent, View itemView, int position) {
    }
}
