/*
 * Callback contract for location results: coordinates on success, an error type on failure.
 */
package com.baidu.lbs.waimai.waimaihostutils.location;

public interface LocationCallback {
    public void onSuccess(double lat, double lng);
 
    public void onFail(int errorType);
}
