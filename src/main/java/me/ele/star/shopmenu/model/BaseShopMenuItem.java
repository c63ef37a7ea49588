/*
 * Tracks how many units of one shop menu list item are being bought, and derives the total price
 * and a stock-shortage flag from that count. Each method first asks InstantFixClassMap for a
 * replacement and, when one is returned, delegates the whole call to it. Otherwise the method runs
 * its own body on the shared currentBuyNumber field.
 */
package me.ele.star.shopmenu.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class BaseShopMenuItem extends BaseListItemModel {
    /**
     * Starts at zero; the minus methods never take it below zero, but plusBuyNumber(int) does not
     * check its argument, so a negative num can.
     */
    public int currentBuyNumber = 0;

    public BaseShopMenuItem() {
        InstantFixClassMap.get(2062, 12555);
    }

    public int getCurrentBuyNumber() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2062, 12556);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(12556, this)).intValue() : currentBuyNumber;
    }

    public void setCurrentBuyNumber(int currentBuyNumber) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2062, 12557);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12557, this, new Integer(currentBuyNumber));
        } else {
            this.currentBuyNumber = currentBuyNumber;
        }
    }

    public double getCurrentTotalPrice(String price) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2062, 12558);
        // The price comes in as a string, is parsed by NumberUtils, then multiplied by the current
        // count through CommonUtils.multiply.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(12558, this, price)).doubleValue() : CommonUtils.multiply(NumberUtils.parseDouble(price), currentBuyNumber);
    }

    public void minusBuyNumber() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2062, 12559);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12559, this);
        } else if (currentBuyNumber > 0) {
            currentBuyNumber--;
        }
    }

    public void minusBuyNumber(int num) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2062, 12560);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12560, this, new Integer(num));
        } else if (currentBuyNumber >= num) {
            currentBuyNumber -= num;
        }
    }

    public void plusBuyNumber() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2062, 12561);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12561, this);
        } else {
            this.currentBuyNumber++;
        }
    }

    public void plusBuyNumber(int num) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2062, 12562);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12562, this, new Integer(num));
        } else {
            this.currentBuyNumber += num;
        }
    }

    public void minusBuyCount(int buyCountChange) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2062, 12563);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12563, this, new Integer(buyCountChange));
        } else if (currentBuyNumber == buyCountChange) {
            minusBuyNumber(buyCountChange);
        } else {
            minusBuyNumber();
        }
    }

    /**
     * Stock is short when it is already zero or less, or when buy_count would use it all (stock 3,
     * buy_count 3 gives true). It is also short when buy_count is zero and buy_num exceeds stock
     * (stock 5, buy_num 6 gives true).
     */
    public Boolean inSufficient(int stock, int buy_num, int buy_count) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2062, 12564);
        return incrementalChange != null ? (Boolean) incrementalChange._access$dispatch(12564, this, new Integer(
                stock), new Integer(buy_num), new Integer(buy_count)) : Boolean.valueOf(stock <= 0 || stock - buy_count <= 0 || (buy_count == 0 && buy_num > stock));
    }
}
