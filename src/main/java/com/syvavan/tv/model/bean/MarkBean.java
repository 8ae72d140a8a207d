package com.syvavan.tv.model.bean;

import java.util.List;

/**
 * 收藏结果实体：desc 为操作结果，alidList 为收藏列表
 */
public class MarkBean extends BaseData {

    private String desc;
    private List<AlidListBean> alidList;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<AlidListBean> getAlidList() {
        return alidList;
    }

    public void setAlidList(List<AlidListBean> alidList) {
        this.alidList = alidList;
    }

    /**
     * One favourite channel.
     */
    public static class AlidListBean {
        private int al_id;
        private String al_name;

        public int getAl_id() {
            return al_id;
        }

        public void setAl_id(int al_id) {
            this.al_id = al_id;
        }

        public String getAl_name() {
            return al_name;
        }

        public void setAl_name(String al_name) {
            this.al_name = al_name;
        }
    }
}
