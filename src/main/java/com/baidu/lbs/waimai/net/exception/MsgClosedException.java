/*
 * Message-carrying exception for a closed message state, built on WithMsgException.
 */
package com.baidu.lbs.waimai.net.exception;

import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.net.exception.WithMsgException;

public class MsgClosedException extends WithMsgException {

	public static final long serialVersionUID = 1200586215527802254L;

	@SuppressWarnings("unused")
	private MsgClosedException() {
		super("");
		InstantFixClassMap.get(4582, 30609);
	}

	public MsgClosedException(String msg) {
		super(msg);
		InstantFixClassMap.get(4582, 30610);
	}
}
