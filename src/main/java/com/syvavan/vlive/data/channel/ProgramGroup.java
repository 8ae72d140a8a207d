package com.syvavan.vlive.data.channel;

import java.util.List;

/**
 * A titled group of program entries, as listed in ChannelCatalog.
 */
public class ProgramGroup {
    private String title;

    private List<ProgramEntry> programs;

    public String getTitle() {
        return title;
    }

    public List<ProgramEntry> getPrograms() {
        return programs;
    }
}
