package com.syvavan.tv.model.bean;

/**
 * 二维码（登录/支付）实体，也是支付查询的回复
 */
public class WeChatImgBean extends BaseData {

    private String url;//二维码图片地址

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
