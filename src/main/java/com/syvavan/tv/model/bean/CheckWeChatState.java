package com.syvavan.tv.model.bean;

/**
 * 微信扫码登录状态：code 0 为已登录，附带用户信息
 */
public class CheckWeChatState extends BaseData {

    private String wxid;//微信用户id
    private String nickname;
    private String headimgurl;//头像地址
    private String balance;//余额

    public String getWxid() {
        return wxid;
    }

    public void setWxid(String wxid) {
        this.wxid = wxid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
