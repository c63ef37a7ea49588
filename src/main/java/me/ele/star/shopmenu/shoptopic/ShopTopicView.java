/*
 * Lists the callbacks the topic presenter uses to show loading, error, content, shop info, the
 * cart and category prompts.
 */
package me.ele.star.shopmenu.shoptopic;

import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.model.ShopTopicModel;
import me.ele.star.waimaihostutils.base.mvp.ViewCallback;

public interface ShopTopicView extends ViewCallback {
    void dismissLoadingDialog();

    void showLoadError();

    void showContent();

    void showLoadingDialog();

    /**
     * The presenter stores the returned flag as hasShopInfo, which decides whether checkout can go
     * ahead.
     */
    boolean bindShopInfo(String currentShopId, ShopMenuModel.ShopInfo shopInfo);

    void refreshCart();

    void showTopic(ShopTopicModel topicModel);

    void showRequireCategory(String requireCategoryName);
}
