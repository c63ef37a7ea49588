/*
 * Gathers impression records for the visible rows of an order list and later reports them as a
 * single stat event. collect and commit both wrap their work in an Observable that runs on the
 * executor from ExposeTracker.getExecutor(), and both touch the shared collectedExposures map
 * there. Any exception in that work is swallowed by onErrorReturn, so callers never see a failure.
 * Calling collect while scrolling and then commit sends what has been gathered since the map was
 * last read.
 */
package app.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.ele.star.order.model.OrderItemModel;
import me.ele.star.order.model.OrderListModel;
import me.ele.star.waimaihostutils.model.ExposeJsonItemModel;
import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class ExposureTracker {

    /**
     * Keyed by the item position as a string. It is filled by collect through trackExposeUnique
     * and read back by drainJsonObjects in sendCollectedStats.
     */
    private HashMap<String, JSONObject> collectedExposures = new HashMap<>();

    public void commit() {
        // The just("") value only triggers the chain, and flatMap does the real work.
        // onErrorReturn maps any throwable to "" so that the bare subscribe() with no error
        // handler receives no error.
        Observable.just("")
                .flatMap(new Func1<String, Observable<?>>() {
                    @Override
                    public Observable<?> call(String s) {
                        sendCollectedStats();
                        return Observable.just("");
                    }
                })
                .onErrorReturn(new Func1<Throwable, Object>() {
                    @Override
                    public Object call(Throwable throwable) {
                        return "";
                    }
                })
                .observeOn(ExecutorSchedulers.from(ExposeTracker.getExecutor()))
                .subscribeOn(ExecutorSchedulers.from(ExposeTracker.getExecutor()))
                .subscribe();
    }

    public void collect(final OrderListModel listModel, final ExposureInfo exposureInfo) {
        Observable.just("")
                .flatMap(new Func1<String, Observable<?>>() {
                    @Override
                    public Observable<?> call(String s) {

                        if (listModel != null) {
                            // 先拷贝一份数据再遍历
                            List<Object> dataSet = new ArrayList<>();
                            dataSet.addAll(listModel.getDataSet());

                            if (Utils.isNotEmpty(dataSet)) {
                                // The loop reads a window of the copied list. For example, a first
                                // visible index of 3 and a visible count of 4 read indices 3 to 6.
                                // An index past the end or an entry that is not an OrderItemModel
                                // throws, and the remaining rows of that pass are then skipped.
                                for (int i = 0; i < exposureInfo.getVisibleCount(); i++) {
                                    OrderItemModel itemModel = (OrderItemModel) dataSet.get(exposureInfo.getFirstVisibleIndex() + i);
                                    // Each row is recorded under its position key with rank, shop
                                    // id, type "shop" and count 1.
                                    ExposeTracker.trackExposeUnique(collectedExposures,
                                            itemModel.getPosition() + "",
                                            exposureInfo,
                                            new JSONObject(),
                                            new ExposeJsonItemModel("rank", String.valueOf(itemModel.getPosition())),
                                            new ExposeJsonItemModel("id", itemModel.getShopId()),
                                            new ExposeJsonItemModel("type", "shop"),
                                            new ExposeJsonItemModel("count", 1));
                                }
                                // Runs once after the loop, and only when the data set was
                                // non-empty.
                                ExposeTracker.transferMap(exposureInfo.getParams(), exposureInfo.getExtras());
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
                .subscribeOn(ExecutorSchedulers.from(ExposeTracker.getExecutor()))
                .observeOn(ExecutorSchedulers.from(ExposeTracker.getExecutor()))
                .subscribe();
    }

    private void sendCollectedStats() {
        // When the array is null, nothing is sent. Otherwise the body has the form {"common_info":
        // [...]} under the "orderlistpg" event.
        JSONArray array = ExposeTracker.drainJsonObjects(collectedExposures);

        if (array != null) {
            JSONObject body = ExposeTracker.putJson(new JSONObject(), "common_info", array);
            StatReporter2.sendEvent("orderlistpg", ExposeTracker.getPageName(), "collect", body.toString());
        }
    }

}
