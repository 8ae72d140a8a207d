package com.syvavan.tv.model.bean;

/**
 * IP 归属查询结果（运营商和地区）
 */
public class TaoBaoIpAdress extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * isp is the carrier name in Chinese (电信, 联通, 移动 ...); region is the province that sources' ls_area lists.
     */
    public static class DataBean {
        private String ip;
        private String region;//省份
        private String city;//城市
        private String isp;//运营商

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getIsp() {
            return isp;
        }

        public void setIsp(String isp) {
            this.isp = isp;
        }
    }
}
