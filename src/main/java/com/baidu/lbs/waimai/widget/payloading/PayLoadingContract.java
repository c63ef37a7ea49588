package com.baidu.lbs.waimai.widget.payloading;

/**
 * The pay check loading contract under the name the withhold list uses: see LoadingView.
 */
public interface PayLoadingContract {

    interface LoadingFinishListener extends LoadingView.LoadingFinishListener {
    }
}
