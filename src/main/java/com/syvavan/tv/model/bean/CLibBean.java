/*
 * Describes one native library entry with its name, type, version and download location, plus an
 * integer update flag, all as plain fields with accessors.
 */
package com.syvavan.tv.model.bean;

/**
 * 动态库信息
 */
public class CLibBean extends BaseData {

    private String lib_name;//库名称

    private String lib_type;

    private String lib_version;//目前版本

    private String lib_url;//动态库下载地址（若需更新）

    /**
     * A primitive int, so it reads 0 rather than null when never set, and callers cannot tell an
     * absent flag from an explicit 0.
     */
    private int need_update;


    public int getNeed_update() {
        return need_update;
    }

    public void setNeed_update(int need_update) {
        this.need_update = need_update;
    }

    public String getLib_name() {
        return lib_name;
    }

    public void setLib_name(String lib_name) {
        this.lib_name = lib_name;
    }

    public String getLib_type() {
        return lib_type;
    }

    public void setLib_type(String lib_type) {
        this.lib_type = lib_type;
    }

    public String getLib_version() {
        return lib_version;
    }

    public void setLib_version(String lib_version) {
        this.lib_version = lib_version;
    }

    public String getLib_url() {
        return lib_url;
    }

    public void setLib_url(String lib_url) {
        this.lib_url = lib_url;
    }


}
