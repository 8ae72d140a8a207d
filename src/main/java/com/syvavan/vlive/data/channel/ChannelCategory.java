package com.syvavan.vlive.data.channel;

import java.util.List;

/**
 * Names a group of channels and keeps its id, its channel list and whether it is shown expanded.
 * alId and expanded are only written here, while name and channels can also be read back.
 */
public class ChannelCategory {

    private String name;

    private String alId;

    private boolean expanded = false;

    private List<Channel> channels;

    public void setAlId(String alId) {
        this.alId = alId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

}
