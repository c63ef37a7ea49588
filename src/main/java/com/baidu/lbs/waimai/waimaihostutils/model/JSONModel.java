/*
 * Holds the envelope fields shared by JSON responses: query id, error number and message, toast
 * text, and extension and A/B-test data.
 */
package com.baidu.lbs.waimai.waimaihostutils.model;

import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;

import java.io.Serializable;

public class JSONModel implements Serializable {
	private static final long serialVersionUID = 7067906893933828504L;

	private String da_qid;
	private String error_msg;
	private String error_no;
	private String da_ext;
	private String toast_msg;
	private String da_abtest;

	public JSONModel() {
	}

	public String getDaQid() {
		return da_qid;
	}

	public String getDaAbtest() {
		return da_abtest;
	}

	public String getErrorMsg() {
		return error_msg;
	}

	public String getToast_msg() {
		return toast_msg;
	}
	
	public String getDaExt() {
		return da_ext;
	}
	
	public String getErrorNo() {
		return error_no;
	}
	
	/**
	 * error_no is stored as a string; this converts it with TypeUtil.parseInt.
	 */
	public int getErrorNoInt() {
		return TypeUtil.parseInt(error_no);
	}
}
