/*
 * Tracks how many units of one menu item the user has chosen and derives the line total from that
 * count, moving it either by one or by a minimum order quantity.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import me.ele.star.comuilib.model.BaseListItemModel;

/**
 * Describe:点菜menuItem的Model
 */
public class BaseShopMenuItem extends BaseListItemModel {
    private int currentBuyNumber = 0;//当前购买的数量

    public int getCurrentBuyNumber() {
        return currentBuyNumber;
    }

    public void setCurrentBuyNumber(int currentBuyNumber) {
        this.currentBuyNumber = currentBuyNumber;
    }

    /**
     * 当前totalPrice
     */
    public double getCurrentTotalPrice(String price) {
        return Utils.mul(NumberUtils.toDouble(price), currentBuyNumber);
    }

    /**
     * 购买栏-1
     */
    public void minusBuyNumber() {
        if (currentBuyNumber > 0) {
            currentBuyNumber--;
        }
    }

    /**
     * 购买栏-起订数量
     */
    public void minusBuyNumber(int minNumber) {
        if (currentBuyNumber >= minNumber) {
            currentBuyNumber -= minNumber;
        }
    }

    /**
     * 购买栏+1
     */
    public void plusBuyNumber() {
        currentBuyNumber++;
    }

    /**
     * 购买栏+起订数量
     */
    public void plusBuyNumber(int minNumber) {
        currentBuyNumber += minNumber;
    }

    /**
     * When the count sits exactly at the minimum order quantity, the whole block is removed;
     * otherwise only one unit is. With minimum 3, a count of 3 becomes 0 and a count of 5 becomes
     * 4, so a count that starts at or above the minimum never lands between 0 and it.
     */
    public void minusBuyCount(int minOrderCount) {
        if (currentBuyNumber == minOrderCount) {
            minusBuyNumber(minOrderCount);
        } else {
            minusBuyNumber();
        }
    }

    /**
     * True when stock is zero or less, when the selection already uses up all stock, or when
     * nothing is selected yet and the minimum exceeds stock: total 2, minimum 3, selected 0 gives
     * true.
     */
    public Boolean inSufficient(int totalNumber, int minOrderCount, int selectedNumber) {
        return totalNumber <= 0
                || totalNumber - selectedNumber <= 0
                || (selectedNumber == 0 && minOrderCount > totalNumber);
    }
}
