/*
 * A view contract extending BaseListView, through which a caller delivers a spell-list result, a
 * spell, shop and item id triple, messages, errors and the end of loading.
 */
package app.network;

import me.ele.star.shopmenu.model.ShopSpellListModel;
import me.ele.star.waimaihostutils.base.mvp.BaseListView;

/**
 * 拼团列表接口
 */
public interface ShopSpellListView extends BaseListView {
  /**
   * @param result 模型
   */
  void showSpellList(ShopSpellListModel.ResultBean result);

  void showSpellShops(String spellId, String shopId, String itemId);

  /**
   * 展示提示
   */
  void showMessage(String msg);

  /**
   * 展示错误信息
   */
  void showError(String msg);

  void hideLoading();

}
