/*
 * Plain holder with public fields for a response's status, code, message, error code, URL, method,
 * content type, timing, size, success flag and payload.
 */
package app.network;

public class ResponseInfo {

    public int status;
    public String message;
    public String errorCode;
    public String url;
    public String method;
    public String contentType;
    public long timestamp;
    public long sizeBytes;
    public boolean success;
    public Object payload;
    public int code;
}
