/*
 * Wraps a list of ProductBean items together with a long sysDate value.
 */
package com.syvavan.tv.model.bean;

import java.util.List;

/**
 * 产品信息列表实体
 */
public class ProductsInfo extends BaseData {

    //系统时间
    private long sysDate;
    private List<ProductBean> products;

    public List<ProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductBean> products) {
        this.products = products;
    }

    public long getSysDate() {
        return sysDate;
    }

    public void setSysDate(long sysDate) {
        this.sysDate = sysDate;
    }

    @Override
    public String toString() {
        // The null check keeps toString from calling a method on a missing list, so an unset list
        // prints as products=null.
        return "ProductsInfo{" +
                "products=" + (products == null ? null : products.toString()) +
                '}';
    }
}
