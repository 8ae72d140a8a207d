/*
 * Fills the menu list. Each row shows a label from menuItems and an icon chosen by the row's
 * position, not by its text. The icon table covers positions 0 to 9, and later positions get no
 * icon set here. setMenuItems swaps the label list but refreshes only row 5, so the other rows
 * keep their labels until they are next bound.
 */
package com.syvavan.vlive.view.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvavan.vlive.R;
import com.syvavan.vlive.util.Logger;

import java.util.List;

/**
 * 菜单用适配器
 */

public class MenuRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * Log prefix printed before each bound label.
     */
    private String logTag = "SortViewAdapter------>";
    private Context context;
    private List<String> menuItems;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public MenuRecyclerViewAdapter(List<String> menuItems, Context context) {
        this.context = context;
        this.menuItems = menuItems;
    }


    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_menu_all_item, parent, false));
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        Logger.info(logTag + menuItems.get(position));
        viewHolder.title.setText(menuItems.get(position));
        // Icons follow fixed positions, so inserting or reordering labels in the list shifts the
        // labels but not the icons.
        switch (position){
            case 0:
                viewHolder.icon.setBackgroundResource(R.drawable.ic_menu_1);
                break;
            case 1:
                viewHolder.icon.setBackgroundResource(R.drawable.ic_menu_2);
                break;
            case 2:
                viewHolder.icon.setBackgroundResource(R.drawable.ic_menu_3);
                break;
            case 3:
                viewHolder.icon.setBackgroundResource(R.drawable.ic_menu_4);
                break;
            case 4:
                viewHolder.icon.setBackgroundResource(R.drawable.ic_menu_login);
                break;
            case 5:
                viewHolder.icon.setBackgroundResource(R.drawable.ic_menu_star);
                break;
            case 6:
                viewHolder.icon.setBackgroundResource(R.drawable.ic_menu_city);
                break;
            case 7:
                viewHolder.icon.setBackgroundResource(R.drawable.ic_menu_fans);
                break;
            case 8:
                viewHolder.icon.setBackgroundResource(R.drawable.ic_menu_decode);
                break;
            case 9:
                viewHolder.icon.setBackgroundResource(R.drawable.ic_menu_clear_data);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return menuItems == null ? 0 : menuItems.size();
    }

    public void setMenuItems(List<String> menuItems) {
        this.menuItems = menuItems;
        // The lists set differ only in the favourite row's add/remove label.
        notifyItemChanged(5);
    }


    /**
     * Holds the icon and title views of one menu row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            icon= (ImageView) itemView.findViewById(R.id.id_detail_item_img);
            title = (TextView) itemView.findViewById(R.id.id_channel_item_tv);
        }
    }
}
