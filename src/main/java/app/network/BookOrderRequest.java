package app.network;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import me.ele.star.order.model.BookTaskModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.model.AddressItemModel;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class BookOrderRequest extends RetrofitService<OrderService> {

    public final String bookOrderPath = AppConstants.ApiEndpoints.BOOK_ORDER;

    /**
     * Builds the order-submit form. Optional fields are left out when empty, while the check flags
     * are always sent as "1" or "0". The snapshot and extraParams maps are added after the fixed
     * fields, so a repeated key is written after its fixed value.
     */
    public BookOrderRequest(Context context, AddressItemModel addressItemModel, OrderPayment.DetailInfo detailInfo,
        OrderPayment.Snapshot snapshot, boolean addressCheck, boolean isForceSubmit,
        String vercode, HashMap<String, String> extraParams, String shippingMethod, String pindanId, String pindanList) {
        super(context);
        // The address name comes from UserSession, while phone, name, id, address and gender come
        // from addressItemModel.
        addFormParams("address", UserSession.getAddressName());
        addFormParams("user_phone", addressItemModel.getUser_phone());
        addFormParams("user_real_name", addressItemModel.getUser_name());
        addFormParams("address_id", addressItemModel.getId());
        addFormParams("user_address", addressItemModel.getAddress());
        addFormParams("sex", addressItemModel.getGender());
        addFormParams("user_note", detailInfo.userNote);
        if (!CommonUtils.isStringEmpty(detailInfo.purchaserPhone)) {
            addFormParams("purchaser_phone", detailInfo.purchaserPhone);
        }
        if (!CommonUtils.isStringEmpty(detailInfo.greetingCardContent)) {
            addFormParams("greetingcard_content", detailInfo.greetingCardContent);
        }
        addFormParams("send_time", detailInfo.sendTime);
        addFormParams("send_type", String.valueOf(detailInfo.sendType));
        addFormParams("thirtybd_user_select", detailInfo.thirtybdUserSelect);
        addFormParams("shop_id", detailInfo.shopId);
        addFormParams("pay_plat", detailInfo.payPlat);
        addFormParams("guest_id",detailInfo.guestId);
        if (pindanId != null && !pindanId.isEmpty()) {
            addFormParams("pindan_id", pindanId);
        }
        if (pindanList != null && !pindanList.isEmpty()) {
            addFormParams("pindan_user_list", pindanList);
        }

        // 新增下单前校验
        if (isForceSubmit) {
            // Force submit maps to recall_address_check, not address_check. Each flag is always
            // sent as exactly one of "1" or "0".
            addFormParams("recall_address_check", "1");
        } else {
            addFormParams("recall_address_check", "0");
        }

        if (addressCheck) {
            addFormParams("address_check", "1");
        } else {
            addFormParams("address_check", "0");
        }

        addFormParams("content", detailInfo.content);
        // Only an exact empty string is skipped; a null vercode passes this check and is added.
        if (!"".equals(vercode)) {
            addFormParams("ver_code", vercode);
        }
        addFormParams("coupon_id", detailInfo.couponId);
        addFormParams("plat_coupon_id", detailInfo.platCouponId);
        // invoiceInfo needs at least three entries in the order id, title, taxer id. A shorter
        // array throws ArrayIndexOutOfBoundsException.
        addFormParams("invoice_id", detailInfo.invoiceInfo[0]);
        addFormParams("invoice_title", detailInfo.invoiceInfo[1]);
        addFormParams("taxer_id", detailInfo.invoiceInfo[2]);
        if (!TextUtils.isEmpty(snapshot.riskControlCode)) {
            addFormParams("riskcontrol_code", snapshot.riskControlCode);
        }
        if (!TextUtils.isEmpty(snapshot.xinDiscountFlag)) {
            addFormParams("xin_discount_flag", snapshot.xinDiscountFlag);
        }
        if (!TextUtils.isEmpty(snapshot.riskExt)) {
            addFormParams("risk_ext", snapshot.riskExt);
        }

        if (snapshot.extraFormParams != null) {
            // Keys and values go through toString, so a null key or value here throws
            // NullPointerException.
            for (Map.Entry<Object, Object> entry : snapshot.extraFormParams.entrySet()) {
                addFormParams(entry.getKey().toString(), entry.getValue().toString());
            }
        }
        //预约餐位
        addFormParams("meal_num",detailInfo.mealNum);
        if (extraParams != null) {

            for (Map.Entry<String, String> item : extraParams.entrySet()) {

                addFormParams(item.getKey(), item.getValue());
            }
        }

        //DA--逻辑表数据
        addURLParams("da_booktrace", DATraceManager.getInstance().getTraceParams());
        //获取配送方式
        addFormParams("logistics_type", shippingMethod);

        // rank_str goes into the URL query like da_booktrace, not the form body. It is filled from
        // the CheatInfoManager cache.
        addURLParams("rank_str", CheatInfoManager.getInstance().getCache());
        if (!TextUtils.isEmpty(detailInfo.fingerprint)) {
            addFormParams("fingerprint", detailInfo.fingerprint);
        }

        // oneyuan_buy_num is sent only when non-null and non-empty.
        if (detailInfo.oneyuanBuyNum != null && !detailInfo.oneyuanBuyNum.isEmpty()) {
            addFormParams("oneyuan_buy_num", detailInfo.oneyuanBuyNum);
        }

        //提交是否选择了短号
        addFormParams("short_number_selected", detailInfo.shortNumberSelected);

       // 守时达
        addFormParams("use_punctuality_service", detailInfo.usePunctualityService);
         //超专送
        addFormParams("use_pro_logistics_service", detailInfo.useProLogisticsService);
        //权益信息
        addFormParams("use_rights_list", detailInfo.useRightsList);
    }

    @Override
    public rx.Subscription doRequestData(ResponseCallback2 callback) {
        // Background work and unsubscription; the callback receives BookTaskModel on the main
        // thread.
        return ((OrderService) createService(bookOrderPath)).bookOrder(getUrlParams(), getFormParams())
            .subscribeOn(RxSchedulers.background())
            .unsubscribeOn(RxSchedulers.background())
            .observeOn(MainThreadScheduler.get())
            .subscribe(new CallbackSubscriber<BookTaskModel>(callback));
    }

    @Override
    public rx.Observable<BookTaskModel> doRequestObservable() {
        // No observeOn here; the subscriber chooses its own thread.
        return ((OrderService) createService(bookOrderPath)).bookOrder(getUrlParams(), getFormParams())
            .subscribeOn(RxSchedulers.background());
    }
}
