/*
 * Declares a single native routine that takes a content object and an int mode, returns an object
 * and may throw UnsupportedEncodingException.
 */
package shield.com.dingxiang.mobile.resen;

import shield.com.dingxiang.mobile.annotation.JXCStub;
import shield.com.dingxiang.mobile.annotation.STRENC_METHOD;

/**
 *
 * Description :字符解密工具
 */
public class StringEncryptUtils {

    @JXCStub
    @STRENC_METHOD
    public static native Object _dx_data_decrypt(Object content, int decrypt) throws java.io.UnsupportedEncodingException;

}
