/*
 * Collects shopping-cart exposure records in an in-memory map and later sends them as one
 * statistics event under "shoppingcartpg.shop". recordShopExposure joins the cart shops and the
 * out-of-range shops into one list and adds one record per visible item to exposureData.
 * flushAsync passes that map to RecommendStats.drainCache through sendCollectedExposure. Both run
 * in an Rx pipeline on the RecommendStats executor and turn errors into an empty value, so
 * failures never reach the caller.
 */
package app.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.ele.star.shopmenu.model.shopcar.ShopCarItemModel;
import me.ele.star.shopmenu.model.shopcar.ShopCarListModel;
import me.ele.star.waimaihostutils.model.ExposeJsonItemModel;
import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class ShopCarExposure {
    /**
     * Pending exposure records keyed by the shop's position as a string; recording fills it and
     * flushing passes it to RecommendStats.drainCache.
     */
    public HashMap<String, JSONObject> exposureData = new HashMap<>();

    public void flushAsync() {
        // The flatMap runs the flush on the subscribed scheduler. onErrorReturn absorbs any
        // exception, because subscribe() is called without an error handler.
        Observable.just("").flatMap(new Func1<String, Observable<?>>() {
            @Override
            public Observable<?> call(String s) {
                flushExposure(ShopCarExposure.this);
                return Observable.just("");
            }
        }).onErrorReturn(new Func1<Throwable, Object>() {
            @Override
            public Object call(Throwable throwable) {
                return "";
            }
        }).observeOn(SchedulerUtils.from(RecommendStats.getExecutor()))
                .subscribeOn(SchedulerUtils.from(RecommendStats.getExecutor())).subscribe();
    }


    public void recordShopExposure(final ShopCarListModel shopsResponse,final ExposureInfo exposureInfo){
        Observable.just("").flatMap(new Func1<String, Observable<?>>() {
            @Override
            public Observable<?> call(String s) {
                if (shopsResponse != null) {
                    List<ShopCarItemModel> shopList = new ArrayList<>();
                    shopList.addAll(shopsResponse.getCartList());
                    // Out-of-range shops follow the cart shops, so the visible indexes run across
                    // both lists; with two cart shops, index 2 is the first out-of-range shop.
                    shopList.addAll(shopsResponse.getOutRangeList());
                    if (Utils.isNotEmpty(shopList)) {
                        // For example, first visible index 1 with a count of 3 records items 1, 2
                        // and 3. An index past the combined size throws, and onErrorReturn absorbs
                        // it, which skips the rest of the loop and copyAndClear.
                        for (int i = 0; i < exposureInfo.getVisibleCount(); i++) {
                            ShopCarItemModel currentItem = shopList.get(exposureInfo.getFirstVisibleIndex() + i);
                            RecommendStats.recordExposureUnique(exposureData,currentItem.getPosition() + "", exposureInfo, new JSONObject(),
                                    new ExposeJsonItemModel("rank", currentItem.getPosition()),
                                    new ExposeJsonItemModel("id", currentItem.getShopId()),
                                    new ExposeJsonItemModel("type", "shop"),
                                    new ExposeJsonItemModel("count", 1));
                        }
                        // Called once per recording, and only when the combined list was
                        // non-empty.
                        RecommendStats.copyAndClear(exposureInfo.getParams(), exposureInfo.getExtras());
                    }
                }
                return Observable.just("");
            }
        })
        .onErrorReturn(new Func1<Throwable, Object>() {
            @Override
            public Object call(Throwable throwable) {
                return "";
            }
        })
        .subscribeOn(SchedulerUtils.from(RecommendStats.getExecutor()))
        .observeOn(SchedulerUtils.from(RecommendStats.getExecutor()))
                .subscribe();
    }

    private void sendCollectedExposure() {
        JSONArray jsonArray = RecommendStats.drainCache(exposureData);
        // Nothing is sent when drainCache returns null.
        if (jsonArray != null) {
            JSONObject impressJSON = RecommendStats.putJson(new JSONObject(), "common_info", jsonArray);
            StatReporter2.sendEvent("shoppingcartpg.shop",
                    RecommendStats.getPageId(),
                    "collect", impressJSON.toString());
        }
    }

    static void flushExposure(ShopCarExposure self) {
        self.sendCollectedExposure();
    }
}
