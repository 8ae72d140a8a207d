package com.syvavan.vlive.data.channel;

/**
 * A single schedule item with a title and start and end times stored as long values; the class
 * offers only getters.
 */
public class ProgramEntry {

    private String title;

    private long startTime;

    private long endTime;

    private boolean reminder = false;

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
