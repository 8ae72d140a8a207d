package com.syvavan.tv.model.bean;

/**
 * 设备鉴权实体：后续请求使用的用户id和token
 */
public class BootAuthEnticationInfo extends BaseData {

    private String uid;
    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
