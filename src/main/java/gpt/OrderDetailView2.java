/*
 * Declares what the bill view exposes: the shop icon and name, the order-again switch, the
 * one-yuan split line and the amounts. Each amount comes as a CharSequence with its own prefix, so
 * styled text can be passed. The dish, send-box, discount and one-yuan sections are handed out as
 * containers for the caller to fill directly.
 */
package gpt;

import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BaseLayoutViewInterface;
import com.baidu.lbs.waimai.widget.order.OneYuanContainer;
import com.baidu.lbs.waimai.widget.order.PreviewDiscountContainer;
import com.baidu.lbs.waimai.widget.order.PreviewDishContainer;
import com.baidu.lbs.waimai.widget.order.PreviewSendBoxContainer;

/**
 * The order detail's bill (shop, dishes, fees, discounts, one-yuan lottery, amounts) as
 * {@link OrderDetailPresenter2} fills it.
 */
public interface OrderDetailView2 extends BaseLayoutViewInterface {

    void setOrderAgain(boolean isAvailable);

    void showOneYuanSplitLine();

    void hideOneYuanSplitLine();

    PreviewDishContainer getDishContainer();

    PreviewSendBoxContainer getSendBoxContainer();

    PreviewDiscountContainer getDiscountContainer();

    OneYuanContainer getOneYuanContainer();

    void showShopIcon(String iconUrl);

    void showShopName(String shopName);

    void showActualPayAmount(CharSequence realPrice, CharSequence prefix);

    void showDiscountAmount(CharSequence orderPrice, CharSequence prefix);

    void showAdvancedPayAmount(CharSequence amount, CharSequence prefix);

    void hideDiscountAmount();

    void hideAdvancedPayAmount();
}
