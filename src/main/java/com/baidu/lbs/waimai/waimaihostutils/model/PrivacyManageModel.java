/*
 * Read-only model of a response that holds an error code, an error message and a nested Result
 * whose PrivacyManage carries a switch string, an int version, dialog content and a link. There
 * are no setters, so values come from whatever fills the object. Callers reach the data through
 * getResult().getPrivacyManage(), and either step may return null.
 */
package com.baidu.lbs.waimai.waimaihostutils.model;

public class PrivacyManageModel {

    private static final long serialVersionUID = 1L;
    private String    error;
    private String    error_msg;
    private Result    result;

    public String getError() {
        return error;
    }

    public String getError_msg() {
        return error_msg;
    }

    public Result getResult() {
        return result;
    }

    public static class Result{
        private PrivacyManage    privacyManage;

        public PrivacyManage getPrivacyManage() {
            return privacyManage;
        }
    }

    public static class PrivacyManage {
        private String    privacySwitch;
        private int       version;
        private String    content;//弹框内容
        private String    link;//跳转H5链接

        public String getPrivacySwitch() {
            return privacySwitch;
        }

        public int getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getLink() {
            return link;
        }
    }

}
