/*
 * Common base for responses, holding a message string; ChannelParser sets it to "0" on the lists
 * it builds.
 */
package com.syvavan.vlive.model.response;

/**
 * Base of responses
 */
public class ResponseBase {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
