/*
 * Holds the remark, meal-count and invoice state used when confirming an order for one shop,
 * partly in static maps and fields that outlive any single instance. Remarks are cached per
 * shopId: fetchCacheRemarkData copies the cached values into the instance fields,
 * saveCacheRemarkData writes them back and also persists the user's own notes through AppSettings,
 * and clearCacheRemark drops the shop's entries. getCurRemarkString joins the selected notes and
 * the free-text remark into one string. The meal-count and invoice values are static, so a setter
 * called on one instance changes what every instance reads. shopId must be set before fetching,
 * saving, clearing or building the remark.
 */
package me.ele.star.order.model;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import me.ele.star.waimaihostutils.common.logging.Log;
import me.ele.star.waimaihostutils.utils.AppSettings;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class ConfirmSendInfoModel {
    /**
     * Free-text remark per shopId, shared by all instances; an entry stays until clearCacheRemark
     * removes it or a later save replaces it.
     */
    public static HashMap<String, String> cacheExtraRemark = new HashMap<>(16);
    /**
     * Selected notes per shopId; the map holds the Set object itself, so changes made to that
     * object later also show up here.
     */
    public static HashMap<String, Set<String>> cacheNotesMap = new HashMap<>(16);
    /**
     * Filled only under the one key USER_RAMARK_TAG, so every shop shares the same user-note list.
     */
    public static HashMap<String, List<String>> cacheUserNotesMap = new HashMap<>(16);
    public static String cacheMealNum;
    /**
     * Meal count for the pindan flow, kept apart from cacheMealNum; clearCacheMealNum empties
     * both.
     */
    public static String pindanCacheMealNum;
    public static String cacheShopId;
    public boolean isPindan;
    public boolean isFixedNote;
    public String fixedNoteString;
    public String green_note;
    /**
     * Starts empty, so fetchCacheRemarkData and getCurRemarkString do nothing until setShopId
     * gives a real id.
     */
    public String shopId = "";
    public String lastRemarks;
    public String curExtraRemarks;
    /**
     * Null means no notes are loaded or chosen; getCurRemarkString checks for null, not size, when
     * deciding whether anything can be built.
     */
    public Set<String> curSelectedNotes = null;

    public String localMealNum;
    public boolean isShowCommodityRemarks;
    public boolean isShowInvoiceRemarks;
    public String invoice_remark;
    public String commodity_remark;

    public boolean isShowMealNum;
    public boolean isSupportInvoice;
    public static String invoiceIdentity = "";
    public static String invoiceTitle = "";
    /**
     * "-1" is also the value clearInvoiceInfo restores.
     */
    public static String invoiceId = "-1";
    public String isCanInvoice;
    public String invoiceSupportBakShow;

    public List<String> defaultNotesGroup;

    public List<String> getUser_notes() {
        return user_notes;
    }

    public void setUser_notes(List<String> user_notes) {
        this.user_notes = user_notes;
    }

    public List<String> user_notes;
    public int is_starbucks;

    public void setSelected_default_notes(List<String> selected_default_notes) {
        this.selected_default_notes = selected_default_notes;
    }

    public List<String> getSelected_default_notes() {
        return selected_default_notes;
    }

    public List<String> selected_default_notes;


    public void setSelected_user_notes(String selected_user_notes) {
        this.selected_user_notes = selected_user_notes;
    }

    public String getSelected_user_notes() {
        return selected_user_notes;
    }

    public String selected_user_notes;

    public static String USER_RAMARK_TAG = "user_remark_tag";

    public void setIsPindan(boolean isPindan) {
        this.isPindan = isPindan;
    }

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
     * Recomputes the flag on each call from commodity_remark, so it is true only for a non-null,
     * non-empty remark, and anything written to the field directly is overwritten.
     */
    public boolean getIsShowCommodityRemarks() {
        if (commodity_remark != null && !commodity_remark.isEmpty()) {
            isShowCommodityRemarks = true;
        } else {
            isShowCommodityRemarks = false;
        }

        return isShowCommodityRemarks;
    }

    public String getCommodityRemarks() {
        return commodity_remark;
    }

    public void setCommodityRemarks(String commodity_remark) {
        this.commodity_remark = commodity_remark;
    }


    /**
     * Same rule as getIsShowCommodityRemarks, applied to invoice_remark.
     */
    public boolean getIsShowInvoiceRemarks() {
        if (invoice_remark != null && !invoice_remark.isEmpty()) {
            isShowInvoiceRemarks = true;
        } else {
            isShowInvoiceRemarks = false;
        }

        return isShowInvoiceRemarks;
    }

    public String getInvoiceRemarks() {
        return invoice_remark;
    }

    public void setInvoiceRemarks(String invoice_remark) {
        this.invoice_remark = invoice_remark;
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

    public void setFixedNote(boolean fixedNote) {
        isFixedNote = fixedNote;
    }

    /**
     * 读取当前商户缓存的备注信息
     *
     * @param context context
     */
    public void fetchCacheRemarkData(Context context) {
        // With no shop id there is no key to look up, and the instance fields keep whatever values
        // they had.
        if (TextUtils.isEmpty(shopId)) return;

        curExtraRemarks = cacheExtraRemark.get(shopId);
        // Null when the shop has no cached entry, which getCurRemarkString treats as no selected
        // notes.
        curSelectedNotes = cacheNotesMap.get(shopId);

        // Falls back to the notes stored by AppSettings when the in-memory list is null or empty.
        user_notes = cacheUserNotesMap.get(USER_RAMARK_TAG);
        if (user_notes == null || user_notes.size() == 0)
            user_notes = AppSettings.getUserRemarks(context);
        // Each fetch starts with a new empty delete list.
        user_notes_delete_cache = new ArrayList<>();
    }

    public List<String> user_notes_delete_cache;

    /**
     * 保存当前备注信息
     *
     * @param context context
     */
    public void saveCacheRemarkData(Context context) {
        // Values are stored even when null, so a later fetch for this shop gets null back.
        cacheExtraRemark.put(shopId, curExtraRemarks);
        cacheNotesMap.put(shopId, curSelectedNotes);
        cacheUserNotesMap.put(USER_RAMARK_TAG, user_notes);
        // Persisting here is what lets fetchCacheRemarkData recover the notes when the in-memory
        // map has none.
        AppSettings.saveUserRemarks(context, user_notes);

    }


    /**
     * 清除本地本商户的缓存
     */
    public void clearCacheRemark() {
        // Only the shop-keyed entries go; the shared user notes under USER_RAMARK_TAG stay.
        cacheExtraRemark.remove(shopId);
        cacheNotesMap.remove(shopId);
    }

    /**
     * 清除就餐人数缓存
     */
    public void clearCacheMealNum() {
        // Both counts become empty strings, not null.
        cacheMealNum = "";
        pindanCacheMealNum = "";
    }


    public String getCacheShopId() {
        return cacheShopId;
    }

    public void setCacheShopId(String cacheShopId) {
        // Writes the static field, so every instance sees the new id.
        ConfirmSendInfoModel.cacheShopId = cacheShopId;
    }

    /***
     * 获取当前指定的商户的备注信息
     * @return String
     */
    public String getCurRemarkString() {
        // Returns null when there is no shop id or when there are neither selected notes nor extra
        // text; otherwise it returns a string, which may be empty.
        if (!TextUtils.isEmpty(shopId) && (curSelectedNotes != null || !TextUtils.isEmpty(curExtraRemarks))) {
            StringBuilder builder = new StringBuilder();
            // Notes are used only when the extra text is empty or the literal "null"; when free
            // text exists it alone forms the result, e.g. notes {a} with extra "no ice" gives "no
            // ice".
            if (curSelectedNotes != null && (TextUtils.isEmpty(curExtraRemarks) || curExtraRemarks.equals("null"))) {
                for (String s : curSelectedNotes) {
                    builder.append(s).append(",");
                }
            }
            // This rewrites the field itself, so after the call curExtraRemarks reads "" rather
            // than null or "null".
            if (CommonUtils.isStringEmpty(curExtraRemarks) || curExtraRemarks.equals("null")) {
                curExtraRemarks = "";
            }
            builder.append(curExtraRemarks);

            String curRemark = builder.toString();
            // Cuts the trailing comma, e.g. notes {a, b} with no extra text builds "a,b," and
            // returns "a,b"; the size check matters because an empty set builds "", where
            // lastIndexOf gives -1 and substring would throw.
            if (curSelectedNotes != null && curSelectedNotes.size() > 0 && CommonUtils.isStringEmpty(curExtraRemarks)) {
                curRemark = curRemark.substring(0, curRemark.lastIndexOf(","));
            } else if (CommonUtils.isStringEmpty(curRemark) || curRemark.equals("null")) {
                curRemark = "";
            }
            return curRemark;
        }
        return null;
    }

    public Set<String> getCurSelectedNotes() {
        return curSelectedNotes;
    }

    public void setCurSelectedNotes(Set<String> curSelectedNotes) {
        this.curSelectedNotes = curSelectedNotes;
    }

    public List<String> getDefaultNotesGroup() {
        return defaultNotesGroup;
    }

    public void setDefaultNotesGroup(List<String> defaultNotesGroup) {
        this.defaultNotesGroup = defaultNotesGroup;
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


    public void saveCurrentMealNum() {
        // Copies this instance's count into the shared static that getCurMealNum returns on any
        // instance.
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

    //    拼单
    public void setPindanCacheMealNum(String pindanCacheMealNum) {
        ConfirmSendInfoModel.pindanCacheMealNum = pindanCacheMealNum;
    }

    public String getPindanCacheMealNum() {
        return pindanCacheMealNum;
    }

    /**
     * Pindan counterpart of saveCurrentMealNum, stored in its own static.
     */
    public void savePindanCurrentMealNum() {
        pindanCacheMealNum = localMealNum;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        // Logs each change of shop id under the order_debug tag.
        Log.d("order_debug ", " setShopId shopId = " + shopId);
        this.shopId = shopId;
    }

    public boolean isShowMealNum() {
        return isShowMealNum;
    }

    public void setShowMealNum(boolean showMealNum) {
        isShowMealNum = showMealNum;
    }

    public String getLocalMealNum() {
        return localMealNum;
    }

    public void setLocalMealNum(String localMealNum) {
        this.localMealNum = localMealNum;
    }

    public String[] getInvoiceInfo() {
        // The order is id, title, identity, all read from the shared static fields.
        return new String[]{invoiceId, invoiceTitle, invoiceIdentity};
    }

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
        // Static write, shared by all instances like the title and identity setters.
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
        return isCanInvoice;
    }

    public void setInvoiceSupportBakShow(String invoiceSupportBakShow) {
        this.invoiceSupportBakShow = invoiceSupportBakShow;
    }

    public String getInvoiceSupportBakShow() {
        return invoiceSupportBakShow;
    }

    public void clearInvoiceInfo() {
        // Restores the class-load defaults for every instance at once.
        invoiceId = "-1";
        invoiceTitle = "";
        invoiceIdentity = "";
    }

    public List<String> getUser_notes_delete_cache() {
        return user_notes_delete_cache;
    }

    public void setUser_notes_delete_cache(List<String> user_notes_delete_cache) {
        this.user_notes_delete_cache = user_notes_delete_cache;
    }
}
