// Stand-in for the AMap search SDK's DistrictResult; the app reads nothing of it.
package com.amap.api.services.district;

public class DistrictResult {
}
