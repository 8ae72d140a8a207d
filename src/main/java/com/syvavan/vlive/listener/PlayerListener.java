/*
 * Callbacks that a player sends when the channel or the current program changes, when playback
 * times out, and when it stops.
 */
package com.syvavan.vlive.listener;

import com.syvavan.vlive.data.channel.Channel;
import com.syvavan.vlive.data.channel.ProgramEntry;

/**
 * 播放器监听
 */
public interface PlayerListener {

    void onChannelChanged(Channel channel);

    void onProgramChanged(Channel channel, ProgramEntry program);

    void onTimeout();

    void onStop();
}
