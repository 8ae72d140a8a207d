/*
 * Lists the top-level categories of a LiveInfo response, with row i showing the text of
 * getData().get(i). setLiveInfo swaps the whole response and redraws every row.
 */
package com.syvavan.vlive.view.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvavan.tv.model.bean.LiveInfo;
import com.syvavan.vlive.R;
import com.syvavan.vlive.util.Logger;

/**
 * 分类列表适配器
 */

public class SortViewAdapter extends RecyclerView.Adapter {
    private String logTag = "SortViewAdapter------>";
    private Context context;
    private LiveInfo liveInfo;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public SortViewAdapter(LiveInfo liveInfo, Context context) {
        this.context = context;
        this.liveInfo = liveInfo;
    }


    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_sort_view_item, parent, false));
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        // Every bind reads through getData(), so rows always follow the response currently held.
        Logger.info(logTag + liveInfo.getData().get(position).getText());
        viewHolder.title.setText(liveInfo.getData().get(position).getText());
    }

    @Override
    public int getItemCount() {
        // A null LiveInfo shows no rows. Once one is set, its getData() is read directly for the
        // count.
        return liveInfo == null ? 0 : liveInfo.getData().size();
    }

    public void setLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
        // Redraws every row, since the category count may change.
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.id_sortview_item_tv);
        }
    }
}
