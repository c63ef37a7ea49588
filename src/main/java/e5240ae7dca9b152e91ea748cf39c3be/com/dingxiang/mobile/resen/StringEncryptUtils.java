/*
 * Declares one static native method that takes an object and an index and returns an object.
 * Calling it before its native code is bound throws UnsatisfiedLinkError.
 */
package e5240ae7dca9b152e91ea748cf39c3be.com.dingxiang.mobile.resen;

import e5240ae7dca9b152e91ea748cf39c3be.com.dingxiang.mobile.annotation.JXCStub;
import e5240ae7dca9b152e91ea748cf39c3be.com.dingxiang.mobile.annotation.STRENC_METHOD;

import java.io.UnsupportedEncodingException;

public class StringEncryptUtils {
	@STRENC_METHOD
	@JXCStub
	public native static Object _dx_data_decrypt(Object obj,int index) throws UnsupportedEncodingException;
}
