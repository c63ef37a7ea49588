/*
 * Holds the remark, tableware and invoice state for order confirmation, and keeps parts of it
 * across model instances in static caches. Selected notes and extra remark text are cached per
 * shop in two static maps keyed by shopId: fetchCacheRemarkData loads them into this instance,
 * saveCacheRemarkData writes them back, and clearCacheRemark drops them. The tableware counts and
 * the invoice id, title and taxpayer number are static too, so every instance sees the same
 * values. getCurRemarkString joins the selected notes and the extra text into one comma-separated
 * remark.
 */
package com.baidu.lbs.waimai.model.confirmorderwidgets;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ConfirmSendInfoModel {

    /**
     * Starts as an empty string, so fetchCacheRemarkData and getCurRemarkString do nothing useful
     * until setShopId supplies a shop.
     */
    protected String shopId = "";

    /**
     * 额外备注项,用来取得上次保存的订单备注
     */
    private String lastRemarks;
    /**
     * 当前额外备注项
     */
    private String curExtraRemarks;

    /**
     * 发票id
     */
    private static String invoiceId = "-1";
    /**
     * 发票抬头
     */
    private static String invoiceTitle = "";
    /**
     * 发票纳税人识别号
     */
    private static String invoiceIdentity = "";
    // 是否显示开发票入口
    private boolean isSupportInvoice;
    // 是否可开发票
    private String isCanInvoice;
    // 后台下发的提示
    private String invoiceSupportBakShow;

    /**
     * 默认备注列表
     */
    private List<String> defaultNotesGroup;
    /**
     * 用户自定义备注
     */
    private List<String> user_notes;
    /**
     * 选中默认备注的id（ Server返回）
     */
    private List<String> selected_default_notes;
    /**
     * 选中用户自定义的备注（ Server返回）
     */
    private String selected_user_notes;
    /**
     * 当前自定义备注项
     */
    private String commodity_remark;
    /**
     * 更多备注项
     */
    private String invoice_remark;
    /**
     * 餐具数量说明描述
     */
    private String green_note;

    private boolean isShowMealNum;

    /**
     * 拼单 缓存餐具数量
     */
    private static String pindanCacheMealNum;
    /**
     * 缓存餐具数量
     */
    private static String cacheMealNum;
    /**
     * 当前选择的备注项
     */
    private Set<String> curSelectedNotes;
    private String fixedNoteString;
    /**
     * 本地餐具数量
     */
    private String localMealNum;
    private boolean isFixedNote;

    /**
     * This field and isShowInvoiceRemarks only hold the last result of their getters, which
     * recompute them from the remark text on every call.
     */
    private boolean isShowCommodityRemarks;
    private int is_starbucks;
    private boolean isShowInvoiceRemarks;
    /**
     * Being static, entries outlive each model instance. HashMap accepts null keys and values, so
     * saving with a null shopId or a null remark still stores an entry.
     */
    private static HashMap<String, String> cacheExtraRemark = new HashMap<String, String>(16);// Map
                                                                                              // to
                                                                                              // preserve
                                                                                              // user
                                                                                              // input
                                                                                              // remark
                                                                                              // in
                                                                                              // current
                                                                                              // session

    private static HashMap<String, Set<String>> cacheNotesMap = new HashMap<String, Set<String>>(16);// Map
                                                                                                        // to
                                                                                                        // preserve
                                                                                                        // user
                                                                                                        // select
                                                                                                        // remark
                                                                                                        // in
                                                                                                        // current
                                                                                                        // session

    /**
     * 是否可拼单
     */
    private boolean isPindan;


    /**
     * 是否可拼单
     */
    public void setIsPindan(boolean isPindan) {
        this.isPindan = isPindan;
    }

    /**
     * 是否可拼单
     */
    public boolean getIsPindan() {
        return isPindan;
    }

    public void setIs_starbucks(int is_starbucks) {
        this.is_starbucks = is_starbucks;
    }

    public int getIs_starbucks() {
        return is_starbucks;
    }

    /**
     * 是否设置过自定义备注
     */
    public boolean getIsShowCommodityRemarks() {
        // Recomputed on every call: a null or empty commodity_remark gives false, and any other
        // text, even a single space, gives true.
        if (commodity_remark == null || commodity_remark.isEmpty()) {
            isShowCommodityRemarks = false;
        } else {
            isShowCommodityRemarks = true;
        }
        return isShowCommodityRemarks;
    }

    /**
     * 取自定义备注项
     */
    public String getCommodityRemarks() {
        return commodity_remark;
    }

    /**
     * 设置自定义备注项
     */
    public void setCommodityRemarks(final String commodityRemarks) {
        this.commodity_remark = commodityRemarks;
    }


    /**
     * 是否设置过更多备注
     */
    public boolean getIsShowInvoiceRemarks() {
        // Same rule, applied to invoice_remark.
        if (invoice_remark == null || invoice_remark.isEmpty()) {
            isShowInvoiceRemarks = false;
        } else {
            isShowInvoiceRemarks = true;
        }
        return isShowInvoiceRemarks;
    }

    /**
     * 取更多备注项
     */
    public String getInvoiceRemarks() {
        return invoice_remark;
    }

    /**
     * 设置更多备注项
     */
    public void setInvoiceRemarks(final String invoiceRemarks) {
        this.invoice_remark = invoiceRemarks;
    }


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
     * Skipped when shopId is null or empty, which leaves the current fields unchanged. Otherwise
     * both fields are overwritten and become null when the shop has no cached entry.
     */
    public void fetchCacheRemarkData() {
        if (!TextUtils.isEmpty(shopId)) {
            curExtraRemarks = cacheExtraRemark.get(shopId);
            curSelectedNotes = cacheNotesMap.get(shopId);
        }
    }

    /**
     * Unlike fetch, this has no shopId check, so an empty shopId stores entries under the key "".
     * The set is cached by reference, so later changes to that same set object also show up in the
     * cache.
     */
    public void saveCacheRemarkData() {
        cacheExtraRemark.put(shopId, curExtraRemarks);
        cacheNotesMap.put(shopId, curSelectedNotes);
    }

    /**
     * Removes only this shop's remark entries, but it resets both tableware caches for all
     * instances, because those caches are not kept per shop.
     */
    public void clearCacheRemark() {
        cacheExtraRemark.remove(shopId);
        cacheNotesMap.remove(shopId);
        cacheMealNum = null;
        pindanCacheMealNum = null;
    }

    /**
     * Each selected note is appended with a comma after it, in the set's iteration order, and the
     * extra text is appended last. For example, notes {A, B} with extra "C" give "A,B,C", and a
     * null set with extra "C" gives "C".
     */
    public String getCurRemarkString() {

        StringBuilder remarkBuilder = new StringBuilder();
        String remarkString = null;
        // Returns null rather than "" when there is no shop, or when there are no selected notes
        // and no extra text, so callers must handle null.
        if (TextUtils.isEmpty(shopId) || (curSelectedNotes == null && TextUtils.isEmpty(curExtraRemarks))) {
            return remarkString;
        } else {
            if (curSelectedNotes != null) {
                Iterator<String> myVeryOwnIterator = curSelectedNotes.iterator();
                while(myVeryOwnIterator.hasNext()) {
                    remarkBuilder.append(myVeryOwnIterator.next()).append(",");
                }
            }
            // Side effect: the field curExtraRemarks itself is reset to "" when it is empty or the
            // literal text "null", so later reads of the field see "".
            if(DensityUtils.isEmpty(curExtraRemarks) || curExtraRemarks.equals("null")) {
                curExtraRemarks = "";
            }
            remarkString = remarkBuilder.append(curExtraRemarks).toString();
            // curSelectedNotes含有元素和curExtraRemarks不做任何判断的情况下curSelectedNotes会多出一个','
            if ((curSelectedNotes != null && curSelectedNotes.size() > 0 && DensityUtils.isEmpty(curExtraRemarks))) {
                remarkString = remarkString.substring(0, remarkString.lastIndexOf(","));
            } else if (DensityUtils.isEmpty(remarkString) || remarkString.equals("null")) {
                remarkString = "";
            }
            return remarkString;
        }
    }

    public List<String> getDefaultNotesGroup() {
        return defaultNotesGroup;
    }

    public void setDefaultNotesGroup(List<String> defaultNotesGroup) {
        this.defaultNotesGroup = defaultNotesGroup;
    }

    public List<String> getUser_notes() {
        return user_notes;
    }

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

    public Set<String> getCurSelectedNotes() {
        return curSelectedNotes;
    }

    public void setCurSelectedNotes(Set<String> curSelectedNotes) {
        this.curSelectedNotes = curSelectedNotes;
    }

    public String getLastRemarks() {
        return lastRemarks;
    }

    public void setLastRemarks(String lastRemarks) {
        this.lastRemarks = lastRemarks;
    }

    public String getCurExtraRemarks() {
        return curExtraRemarks;
    }

    public void setCurExtraRemarks(String curExtraRemarks) {
        this.curExtraRemarks = curExtraRemarks;
    }

    /**
     * Copies localMealNum into the shared static cache. getCurMealNum reads only that cache, so a
     * count set with setLocalMealNum is not returned there until this method runs.
     */
    public void saveCurrentMealNum() {
        cacheMealNum = localMealNum;
    }

    public String getCurMealNum() {
        return cacheMealNum;
    }

    public void setGreen_note(String green_note) {
        this.green_note = green_note;
    }

    public String getGreen_note() {
        return green_note;
    }

    /**
     * The pindan count has its own static cache, filled either directly here or from localMealNum
     * through savePindanCurrentMealNum.
     */
    public void setPindanCacheMealNum(String pindancachemealnum) {
        pindanCacheMealNum = pindancachemealnum;
    }

    public String getPindanCacheMealNum() {
        return pindanCacheMealNum;
    }

    public void savePindanCurrentMealNum() {
        pindanCacheMealNum = localMealNum;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public boolean isShowMealNum() {
        return isShowMealNum;
    }

    public void setShowMealNum(boolean isShowMealNum) {
        this.isShowMealNum = isShowMealNum;
    }

    public String getLocalMealNum() {
        return localMealNum;
    }

    /**
     * Stores a count for this instance only; it reaches the static caches through
     * saveCurrentMealNum or savePindanCurrentMealNum.
     */
    public void setLocalMealNum(String localMealNum) {
        this.localMealNum = localMealNum;
    }

    // Invoice related methods
    public String[] getInvoiceInfo() {
        // Builds a new array on each call, in a fixed order (id, title, taxpayer number), from the
        // static fields that all instances share.
        return new String[]{invoiceId, invoiceTitle, invoiceIdentity};
    }

    public boolean isSupportInvoice() {
        return isSupportInvoice;
    }

    public void setIsSupportInvoice(boolean iSupportInvoice) {
        this.isSupportInvoice = iSupportInvoice;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    /**
     * An instance setter that writes a static field, so every instance sees the new value; the
     * title and identity setters below work the same way.
     */
    public void setInvoiceId(String invoiceId) {
        ConfirmSendInfoModel.invoiceId = invoiceId;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        ConfirmSendInfoModel.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceIdentity() {
        return invoiceIdentity;
    }

    public void setInvoiceIdentity(String invoiceIdentity) {
        ConfirmSendInfoModel.invoiceIdentity = invoiceIdentity;
    }

    public void setIsCanInvoice(String isCanInvoice) {
        this.isCanInvoice = isCanInvoice;
    }

    public String getIsCanInvoice() {
        return this.isCanInvoice;
    }

    public void setInvoiceSupportBakShow(String invoiceSupportBakShow) {
        this.invoiceSupportBakShow = invoiceSupportBakShow;
    }

    public String getInvoiceSupportBakShow() {
        return this.invoiceSupportBakShow;
    }

    /**
     * Restores the three static invoice fields to their initial values for all instances.
     */
    public void clearInvoiceInfo() {
        invoiceId = "-1";
        invoiceTitle = "";
        invoiceIdentity = "";
    }

}
