package com.syvavan.vlive.data.channel;

import com.syvavan.vlive.model.response.ResponseBase;

import java.util.List;

/**
 * Response that carries program listings grouped into ProgramGroup entries, each with a title and
 * its programs.
 */
public class ChannelCatalog extends ResponseBase {

    private List<ProgramGroup> groups;

    public List<ProgramGroup> getGroups() {
        return groups;
    }
}
