/*
 * Message-carrying exception for identity errors, built on WithMsgException.
 */
package com.baidu.lbs.waimai.net.exception;

import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.net.exception.WithMsgException;

public class IdentityException extends WithMsgException {
    public static final long serialVersionUID = 970184197268835309L;

    /**
     * Private, so outside code must always supply a message through the public constructor.
     */
    private IdentityException() {
        super("");
        InstantFixClassMap.get(4580, 30606);
    }

    public IdentityException(String message) {
        super(message);
        InstantFixClassMap.get(4580, 30607);
    }
}
