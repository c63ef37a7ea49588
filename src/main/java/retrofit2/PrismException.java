/*
 * Carries the HTTP status code, the parsed ErrorMessage and, optionally, the response headers of a
 * failed call, and exposes the ErrorMessage's text as its own message.
 */
package retrofit2;

import javax.annotation.Nullable;

import okhttp3.Headers;

public class PrismException extends RuntimeException {

    public static final int UNAUTHORIZED = 401;

    private final int code;
    private final ErrorMessage errorMessage;
    private Headers headers;

    public PrismException(int code, ErrorMessage errorMessage) {
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public PrismException(int code, ErrorMessage errorMessage, @Nullable Headers headers) {
        this.code = code;
        this.headers = headers;
        this.errorMessage = errorMessage;
    }

    public int code() {
        return code;
    }

    public ErrorMessage errorMessage() {
        return errorMessage;
    }

    @Nullable
    public String getHeader(String name) {
        // Always null when built with the two-argument constructor, since that constructor never
        // sets headers.
        return headers != null ? headers.get(name) : null;
    }

    @Override
    public String getMessage() {
        return errorMessage != null ? errorMessage.message() : null;
    }
}
