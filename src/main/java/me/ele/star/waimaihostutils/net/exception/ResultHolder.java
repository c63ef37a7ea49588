/*
 * Mutable pair of a result object and an exception, both public and set by the constructor.
 */
package me.ele.star.waimaihostutils.net.exception;

public class ResultHolder {
    public Object value;
    public Exception error;

    public ResultHolder(Object object, Exception xError) {
        value = object;
        error = xError;
    }
}
