/*
 * Adds no members, so an instance carries only what JSONModel itself provides.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.waimaihostutils.model.JSONModel;

public class AddressDelModel extends JSONModel {
}
