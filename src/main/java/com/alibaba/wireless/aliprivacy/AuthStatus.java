package com.alibaba.wireless.aliprivacy;

/**
 * Where a permission stands: granted, refused once (a rationale should be shown), never asked or
 * refused for good, or unknown.
 */
public enum AuthStatus {
    GRANTED, SHOULD_SHOW_RATIONALE, FIRST_TIME_OR_NEVER_AGAIN, UNKNOWN
}
