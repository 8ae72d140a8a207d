package com.syvavan.tv;

import com.syvavan.tv.model.bean.CLibBean;

/**
 * Callback for getCrackLib; the code is paired with a CLibBean.
 */
public interface OnCrackLibListener {
    void onCrackLib(int code, CLibBean libInfo);
}
