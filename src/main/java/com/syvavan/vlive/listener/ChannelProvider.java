/*
 * Declares what a channel source must offer: handling a timeout, selecting a channel, looking a
 * channel up by key and releasing its resources.
 */
package com.syvavan.vlive.listener;

import com.syvavan.vlive.data.channel.Channel;

/**
 * 提供频道数据
 */
public interface ChannelProvider {

    void onTimeout();

    void selectChannel(Channel channel);

    Channel findChannelByKey(String channelKey);

    void release();
}
