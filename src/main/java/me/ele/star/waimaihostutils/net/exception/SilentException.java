/*
 * Unchecked exception with only the default constructor, so it carries no message or cause.
 */
package me.ele.star.waimaihostutils.net.exception;

public class SilentException extends RuntimeException {

    public static final long serialVersionUID = 5064550528260757901L;

}
