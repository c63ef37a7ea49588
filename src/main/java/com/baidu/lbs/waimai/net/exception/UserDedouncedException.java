package com.baidu.lbs.waimai.net.exception;

import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.net.exception.WithMsgException;

public class UserDedouncedException extends WithMsgException {
    public static final long serialVersionUID = -7416566152108864132L;

    private UserDedouncedException() {
        super("");
        InstantFixClassMap.get(4585, 30613);
    }

    /**
     * Public entry point; the message passes unchanged to WithMsgException before the lookup runs.
     */
    public UserDedouncedException(String message) {
        super(message);
        InstantFixClassMap.get(4585, 30614);
    }
}
