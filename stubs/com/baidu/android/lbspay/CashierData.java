package com.baidu.android.lbspay;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the LBS pay SDK's order data (com.baidu.android.lbspay), which no registry serves:
 * the order and the extra values handed to the cashier.
 */
public class CashierData implements Serializable {
    public static final String DELIVERY_CASHIER_DATA = "delivery_cashier_data";
    private final HashMap<String, Object> data = new HashMap<String, Object>();
    private final HashMap<String, Object> extraData = new HashMap<String, Object>();

    @SuppressWarnings("unchecked")
    public void setData(Map map) {
        data.clear();
        data.putAll(map);
    }

    @SuppressWarnings("unchecked")
    public void setExtraData(Map map) {
        extraData.clear();
        extraData.putAll(map);
    }

    public Map<String, Object> getData() {
        return data;
    }
}
