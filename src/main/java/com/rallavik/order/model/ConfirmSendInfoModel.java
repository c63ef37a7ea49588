/*
 * Holds the order page's remark, meal-count and invoice state, and keeps user input across page
 * instances in static fields. Typed remarks and selected note groups are cached in two static maps
 * keyed by shopId: saveCacheRemarkData stores them, fetchCacheRemarkData reads them back and
 * clearCacheRemark drops them, while getCurRemarkString joins them into the one string sent to the
 * server. Meal counts move from localMealNum into static caches for the normal and pindan cases,
 * and the invoice id, title and identity are static as well, shared by all instances until
 * clearInvoiceInfo. shopId must be set before the cache methods so input lands under the right
 * key.
 */
package com.rallavik.order.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 备注信息model
 */

public class ConfirmSendInfoModel {

    private String isCanInvoice;
    private String invoiceSupportBakShow;

    /**
     * Static invoice fields shared by all instances; "-1" and empty strings are the starting
     * values that clearInvoiceInfo restores.
     */
    private static String invoiceId = "-1";
    private static String invoiceTitle = "";
    private static String invoiceIdentity = "";

    // 开发票相关
    private boolean isSupportInvoice;

    private List<String> defaultNotesGroup;

    private List<String> user_notes;

    private List<String> selected_default_notes;

    private boolean isFixedNote;

    private String fixedNoteString;

    private Set<String> curSelectedNotes;// 当前选中的分组

    private String lastRemarks; // 用户输入的备注信息

    private String curExtraRemarks; // 当前额外的备注信息

    /**
     * Both maps are static and keyed by shopId, so each shop keeps its own remarks across model
     * instances for as long as the class stays loaded.
     */
    private static HashMap<String, String> cacheExtraRemark = new HashMap<>(); // 全局缓存当前额外的备注信息

    private static HashMap<String, Set<String>> cacheNotesMap = new HashMap<>(); // 全局缓存分组信息

    private String selected_user_notes;

    private String localMealNum;// 当前选中的就餐人数

    /**
     * Static meal-count caches; saveCurrentMealNum and savePindanCurrentMealNum copy localMealNum
     * into them, and clearCacheRemark nulls both.
     */
    private static String cacheMealNum;

    private static String pindanCacheMealNum; // 拼单人的就餐人数缓存

    private String commodity_remark;

    private String invoice_remark;

    private boolean isShowCommodityRemarks;
    private boolean isShowInvoiceRemarks;
    private boolean isShowMealNum;
    private boolean isPindan;

    private String green_note;
    /**
     * Starts as an empty string, so fetchCacheRemarkData does nothing and getCurRemarkString
     * returns null until a shop id is set.
     */
    protected String shopId = "";

    private int is_starbucks; // 是否是星巴克门店

    /**
     * 设置是否是拼单
     * @param isPindan
     */
    public void setIsPindan(boolean isPindan) {
        this.isPindan = isPindan;
    }

    public boolean getIsPindan() {
        return isPindan;
    }

    /**
     * 设置是否是星巴克门店
     * @param is_starbucks
     */
    public void setIs_starbucks(int is_starbucks) {
        this.is_starbucks = is_starbucks;
    }

    /**
     * 返回是否是星巴克门店
     * @return
     */
    public int getIs_starbucks() {
        return is_starbucks;
    }

    /**
     * @return the isShowCommodityRemarks
     */
    public boolean getIsShowCommodityRemarks() {
        // The flag is recomputed from commodity_remark on every call, so only the remark text
        // matters; null or "" gives false.
        if (commodity_remark != null && !commodity_remark.isEmpty()) {
            isShowCommodityRemarks = true;
        } else {
            isShowCommodityRemarks = false;
        }
        return isShowCommodityRemarks;
    }

    /**
     * @return the commodity_remark
     */
    public String getCommodityRemarks() {
        return commodity_remark;
    }

    /**
     * @param commodity_remark the commodity_remark to set
     */
    public void setCommodityRemarks(String commodity_remark) {
        this.commodity_remark = commodity_remark;
    }

    /**
     * @return the isShowInvoiceRemarks
     */
    public boolean getIsShowInvoiceRemarks() {
        // Same recomputation as the commodity flag, based on invoice_remark.
        if (invoice_remark != null && !invoice_remark.isEmpty()) {
            isShowInvoiceRemarks = true;
        } else {
            isShowInvoiceRemarks = false;
        }
        return isShowInvoiceRemarks;
    }

