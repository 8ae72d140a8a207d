/*
 * Carries an app update notice: a package URL, a version string, the update text and an integer
 * need_update flag.
 */
package com.syvavan.tv.model.bean;

/**
 * 版本更新实体类
 */
public class UpdateInfo extends BaseData {

    /**
     * The fields are public, so they can be read or written directly as well as through the
     * accessors, and both ways act on the same value.
     */
    public String apk_url;

    public String app_version;

    public String upg_text;

    /**
     * A primitive int, so it reads 0 when never set.
     */
    public int need_update;


    public int getNeed_update() {
        return need_update;
    }

    public void setNeed_update(int need_update) {
        this.need_update = need_update;
    }

    public String getApk_url() {
        return apk_url;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getUpg_text() {
        return upg_text;
    }

    public void setUpg_text(String upg_text) {
        this.upg_text = upg_text;
    }

    @Override
    public String toString() {
        // app_version is printed without the single quotes that wrap the other string fields.
        return "UpdateInfo{" +
                "need_update=" + need_update +
                ", apk_url='" + apk_url + '\'' +
                ", app_version=" + app_version +
                ", upg_text='" + upg_text + '\'' +
                '}';
    }
}
