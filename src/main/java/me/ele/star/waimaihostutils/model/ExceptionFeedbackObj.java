/*
 * Holds one exception record: its path, time, type, description and response body, all as strings
 * set once in the constructor.
 */
package me.ele.star.waimaihostutils.model;

/**
 * exception对象，用于记录异常信息
 */

public class ExceptionFeedbackObj {

    public String exception_path;
    public String exception_time;
    public String exception_type;
    public String exception_desc;
    public String exception_responsebody;

    public ExceptionFeedbackObj(String path, String time, String type, String desc, String body) {
        this.exception_path = path;
        this.exception_time = time;
        this.exception_type = type;
        this.exception_desc = desc;
        this.exception_responsebody = body;
    }
}