    /**
     * @return the invoice_remark
     */
    public String getInvoiceRemarks() {
        return invoice_remark;
    }

    /**
     * @param invoice_remark the invoice_remark to set
     */
    public void setInvoiceRemarks(String invoice_remark) {
        this.invoice_remark = invoice_remark;
    }

    /**
     * 是否是固定的备注
     * 
     * @return
     */
    public boolean isFixedNote() {
        return isFixedNote;
    }

    public String getFixedNoteString() {
        return fixedNoteString;
    }

    public void setFixedNoteString(String fixedNoteString) {
        this.fixedNoteString = fixedNoteString;
    }

    public void setFixedNote(boolean isFixedNote) {
        this.isFixedNote = isFixedNote;
    }

    /**
     * 从缓存中获取用户上次输入的备注等信息
     */
    public void fetchCacheRemarkData() {
        // Skips the lookup when shopId is empty; for a shop with no cached entry both fields
        // become null, replacing any current input.
        if (!TextUtils.isEmpty(shopId)) {
            curExtraRemarks = cacheExtraRemark.get(shopId);
            curSelectedNotes = cacheNotesMap.get(shopId);
        }
    }

    /**
     * 缓存用户输入的信息，备注，分组
     */
    public void saveCacheRemarkData() {
        // Stores under whatever shopId holds, empty included. The Set is stored by reference, so
        // later changes to curSelectedNotes also change the cached entry.
        cacheExtraRemark.put(shopId, curExtraRemarks);
        cacheNotesMap.put(shopId, curSelectedNotes);
    }

    /**
     * 清空上次的备注
     */
    public void clearCacheRemark() {
        // Removes only this shop's remark entries, but clears both meal-count caches, which are
        // not kept per shop.
        cacheExtraRemark.remove(shopId);
        cacheNotesMap.remove(shopId);
        cacheMealNum = null;
        pindanCacheMealNum = null;
    }

    /**
     * 获取当前备注内容(将选择的分组备注和输入的内容合并提交给服务器)
     * 
     * @return
     */
    public String getCurRemarkString() {
        StringBuilder sb = new StringBuilder();
        String result;
        // && binds tighter than ||, so this returns null when there is no shop id, or when there
        // are no selected notes and no extra text.
        if (TextUtils.isEmpty(shopId) || curSelectedNotes == null && TextUtils.isEmpty(curExtraRemarks)) {
            return null;
        }
        // Each note is followed by a comma, e.g. notes {A, B} give "A,B,"; their order follows the
        // Set's iteration order.
        if (curSelectedNotes != null) {
            for (String note : curSelectedNotes) {
                sb.append(note).append(",");
            }
        }
        // A missing remark or the literal text "null" becomes "" so it is not appended as text;
        // this also overwrites the field.
        if (WMUtils.isEmpty(curExtraRemarks) || curExtraRemarks.equals("null")) {
            curExtraRemarks = "";
        }

        sb.append(curExtraRemarks);
        result = sb.toString();
        // With notes but no extra text the trailing comma is cut, turning "A,B," into "A,B"; with
        // notes {A} and text "no spice" the result is "A,no spice".
        if (curSelectedNotes != null && curSelectedNotes.size() > 0 && WMUtils.isEmpty(curExtraRemarks)) {
            result = result.substring(0, result.lastIndexOf(","));
        } else if (WMUtils.isEmpty(result) || result.equals("null")) {
            result = "";
        }
        return result;
    }

    /**
     * @return the defaultNotesGroup
     */
    public List<String> getDefaultNotesGroup() {
        return defaultNotesGroup;
    }

    /**
     * @param defaultNotesGroup the defaultNotesGroup to set
     */
    public void setDefaultNotesGroup(List<String> defaultNotesGroup) {
        this.defaultNotesGroup = defaultNotesGroup;
    }

    /**
     * @return the user_notes
     */
    public List<String> getUser_notes() {
        return user_notes;
    }

    /**
     * @param user_notes the user_notes to set
     */
    public void setUser_notes(List<String> user_notes) {
        this.user_notes = user_notes;
    }

    public void setSelected_default_notes(List<String> selected_default_notes) {
        this.selected_default_notes = selected_default_notes;
    }

    public List<String> getSelected_default_notes() {
        return selected_default_notes;
    }

    public void setSelected_user_notes(String selected_user_notes) {
        this.selected_user_notes = selected_user_notes;
    }

    public String getSelected_user_notes() {
        return selected_user_notes;
    }

