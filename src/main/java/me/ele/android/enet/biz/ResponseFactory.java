/*
 * Builds ApiResponse values: success carries the status and possibly null data with no error,
 * while failure carries the status and an error with null data.
 */
package me.ele.android.enet.biz;

import android.support.annotation.Nullable;

import me.ele.android.enet.ApiResponse;

public class ResponseFactory {

    public static <T> ApiResponse<T> success(int status,
            @Nullable T data) {
        return new ApiResponse<>(status, data, null);
    }

    public static <T> ApiResponse<T> failure(int status, Throwable err) {
        return new ApiResponse<>(status, null, err);
    }

}
