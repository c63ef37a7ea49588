package com.baidu.lbs.waimai.net.exception;

import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Unchecked exception, extending IllegalArgumentException, with a fixed message saying that the
 * request callback was not initialised.
 */
public class NullRequestCallBackException extends IllegalArgumentException {

	public static final long serialVersionUID = -7093255788754569645L;

	public NullRequestCallBackException() {
		super("RequestCallBack is not initialed");
		InstantFixClassMap.get(4584, 30612);
	}
}
