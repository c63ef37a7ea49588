/*
 * Captures a BdwmChisha object so that HomeStartUpManager.doHandleEatWhat can be run on it later,
 * on whichever thread runs this Runnable.
 */
package com.baidu.lbs.waimai.manager;

import me.ele.star.waimaihostutils.model.StartUpModel;

public final class EatWhatRunnable implements Runnable {

    public final StartUpModel.BdwmChisha chisha;

    public EatWhatRunnable(StartUpModel.BdwmChisha chisha) {
        this.chisha = chisha;
    }

    @Override
    public void run() {
        HomeStartUpManager.doHandleEatWhat(chisha);
    }
}
