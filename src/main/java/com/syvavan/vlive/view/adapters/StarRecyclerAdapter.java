/*
 * Lists favourites in the channel row layout, with each row showing a name in the title view and
 * an id in the code view. setStars replaces the list and redraws all rows.
 */
package com.syvavan.vlive.view.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvavan.tv.model.bean.MarkBean;
import com.syvavan.vlive.R;
import com.syvavan.vlive.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表
 */

public class StarRecyclerAdapter extends RecyclerView.Adapter {
    private String logTag = "SortViewAdapter------>";
    private Context context;
    /**
     * Starts empty, but the constructor and setStars replace it with whatever list they are given,
     * including null, which getItemCount treats as empty.
     */
    private List<MarkBean.AlidListBean> stars = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public StarRecyclerAdapter(List<MarkBean.AlidListBean> stars, Context context) {
        this.context = context;
        this.stars = stars;
    }


    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_channel_view_item, parent, false));
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        // Logs the bean itself, so the output is its toString().
        Logger.info(logTag + stars.get(position));
        // The "" + prefix turns each value into a String first, so setText always gets text
        // whatever type the getter returns, and a null prints as "null".
        viewHolder.name.setText(""+stars.get(position).getAl_name());
        viewHolder.code.setText(""+stars.get(position).getAl_id());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return stars == null ? 0 : stars.size();
    }

    public void setStars(List<MarkBean.AlidListBean> stars) {
        this.stars = stars;
        // Redraws all rows, since the new list may differ in length and content.
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView code;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.id_channel_item_tv);
            code = (TextView) itemView.findViewById(R.id.id_channel_item_code);
        }
    }
}
