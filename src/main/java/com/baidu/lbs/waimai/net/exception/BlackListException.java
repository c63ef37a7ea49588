/*
 * Message-carrying exception for blacklist errors, built on WithMsgException.
 */
package com.baidu.lbs.waimai.net.exception;

import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.net.exception.WithMsgException;

public class BlackListException extends WithMsgException {
    public static final long serialVersionUID = 970184197268835309L;

    /**
     * Private, so outside code must always supply a message through the public constructor.
     */
    private BlackListException() {
        super("");
        InstantFixClassMap.get(4578, 30602);
    }

    public BlackListException(String message) {
        super(message);
        InstantFixClassMap.get(4578, 30603);
    }
}
