/*
 * Submits an order by gathering the address item, shop, payment flag, note, send time, coupon,
 * dish content, invoice choice and several optional codes into form fields, with the reply parsed
 * as BookTaskModel. The address name and coordinates come from the shared
 * ShopAddressTask.CallbackAddressParams singleton, not from the item. They therefore reflect
 * whatever location is stored there at construction time. Optional fields are added only when
 * present, while address_check is always "1" and repeat_check is always sent.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.AddressItemModel;
import com.baidu.lbs.waimai.model.BookTaskModel;
import com.baidu.lbs.waimai.util.DeviceInfoCollector;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

/**
 * 下单
 */
public final class BookTask extends JSONHttpTask<BookTaskModel> {

    /**
     * @param httpCallBack      请求网络结果的回调接口
     * @param context           应用上下文
     * @param item              地址model item
     * @param shopId            商家id
     * @param paymentFlag       支付标识
     * @param userNote          用户其它需求
     * @param sendTime          送餐时间
     * @param couponId          优惠券id
     * @param content           菜品内容
     * @param takeOutBoxPrice   发票信息, [0]是否需要发票, [1]发票抬头
     * @param recallAddressFlag 为true时recall_address_check传1, 否则传0
     */
    public BookTask(HttpCallBack httpCallBack, final Context context, final AddressItemModel item, final String shopId,
                    final String paymentFlag, final String userNote,
                    final String sendTime, final String couponId, final String content,
                    final String[] takeOutBoxPrice, boolean recallAddressFlag,
                    String ivrCode, String noDiscountFlag, String xinDiscountFlag, String verCode, String spCode, String cheatInfo) {

        super(httpCallBack, context, "http://commit.client.waimai.baidu.com/mobileui/trade/v1/book");
        addFormParams("address", ShopAddressTask.CallbackAddressParams.getInstance().getAddressName());
        addFormParams("user_phone", item.getUser_phone());
        addFormParams("user_real_name", item.getUser_name());
        addFormParams("address_id", item.getId());
        addFormParams("user_address", item.getAddress());
        addFormParams("sex", item.getGender());
        addFormParams("user_note", userNote);
        addFormParams("send_time", sendTime);
        addFormParams("bduss", PassportHelper.getBDUSS());
        addFormParams("shop_id", shopId);
        addFormParams("pay_plat", paymentFlag);
        // The boolean becomes recall_address_check "1" when true and "0" when false.
        if (recallAddressFlag) {
            addFormParams("recall_address_check", 1 + "");
        } else {
            addFormParams("recall_address_check", 0 + "");
        }
        addFormParams("address_check", "1");
        addFormParams("content", content);
        // Only an exactly empty verCode is skipped; any other value, including null, is handed to
        // addFormParams.
        if (!"".equals(verCode)) {
            addFormParams("ver_code", verCode);
        }
        addFormParams("coupon_id", couponId);
        addFormParams("lat", ShopAddressTask.CallbackAddressParams.getInstance().getLat() + "");
        addFormParams("lng", ShopAddressTask.CallbackAddressParams.getInstance().getLng() + "");
        // need_invoice is always the first array element; invoice_title is read from index 1 only
        // when index 0 equals "1". For example, {"1", "title"} sends both fields, while {"0"}
        // sends need_invoice=0 alone.
        addFormParams("need_invoice", takeOutBoxPrice[0]);
        if (takeOutBoxPrice[0].equals("1")) {
            addFormParams("invoice_title", takeOutBoxPrice[1]);
        }
        if (!TextUtils.isEmpty(ivrCode)) {
            addFormParams("ivrcode", ivrCode);
        }
        if (!TextUtils.isEmpty(noDiscountFlag)) {
            addFormParams("no_discount_flag", noDiscountFlag);
        }
        if (!TextUtils.isEmpty(xinDiscountFlag)) {
            addFormParams("xin_discount_flag", xinDiscountFlag);
        }
        addFormParams("repeat_check", spCode);

        // When the caller gives no cheatInfo, encrypted device information is collected from
        // DeviceInfoCollector during construction on the calling thread; otherwise the caller's
        // value is sent as is.
        if (TextUtils.isEmpty(cheatInfo)) {
            addFormParams("cheatinfo", DeviceInfoCollector.getEncryptedPhoneInfo(context));
        } else {
            addFormParams("cheatinfo", cheatInfo);
        }
    }

}
