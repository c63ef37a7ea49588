/*
 * Mutable carrier for three risk-control values used by the cashier: a code string, an extension
 * string and a skip-return map. Values arrive through the full constructor or the setters, and
 * clearParams wipes them.
 */
package com.rallavik.order.model;

import java.util.HashMap;

/**
 * 描述：收银台——风控相关参数
 */
public class CashierAntiSpamParams {
    private String ivrcode;
    private String ext = "";
    /**
     * Has the same HashMap<Object, Object> type as the skipoption map in CashierPayModel.Result,
     * so that map can be handed over directly; the reference is stored, not copied.
     */
    private HashMap<Object, Object> skipReturnInfo = null;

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
     * Package-private reset. ivrcode becomes an empty string rather than its initial null, so
     * after clearing, skipReturnInfo is the only null field.
     */
    void clearParams() {
        ivrcode = "";
        ext = "";
        skipReturnInfo = null;
    }
}
