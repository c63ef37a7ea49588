/*
 * Builds the form for placing an order and posts it to the book-order endpoint. The constructor
 * does all the gathering: it copies the chosen address, the order detail fields, the risk snapshot
 * and the caller's extras into form parameters, and adds two URL parameters read from trace and
 * cache singletons. The request methods only read the collected URL and form parameters.
 * doRequestData hands the parsed BookTaskModel to a callback on the main thread.
 * doRequestObservable returns the stream for the caller to compose.
 */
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

    /**
     * Endpoint path passed to createService by both request methods.
     */
    public final String bookOrderPath = AppConstants.ApiEndpoints.BOOK_ORDER;

    /**
     * addressItemModel, detailInfo and snapshot are dereferenced without checks, so each must be
     * non-null, and detailInfo.tags must hold at least three entries.
     */
    public BookOrderRequest(Context context, AddressItemModel addressItemModel, OrderPayment.DetailInfo detailInfo,
        OrderPayment.Snapshot snapshot, boolean addressCheck, boolean isForceSubmit,
        String vercode, HashMap<String, String> extraParams, String shippingMethod, String pindanId, String pindanList) {
        super(context);
        // The address name is read from UserSession. The phone, name, id, street address and
        // gender come from the passed addressItemModel.
        addFormParams("address", UserSession.getAddressName());
        addFormParams("user_phone", addressItemModel.getUser_phone());
        addFormParams("user_real_name", addressItemModel.getUser_name());
        addFormParams("address_id", addressItemModel.getId());
        addFormParams("user_address", addressItemModel.getAddress());
        addFormParams("sex", addressItemModel.getGender());
        addFormParams("user_note", detailInfo.titleText);
        // purchaser_phone and greetingcard_content are optional and are sent only when their
        // source field is non-empty according to CommonUtils.isStringEmpty.
        if (!CommonUtils.isStringEmpty(detailInfo.dueTime)) {
            addFormParams("purchaser_phone", detailInfo.dueTime);
        }
        if (!CommonUtils.isStringEmpty(detailInfo.endTime)) {
            addFormParams("greetingcard_content", detailInfo.endTime);
        }
        addFormParams("send_time", detailInfo.subtitle);
        addFormParams("send_type", String.valueOf(detailInfo.statusCode));
        addFormParams("thirtybd_user_select", detailInfo.orderType);
        addFormParams("shop_id", detailInfo.userId);
        addFormParams("pay_plat", detailInfo.payCode);
        addFormParams("guest_id",detailInfo.remark);
        // Group-order fields are omitted entirely when null or empty, not sent as blank values.
        if (pindanId != null && !pindanId.isEmpty()) {
            addFormParams("pindan_id", pindanId);
        }
        if (pindanList != null && !pindanList.isEmpty()) {
            addFormParams("pindan_user_list", pindanList);
        }

        // 新增下单前校验
        if (isForceSubmit) {
            addFormParams("recall_address_check", "1");
        } else {
            addFormParams("recall_address_check", "0");
        }

        // Both check flags are always sent as "1" or "0". For example, isForceSubmit true with
        // addressCheck false gives recall_address_check=1 and address_check=0.
        if (addressCheck) {
            addFormParams("address_check", "1");
        } else {
            addFormParams("address_check", "0");
        }

        addFormParams("content", detailInfo.shopName);
        // Only the exact empty string is skipped. A null vercode fails the equals test and is
        // still passed to addFormParams.
        if (!"".equals(vercode)) {
            addFormParams("ver_code", vercode);
        }
        addFormParams("coupon_id", detailInfo.payTime);
        addFormParams("plat_coupon_id", detailInfo.orderNo);
        // The tags array is read by position: index 0 is the invoice id, 1 the invoice title and 2
        // the taxer id. An array shorter than three throws ArrayIndexOutOfBoundsException.
        addFormParams("invoice_id", detailInfo.tags[0]);
        addFormParams("invoice_title", detailInfo.tags[1]);
        addFormParams("taxer_id", detailInfo.tags[2]);
        if (!TextUtils.isEmpty(snapshot.logisticsCode)) {
            addFormParams("riskcontrol_code", snapshot.logisticsCode);
        }
        if (!TextUtils.isEmpty(snapshot.logisticsRemark)) {
            addFormParams("xin_discount_flag", snapshot.logisticsRemark);
        }
        if (!TextUtils.isEmpty(snapshot.logisticsText)) {
            addFormParams("risk_ext", snapshot.logisticsText);
        }

        // Keys and values are converted with toString, so a null key or value in snapshot.extras
        // throws NullPointerException. These entries are added after the fixed risk fields.
        if (snapshot.extras != null) {
            for (Map.Entry<Object, Object> entry : snapshot.extras.entrySet()) {
                addFormParams(entry.getKey().toString(), entry.getValue().toString());
            }
        }
        //预约餐位
        addFormParams("meal_num",detailInfo.amount);
        // Caller-supplied extras are added after all the fixed fields above.
        if (extraParams != null) {

            for (Map.Entry<String, String> item : extraParams.entrySet()) {

                addFormParams(item.getKey(), item.getValue());
            }
        }

        //DA--逻辑表数据
        addURLParams("da_booktrace", DATraceManager.getInstance().getTraceParams());
        //获取配送方式
        addFormParams("logistics_type", shippingMethod);

        // Like da_booktrace, rank_str goes into the URL parameters rather than the form body.
        addURLParams("rank_str", CheatInfoManager.getInstance().getCache());
        if (!TextUtils.isEmpty(detailInfo.payId)) {
            addFormParams("fingerprint", detailInfo.payId);
        }

        if (detailInfo.shortNumber != null && !detailInfo.shortNumber.isEmpty()) {
            addFormParams("oneyuan_buy_num", detailInfo.shortNumber);
        }

        //提交是否选择了短号
        addFormParams("short_number_selected", detailInfo.status);

       // 守时达
        addFormParams("use_punctuality_service", detailInfo.detailText);
         //超专送
        addFormParams("use_pro_logistics_service", detailInfo.extraText);
        //权益信息
        addFormParams("use_rights_list", detailInfo.tipText);
    }

    @Override
    public rx.Subscription doRequestData(ResponseCallback2 callback) {
        // Both network work and unsubscription run on the background scheduler. observeOn moves
        // delivery to the main thread, so the callback can touch UI.
        return createService(bookOrderPath).bookOrder(getUrlParams(), getFormParams())
            .subscribeOn(RxSchedulers.background())
            .unsubscribeOn(RxSchedulers.background())
            .observeOn(MainThreadScheduler.get())
            .subscribe(new CallbackSubscriber<BookTaskModel>(callback));
    }

    @Override
    public rx.Observable<BookTaskModel> doRequestObservable() {
        // There is no observeOn here, so the subscriber receives the result off the main thread
        // unless the caller switches threads.
        return createService(bookOrderPath).bookOrder(getUrlParams(), getFormParams())
            .subscribeOn(RxSchedulers.background());
    }
}
