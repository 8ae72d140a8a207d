/*
 * Carries one entry of five strings, including a play_url, through getters and setters; unlike the
 * other beans alongside it, it does not extend BaseData.
 */
package com.syvavan.tv.model.bean;

public class ChildrenBean {
    /**
     * al_id
     * al_children
     * text
     * play_url
     * tv_no
     */

    private String al_id;
    /**
     * A String rather than a list, so any nested children stay in whatever text form was stored
     * and must be parsed by the caller.
     */
    private String al_children;
    private String text;
    private String play_url;
    private String tv_no;

    public String getAl_id() {
        return al_id;
    }

    public void setAl_id(String al_id) {
        this.al_id = al_id;
    }

    public String getAl_children() {
        return al_children;
    }

    public void setAl_children(String al_children) {
        this.al_children = al_children;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public String getTv_no() {
        return tv_no;
    }

    public void setTv_no(String tv_no) {
        this.tv_no = tv_no;
    }

    @Override
    public String toString() {
        // Prints all five fields in declaration order; unset fields appear as null inside quotes,
        // e.g. text='null'.
        return "ChildrenBean{" +
                "al_id='" + al_id + '\'' +
                ", al_children='" + al_children + '\'' +
                ", text='" + text + '\'' +
                ", play_url='" + play_url + '\'' +
                ", tv_no='" + tv_no + '\'' +
                '}';
    }
}
