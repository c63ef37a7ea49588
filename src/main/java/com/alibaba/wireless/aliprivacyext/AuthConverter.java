/*
 * Converts the type names sent by the Weex and WindVane bridges to AuthType values, and converts
 * AuthStatus values to the integer codes placed in bridge replies.
 */
package com.alibaba.wireless.aliprivacyext;

import com.alibaba.wireless.aliprivacy.ApException;
import com.alibaba.wireless.aliprivacy.AuthStatus;
import com.alibaba.wireless.aliprivacy.AuthType;

public class AuthConverter {
    /**
     * Only recorder, album, camera, location and contact are accepted; for example, "recorder"
     * gives MICROPHONE. Any other name throws ApException with ERROR_CODE_UN_SUPPORTED_TYPE, and a
     * null name throws NullPointerException from the string switch.
     */
    public static AuthType toAuthType(String type) throws ApException {
        AuthType authType;
        switch (type) {
            case "recorder":
                authType = AuthType.MICROPHONE;
                break;
            case "album":
                authType = AuthType.ALBUM;
                break;
            case "camera":
                authType = AuthType.CAMERA;
                break;
            case "location":
                authType = AuthType.LOCATION;
                break;
            case "contact":
                authType = AuthType.CONTACTS;
                break;
            default:
                throw new ApException(type + " is not support now.", ApException.ErrorCode.ERROR_CODE_UN_SUPPORTED_TYPE);
        }
        return authType;
    }

    public static int toResultCode(AuthStatus status) {
        // 返回状态: 1,许可状态 authorized;-1,未授权或未知状态 fail;-3,其余状态
        int resultCode;
        // GRANTED gives 1 and, for example, SHOULD_SHOW_RATIONALE gives -1; any AuthStatus
        // constant not listed gives -3. A null status throws NullPointerException.
        switch (status) {
            case UNKNOWN:
            case SHOULD_SHOW_RATIONALE:
            case FIRST_TIME_OR_NEVER_AGAIN:
                resultCode = -1;
                break;
            case GRANTED:
                resultCode = 1;
                break;
            default:
                resultCode = -3;
                break;
        }
        return resultCode;
    }
}
