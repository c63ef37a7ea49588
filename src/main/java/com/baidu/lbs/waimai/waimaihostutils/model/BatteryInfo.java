package com.baidu.lbs.waimai.waimaihostutils.model;

/**
 * The battery snapshot (me.ele.star.waimaihostutils.model.BatteryInfo) under the host's name.
 */
public class BatteryInfo extends me.ele.star.waimaihostutils.model.BatteryInfo {
}
