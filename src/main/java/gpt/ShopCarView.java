package gpt;

import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BaseLayoutViewInterface;

/**
 * The shop menu's cart bar as {@link CartPresenter} drives it: the dish count, the state of the
 * submit button (shop at rest, taking orders for later, below or above the minimum order) and
 * the delivery fee.
 */
public interface ShopCarView extends BaseLayoutViewInterface {

    void setBuyTotalCount(int totalCount);

    void setBuyTotalCountTextView(int visibility);

    void setShopingCartFootBarContainer(int visibility);

    void setDisMissDishDetailListContainer();

    void setTakeoutCost(boolean isShow, String str);

    void changeButtonShopRest();

    void changeButtonShopOrdering(String deliveryTime);

    void changeButtonBuyNumWrong(String takeoutPrice, String takeoutCost);

    void changeButtonCalculate(double totalPrice, double orignPrice);

    void changeSubbmitBtnState(boolean isSubmit, double miniOrder, double totalPrice, double baseOrderPrice);
}
