package me.ele.android.enet.biz;

/**
 * Unchecked error carrying the HTTP status code and the parsed error body. Subclasses supply the
 * response headers.
 */
public abstract class BizNetException extends RuntimeException {

    private final int code;

    private final ErrorBody errorMessage;

    public BizNetException(int code, ErrorBody errorMessage) {
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public int code() {
        return code;
    }

    public ErrorBody errorMessage() {
        return errorMessage;
    }

    @Override
    public String getMessage() {
        // The message comes only from the body, so a null body gives a null message.
        return errorMessage != null ? errorMessage.getMessage() : null;
    }

    /**
     * Get HTTP Response Header form Server.
     *
     * @param headerName Response Header Key
     * @return Response Header Value
     */
    public abstract String getHeader(String headerName);
}
