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
     * One product, with the fields JsonConverter.productInfosToJson writes.
     */
    public static class DataBean extends ProductInfo {
    }
}
