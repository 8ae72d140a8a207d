/*
 * Two strings in package-level fields, read through plain getters.
 */
package com.syvavan.vlive.view;

class NamePair {

    String first;
    String second;

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
