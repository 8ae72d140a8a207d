/*
 * Holds what is needed to play one channel: a stream address, a payment flag, an expiry, a channel
 * id and other string values, all stored unparsed and exposed through getters and setters.
 */
package com.syvavan.tv.model.bean;

/**
 * 播放地址实体
 */
public class PlayUrlInfo extends BaseData {

    private String play_url;//拉流地址

    private String need_pay;//是否包含付费频道 0 免费 1 收费

    private String p_id;

    private String cdn_key;

    /**
     * An unparsed string; nothing here converts it or checks it against the current time.
     */
    private String expirce;//播放地址过期时间

    private String act_id;//频道id

    /**
     * Also a string, so a caller that needs a number must parse it and handle null.
     */
    private String previewTime;

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public String getNeed_pay() {
        return need_pay;
    }

    public void setNeed_pay(String need_pay) {
        this.need_pay = need_pay;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getCdn_key() {
        return cdn_key;
    }

    public void setCdn_key(String cdn_key) {
        this.cdn_key = cdn_key;
    }

    public String getExpirce() {
        return expirce;
    }

    public void setExpirce(String expirce) {
        this.expirce = expirce;
    }

    public String getAct_id() {
        return act_id;
    }

    public void setAct_id(String act_id) {
        this.act_id = act_id;
    }

    public String getPreviewTime() {
        return previewTime;
    }

    public void setPreviewTime(String previewTime) {
        this.previewTime = previewTime;
    }

    @Override
    public String toString() {
        // Prints all seven fields in declaration order, each in single quotes, with unset fields
        // shown as null.
        return "PlayUrlInfo{" +
                "play_url='" + play_url + '\'' +
                ", need_pay='" + need_pay + '\'' +
                ", p_id='" + p_id + '\'' +
                ", cdn_key='" + cdn_key + '\'' +
                ", expirce='" + expirce + '\'' +
                ", act_id='" + act_id + '\'' +
                ", previewTime='" + previewTime + '\'' +
                '}';
    }
}
