package retrofit2.biz;

/**
 * Errors found in the data of an answer rather than in the transport: a failed sub-request of a
 * batch, and data that could not be parsed.
 */
public enum NetworkDataLogicalError {
    networkBatchRequestSubRequestError(-2001),
    networkDataJsonParseError(-2002);

    private final int code;

    NetworkDataLogicalError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
