package com.syvavan.tv.model.bean;

/**
 * 已购产品：名称和有效期（毫秒）
 */
public class ProductBean {

    private String p_name;//产品名称
    private long start_time;//开始时间
    private long end_time;//结束时间

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}
