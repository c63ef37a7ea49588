/*
 * Message-carrying exception for duplicate uploads, built on WithMsgException.
 */
package com.baidu.lbs.waimai.net.exception;

import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.net.exception.WithMsgException;

public class DuplicateUploadException extends WithMsgException {
    public static final long serialVersionUID = 970184197268835309L;

    /**
     * Private, so outside code must always supply a message through the public constructor.
     */
    private DuplicateUploadException() {
        super("");
        InstantFixClassMap.get(4579, 30604);
    }

    public DuplicateUploadException(String message) {
        super(message);
        InstantFixClassMap.get(4579, 30605);
    }
}
