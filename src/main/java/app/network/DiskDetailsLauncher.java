/*
 * Finds a menu item by id in the shop's cached menu, held by the cart manager, and opens the
 * details screen that fits the shop's template type. The search stops at the first item whose id
 * matches. If the cached menu has entries but none match, a toast says the item is off the shelf.
 * If the cached menu is empty, nothing is shown.
 */
package app.network;

import android.content.Context;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.ShopMenuDiskDetailsActivity;
import me.ele.star.shopmenu.StarbucksDiskDetailsActivity;
import me.ele.star.shopmenu.ecologicalchain.EcologicalChainDiskDetailsActivity;
import me.ele.star.shopmenu.ka.KAShopMenuDiskDetailsActivity;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class DiskDetailsLauncher {

  /**
   * Template types checked against getShopTemplateType; any other value, null included, falls
   * through to the default details screen.
   */
  public static String KA_TYPE = "ka";

  public static String ECOLOGICAL_CHAIN_TYPE = "ecologicalchain";

  public static final String STARBUCKS_TYPE = "starbucks";

  public DiskDetailsLauncher() {
    InstantFixClassMap.get(2589, 16738);
  }

  public static void openDiskDetails(Context context, String shopId, String itemId) {
    IncrementalChange change = InstantFixClassMap.get(2589, 16739);
    // When a replacement is registered for this method, the call is handed to it and the lookup
    // below is skipped.
    if (change != null) {
      change._access$dispatch(16739, context, shopId, itemId);
      return;
    }

    boolean hasGot = false;
    List<ShopMenuModel.TakeoutMenu> list = ShopCarManager2.getInstance().getTakeoutMenu(shopId);
    String type = ShopCarManager2.getInstance().getShopTemplateType(shopId);
    if (CommonUtils.isListNotEmpty(list)) {
      for (ShopMenuModel.TakeoutMenu takeoutMenu : list) {
        List<ShopMenuContentItemModel> itemList = takeoutMenu.getData();
        if (CommonUtils.isListNotEmpty(itemList)) {
          for (ShopMenuContentItemModel item : itemList) {
            // itemId must be non-null here; items whose id is null never match.
            if (itemId.equals(item.getItemId())) {
              hasGot = true;
              if (KA_TYPE.equals(type)) {
                KAShopMenuDiskDetailsActivity.startDiskDetail(context, item);
              } else if (ECOLOGICAL_CHAIN_TYPE.equals(type)) {
                EcologicalChainDiskDetailsActivity.toEcologicalChainDiskDetailsActivity(context, item);
              } else if (STARBUCKS_TYPE.equals(type)) {
                StarbucksDiskDetailsActivity.launch(context, item);
              } else {
                ShopMenuDiskDetailsActivity.start(context, item);

              }
              // This break leaves only the inner loop; the hasGot check below stops the outer one,
              // so at most one screen opens.
              break;
            }
          }
        }
        if (hasGot) {
          break;
        }
      }

      // This check runs only when the cached menu was non-empty.
      if (!hasGot) {
        CustomToast customToast = new CustomToast(context, context.getResources().getString(R.string.waimai_shoplist_goods_off_shelf));
        customToast.show();
      }
    }
  }

}
