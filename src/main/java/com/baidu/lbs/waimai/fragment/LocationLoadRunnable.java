/*
 * Starts the sky falling gift request. It collects encrypted phone info and builds a
 * SkyFallingGiftTask with the fragment's httpCallback and the query given at construction, then
 * keeps the task in the fragment's shopTask and executes it.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.net.http.task.json.SkyFallingGiftTask;
import com.baidu.lbs.waimai.util.DeviceInfoCollector;

final class LocationLoadRunnable implements Runnable {
    private HomeFragment fragment;
    private String query;

    LocationLoadRunnable(HomeFragment fragment, String query){
        this.fragment = fragment;
        this.query = query;
    }

    @Override public void run() {
        String info = DeviceInfoCollector.getEncryptedPhoneInfo(fragment.context);
        // SkyFallingGiftCallback reads the result model back from this shopTask field.
        fragment.shopTask = new SkyFallingGiftTask(fragment.httpCallback,
                fragment.getActivity(), this.query,
                info);
        fragment.shopTask.execute();
    }
}
