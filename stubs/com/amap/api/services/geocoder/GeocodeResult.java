// Stand-in for the AMap search SDK's GeocodeResult (address to point); the app reads nothing of it.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
