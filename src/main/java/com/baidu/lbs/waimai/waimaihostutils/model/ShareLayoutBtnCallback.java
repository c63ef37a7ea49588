package com.baidu.lbs.waimai.waimaihostutils.model;

/**
 * The share popup's button callback (me.ele.star.waimaihostutils.model.ShareLayoutBtnCallback)
 * under the host's name.
 */
public interface ShareLayoutBtnCallback extends me.ele.star.waimaihostutils.model.ShareLayoutBtnCallback {
}
