/*
 * Response holding the list of channel categories; ChannelParser builds it from LiveInfo and sets
 * its message to "0".
 */
package com.syvavan.vlive.data.channel;

import com.syvavan.vlive.model.response.ResponseBase;

import java.util.List;

/**
 * 返回直播列表数据
 */
public class ChannelList extends ResponseBase {

    private List<ChannelCategory> categories;

    public List<ChannelCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<ChannelCategory> categories) {
        this.categories = categories;
    }
}
