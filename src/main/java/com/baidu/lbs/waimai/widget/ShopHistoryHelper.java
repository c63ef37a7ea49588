/*
 * On show(), reads the recently opened shop ids from ShopMenuRecorder and drops the current shop.
 * If any ids remain, it sends one HistoryListTask with them joined by commas. On success, the
 * returned shop names fill an AlertDialog list, and tapping a name opens that shop's menu through
 * ShopMenuFragment. No other ids, or no shops returned, shows the "no other shops viewed" toast; a
 * failed request shows a network toast.
 */
package com.baidu.lbs.waimai.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.lbs.waimai.model.HistoryListModel;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.net.http.task.json.HistoryListTask;
import com.baidu.lbs.waimai.shopmenu.ShopMenuRecorder;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;

import java.util.List;

import me.ele.star.shopmenu.normal.ShopMenuFragment;

/**
 * The shops whose menus were opened before (ShopMenuRecorder), other than the current one,
 * fetched by id and listed in a dialog; picking one opens its menu.
 */
public class ShopHistoryHelper {
    private final Context context;
    private final String shopId;
    /**
     * Kept in a field because the success callback reads the model from it; each show() replaces
     * it.
     */
    private HistoryListTask historyTask;

    public ShopHistoryHelper(Context context, String shopId) {
        this.context = context;
        this.shopId = shopId;
    }

    public void show() {
        List<String> shopIds = ShopMenuRecorder.getRecentShopIds(context);
        // List.remove(Object) removes only the first entry equal to shopId.
        shopIds.remove(shopId);
        if (shopIds.isEmpty()) {
            Toast.makeText(context, "没有浏览过其他商家", Toast.LENGTH_SHORT).show();
            return;
        }
        historyTask = new HistoryListTask(context, new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                // The model is taken from the stored task, not from the callback argument.
                HistoryListModel model = historyTask.getModel();
                List<ShopItemModel> shops = model != null ? model.getShopList() : null;
                // A null model, a null list and an empty list all get the same toast as having no
                // other ids.
                if (shops == null || shops.isEmpty()) {
                    Toast.makeText(context, "没有浏览过其他商家", Toast.LENGTH_SHORT).show();
                } else {
                    showShops(shops);
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                // Every failure type shows the same toast, and no retry is made.
                Toast.makeText(context, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }, TextUtils.join(",", shopIds));
        historyTask.execute();
    }

    private void showShops(final List<ShopItemModel> shops) {
        // Names follow the list order, so the tapped index which maps straight to
        // shops.get(which).
        String[] names = new String[shops.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = shops.get(i).getShopName();
        }
        new AlertDialog.Builder(context)
                .setTitle("浏览过的商家")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the menu of the shop whose name was tapped, using the id from the
                        // fetched model.
                        ShopMenuFragment.startShopMenu(context, shops.get(which).getShopId());
                    }
                })
                .show();
    }
}
