package com.syvavan.tv;

import com.syvavan.tv.model.bean.ProductsInfo;

/**
 * Both getOrderProducts overloads share this listener type.
 */
public interface OnLiveOrderProductsListener {
    void onOrderProducts(int code, ProductsInfo orderProducts);
}
