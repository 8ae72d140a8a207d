package com.syvavan.tv.model.bean;

import java.util.List;

/**
 * 海报/广告图片实体
 */
public class PosterInfo extends BaseData {

    private List<PicsBean> pics;

    public List<PicsBean> getPics() {
        return pics;
    }

    public void setPics(List<PicsBean> pics) {
        this.pics = pics;
    }

    /**
     * One picture.
     */
    public static class PicsBean {
        private String pic_url;

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }
    }
}
