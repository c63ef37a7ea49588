/*
 * Drives the shop cart footer bar through a ShopCarView. refreshFootBar checks the shop's business
 * status and, when isOpenStatus is false, hands off to updateFootBar, which reads the per-shop
 * cart state from ShopCarManager2 and picks the empty-cart or filled-cart layout.
 * updateDeliveryText then calls showCartSummary and stores its flag in footShown, which
 * updateFootBar returns. Public entry points return early when no view is attached.
 */
package me.ele.star.shopmenu.shopcar;

import android.view.View;

import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class ShopCarFootPresenter extends BasePresenter<ShopCarView> {

    public boolean footShown;//与最近一次 showCartSummary 的第一个参数一致

    public ShopCarFootPresenter(){
        footShown = false;
    }

    /***
     * 更新加入购物车部分的加入按钮与金额文字
     */
    private boolean updateFootBar(String shopId, ShopMenuModel.ShopInfo shopInfo) {
        ShopCarView v = getViewInterface();
        if (v == null) {
            return false;
        }
        // Each value comes from a fresh getCartState(shopId) lookup; the three string fields
        // feeding numeric parameters are converted with NumberUtils.parseDouble.
        int itemCount = ShopCarManager2.getInstance().getCartState(shopId).getQuantity();
        double lat = NumberUtils.parseDouble(ShopCarManager2.getInstance().getCartState(shopId).getRemark());
        double lng = NumberUtils.parseDouble(ShopCarManager2.getInstance().getCartState(shopId).getSendTime());
        double distance = NumberUtils.parseDouble(ShopCarManager2.getInstance().getCartState(shopId).getPackageTip());
        String costText = ShopCarManager2.getInstance().getCartState(shopId).getMinPrice();
        String costHint = ShopCarManager2.getInstance().getCartState(shopId).getMaxPrice();
        String recommendReason = ShopCarManager2.getInstance().getCartState(shopId).getTip();
        // Through refreshFootBar this method is only reached when isOpenStatus is false, so the
        // container is shown on that path.
        if (!isOpenStatus(shopInfo.getBusinessStatus())) {
            v.setShopingCartFootBarContainer(View.VISIBLE);
        }
        if (itemCount <= 0) {
            v.setDisMissDishDetailListContainer();
        }

        // With itemCount 0 the summary flag computed in updateDeliveryText is already false,
        // because its true branch needs itemCount > 0; the assignment below keeps that value.
        if (itemCount <= 0) {
            v.showTwoLineMessage(shopInfo.getTakeoutPrice(), shopInfo.getTakeoutCost());
            //隐藏已选数量
            v.setBuyTotalCountTextView(View.GONE);
            // 更新显示外卖提示
            v.setTakeoutCost(false, costText, costHint);
            updateDeliveryText(v, distance, lat, recommendReason, shopInfo, itemCount);
            footShown = false;
        }
        else {
            // The values parsed from getRemark and getSendTime are passed here unchanged as
            // showTotalPrice's two arguments.
            v.showTotalPrice(lat, lng);
            v.setBuyTotalCountTextView(View.VISIBLE);
            v.setBuyTotalCount(itemCount);
            // 更新显示外卖提示
            v.setTakeoutCost(true, costText, costHint);

            updateDeliveryText(v, distance, lat, recommendReason, shopInfo, itemCount);

        }
        return footShown;
    }

    /**
     * 更新购物车汇总，并记录传入的状态
     */
    private void updateDeliveryText(ShopCarView v, double distance, double lat, String recommendReason,
                                    ShopMenuModel.ShopInfo shopInfo, int itemCount) {
        // Example: distance 0, lat 5.0, itemCount 2 gives true; distance 3.0 or itemCount 0 gives
        // false. The takeout price string is parsed to a double for both calls.
        if (distance <= 0 && lat >= 0 && itemCount > 0) {
            v.showCartSummary(true, distance, lat, NumberUtils.parseDouble(shopInfo.getTakeoutPrice()),
                    recommendReason, itemCount);
            footShown = true;
        }
        else {
            v.showCartSummary(false, distance, lat, NumberUtils.parseDouble(shopInfo.getTakeoutPrice()),
                    recommendReason, itemCount);
            footShown = false;
        }

    }

    /**
     * 更新外卖提示文字
     */
    public void updateTakeoutCost(boolean deliverable, String costText, String costHint) {
        ShopCarView v = getViewInterface();
        if (v == null) {
            return;
        }
        v.setTakeoutCost(deliverable, costText, costHint);
    }

    public boolean refreshFootBar(String shopId, ShopMenuModel.ShopInfo shopInfo) {
        ShopCarView v = getViewInterface();
        if (v == null) {
            return false;
        }
        // For status "1" or "4" the closed state is shown and false is returned without touching
        // the foot bar; for any other status, for example "3", updateFootBar decides the result.
        if (isOpenStatus(shopInfo.getBusinessStatus())){
            v.showShopClosed();
        } else if (isBusinessTypeFive(shopInfo.getBusinessStatus())) {

        }
        return isOpenStatus(shopInfo.getBusinessStatus()) ? false
                : updateFootBar(shopId, shopInfo);
    }

    public boolean isOpenStatus(String businessStatus) {
        // Only the parsed values 1 and 4 count: "4" returns true, "2" returns false.
        int status = NumberUtils.parseInt(businessStatus);
        return status == 1 || status == 4;
    }

    private boolean isBusinessTypeTwo(String businessStatus) {
        int status = NumberUtils.parseInt(businessStatus);
        return status == 2;
    }

    private boolean isBusinessTypeFive(String businessStatus) {
        int status = NumberUtils.parseInt(businessStatus);
        return status == 5;
    }
}
