/*
 * A location failure value that sorts an error into no-permission, network or other and carries a
 * provider, a code and a message. fromAmapLocation maps AMap codes 12 and 4 to the two specific
 * kinds and keeps the source AMapLocation. fromException uses code -1. composite folds several
 * errors into one whose provider list and message text cover every non-null input.
 */
package me.ele.location;

import com.amap.api.location.AMapLocation;

public class ELMLocationError {
    private static final String SEPARATOR = " + ";
    private String provider;
    private int errorCode;
    private String errorMessage;
    private AMapLocation amapLocation;
    private ErrorType errorType;

    private enum ErrorType {
        NO_PERMISSION, NET_ERROR, OTHER
    }

    public static ELMLocationError fromAmapLocation(AMapLocation location) {
        ErrorType errorType;
        if (location.getErrorCode() == 12) {
            errorType = ErrorType.NO_PERMISSION;
        } else if (location.getErrorCode() == 4) {
            errorType = ErrorType.NET_ERROR;
        } else {
            errorType = ErrorType.OTHER;
        }
        // A null AMap error info is replaced by a fixed message, so errors built here never have a
        // null message.
        ELMLocationError error = (new ELMLocationError(errorType, AmapLocator.PROVIDER_NAME, location.getErrorCode(), location.getErrorInfo() != null ? location.getErrorInfo() : "amap location error"));
        error.setAmapLocation(location);
        return error;
    }

    public static ELMLocationError fromException(Exception exception) {
        return new ELMLocationError(ErrorType.OTHER, AmapLocator.PROVIDER_NAME, -1, exception.toString());
    }

    public static ELMLocationError composite(ELMLocationError... errors) {
        // A single non-null error is returned unchanged. A lone null falls through and yields an
        // empty composite of type OTHER with code 0.
        if (errors.length == 1 && errors[0] != null) {
            return errors[0];
        }

        StringBuilder errorMessages = new StringBuilder();
        StringBuilder providers = new StringBuilder();
        errorMessages.append("CompositeErrorMessages:\n");
        ErrorType errorType = ErrorType.OTHER;
        for (ELMLocationError error : errors) {
            if (error != null) {
                // Precedence: the first non-OTHER type is taken, a later NO_PERMISSION still
                // replaces NET_ERROR, and NO_PERMISSION is never replaced. Example: [NET_ERROR,
                // NO_PERMISSION] and [NO_PERMISSION, NET_ERROR] both give NO_PERMISSION.
                if (errorType != ErrorType.NO_PERMISSION && error.errorType != ErrorType.OTHER) {
                    errorType = error.errorType;
                }
                providers.append(error.getProvider()).append(SEPARATOR);
                errorMessages.append(error.getProvider())
                    .append(" : ")
                    .append(error.getErrorMessage())
                    .append('\n');
            }
        }
        // Strips the trailing separator, so "amap + amap + " becomes "amap + amap". The guard
        // skips this when nothing was appended.
        if (providers.length() > SEPARATOR.length()) providers.delete(providers.length() - SEPARATOR.length(), providers.length());
        // A composite always carries code 0, whatever the input codes were.
        return new ELMLocationError(errorType, providers.toString(), 0, errorMessages.toString());
    }

    private ELMLocationError(ErrorType errorType, String provider, int errorCode, String errorMessage) {
        this.errorType = errorType;
        this.provider = provider;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        // Only fromAmapLocation attaches a source location, through setAmapLocation after
        // construction.
        this.amapLocation = null;
    }

    public boolean isNoPermission(){
        return errorType == ErrorType.NO_PERMISSION;
    }
    public boolean isNetError(){
        return errorType == ErrorType.NET_ERROR;
    }

    /**
     * Only NET_ERROR gives false; NO_PERMISSION and OTHER both count as retryable.
     */
    public boolean isRetryable(){
        return !isNetError();// 网络错误视为不可重试
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getProvider() {
        return provider;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setAmapLocation(AMapLocation amapLocation) {
        this.amapLocation = amapLocation;
    }

    public AMapLocation getAmapLocation() {
        return amapLocation;
    }

    @Override
    public String toString() {
        return "ELMLocationError{" +
            "errorType=" + errorType +
            ", provider='" + provider + '\'' +
            ", errorCode=" + errorCode +
            ", errorMessage='" + errorMessage + '\'' +
            '}';
    }
}
