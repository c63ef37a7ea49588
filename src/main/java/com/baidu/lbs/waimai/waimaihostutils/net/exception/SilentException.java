/*
 * Unchecked exception with no members beyond a fixed serial version UID.
 */
package com.baidu.lbs.waimai.waimaihostutils.net.exception;

public class SilentException extends RuntimeException {

	private static final long serialVersionUID = 5064550528260757901L;
}
