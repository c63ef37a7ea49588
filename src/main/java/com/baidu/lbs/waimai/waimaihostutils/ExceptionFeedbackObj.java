package com.baidu.lbs.waimai.waimaihostutils;

/**
 * Plain holder. ExceptionFeedbackTask copies each field into a URL parameter.
 */
public class ExceptionFeedbackObj {
    public String exception_path;//error domain
    public String exception_time;//error occurs time
    public String exception_type;//error type code
    public String exception_desc;//detail error type
    /**
     * Sent under the key "exception_resbody", not under this field's name.
     */
    public String exception_responsebody;//server response body

    public ExceptionFeedbackObj(String path, String time, String type1, String desc, String resbody){
        exception_path=path;
        exception_time=time;
        exception_type=type1;
        exception_desc=desc;
        exception_responsebody=resbody;
    }
}
