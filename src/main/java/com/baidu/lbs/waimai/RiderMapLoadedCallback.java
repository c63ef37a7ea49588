/*
 * Map callback that only sends a "ready" statistic once the rider map has loaded.
 */
package com.baidu.lbs.waimai;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.mapapi.map.BaiduMap;

final class RiderMapLoadedCallback implements BaiduMap.OnMapLoadedCallback {

    @Override
    public void onMapLoaded() {
        Utils.sendStatistic("riderdetailpg", "ready");
    }

}
