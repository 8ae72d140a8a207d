package com.syvavan.tv.model.bean;

import java.util.List;

/**
 * 节目单实体
 */
public class ProgramInfo extends BaseData {

    private List<ProgramBean> program;

    public List<ProgramBean> getProgram() {
        return program;
    }

    public void setProgram(List<ProgramBean> program) {
        this.program = program;
    }

    /**
     * One programme: time is its start in epoch milliseconds, as text.
     */
    public static class ProgramBean {
        private String time;
        private String text;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
