/*
 * Holds the account details tied to a device as plain mutable strings, read and written through
 * paired getters and setters with no checks, so any field may be null until it is set.
 */
package com.syvavan.tv.model.bean;

/**
 * 设备关联账户实体
 */
public class AccountInfo extends BaseData {
    private String uid;//用户id

    private String uname;//用户名

    private String pwd;//密码

    /**
     * Kept as an unparsed string; nothing in this class converts it or compares it against the
     * current time.
     */
    private String expirce;//过期时间

    private String appid;//appid

    private String stbip;

    private String wxuser;


    public String getStbip() {
        return stbip;
    }

    public void setStbip(String stbip) {
        this.stbip = stbip;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getExpirce() {
        return expirce;
    }

    public void setExpirce(String expirce) {
        this.expirce = expirce;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getWxuser() {
        return wxuser;
    }

    public void setWxuser(String wxuser) {
        this.wxuser = wxuser;
    }

    @Override
    public String toString() {
        // Prints all seven fields in declaration order, each in single quotes; on a fresh object
        // every value shows as the text null, e.g. uid='null'.
        return "AccountInfo{" +
                "uid='" + uid + '\'' +
                ", uname='" + uname + '\'' +
                ", pwd='" + pwd + '\'' +
                ", expirce='" + expirce + '\'' +
                ", appid='" + appid + '\'' +
                ", stbip='" + stbip + '\'' +
                ", wxuser='" + wxuser + '\'' +
                '}';
    }
}
