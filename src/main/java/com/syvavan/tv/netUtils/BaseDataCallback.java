package com.syvavan.tv.netUtils;

import com.syvavan.tv.model.bean.BaseData;

import retrofit2.Callback;

public interface BaseDataCallback <T extends BaseData>extends Callback<T>{
    void onComplete();
}
