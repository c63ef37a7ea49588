/*
 * Message-carrying exception for invalid photos, with a single constructor that takes the message.
 */
package com.baidu.lbs.waimai.net.exception;

import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.net.exception.WithMsgException;

public class InvalidPhotoException extends WithMsgException {

    public InvalidPhotoException(String message) {
        super(message);
        InstantFixClassMap.get(4581, 30608);
    }
}
