/*
 * Converts LiveInfo data into ChannelList, ChannelCategory and Channel objects, and searches the
 * resulting lists by category name, channel key or sequence. The index lookups return 0 when
 * nothing matches, so a miss and a match on the first entry give the same result.
 * findChannelBySequence returns null instead. Each channel's key and sequence are both taken from
 * tv_no, so searches by key and by sequence compare against the same value.
 */
package com.syvavan.vlive.data.channel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvavan.tv.model.bean.LiveInfo;
import com.syvavan.vlive.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Parse raw data to entities
 */
public class ChannelParser {

    private static ChannelParser instance = new ChannelParser();

    private ChannelParser() {
    }

    public static ChannelParser getInstance() {
        return instance;
    }

    public ChannelList parseLiveInfo(LiveInfo list) {
        ChannelList channelList = new ChannelList();
        // Every list built here carries the message "0".
        channelList.setMessage("0");

        List<ChannelCategory> categories = new ArrayList<>();
        // Each first-level data entry becomes one category and each of its second-level entries
        // becomes one channel, keeping their order.
        for (int i = 0; i < list.getData().size(); i++) {
            ChannelCategory chanelCategory = new ChannelCategory();
            chanelCategory.setName(list.getData().get(i).getText());
            // Appending "" turns the id into its string form.
            chanelCategory.setAlId(list.getData().get(i).getAl_id() + "");
            List<Channel> channels = new ArrayList<>();
            for (int j = 0; j < list.getData().get(i).getSecondchild().size(); j++) {
                Channel channel = new Channel();
                channel.setIconUrl(list.getData().get(i).getSecondchild().get(j).getAl_id() + "");
                // Key and sequence are both set from tv_no.
                channel.setChannelKey(list.getData().get(i).getSecondchild().get(j).getTv_no() + "");
                channel.setSequence(list.getData().get(i).getSecondchild().get(j).getTv_no() + "");
                channel.setChannelName(list.getData().get(i).getSecondchild().get(j).getText() + "");
                channel.setType(list.getData().get(i).getSecondchild().get(j).getAl_type());
                if (list.getData().get(i).getSecondchild().get(j).getThirdchild() != null) {
                    // Serialising the third-level entries to JSON and parsing them back gives the
                    // channel its own list of new ThirdchildBean objects instead of sharing the
                    // source list.
                    channel.setChildren(JSON.parseArray(JSON.toJSONString(list.getData().get(i).getSecondchild().get(j).getThirdchild()),
                            LiveInfo.DataBean.SecondchildBean.ThirdchildBean.class));
                }
                channels.add(channel);
            }
            chanelCategory.setChannels(channels);
            categories.add(chanelCategory);
        }
        channelList.setCategories(categories);
        return channelList;
    }

    /**
     * Compares names after trimming both sides, so " News " matches "News". An empty or null name,
     * a null list or no match returns 0.
     */
    public int findCategoryIndexByName(String category, List<ChannelCategory> categories) {
        int categoryIndex = 0;
        if (!TextUtils.isEmpty(category) && categories != null) {
            int size = categories.size();
            for (int i = 0; i < size; i++) {
                if (category.trim().equals(categories.get(i).getName().trim())) {
                    categoryIndex = i;
                    break;
                }
            }
        }
        return categoryIndex;
    }

    /**
     * Exact, case-sensitive match on the channel key; an empty key or no match returns 0.
     */
    public int findChannelIndexByKey(String key, List<Channel> channels) {
        int index = 0;
        if (!TextUtils.isEmpty(key)) {
            int size = channels.size();
            for (int i = 0; i < size; i++) {
                if (key.equals(channels.get(i).getChannelKey())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Returns the index of the first category whose channels include the key, or 0 if none do.
     * channelKey must not be null once any category has channels, since equals is called on it.
     */
    public int findCategoryIndexByChannelKey(String channelKey, List<ChannelCategory> categories) {
        int result = 0;
        if (categories != null) {
            int categorySize = categories.size();
            for (int i = 0; i < categorySize; i++) {
                List<Channel> channels = categories.get(i).getChannels();
                int channelSize = channels.size();
                for (int j = 0; j < channelSize; j++) {
                    if (channelKey.equals(channels.get(j).getChannelKey())) {
                        return i;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Walks the categories in order and returns the first channel whose sequence matches ignoring
     * case, so "ab" finds a channel with sequence "AB". Any exception, such as one from a null
     * sequence or list, is logged and gives null.
     */
    public Channel findChannelBySequence(String sequence, List<ChannelCategory> categories){
        try{
            for (ChannelCategory category : categories) {
                for (Channel channel : category.getChannels()) {
                    if(sequence.equalsIgnoreCase(channel.getSequence())){
                        return  channel;
                    }
                }
            }
        }catch (Exception e){
            Logger.error("findChannelBySequence--->" + e.toString());
        }
        return null;
    }
}
