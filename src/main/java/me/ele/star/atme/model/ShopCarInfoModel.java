/*
 * Reads a count of unique items from result and returns 0 when result is null.
 */
package me.ele.star.atme.model;

import me.ele.star.waimaihostutils.model.JSONModel;

public class ShopCarInfoModel extends JSONModel {
    public Result result;

    public int getUniqueNum() {
        // An unset int field defaults to 0, so a missing count also gives 0.
        return result != null ? result.all_unique_items : 0;
    }

    public static class Result {
        public int all_unique_items;
    }
}
