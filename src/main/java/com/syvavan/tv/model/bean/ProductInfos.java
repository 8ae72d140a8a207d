package com.syvavan.tv.model.bean;

import java.util.List;

/**
 * 商品列表实体
 */
public class ProductInfos extends BaseData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One product with the five fields JsonConverter.productInfosToJson writes.
     */
    public static class DataBean {
        private String p_name;//产品名称
        private String p_real_price;//优惠价格
        private String p_orig_price;//原价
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
    }
}
