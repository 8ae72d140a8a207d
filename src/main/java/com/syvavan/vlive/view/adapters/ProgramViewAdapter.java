/*
 * Shows the second-level channel list as plain text rows, one per entry's getText(), in the
 * channel row layout. setChannels replaces the list and redraws all rows. A null list shows
 * nothing.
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

import java.util.List;

/**
 * 二级列表适配器
 */

public class ProgramViewAdapter extends RecyclerView.Adapter {
    private String logTag = "SortViewAdapter------>";
    private Context context;
    private List<LiveInfo.DataBean.SecondchildBean> channels;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public ProgramViewAdapter(List<LiveInfo.DataBean.SecondchildBean> channels, Context context) {
        this.context = context;
        this.channels = channels;
    }


    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Uses the channel row layout but fills only its title, so the other views in that layout
        // are left untouched here.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_channel_view_item, parent, false));
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        // The entry's text is logged and then shown. Nothing else from the entry is bound.
        Logger.info(logTag + channels.get(position).getText());
        viewHolder.title.setText(channels.get(position).getText());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return channels == null ? 0 : channels.size();
    }

    public void setChannels(List<LiveInfo.DataBean.SecondchildBean> channels) {
        this.channels = channels;
        // Redraws all rows, since the new list may differ in length and content.
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.id_channel_item_tv);
        }
    }
}
