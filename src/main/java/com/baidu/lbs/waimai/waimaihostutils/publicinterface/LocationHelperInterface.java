/*
 * Gives callers a latitude and longitude as two doubles.
 */
package com.baidu.lbs.waimai.waimaihostutils.publicinterface;

public interface LocationHelperInterface
{
    double getLatitude();
    double getLongitude();
}
