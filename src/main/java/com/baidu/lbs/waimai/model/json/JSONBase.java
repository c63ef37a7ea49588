/*
 * Carries a boxed status code and a description string, and is Serializable so it can pass through
 * Java object streams.
 */
package com.baidu.lbs.waimai.model.json;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;

public class JSONBase implements Serializable {
	/**
	 * Boxed, so it is null when absent; unboxing it into an int then throws a
	 * NullPointerException.
	 */
	public Integer status;
	public String desc;

	public JSONBase() {
		InstantFixClassMap.get(4450, 29324);
	}

	public Integer getStatus() {
		IncrementalChange change = InstantFixClassMap.get(4450, 29325);
		return change != null ? (Integer)change._access$dispatch(29325, new Object[]{this}):this.status;
	}

	public void setStatus(Integer status) {
		IncrementalChange change = InstantFixClassMap.get(4450, 29326);
		if(change != null) {
			change._access$dispatch(29326, new Object[]{this, status});
		} else {
			this.status = status;
		}
	}

	/**
	 * desc has no setter here; it is assigned through the public field.
	 */
	public String getDesc() {
		IncrementalChange change = InstantFixClassMap.get(4450, 29327);
		return change != null ? (String)change._access$dispatch(29327, new Object[]{this}):this.desc;
	}
}
