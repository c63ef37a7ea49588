/*
 * Share listener whose timeline and friends handlers do nothing and both return false.
 */
package com.baidu.lbs.waimai.web;

import com.baidu.lbs.waimai.widget.WXShareLayout;

final class NoOpShareCallback implements WXShareLayout.ShareListener {
    @Override
    public final boolean onTimelineShare() {
        return false;
    }

    @Override
    public final boolean onFriendsShare() {
        return false;
    }
}
