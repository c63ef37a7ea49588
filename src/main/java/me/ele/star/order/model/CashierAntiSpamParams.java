/*
 * Carries extra values for a cashier request: ivrcode, an ext string and a skipReturnInfo map. A
 * fresh instance has ivrcode null, ext empty and no map. The three-argument constructor stores the
 * given map reference itself.
 */
package me.ele.star.order.model;

import java.util.HashMap;

public class CashierAntiSpamParams {
    public String ivrcode;
    public String ext = "";
    public HashMap<Object, Object> skipReturnInfo = null;

    public CashierAntiSpamParams() {
    }

    public CashierAntiSpamParams(String ivrcode, String ext, HashMap<Object, Object> skipReturnInfo) {
        this.ivrcode = ivrcode;
        this.ext = ext;
        this.skipReturnInfo = skipReturnInfo;
    }

    public String getIvrcode() {
        return ivrcode;
    }

    public void setIvrcode(String ivrcode) {
        this.ivrcode = ivrcode;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public HashMap<Object, Object> getSkipReturnInfo() {
        return skipReturnInfo;
    }

    public void setSkipReturnInfo(HashMap<Object, Object> skipReturnInfo) {
        this.skipReturnInfo = skipReturnInfo;
    }

    /**
     * Resets the values for reuse; unlike on a fresh instance, ivrcode becomes an empty string
     * rather than null.
     */
    public void clearParams() {
        ivrcode = "";
        ext = "";
        skipReturnInfo = null;
    }
}
