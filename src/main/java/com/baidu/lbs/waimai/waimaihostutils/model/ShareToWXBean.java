package com.baidu.lbs.waimai.waimaihostutils.model;

/**
 * What a WeChat share sends (me.ele.star.waimaihostutils.model.ShareToWXBean) under the host's
 * name.
 */
public class ShareToWXBean extends me.ele.star.waimaihostutils.model.ShareToWXBean {
}
