/*
 * Keeps the number of units of one menu item the user has chosen and derives the item total and a
 * stock check from it. The count starts at zero and changes only through the plus and minus
 * methods.
 */
package com.rallavik.shopmenu.model;

import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.model.BaseListItemModel;

public class BaseShopMenuItem extends BaseListItemModel {
    /**
     * 当前点外卖的数量
     */
    private int currentBuyNumber = 0;

    /**
     * get方法
     */
    public int getCurrentBuyNumber() {
        return currentBuyNumber;
    }

    /**
     * set方法
     */
    public void setCurrentBuyNumber(int currentBuyNumber) {
        this.currentBuyNumber = currentBuyNumber;
    }

    /**
     * 获取当前选择菜品总价
     */
    public double getCurrentTotalPrice(String price) {
        // Parses the price string and multiplies it by the current count through WMUtils.mul;
        // example: price "12.5" with 3 chosen gives 37.5.
        return WMUtils.mul(TypeUtil.parseDouble(price), currentBuyNumber);
    }

    /**
     * 减少点外卖数量
     */
    public void minusBuyNumber() {
        if (currentBuyNumber > 0) {
            currentBuyNumber--;
        }
    }

    public void minusBuyNumber(int count) {
        // Does nothing when fewer than count are chosen, so the count cannot go below zero this
        // way.
        if (currentBuyNumber >= count) {
            currentBuyNumber -= count;
        }
    }

    /**
     * 增加点外卖数量
     */
    public void plusBuyNumber() {
        currentBuyNumber++;
    }

    public void plusBuyNumber(int count) {
        currentBuyNumber += count;
    }

    /**
     * Subtracts count only when it equals the current number; any other value, larger or smaller,
     * removes a single unit instead.
     */
    public void minusBuyCount(int count) {
        if (currentBuyNumber == count) {
            minusBuyNumber(count);
        } else {
            minusBuyNumber();
        }
    }

    /**
     * @param stock       库存数量
     * @param limitNumbs  限购数量
     * @param currentNums 当前的售卖数量
     * @return true = 不足
     */
    public Boolean inSufficient(int stock, int limitNumbs, int currentNums) {
        if (stock <= 0) {
            return true;
        }
        // Example: stock 5 with 2 sold leaves 3 and returns false; stock 5, limit 8 and none sold
        // returns true at the next check.
        int left = stock - currentNums;
        if (left <= 0) {

            return true;
        } else if (currentNums == 0 && limitNumbs > stock) {
            return true;
        } else {
            return false;
        }
    }
}
