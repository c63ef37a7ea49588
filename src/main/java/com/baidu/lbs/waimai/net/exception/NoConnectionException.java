/*
 * Message-carrying exception for a missing network connection, with a single constructor that
 * takes the error text.
 */
package com.baidu.lbs.waimai.net.exception;

import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.net.exception.WithMsgException;

public class NoConnectionException extends WithMsgException {

	public static final long serialVersionUID = 3989011019072179505L;

	public NoConnectionException(String error) {
		super(error);
		InstantFixClassMap.get(4583, 30611);
	}
}
