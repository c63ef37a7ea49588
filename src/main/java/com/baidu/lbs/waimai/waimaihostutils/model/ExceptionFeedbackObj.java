/*
 * Holds one exception report as five public strings: path, time, type, description and response
 * body. The constructor sets them all and does not check or convert them.
 */
package com.baidu.lbs.waimai.waimaihostutils.model;

public class ExceptionFeedbackObj {
	public String exception_path;
	public String exception_time;
	public String exception_type;
	public String exception_desc;
	public String exception_responsebody;
	public ExceptionFeedbackObj(String exception_path, String exception_time, String exception_type, 
			String exception_desc, String exception_responsebody) {
		this.exception_path = exception_path;
		this.exception_time = exception_time;
		this.exception_type = exception_type;
		this.exception_desc = exception_desc;
		this.exception_responsebody = exception_responsebody;
	}
}
