package com.syvavan.tv;

import com.syvavan.tv.model.bean.MarkBean;

/**
 * Callback for markerRecord; the code is paired with a MarkBean.
 */
public interface OnMarkerRecordListener {
    void onMarkerRecord(int code, MarkBean markBean);
}
