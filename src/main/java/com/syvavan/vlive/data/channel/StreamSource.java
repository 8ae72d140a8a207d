package com.syvavan.vlive.data.channel;

/**
 * One stream option of a channel; Channel.getSelectedSource matches its sourceId against the
 * stored selection.
 */
public class StreamSource {

    private String sourceId;

    public String getSourceId() {
        return sourceId;
    }
}
