/*
 * Holds the state of one shop's cart in public fields with plain getters and setters. The state
 * covers shop identity, cart items, package (pocket) selection, price bounds, totals and the texts
 * and flags the cart UI shows. The only logic is in findItemId, getNonPackageItemIds and
 * getDishIds. Each of these scans cartItems and returns an empty string when
 * CommonUtils.isListNotEmpty rejects the list. selected, enabled and orderable start out true, and
 * the int fields start at zero.
 */
package me.ele.star.shopmenu.shopcar;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.shopmenu.model.shopcar.CartItemModel;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class CartState {
    /**
     * Set only by the constructor, because there is no setter.
     */
    public String cartKey;

    public boolean selected = true;

    public int quantity;

    public String originalPrice;

    public SpanTextBuilder popup;

    public String couponCode;

    public List<String> tagList;
    public String totalText;
    public String subtitle;
    public ArrayList<CartItemModel> packageItems;
    public String message;

    public boolean enabled = true;

    public int minCount;

    /**
     * Read through isStatusValid, which accepts only the value 1, so a new instance reads as
     * invalid until setStatus(1) is called.
     */
    public int status;

    public String tip;

    public String minPrice;

    public String maxPrice;

    public List<CartItemModel> cartItems;

    public String sendTime;

    public String remark;

    public String packageTip;

    /**
     * Stored apart from quantity, and neither field is derived from the other here.
     */
    public int count;

    public String shopId;
    public String shopName;

    /** The package (pocket) that new dishes go into, and how many packages the cart shows. */
    public int selectedPackageId;
    public int packageNum;

    public boolean showBusinessStatus;
    /**
     * Has a setter but no getter, so it is read as a public field.
     */
    public boolean orderable = true;
    public List<String> shopMktInfos;
    public String brandType;
    public String welfareMsg;
    public String welfareUrl;

    public String mianInfo; // 满免提示
    public String mianIcon;

    public String getMianInfo() {
        return mianInfo;
    }

    public void setMianInfo(String mianInfo) {
        this.mianInfo = mianInfo;
    }

    public String getMianIcon() {
        return mianIcon;
    }

    /**
     * Has a getter but no setter, so it is filled by assigning the public field directly.
     */
    public List<CartItemModel> guessItems; // 猜你喜欢

    public List<CartItemModel> getGuessItems() {
        return guessItems;
    }

    /**
     * cartKey is the only value the constructor sets; every other field keeps its default until a
     * setter runs.
     */
    public CartState(String cartKey) {
        this.cartKey = cartKey;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTotalText() {
        return totalText;
    }

    public void setTotalText(String totalText) {
        this.totalText = totalText;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setPackageItems(ArrayList<CartItemModel> unSetItems) {
        this.packageItems = unSetItems;
    }

    public ArrayList<CartItemModel> getPackageItems() {
        return packageItems;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public SpanTextBuilder getPopup() {
        return popup;
    }

    public void setPopup(SpanTextBuilder popup) {
        this.popup = popup;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int m) {
        minCount = m;
    }

    /**
     * Only an exact 1 counts as valid; 0, negatives and other codes all return false.
     */
    public boolean isStatusValid() {
        return status == 1;
    }

    public void setStatus(int i) {
        status = i;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public List<CartItemModel> getCartItems() {
        return cartItems;
    }

    public void setCartItems(List<CartItemModel> cartItems) {
        this.cartItems = cartItems;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPackageTip() {
        return packageTip;
    }

    public void setPackageTip(String packageTip) {
        this.packageTip = packageTip;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getShopId() {
        return shopId;
    }

    /**
     * Shop id and name are always set together, and neither has its own setter.
     */
    public void setShopIds(String shopId, String shopName) {
        this.shopId = shopId;
        this.shopName = shopName;
    }

    public String getShopName() {
        return shopName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the si_id of the first cart item whose si_id contains the given id, or an empty string.
     */
    public String findItemId(String siId) {
        // Stays empty when the list is empty or no si_id matches.
        String stockItemId = "";
        List<CartItemModel> items = getCartItems();
        if (CommonUtils.isListNotEmpty(items)) {
            for (CartItemModel model : items) {
                // Matches with contains rather than equality, and the first matching item in list
                // order wins. Items with a null or empty si_id are skipped.
                if (!TextUtils.isEmpty(model.getSi_id()) && model.getSi_id().contains(siId)) {
                    stockItemId = model.getSi_id();
                    break;
                }
            }
        }
        return stockItemId;
    }

    /**
     * Comma-separated si_ids of all cart items that are not package items.
     */
    public String getNonPackageItemIds() {
        // Starts empty and is returned unchanged if anything in the try block throws.
        String itemIds = "";

        try {
            List<String> list = new ArrayList<String>();
            List<CartItemModel> items = getCartItems();
            if (CommonUtils.isListNotEmpty(items)) {
                for (CartItemModel item : items) {
                    // Package items are left out with isPackageItem, unlike getDishIds, which
                    // filters by product id.
                    if (!item.isPackageItem()) {
                        list.add(item.getSi_id());
                    }
                }
            }
            // Joins each element's string form with commas; for example, "k:1" and "k:2" give
            // "k:1,k:2", and an empty list gives "".
            itemIds = TextUtils.join(",", list.toArray());
        } catch (Exception ignore) {
        }

        return itemIds;
    }

    /** The prefix of this cart's si_ids ("prefix:itemId"). */
    public String getCartKey() {
        return cartKey;
    }

    /**
     * Zero until selectPackage is called.
     */
    public int getSelectedPackageId() {
        return selectedPackageId;
    }

    /**
     * Stores the id as given, with no check against packageNum.
     */
    public void selectPackage(int packageId) {
        this.selectedPackageId = packageId;
    }

    public int getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(int packageNum) {
        this.packageNum = packageNum;
    }

    public void setShowBusinessStatus(boolean showBusinessStatus) {
        this.showBusinessStatus = showBusinessStatus;
    }

    public void setOrderable(boolean orderable) {
        this.orderable = orderable;
    }

    public void setShopMktInfos(List<String> shopMktInfos) {
        this.shopMktInfos = shopMktInfos;
    }

    public String getBrandType() {
        return brandType;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public void setWelfareInfo(String msg, String url) {
        this.welfareMsg = msg;
        this.welfareUrl = url;
    }

    /**
     * Comma-separated product ids of the dishes in the cart (package headers left out), e.g. for a
     * JSON array "[" + ids + "]".
     */
    public String getDishIds() {
        List<String> ids = new ArrayList<String>();
        List<CartItemModel> items = getCartItems();
        if (CommonUtils.isListNotEmpty(items)) {
            for (CartItemModel item : items) {
                // Items with a null or empty product id are skipped. This filter is what leaves
                // out entries without a dish id, and no exception handling wraps it.
                if (!TextUtils.isEmpty(item.getProductId())) {
                    ids.add(item.getProductId());
                }
            }
        }
        // For example, ids "101" and "205" give "101,205", ready to be wrapped as "[101,205]".
        return TextUtils.join(",", ids);
    }
}
