/*
 * Unchecked exception with no message or state of its own.
 */
package com.baidu.lbs.waimai.net.exception;

public class SilentException extends RuntimeException {
	private static final long serialVersionUID = 5064550528260757901L;
	
}
