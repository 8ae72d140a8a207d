package com.syvavan.tv.model.bean;

/**
 * 每个接口返回的公共部分：结果码（0 成功）和说明
 */
public class BaseData {

    private int code;//结果码，0 成功
    private String msg;//结果说明

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
