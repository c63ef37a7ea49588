/*
 * Bundles a call's status code, parsed body and any throwable in one result object.
 */
package me.ele.android.enet;

public class ApiResponse<T> {

    private int code;

    private T body;

    private Throwable throwable;

    public ApiResponse(int code, T body, Throwable throwable) {
        this.code = code;
        this.body = body;
        this.throwable = throwable;
    }

    public T getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * Needs both a 2xx code and a non-null body: 204 with a null body gives false, and 300 is
     * outside the range.
     */
    public boolean isSuccess() {
        return 200 <= code && code < 300 && body != null;
    }

}