    /**
     * @return the curSelectedNotes
     */
    public Set<String> getCurSelectedNotes() {
        return curSelectedNotes;
    }

    /**
     * @param curSelectedNotes the curSelectedNotes to set
     */
    public void setCurSelectedNotes(Set<String> curSelectedNotes) {
        this.curSelectedNotes = curSelectedNotes;
    }

    /**
     * @return the lastRemarks
     */
    public String getLastRemarks() {
        return lastRemarks;
    }

    /**
     * @param lastRemarks the lastRemarks to set
     */
    public void setLastRemarks(String lastRemarks) {
        this.lastRemarks = lastRemarks;
    }

    /**
     * @return the curExtraRemarks
     */
    public String getCurExtraRemarks() {
        return curExtraRemarks;
    }

    /**
     * @param curExtraRemarks the curExtraRemarks to set
     */
    public void setCurExtraRemarks(String curExtraRemarks) {
        this.curExtraRemarks = curExtraRemarks;
    }

    /**
     * 缓存上次输入的就餐人数
     */
    public void saveCurrentMealNum() {
        // Copies the current choice into the static cache that getCurMealNum reads.
        cacheMealNum = localMealNum;
    }

    /**
     * 当前的就餐人数
     * 
     * @return
     */
    public String getCurMealNum() {
        // Returns the cached value, not localMealNum, so a new choice appears here only after
        // saveCurrentMealNum.
        return cacheMealNum;
    }

    /**
     * 设置绿色提示文本
     * 
     * @param green_note
     */
    public void setGreen_note(String green_note) {
        this.green_note = green_note;
    }

    /**
     * 获取绿色提示文本
     * 
     * @return
     */
    public String getGreen_note() {
        return green_note;
    }

    /**
     * 设置拼单，拼单人就餐人数的缓存值
     * @param pindanCacheMealNum
     */
    public void setPindanCacheMealNum(String pindanCacheMealNum) {
        // Writes the static field through this, so the value is shared by all instances.
        this.pindanCacheMealNum = pindanCacheMealNum;
    }

    /**
     * 获取拼单，拼单人就餐人数的缓存值
     * @return
     */
    public String getPindanCacheMealNum() {
        return pindanCacheMealNum;
    }

    /**
     * Pindan counterpart of saveCurrentMealNum, copying localMealNum into the pindan cache.
     */
    public void savePindanCurrentMealNum() {
        pindanCacheMealNum = localMealNum;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * @return the isShowMealNum
     */
    public boolean isShowMealNum() {
        return isShowMealNum;
    }

    /**
     * @param isShowMealNum the isShowMealNum to set
     */
    public void setShowMealNum(boolean isShowMealNum) {
        this.isShowMealNum = isShowMealNum;
    }

    /**
     * 获取当前选择的就餐人数
     * 
     * @return
     */
    public String getLocalMealNum() {
        return localMealNum;
    }

    public void setLocalMealNum(String localMealNum) {
        this.localMealNum = localMealNum;
    }

    /**
     * invoiceid, invoicetitle, invoiceidentity
     * @return
     */
    public String[] getInvoiceInfo() {
        // Built from the static fields in the order id, title, identity, as a new array on each
        // call.
        return new String[] { invoiceId, invoiceTitle, invoiceIdentity };
    }

    /**
     * 是否支持开发票
     * @return
     */
    public boolean isSupportInvoice() {
        return isSupportInvoice;
    }

    public void setIsSupportInvoice(boolean isSupportInvoice) {
        this.isSupportInvoice = isSupportInvoice;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        // Assigns the static field, so the change is seen from every instance; the title and
        // identity setters behave the same way.
        this.invoiceId = invoiceId;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceIdentity() {
        return invoiceIdentity;
    }

    public void setInvoiceIdentity(String invoiceIdentity) {
        this.invoiceIdentity = invoiceIdentity;
    }

    public void setIsCanInvoice(String isCanInvoice) {
        this.isCanInvoice = isCanInvoice;
    }

    public String getIsCanInvoice() {
        return isCanInvoice;
    }

    public void setInvoiceSupportBakShow(String invoiceSupportBakShow) {
        this.invoiceSupportBakShow = invoiceSupportBakShow;
    }

    public String getInvoiceSupportBakShow() {
        return invoiceSupportBakShow;
    }

    /**
     * 清除发票相关信息
     */
    public void clearInvoiceInfo() {
        // Restores the starting values of the three static invoice fields.
        invoiceId = "-1";
        invoiceTitle = "";
        invoiceIdentity = "";
    }
}
