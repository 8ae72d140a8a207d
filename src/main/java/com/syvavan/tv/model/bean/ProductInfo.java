/*
 * Describes one purchasable product and its order: name, discounted and original price,
 * description, payment link and order number, all as strings with accessors.
 */
package com.syvavan.tv.model.bean;

/**
 * 产品信息实体类
 */

public class ProductInfo extends BaseData {
    private String p_name;//产品名称

    /**
     * Both prices are strings, so arithmetic on them needs parsing first; e.g. "30" and "25" give
     * a difference of 5 only after both are converted to numbers.
     */
    private String p_real_price;//优惠价格（原价打折后价格）

    private String p_orig_price;//原价

    private String p_context;//产品描述

    /**
     * Stored as given; this class neither builds nor checks the link.
     */
    private String pay_url;//下单支付链接

    private String order_no;//订单号


    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getP_real_price() {
        return p_real_price;
    }

    public void setP_real_price(String p_real_price) {
        this.p_real_price = p_real_price;
    }

    public String getP_orig_price() {
        return p_orig_price;
    }

    public void setP_orig_price(String p_orig_price) {
        this.p_orig_price = p_orig_price;
    }

    public String getP_context() {
        return p_context;
    }

    public void setP_context(String p_context) {
        this.p_context = p_context;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    @Override
    public String toString() {
        // Prints all six fields in declaration order, each in single quotes.
        return "ProductInfo{" +
                "p_name='" + p_name + '\'' +
                ", p_real_price='" + p_real_price + '\'' +
                ", p_orig_price='" + p_orig_price + '\'' +
                ", p_context='" + p_context + '\'' +
                ", pay_url='" + pay_url + '\'' +
                ", order_no='" + order_no + '\'' +
                '}';
    }
}
