/*
 * Holds a list of complaint options, each an id and description pair, plus the error code, message
 * and three da_ strings carried at the top level of the reply.
 */
package com.baidu.lbs.waimai.model;

import java.util.List;

public class ComplainOptTaskModel {

    private class Result {
        private List<OptionItem> options;
    }

    /**
     * Static, so instances can be built without an enclosing model, and the setters let callers
     * create or edit options by hand.
     */
    public static class OptionItem {
        private String id;
        private String desc;

        public String getId() {
            return id;
        }

        public String getDesc() {
            return desc;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    private String da_qid;

    private String da_ext;

    private String da_abtest;

    private int error_no;

    private String error_msg;

    private Result result;

    public String getDaQid() { return da_qid; }
    
    public String getErrorMsg() { return error_msg; }
    
    public String getDaExt() { return da_ext; }
    
    public String getDaAbtest() { return da_abtest; }

    public int getErrorNo() { return error_no; }

    public List<OptionItem> getOptions() {
        // Gives null, not an empty list, when the result is absent.
        return result != null ? result.options : null;
    }
}
