/*
 * Lists the live lines for a station. Each row reads "<act number>-<quality label>", and the row
 * at selectedPosition is drawn in the highlight colour. The quality label comes from the numeric
 * resolution field. setActLives replaces the lines and the highlighted row together and redraws
 * all rows, so the highlight moves only through it.
 */
package com.syvavan.vlive.view.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvavan.tv.model.bean.LiveSouchBean;
import com.syvavan.vlive.R;
import com.syvavan.vlive.util.Logger;

import java.util.List;

/**
 * 多站的直播线路适配器
 */

public class SouchLiveRecyclerViewAdapter extends RecyclerView.Adapter {
    private String logTag = "SouchLiveRecyclerViewAdapter------>";
    private Context context;
    private List<LiveSouchBean.ActLivesBean> actLives;
    /**
     * Highlighted row. It stays 0 until setActLives sets it, because the constructor takes none.
     */
    private int selectedPosition = 0 ;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder)holder,position);
    }

    public SouchLiveRecyclerViewAdapter(List<LiveSouchBean.ActLivesBean> actLives, Context context){
        this.context=context;
        this.actLives=actLives;
    }


    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_souch_view_item,parent,false));
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        Logger.info(logTag+actLives.get(position).getResolution());
        String resolutionName = "";
            // getResolution() must hold an integer, or parseInt throws during binding. Only 2 to 5
            // have labels. Any other value leaves resolutionName empty, so the row ends with a
            // bare "-".
            switch (Integer.parseInt(actLives.get(position).getResolution())) {
                case 2:
                    resolutionName = "一般";
                    break;
                case 3:
                    resolutionName = "标清";
                    break;
                case 4:
                    resolutionName = "高清";
                    break;
                case 5:
                    resolutionName = "超清";
                    break;
            }

        // Both colours are set explicitly because a recycled holder keeps the colour of its
        // previous row.
        if (selectedPosition == position){
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_channel_sort_text));
        } else {
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_channel_text));
        }
        // Example: act number 3 with resolution "4" reads 3-高清.
        viewHolder.title.setText(actLives.get(position).getAct_no() + "-" + resolutionName);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return actLives == null ? 0 : actLives.size();
    }

    public void setActLives(List<LiveSouchBean.ActLivesBean> actLives,int selectedPosition) {
        Logger.info(logTag + "setData------>"+selectedPosition);
        this.actLives = actLives;
        this.selectedPosition=selectedPosition;
        // Redraws all rows so the old highlighted row is repainted in the normal colour.
        notifyDataSetChanged();
    }




    class ViewHolder extends RecyclerView.ViewHolder{
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title= (TextView) itemView.findViewById(R.id.id_channel_item_tv);
        }
    }
}
