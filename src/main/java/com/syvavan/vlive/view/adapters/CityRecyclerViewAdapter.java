/*
 * Shows a list of city names and draws the row at selectedPosition in a different colour from the
 * rest. The constructor sets the first highlighted row. setSelectedPosition moves the highlight
 * and redraws all rows, so the old row loses its colour.
 */
package com.syvavan.vlive.view.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvavan.vlive.R;
import com.syvavan.vlive.util.Logger;

import java.util.List;

/**
 * 城市列表
 */

public class CityRecyclerViewAdapter extends RecyclerView.Adapter {
    private String logTag = "SortViewAdapter------>";
    private Context context;
    private List<String> cities;
    /**
     * Row drawn in the highlight colour. A value outside 0 to size - 1 leaves every row in the
     * normal colour.
     */
    private int selectedPosition=0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public CityRecyclerViewAdapter(List<String> cities, Context context,int selectedPosition) {
        this.context = context;
        this.cities = cities;
        this.selectedPosition=selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_menu_city_item, parent, false));
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        Logger.info(logTag + cities.get(position));
        // Both colours are set explicitly because a recycled holder keeps the colour of its
        // previous row.
        if (selectedPosition == position){
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_channel_sort_text));
        } else {
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_channel_text));
        }

        viewHolder.title.setText(cities.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return cities == null ? 0 : cities.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.id_channel_item_tv);
        }
    }
}
