package com.syvavan.tv;

import com.syvavan.tv.model.bean.ProgramInfo;

/**
 * Callback for getPrograms; the code is paired with a ProgramInfo.
 */
public interface OnLiveProgramsListener {
    void onPrograms(int code, ProgramInfo programInfo);
}
