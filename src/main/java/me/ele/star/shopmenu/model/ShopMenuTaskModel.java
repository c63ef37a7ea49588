/*
 * Response wrapper whose result field carries the parsed ShopMenuModel payload, which getResult
 * exposes unchanged.
 */
package me.ele.star.shopmenu.model;

import me.ele.star.waimaihostutils.model.JSONModel;

public class ShopMenuTaskModel extends JSONModel {
    public ShopMenuModel result;

    public ShopMenuTaskModel() {
    }

    public ShopMenuModel getResult() {
        return result;
    }
}
