package com.baidu.waimai.link.model;

import java.io.Serializable;

public class ResultModel implements Serializable {

	private static final long serialVersionUID = 3269677717681583396L;

	String result = "";
	String url = "";
	String requestBody = "";
	String response = "";
	String errno = "";
	String reason = "";

	public ResultModel() {
	}

	public ResultModel(String mmresult, String murl, String mrequestBody, String mresponse,
			String merrno, String mreason) {
		result = mmresult;
		url = murl;
		requestBody = mrequestBody;
		response = mresponse;
		errno = merrno;
		reason = mreason;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * @return the errno
	 */
	public String getErrno() {
		return errno;
	}

	/**
	 * @return the reason
	 */
	public String getReason() {
		return reason;
	}

	/**
	 * @return the requestBody
	 */
	public String getRequestBody() {
		return requestBody;
	}

	/**
	 * @return the response
	 */
	public String getResponse() {
		return response;
	}

	/**
	 * @return the result
	 */
	public String getResult() {
		return result;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param merrno
	 *            the errno to set
	 */
	public void setErrno(String merrno) {
		errno = merrno;
	}

	/**
	 * @param mreason
	 *            the reason to set
	 */
	public void setReason(String mreason) {
		reason = mreason;
	}

	/**
	 * @param mrequestBody
	 *            the requestBody to set
	 */
	public void setRequestBody(String mrequestBody) {
		requestBody = mrequestBody;
	}

	/**
	 * @param mresponse
	 *            the response to set
	 */
	public void setResponse(String mresponse) {
		response = mresponse;
	}

	/**
	 * @param mmresult
	 *            the result to set
	 */
	public void setResult(String mmresult) {
		result = mmresult;
	}

	/**
	 * @param murl
	 *            the url to set
	 */
	public void setUrl(String murl) {
		url = murl;
	}

}
