/*
 * Holds the message and errorCode that HttpUploader reads, via Gson, from the JSON body of a
 * failed upload.
 */
package me.ele.wp.apfanswers.internal;

public class UploadResponse {

    private String message;
    private String errorCode;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
