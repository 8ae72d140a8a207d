/*
 * Describes one playable channel with its key, name, sequence, type, icon and stream sources, plus
 * any nested child entries taken from LiveInfo. getSelectedSource combines the channel's own
 * source list with the choice stored in SourceSelection for its key to decide which stream to use.
 */
package com.syvavan.vlive.data.channel;

import android.text.TextUtils;

import com.syvavan.tv.model.bean.LiveInfo;

import java.util.List;

public class Channel {

    /**
     * Key of channel
     */
    private String channelKey;

    /**
     * Display name of channel
     */
    private String channelName;

    private String sequence;

    private String alId;

    private String channelUrl;

    private String iconUrl;

    private int type;

    private boolean favorite = false;

    private List<StreamSource> sources;

    private List<ProgramEntry> programs;

    /**
     * ChannelParser fills this with its own copy of the LiveInfo third-level entries; it stays
     * null when the source entry had none.
     */
    private  List<LiveInfo.DataBean.SecondchildBean.ThirdchildBean> children;

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getAlId() {
        return alId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    /**
     * Returns null when there are no sources, the source whose id matches the selection stored for
     * channelKey, and otherwise the first source. For sources with ids "a" and "b", a stored "b"
     * gives the second source, while a stored "c" or no stored id gives the first.
     */
    public StreamSource getSelectedSource() {
        if (sources == null || sources.size() < 1) {
            return null;
        }

        String selectedSourceId = SourceSelection.getInstance().getSelectedSourceId(channelKey);

        if (!TextUtils.isEmpty(selectedSourceId)) {
            for (StreamSource streamSource : sources) {
                if (selectedSourceId.equals(streamSource.getSourceId())) {
                    return streamSource;
                }
            }
        }

        return sources.get(0);
    }

    public List<ProgramEntry> getPrograms() {
        return programs;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<LiveInfo.DataBean.SecondchildBean.ThirdchildBean> getChildren() {
        return children;
    }

    public void setChildren(List<LiveInfo.DataBean.SecondchildBean.ThirdchildBean> children) {
        this.children = children;
    }
}
