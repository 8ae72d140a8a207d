package com.syvavan.vlive.data.channel;

import java.util.HashMap;
import java.util.Map;

/**
 * The source chosen for each channel, by channel key. Nothing records a choice yet, so
 * Channel.getSelectedSource falls back to a channel's first source.
 */
public class SourceSelection {

    private static SourceSelection instance = new SourceSelection();

    private final Map<String, String> selectedSourceIds = new HashMap<>();

    private SourceSelection() {
    }

    public static SourceSelection getInstance() {
        return instance;
    }

    public String getSelectedSourceId(String channelKey) {
        return selectedSourceIds.get(channelKey);
    }
}
