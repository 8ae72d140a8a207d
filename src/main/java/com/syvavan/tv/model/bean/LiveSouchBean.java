/*
 * Holds a live-channel search result: an integer al_id and a list of ActLivesBean entries, each
 * with strings for area, agent type, owner, id, supplier, area level, resolution, payment flag and
 * channel number, plus an integer position. Everything is a plain field with accessors and no
 * checks.
 */
package com.syvavan.tv.model.bean;

import java.util.List;

/**
 * 直播搜索实体
 */
public class LiveSouchBean extends BaseData {

    /**
     * al_id
     * actLives
     */

    private int al_id;
    /**
     * Returned as the stored list instance, so changes made through it show in the bean; null
     * unless set.
     */
    private List<ActLivesBean> actLives;

    public int getAl_id() {
        return al_id;
    }

    public void setAl_id(int al_id) {
        this.al_id = al_id;
    }

    public List<ActLivesBean> getActLives() {
        return actLives;
    }

    public void setActLives(List<ActLivesBean> actLives) {
        this.actLives = actLives;
    }

    /**
     * Nine of its ten fields are strings, so values that look numeric, such as resolution or
     * area_level, stay as text and must be parsed by callers that need numbers.
     */
    public static class ActLivesBean {
        /**
         * ls_area
         * agent_type
         * act_owner
         * act_id
         * supplier
         * area_level
         * resolution
         */

        private String ls_area;
        private String agent_type;
        private String act_owner;
        private String act_id;
        private String supplier;
        private String area_level;
        private String resolution;
        /**
         * Stored as a String, so a test must compare text, e.g. "1".equals(getNeed_pay()), and it
         * must allow for null.
         */
        private String need_pay;//是否包含付费频道 0 免费 1 收费
        /**
         * A primitive int, so it reads 0 when never set, which cannot be told apart from an
         * explicit 0.
         */
        private int position;
        private String act_no;//频道号

        public String getAct_no() {
            return act_no;
        }

        public void setAct_no(String act_no) {
            this.act_no = act_no;
        }

        public String getNeed_pay() {
            return need_pay;
        }

        public void setNeed_pay(String need_pay) {
            this.need_pay = need_pay;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getLs_area() {
            return ls_area;
        }

        public void setLs_area(String ls_area) {
            this.ls_area = ls_area;
        }

        public String getAgent_type() {
            return agent_type;
        }

        public void setAgent_type(String agent_type) {
            this.agent_type = agent_type;
        }

        public String getAct_owner() {
            return act_owner;
        }

        public void setAct_owner(String act_owner) {
            this.act_owner = act_owner;
        }

        public String getAct_id() {
            return act_id;
        }

        public void setAct_id(String act_id) {
            this.act_id = act_id;
        }

        public String getSupplier() {
            return supplier;
        }

        public void setSupplier(String supplier) {
            this.supplier = supplier;
        }

        public String getArea_level() {
            return area_level;
        }

        public void setArea_level(String area_level) {
            this.area_level = area_level;
        }

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }
    }
}
