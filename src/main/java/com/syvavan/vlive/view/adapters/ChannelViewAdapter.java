/*
 * Binds a list of channel entries into RecyclerView rows, each showing a channel's text and
 * number. The channel whose number matches the playing one gets an animated icon and a badge.
 * setChannels swaps the list and the playing number together and redraws every row, so the flag
 * changes only through it. onCreateViewHolder and onBindViewHolder forward to createItemHolder and
 * bindItem.
 */
package com.syvavan.vlive.view.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvavan.tv.model.bean.LiveInfo;
import com.syvavan.vlive.R;
import com.syvavan.vlive.util.Logger;

import java.util.List;

/**
 * 频道列表
 */

public class ChannelViewAdapter extends RecyclerView.Adapter {
    private String logTag = "SortViewAdapter------>";
    private Context context;
    private List<LiveInfo.DataBean.SecondchildBean> channels;
    /**
     * Compared with each row's getTv_no() in bindItem to decide which row shows the playing flag.
     */
    private String playingTvNo="";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public ChannelViewAdapter(List<LiveInfo.DataBean.SecondchildBean> channels, Context context) {
        this.context = context;
        this.channels = channels;
    }


    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_channel_view_item , parent, false));
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        Logger.info(logTag + channels.get(position).getText());
        viewHolder.title.setText(channels.get(position).getText());
        viewHolder.code.setText(channels.get(position).getTv_no());
        // Both branches set the icons' visibility because holders are recycled. Without the else
        // branch, a reused row would keep the playing flag of the row it showed before.
        if(playingTvNo.equals(channels.get(position).getTv_no())){
            // Glide loads the drawable as an animated GIF into the playing icon.
            Glide.with(context).load(R.drawable.ic_playing).asGif().into(viewHolder.playingIcon);
            viewHolder.flagIcon.setBackgroundResource(R.drawable.ic_play_small_hd);
            viewHolder.flagIcon.setVisibility(View.VISIBLE);
            viewHolder.playingIcon.setVisibility(View.VISIBLE);
        }else{
            viewHolder.playingIcon.setVisibility(View.INVISIBLE);
            viewHolder.flagIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return channels == null ? 0 : channels.size();
    }

    public void setChannels(List<LiveInfo.DataBean.SecondchildBean> channels,String playingTvNo) {
        this.channels = channels;
        this.playingTvNo=playingTvNo;
        // Redraws every row, since the playing flag may move to any of them.
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView code;
        ImageView playingIcon;
        ImageView flagIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.id_channel_item_tv);
            code = (TextView) itemView.findViewById(R.id.id_channel_item_code);
            playingIcon = (ImageView) itemView.findViewById(R.id.id_playing_img);
            flagIcon = (ImageView) itemView.findViewById(R.id.id_flag_img);
        }
    }
}
