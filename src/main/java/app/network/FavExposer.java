/*
 * Records exposure data for the shop items of a favourites list and sends it as one statistics
 * event, using inline anonymous Func1 classes in the same shape as the coupon exposer.
 * exposeFavItems copies the list's data set and records an entry in exposeParams for each visible
 * shop. reportFavCollectAsync later drains that map through sendFavCollectStats. Both run as
 * one-item Observables on CouponRepository's executor, and each chain replaces any error with an
 * empty string so it completes silently.
 */
package app.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.ele.star.atme.model.FavListModel;
import me.ele.star.atme.model.ShopItemModel;
import me.ele.star.waimaihostutils.model.ExposeJsonItemModel;
import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavExposer {
    /**
     * Shared between the recording and sending tasks; keys are shop positions converted to
     * strings.
     */
    public HashMap<String, JSONObject> exposeParams = new HashMap<>();//保存曝光参数

    /**
     * 校验是否需要发送统计数据
     */
    public static void flushFavStats(FavExposer exposer) {
        // Called from the anonymous Func1 in reportFavCollectAsync with FavExposer.this as the
        // argument.
        exposer.sendFavCollectStats();
    }

    public void reportFavCollectAsync() {
        // The empty-string item only triggers the flatMap; its value is never read.
        rx.Observable.just("").flatMap(new rx.functions.Func1() {
            public rx.Observable<?> flush(String value) {
                flushFavStats(FavExposer.this);
                return rx.Observable.just("");
            }

            @Override
            public Object call(Object o) {
                return flush((String) o);
            }
        }).onErrorReturn(new rx.functions.Func1() {
            public Object handleError(Throwable throwable) {
                return "";
            }

            @Override
            public Object call(Object o) {
                return handleError((Throwable) o);
            }
        }).observeOn(RxSchedulers.from(CouponRepository.getExecutor())).subscribeOn(RxSchedulers.from(CouponRepository.getExecutor())).subscribe();
    }

    public void exposeFavItems(final FavListModel favList, final ExposureInfo info) {
        rx.Observable.just("").flatMap(new rx.functions.Func1() {

            public rx.Observable<?> expose(String value) {
                // A null favList skips recording but still returns an empty-string Observable, so
                // the chain completes normally.
                if (favList != null) {
                    // Copies the data set into a new list before indexing it for the visible
                    // window.
                    List mShopItemModels = new ArrayList<>();
                    mShopItemModels.addAll(favList.getDataSet());
                    if (Utils.isNotEmpty(mShopItemModels)) {
                        // Same index math as for coupons: first visible index 5 and visible count
                        // 3 read items 5, 6 and 7.
                        for (int i = 0; i < info.getVisibleCount(); i++) {
                            ShopItemModel item = (ShopItemModel) mShopItemModels.get(info.getFirstVisibleIndex() + i);
                            // Unlike the coupon version, rank is passed as the raw position and
                            // not as a String.
                            CouponRepository.recordExposeOnce(exposeParams, item.getPosition() + "", info, new JSONObject(), new ExposeJsonItemModel("type", "shop"),//记录曝光的数据。
                                    new ExposeJsonItemModel("id", item.getShopId()),
                                    new ExposeJsonItemModel("rank", item.getPosition()),
                                    new ExposeJsonItemModel("count", 1));
                        }
                        CouponRepository.moveMap(info.getParams(), info.getExtras());
                    }

                }
                return rx.Observable.just("");
            }


            @Override
            public Object call(Object o) {
                return expose((String) o);
            }
        }).onErrorReturn(new rx.functions.Func1() {
            // Errors from the expose step become an empty string, so the subscriber never receives
            // onError.
            public Object handleError(Throwable throwable) {
                return "";
            }

            @Override
            public Object call(Object o) {
                return handleError((Throwable) o);
            }
        }).subscribeOn(RxSchedulers.from(CouponRepository.getExecutor())).observeOn(RxSchedulers.from(CouponRepository.getExecutor())).subscribe();
    }

    private void sendFavCollectStats() {

        JSONArray params = CouponRepository.drainToJsonArray(exposeParams);//将数据放到数组中

        // A non-null drained array is wrapped under common_info and sent with event favlistpg and
        // action collect.
        if (params != null) {
            JSONObject jSONObject = CouponRepository.putJsonValue(new JSONObject(), "common_info", params);//重新组装，添加一层外包装
            StatReporter2.sendEvent("favlistpg", CouponRepository.getStatId(), "collect", jSONObject.toString());//发送统计数据
        }

    }
}
