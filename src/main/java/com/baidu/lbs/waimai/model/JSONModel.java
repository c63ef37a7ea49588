/*
 * Holds an error number, error message and three da_ strings for response models; no code here
 * assigns them, so each getter returns null until they are filled.
 */
package com.baidu.lbs.waimai.model;

import java.io.Serializable;

public class JSONModel implements Serializable {

	private static final long serialVersionUID = 7067906893933828504L;
	private String error_no;
	private String error_msg;
	
	private String da_abtest;
	private String da_ext;
	private String da_qid;

	public String getErrorNo() {
		return error_no;
	}

	public String getErrorMsg() {
		return error_msg;
	}
	
	public String getDaAbtest() {
		return da_abtest;
	}
	
	public String getDaExt() {
		return da_ext;
	}
	
	public String getDaQid() {
		return da_qid;
	}
	
}
