/*
 * Gathers one exposure record per dish shown in a recommend topic row into a cache keyed by item
 * id, and later uploads the whole cache as one stat event. Both collectDishExposure overloads walk
 * the visible window given by ExposureInfo and hand each dish to RecommendStats.recordExposure.
 * After each pass they move the pass's extras into params, so the next pass can see which ids were
 * already on screen. flushAsync drains the cache through uploadCollected, which sends nothing if
 * the cache is empty. The collect and flush work is handed to RecommendStats' single thread
 * executor, and errors inside that work are swallowed rather than reported.
 */
package app.network;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.HashMap;

import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.waimaihostutils.model.ExposeJsonItemModel;
import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Collects dish exposure records of the recommend section and uploads them.
 */
public class RecommendExposure {
    /**
     * Maps an item id to its JSON record (rank, type, id, rank_str, count). Entries are added or
     * have their count raised by RecommendStats.recordExposure, and are removed all at once when
     * uploaded.
     */
    public HashMap<String, JSONObject> cache;

    public RecommendExposure() {
        InstantFixClassMap.get(2581, 16688);
        cache = new HashMap<>();
    }

    /**
     * A static entry point that lets the anonymous flush function reach the private
     * uploadCollected.
     */
    public static void flush(RecommendExposure recommendExposure) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(2581, 16692);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16692, recommendExposure);
            return;
        }
        recommendExposure.uploadCollected();
    }

    /**
     * Returns the live map, not a copy, so the records that the anonymous collector writes land in
     * this instance's cache.
     */
    public static HashMap getCache(RecommendExposure recommendExposure) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(2581, 16693);
        if (incrementalChange != null) {
            return (HashMap) incrementalChange._access$dispatch(16693, recommendExposure);
        }
        return recommendExposure.cache;
    }

    /**
     * Returns at once. The drain and send happen when the rx chain runs its single item, with the
     * chain subscribed and observed through schedulers that SchedulerUtils builds from
     * RecommendStats' executor.
     */
    public void flushAsync() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(2581, 16689);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16689, this);
            return;
        }
        // The empty string is only a trigger item; its value is never read.
        rx.Observable.just("")
                .flatMap(new rx.functions.Func1<String, rx.Observable<?>>() {
                    {
                        InstantFixClassMap.get(2578, 16679);
                    }

                    // Emits "" after flushing only so that flatMap has an Observable to merge.
                    public rx.Observable<?> doFlush(String payload) {
                        final IncrementalChange incrementalChange = InstantFixClassMap.get(2578, 16680);
                        if (incrementalChange != null) {
                            return (rx.Observable) incrementalChange._access$dispatch(16680, this, payload);
                        }
                        RecommendExposure.flush(RecommendExposure.this);
                        return rx.Observable.just("");
                    }

                    @Override
                    public rx.Observable<?> call(String payload) {
                        final IncrementalChange incrementalChange = InstantFixClassMap.get(2578, 16681);
                        return incrementalChange != null ? (rx.Observable<?>) incrementalChange._access$dispatch(16681, this, payload) : doFlush(payload);
                    }
                })
                .onErrorReturn(new rx.functions.Func1<Throwable, String>() {
                    {
                        InstantFixClassMap.get(2577, 16676);
                    }

                    // Turns any error from the flush into a plain "" item, so the subscribe()
                    // without an error handler never receives an error.
                    public String handleError(Throwable e) {
                        final IncrementalChange incrementalChange = InstantFixClassMap.get(2577, 16677);
                        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16677, this, e) : "";
                    }

                    @Override
                    public String call(Throwable e) {
                        final IncrementalChange incrementalChange = InstantFixClassMap.get(2577, 16678);
                        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16678, this, e) : handleError(e);
                    }
                })
                .observeOn(SchedulerUtils.fromExecutor(RecommendStats.getExecutor()))
                .subscribeOn(SchedulerUtils.fromExecutor(RecommendStats.getExecutor()))
                .subscribe();
    }

    /**
     * Runs on RecommendStats' executor through SchedulerUtils. A null topicData or an empty child
     * dish list records nothing and also leaves params and extras untouched.
     */
    public void collectDishExposure(final ShopMenuModel.TopicData topicData, final ExposureInfo exposureInfo) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(2581, 16690);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16690, this, topicData, exposureInfo);
            return;
        }
        rx.Observable.just("")
                .flatMap(new rx.functions.Func1<String, rx.Observable<?>>() {
                    {
                        InstantFixClassMap.get(2580, 16685);
                    }

                    public rx.Observable<?> doCollect(String payload) {
                        final IncrementalChange incrementalChange = InstantFixClassMap.get(2580, 16686);
                        if (incrementalChange != null) {
                            return (rx.Observable) incrementalChange._access$dispatch(16686, this, payload);
                        }
                        if (topicData != null && CommonUtils.isListNotEmpty(topicData.getChildTopicDish())) {
                            // Reads the dishes from firstVisibleIndex to firstVisibleIndex +
                            // visibleCount - 1; for example, 3 and 4 read indices 3 to 6. If the
                            // list has fewer dishes, get throws, onErrorReturn absorbs it, and
                            // copyAndClear is skipped for that pass.
                            for (int i = 0; i < exposureInfo.getVisibleCount(); i++) {
                                ShopMenuContentItemModel shopMenuContentItemModel = topicData.getChildTopicDish().get(exposureInfo.getFirstVisibleIndex() + i);
                                // A fresh JSONObject is passed for each dish because
                                // recordExposure stores that object itself as the new record. The
                                // "count" of 1 is the starting value that later passes increase.
                                RecommendStats.recordExposure(RecommendExposure.getCache(RecommendExposure.this),
                                        shopMenuContentItemModel.getItemId(),
                                        exposureInfo,
                                        new JSONObject(),
                                        new ExposeJsonItemModel("rank", shopMenuContentItemModel.getPosition()),
                                        new ExposeJsonItemModel("type", "dish"),
                                        new ExposeJsonItemModel("id", shopMenuContentItemModel.getItemId()),
                                        new ExposeJsonItemModel("rank_str", shopMenuContentItemModel.getTopic_dish_type()),
                                        new ExposeJsonItemModel("count", 1));
                            }
                            // params now holds the ids seen in this pass and extras is emptied for
                            // the next pass. recordExposure depends on this to tell whether a dish
                            // stayed on screen.
                            RecommendStats.copyAndClear(exposureInfo.getParams(), exposureInfo.getExtras());
                        }
                        return rx.Observable.just("");
                    }

                    @Override
                    public rx.Observable<?> call(String payload) {
                        final IncrementalChange incrementalChange = InstantFixClassMap.get(2580, 16687);
                        return incrementalChange != null ? (rx.Observable<?>) incrementalChange._access$dispatch(16687, this, payload) : doCollect(payload);
                    }
                })
                .onErrorReturn(new rx.functions.Func1<Throwable, String>() {
                    {
                        InstantFixClassMap.get(2579, 16682);
                    }

                    // Like the flush chain: any failure of the pass becomes "", so nothing reaches
                    // the bare subscribe().
                    public String handleError(Throwable e) {
                        final IncrementalChange incrementalChange = InstantFixClassMap.get(2579, 16683);
                        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16683, this, e) : "";
                    }

                    @Override
                    public String call(Throwable e) {
                        final IncrementalChange incrementalChange = InstantFixClassMap.get(2579, 16684);
                        return incrementalChange != null ? (String) incrementalChange._access$dispatch(16684, this, e) : handleError(e);
                    }
                })
                .subscribeOn(SchedulerUtils.fromExecutor(RecommendStats.getExecutor()))
                .observeOn(SchedulerUtils.fromExecutor(RecommendStats.getExecutor()))
                .subscribe();
    }

    /**
     * The same record for the host shop menu's topic row, whose TopicData and dishes are the host
     * models.
     */
    public void collectDishExposure(final com.baidu.lbs.waimai.model.ShopMenuModel.TopicData topicData,
            final ExposureInfo exposureInfo) {
        // Does the same work as the rx overload but submits a Runnable straight to the executor,
        // so it runs in order with the other tasks queued there.
        RecommendStats.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (topicData != null && CommonUtils.isListNotEmpty(topicData.getChildTopicDish())) {
                        for (int i = 0; i < exposureInfo.getVisibleCount(); i++) {
                            com.baidu.lbs.waimai.model.ShopMenuContentItemModel dish =
                                    topicData.getChildTopicDish().get(exposureInfo.getFirstVisibleIndex() + i);
                            // Writes to the same cache field as the other overload, so records
                            // from both kinds of topic data are uploaded together.
                            RecommendStats.recordExposure(cache, dish.getItemId(), exposureInfo, new JSONObject(),
                                    new ExposeJsonItemModel("rank", dish.getPosition()),
                                    new ExposeJsonItemModel("type", "dish"),
                                    new ExposeJsonItemModel("id", dish.getItemId()),
                                    new ExposeJsonItemModel("rank_str", dish.getTopic_dish_type()),
                                    new ExposeJsonItemModel("count", 1));
                        }
                        RecommendStats.copyAndClear(exposureInfo.getParams(), exposureInfo.getExtras());
                    }
                } catch (RuntimeException e) {
                    // Like the pass above: an index past the dish list ends the pass, nothing is reported.
                }
            }
        });
    }

    /**
     * Runs on the executor when reached through flushAsync. Because drainCache clears the map,
     * each record is sent at most once through this path.
     */
    private void uploadCollected() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(2581, 16691);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(16691, this);
            return;
        }
        // drainCache returns null for an empty cache, which is what skips the send below.
        JSONArray jsonArray = RecommendStats.drainCache(this.cache);
        if (jsonArray != null) {
            // The records are sent as one array under "common_info", in HashMap iteration order.
            JSONObject jsonObject = RecommendStats.putJson(new JSONObject(), "common_info", jsonArray);
            // The page id is the previous page name from PageNameManager, as
            // RecommendStats.getPageId returns it.
            StatReporter2.sendEvent("shopmenupg.recommendtobuymd", RecommendStats.getPageId(), "collect", jsonObject.toString());
        }
    }
}
