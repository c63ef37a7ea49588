/*
 * Collects home-page exposure statistics per section into in-memory maps, then reports each
 * non-empty section as one "collect" event when sendStatHome is called. Each add method hands its
 * work to an Observable that runs on the scheduler wrapping StatExposeManager.getThread(), so map
 * writes and the flush happen on that scheduler rather than on the caller's thread. Entries are
 * keyed per item, such as a position or shop id, and StatExposeManager merges repeated exposures.
 * Boolean flags gate five sections, and the shop and hot-shop sections have no flag.
 */
package com.baidu.lbs.waimai.stat;

import android.text.TextUtils;

import com.baidu.lbs.waimai.model.HomeHotModel;
import com.baidu.lbs.waimai.model.HomeItemModel;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.model.ShopListModel;

import app.network.Schedulers;

import java.util.HashMap;
import java.util.List;

import me.ele.star.waimaihostutils.model.ExposeJsonItemModel;
import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.stat.ViewExposureUtils;
import me.ele.star.waimaihostutils.utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 首页曝光统计
 */
public class HomeExposeModule {
    /**
     * Gate for the special-resource section; it starts enabled, so reports are collected until a
     * caller turns it off.
     */
    private boolean isHomeSpecialActExpose = true;
    /**
     * Special-resource exposures; every entry uses the single key "specialAct", so all reports for
     * this section land under one key.
     */
    private HashMap<String, JSONObject> mHomeSpecialActMap = new HashMap<>();
    /**
     * Banner gate; it starts false, so addStatHomeBanner records nothing until
     * setHomeBannerExpose(true) is called.
     */
    private boolean isHomeBannerExpose;
    private HashMap<String, JSONObject> mHomeBannerMap = new HashMap<String, JSONObject>();

    /**
     * Activity-entry gate; it also starts false and must be enabled before addStatHomeActivity
     * records anything.
     */
    private boolean isHomeActivityExpose;
    private HashMap<String, JSONObject> mHomeActivityMap = new HashMap<String, JSONObject>();

    /**
     * Strategy-recommendation gate; it starts enabled.
     */
    private boolean isStrategyRecommendExpose = true;
    private HashMap<String, JSONObject> mStrategyMap = new HashMap<>();

    /**
     * Home shop-list exposures keyed by shop id, or by "-10" for rank rows; addHomeEyeBallStat
     * stops adding once this holds 50 entries.
     */
    private HashMap<String, JSONObject> mHomeShopMap = new HashMap<>();
    /**
     * Hot-shop exposures keyed by shop id, with the same 50-entry cap as the shop map.
     */
    private HashMap<String, JSONObject> mHomeHotShopMap = new HashMap<>();

    /**
     * Eight-entry gate; it starts enabled.
     */
    private boolean isShopListEightEntryExpose = true;
    private HashMap<String, JSONObject> mEightEntryMap = new HashMap<>();

    /**
     * 上报首页各模块曝光统计
     */
    public void sendStatHome() {
        // Flushes all seven section maps in one task on the stats scheduler; onErrorReturn turns
        // any exception into an empty value, so a failing section stops the sections after it for
        // this call without raising an error.
        Observable.just("").flatMap(new Func1() {
            @Override
            public Object call(Object o) {
                // Sections are sent in a fixed order: shops, hot shops, banner, activity, special
                // resource, strategy, eight-entry; a section whose map yields no array sends
                // nothing.
                sendStatHomeShop();
                sendStatHomeHotShop();
                sendStatHomeBanner();
                sendStatHomeActivity();
                sendStatHomeSpecialAct();
                sendStatHomeStrategy();
                sendStatEightEntry();
                return Observable.just("");
            }
        }).onErrorReturn(new Func1<Throwable, Object>() {
            @Override
            public Object call(Throwable throwable) {
                return "";
            }
        }).observeOn(Schedulers.scheduler(StatExposeManager.getThread())).subscribeOn(Schedulers.scheduler(StatExposeManager.getThread()))
                .subscribe();
    }


    public void setHomeSpecialActExpose(boolean value) {
        isHomeSpecialActExpose = value;
    }

    public boolean isHomeSpecialActExpose() {
        return isHomeSpecialActExpose;
    }

    /**
     * 首页特型资源位统计
     *
     * @param actId 资源位id
     */
    public void addStatHomeSpecialAct(final String actId, final ExposureInfo viewModel) {
        // Nothing is scheduled while the flag is off; the id is the caller's actId, the type is
        // always "game", and the count is 1 per call.
        if (isHomeSpecialActExpose) {
            Observable.just("").flatMap(new Func1() {
                @Override
                public Object call(Object o) {
                    StatExposeManager.addExposeStat(mHomeSpecialActMap, "specialAct", viewModel, new JSONObject(),
                            new ExposeJsonItemModel("id", actId),
                            new ExposeJsonItemModel("type", "game"),
                            new ExposeJsonItemModel("count", 1));
                    return Observable.just("");
                }
            }).onErrorReturn(new Func1<Throwable, Object>() {
                @Override
                public Object call(Throwable throwable) {
                    return "";
                }
            }).observeOn(Schedulers.scheduler(StatExposeManager.getThread())).subscribeOn(Schedulers.scheduler(StatExposeManager.getThread()))
                    .subscribe();
        }
    }

    /**
     * Wraps the section's array under "common_info" and sends it with the last page reference; a
     * null array means there is nothing to report.
     */
    private void sendStatHomeSpecialAct() {
        JSONArray array = StatExposeManager.processStatToJsonArray(mHomeSpecialActMap);
        if (array != null) {
            JSONObject jo = new JSONObject();
            jo = StatExposeManager.addJson(jo, "common_info", array);

            // The payload is sent as a JSON string, e.g. {"common_info":[{...},{...}]}.
            StatReporter2.sendEvent("homepg.texing", StatExposeManager.getLastReference(), "collect", jo.toString());
        }
    }

    public void setHomeBannerExpose(boolean value) {
        isHomeBannerExpose = value;
    }

    public boolean isHomeBannerExpose() {
        return isHomeBannerExpose;
    }

    /**
     * 首页素材位统计
     */
    public void addStatHomeBanner(final ShopListModel.ActivityMobile activity, final String position, final ExposureInfo viewModel) {
        // The link parsing below runs on the caller's thread before scheduling, and it
        // dereferences activity, so activity must be non-null.
        if (isHomeBannerExpose) {
            String bannerType = "";
            String bannerId = "";
            // With an empty image link, both type and id stay "", and the entry is still recorded
            // under the given position.
            if (!TextUtils.isEmpty(activity.getImgLink())) {
                bannerType = ViewExposureUtils.getContentType(activity.getImgLink());
                bannerId = ViewExposureUtils.getGameIdFromUrl(activity.getImgLink());
            }
            // The parsed values are copied into final locals so the anonymous Func1 can capture
            // them.
            final String type = bannerType;
            final String id = bannerId;
            Observable.just("").flatMap(new Func1() {
                @Override
                public Object call(Object o) {
                    // Keyed by position, so repeated exposures of the same banner slot share one
                    // map key.
                    StatExposeManager.addExposeStat(mHomeBannerMap, position, viewModel, new JSONObject(),
                            new ExposeJsonItemModel("rank", position),
                            new ExposeJsonItemModel("id", id),
                            new ExposeJsonItemModel("type", type),
                            new ExposeJsonItemModel("count", 1));
                    return Observable.just("");
                }
            }).onErrorReturn(new Func1<Throwable, Object>() {
                @Override
                public Object call(Throwable throwable) {
                    return "";
                }
            }).subscribeOn(Schedulers.scheduler(StatExposeManager.getThread())).observeOn(Schedulers.scheduler(StatExposeManager.getThread()))
                    .subscribe();
        }
    }

    /**
     * Banner data goes out through sendRawStatistic with no page reference, unlike the sendEvent
     * sections.
     */
    private void sendStatHomeBanner() {
        JSONArray array = StatExposeManager.processStatToJsonArray(mHomeBannerMap);
        if (array != null) {
            JSONObject jo = new JSONObject();
            jo = StatExposeManager.addJson(jo, "common_info", array);
            StatReporter2.sendRawStatistic("home.banner", "collect", jo.toString());
        }

    }

    public void setHomeActivityExpose(boolean value) {
        isHomeActivityExpose = value;
    }

    public boolean isHomeActivityExpose() {
        return isHomeActivityExpose;
    }

    /**
     * 首页活动入口统计
     */
    public void addStatHomeActivity(final List<HomeModel.ActivityItem> itemList, final ExposureInfo viewModel, final String abTest) {
        // The list and view model are read later on the stats scheduler, so the caller should not
        // mutate itemList after this call.
        if (isHomeActivityExpose) {
            Observable.just("").flatMap(new Func1() {
                @Override
                public Object call(Object o) {
                    // An empty or null list returns before clearMap runs, leaving the view model's
                    // params and extras untouched.
                    if (!CommonUtils.isListNotEmpty(itemList)) {
                        return Observable.just("");
                    }

                    // Walks only the visible window, from getFirstVisibleIndex() for
                    // getVisibleCount() items; for example, first=2 and count=3 reads items 2, 3
                    // and 4.
                    for (int i = 0; i < viewModel.getVisibleCount(); i++) {
                        HomeModel.ActivityItem item = itemList.get(viewModel.getFirstVisibleIndex() + i);
                        // The map key is the item's own position value, not its index in the list,
                        // so items reporting the same position share a key.
                        String mapKey = "" + item.getPosition();

                        String type = "";
                        String id = "";
                        if (!TextUtils.isEmpty(item.getActivityUrl())) {
                            type = ViewExposureUtils.getContentType(item.getActivityUrl());
                            id = ViewExposureUtils.getGameIdFromUrl(item.getActivityUrl());
                        }

                        StatExposeManager.addExposeStat(mHomeActivityMap,
                                mapKey,
                                viewModel,
                                new JSONObject(),
                                new ExposeJsonItemModel("type", type),
                                new ExposeJsonItemModel("rank", item.getPosition()),
                                new ExposeJsonItemModel("id", id),
                                new ExposeJsonItemModel("abtest", abTest),
                                new ExposeJsonItemModel("count", 1));
                    }

                    // Runs once after the whole visible window is recorded, with the view model's
                    // params and extras.
                    StatExposeManager.clearMap(viewModel.getParams(), viewModel.getExtras());
                    return Observable.just("");
                }
            }).onErrorReturn(new Func1<Throwable, Object>() {
                @Override
                public Object call(Throwable throwable) {
                    return "";
                }
            }).observeOn(Schedulers.scheduler(StatExposeManager.getThread())).subscribeOn(Schedulers.scheduler(StatExposeManager.getThread()))
                    .subscribe();
        }
    }

    /**
     * Reported as a raw statistic without a page reference.
     */
    private void sendStatHomeActivity() {
        JSONArray array = StatExposeManager.processStatToJsonArray(mHomeActivityMap);
        if (array != null) {
            JSONObject jo = new JSONObject();
            jo = StatExposeManager.addJson(jo, "common_info", array);
            StatReporter2.sendRawStatistic("home.dynamicentry", "collect", jo.toString());
        }

    }

    public void setStrategyExpose(boolean value) {
        isStrategyRecommendExpose = value;
    }

    public boolean isStrategyExpose() {
        return isStrategyRecommendExpose;
    }

    /**
     * 攻略位
     */
    public void addStatHomeStrategy(final HomeHotModel.IndexSugPosition indexSugPosition, final ExposureInfo viewModel, final String abTest) {
        // Exposures of the recommended shops under the strategy slot, recorded only while the
        // strategy flag is on.
        if (isStrategyRecommendExpose) {
            Observable.just("").flatMap(new Func1() {
                @Override
                public Object call(Object o) {
                    // A null slot or an empty shop list ends the task before clearMap.
                    if (indexSugPosition == null || !CommonUtils.isListNotEmpty(indexSugPosition.getShops())) {
                        return Observable.just("");
                    }

                    // Same visible-window walk as the activity entries, indexing into getShops().
                    for (int i = 0; i < viewModel.getVisibleCount(); i++) {
                        HomeHotModel.Shops shops = indexSugPosition.getShops().get(viewModel.getFirstVisibleIndex() + i);
                        // Keyed by the shop's wid, so the same shop seen at two positions is one
                        // map key; rank is its position as a string and rank_str its position id.
                        StatExposeManager.addExposeStat(mStrategyMap,
                                shops.getWid(),
                                viewModel,
                                new JSONObject(),
                                new ExposeJsonItemModel("rank", String.valueOf(shops.getPosition())),
                                new ExposeJsonItemModel("id", shops.getWid()),
                                new ExposeJsonItemModel("type", "shop"),
                                new ExposeJsonItemModel("rank_str", shops.getPosition_id()),
                                new ExposeJsonItemModel("abtest", abTest),
                                new ExposeJsonItemModel("count", 1));
                    }

                    StatExposeManager.clearMap(viewModel.getParams(), viewModel.getExtras());
                    return Observable.just("");
                }
            }).onErrorReturn(new Func1<Throwable, Object>() {
                @Override
                public Object call(Throwable throwable) {
                    return "";
                }
            }).subscribeOn(Schedulers.scheduler(StatExposeManager.getThread())).observeOn(Schedulers.scheduler(StatExposeManager.getThread()))
                    .subscribe();
        }
    }

    /**
     * Flushes strategy exposures as "homepg.recommend" with the last reference.
     */
    private void sendStatHomeStrategy() {
        JSONArray array = StatExposeManager.processStatToJsonArray(mStrategyMap);
        if (array != null) {
            JSONObject jo = new JSONObject();
            jo = StatExposeManager.addJson(jo, "common_info", array);

            StatReporter2.sendEvent("homepg.recommend", StatExposeManager.getLastReference(), "collect", jo.toString());
        }
    }


    /**
     * Schedules addHomeEyeBallStat on the stats scheduler with no enable flag; exceptions are
     * swallowed by onErrorReturn.
     */
    public void addStatHomeShop(final List<HomeItemModel> itemModels, final ExposureInfo viewModel, final String shoplistTest) {
        Observable.just("").flatMap(new Func1() {
            @Override
            public Object call(Object o) {
                addHomeEyeBallStat(itemModels, viewModel, shoplistTest);

                return Observable.just("");
            }
        }).onErrorReturn(new Func1<Throwable, Object>() {
            @Override
            public Object call(Throwable throwable) {
                return "";
            }
        }).observeOn(Schedulers.scheduler(StatExposeManager.getThread())).subscribeOn(Schedulers.scheduler(StatExposeManager.getThread()))
                .subscribe();
    }

    /**
     * Records exposures for the visible rows of the home list, dropping the last two visible rows.
     * Rank rows and shop rows are recorded with addEyeBallExposeStat, while the other sections use
     * addExposeStat.
     */
    private void addHomeEyeBallStat(List<HomeItemModel> itemModels, ExposureInfo viewModel, String shoplistTest) {
        int visibleCount = viewModel.getVisibleCount();
        int begin = viewModel.getFirstVisibleIndex();
        // With visibleCount=6 and begin=10, end=4, so indices 10 to 13 are recorded; a
        // visibleCount of 2 or less makes end 0 or negative, and no row is recorded.
        int end = visibleCount - 2; //去掉最后两条。
        // Declared outside the loop but reassigned for every shop row, either to a new array or to
        // null, so no value leaks between rows.
        JSONArray combineShops = null;
        if (CommonUtils.isListNotEmpty(itemModels)) {

            // The size check is made before each row, so once the map reaches 50 keys, later rows
            // are skipped even inside the visible window.
            for (int i = 0; i < end && mHomeShopMap.size() < 50; i++) {
                HomeItemModel model = itemModels.get(begin + i);
                // Type 3 is a rank row, and types 0 and 5 are shop rows; rows of any other type
                // are passed over without recording.
                if (model.getType() == 3) {
                    // Assumes the row's "home_rank_ext" extra is a RankPosition; the cast and
                    // getRankUrl would throw otherwise, and onErrorReturn swallows that.
                    HomeHotModel.RankPosition rank = (HomeHotModel.RankPosition) model.getExt("home_rank_ext");
                    String rankUrlId = rank.getRankUrl();
                    // Every rank row uses the fixed key and id "-10", so all rank rows collapse
                    // into one map key; rank_url carries the row's link.
                    StatExposeManager.addEyeBallExposeStat(mHomeShopMap,
                            "-10",
                            viewModel,
                            new JSONObject(),
                            new ExposeJsonItemModel("id", "-10"),
                            new ExposeJsonItemModel("type", "shop"),
                            new ExposeJsonItemModel("rank", String.valueOf(begin + i)),
                            new ExposeJsonItemModel("rank_url", rankUrlId),
                            new ExposeJsonItemModel("count", 1));
                } else if (model.getType() == 0 || model.getType() == 5) {
                    // The rank string comes from the shop model, while "rank" below is the list
                    // index begin+i.
                    String id = model.getShopItemModel().getId();
                    String rank = model.getShopItemModel().getRank_str();
                    // Shop rows without an id are skipped and never count toward the 50-entry cap.
                    if (TextUtils.isEmpty(id)) {
                        continue;
                    }

                    // Combined shops are reported only when the list is non-empty and the group is
                    // expanded; each sub-shop gets a rank like "12.0", "12.1" for the shop at
                    // index 12.
                    if (!CommonUtils.isListEmpty(model.getShopItemModel().getBrandCombineShops()) && model.getShopItemModel().isShopCombineExpand()) {
                        combineShops = new JSONArray();
                        for (int c = 0;c<model.getShopItemModel().getBrandCombineShops().size();c++){
                            JSONObject object = new JSONObject();
                            ShopItemModel.BrandCombineShops combineShop = model.getShopItemModel().getBrandCombineShops().get(c);
                            String shopid = combineShop.getShop_id();
                            StatExposeManager.addJson(object,"rank",String.valueOf(begin + i)+"."+c);
                            StatExposeManager.addJson(object,"id",shopid);
                            StatExposeManager.addJson(object,"type","shop");
                            StatExposeManager.addJson(object,"shoplist_test",shoplistTest);

                            combineShops.put(object);
                        }
                    } else {
                        // A collapsed or empty group clears the array so this row reports no
                        // converge_info.
                        combineShops =null;
                    }
                    // The two calls differ only in converge_info, which carries the sub-shop
                    // array.
                    if (combineShops != null) {
                        StatExposeManager.addEyeBallExposeStat(mHomeShopMap,
                                id,
                                viewModel,
                                new JSONObject(),
                                new ExposeJsonItemModel("id", id),
                                new ExposeJsonItemModel("type", "shop"),
                                new ExposeJsonItemModel("rank", String.valueOf(begin + i)),
                                new ExposeJsonItemModel("rank_str", rank),
                                new ExposeJsonItemModel("count", 1),
                                new ExposeJsonItemModel("shoplist_test", shoplistTest),
                                new ExposeJsonItemModel("converge_info", combineShops));
                    }else {
                        StatExposeManager.addEyeBallExposeStat(mHomeShopMap,
                                id,
                                viewModel,
                                new JSONObject(),
                                new ExposeJsonItemModel("id", id),
                                new ExposeJsonItemModel("type", "shop"),
                                new ExposeJsonItemModel("rank", String.valueOf(begin + i)),
                                new ExposeJsonItemModel("rank_str", rank),
                                new ExposeJsonItemModel("shoplist_test", shoplistTest),
                                new ExposeJsonItemModel("count", 1));
                    }
                }
            }

            // Runs once after the loop, but only when itemModels is non-empty.
            StatExposeManager.clearMap(viewModel.getParams(), viewModel.getExtras());
        }
    }

    /**
     * Sends shop-list exposures as "waimai.homepg" with the last page reference.
     */
    private void sendStatHomeShop() {
        JSONArray array = StatExposeManager.processStatToJsonArray(mHomeShopMap);
        if (array != null) {
            JSONObject jo = new JSONObject();
            jo = StatExposeManager.addJson(jo, "common_info", array);

            StatReporter2.sendEvent("waimai.homepg", StatExposeManager.getLastReference(), "collect", jo.toString());
        }
    }

    /**
     * Schedules addHomeHotEyeBallStat on the stats scheduler; like the shop list, it has no enable
     * flag.
     */
    public void addStatHomeHotShop(final List<HomeItemModel> itemModels, final ExposureInfo viewModel) {
        Observable.just("").flatMap(new Func1() {
            @Override
            public Object call(Object o) {
                addHomeHotEyeBallStat(itemModels, viewModel);

                return Observable.just("");
            }
        }).onErrorReturn(new Func1<Throwable, Object>() {
            @Override
            public Object call(Throwable throwable) {
                return "";
            }
        }).observeOn(Schedulers.scheduler(StatExposeManager.getThread())).subscribeOn(Schedulers.scheduler(StatExposeManager.getThread()))
                .subscribe();
    }

    /**
     * Hot-shop version of the shop-list pass: same visible window and 50-key cap, but every row is
     * read as a hot item and rank_str is always "".
     */
    private void addHomeHotEyeBallStat(List<HomeItemModel> itemModels, ExposureInfo viewModel) {
        int visibleCount = viewModel.getVisibleCount();
        int begin = viewModel.getFirstVisibleIndex();
        // As with shops, the last two visible rows are excluded; for example, visibleCount=5
        // records 3 rows.
        int end = visibleCount - 2;//去掉最后两条。
        if (CommonUtils.isListNotEmpty(itemModels)) {

            for (int i = 0; i < end && mHomeHotShopMap.size() < 50; i++) {

                HomeItemModel model = itemModels.get(begin + i);
                // Every row is read through getHotItemModel, so the list is expected to contain
                // hot items only.
                String id = model.getHotItemModel().getId();
                // Rows with an empty id are skipped and do not count toward the cap.
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                StatExposeManager.addEyeBallExposeStat(mHomeHotShopMap,
                        id,
                        viewModel,
                        new JSONObject(),
                        new ExposeJsonItemModel("id", id),
                        new ExposeJsonItemModel("type", "shop"),
                        new ExposeJsonItemModel("rank", String.valueOf(begin + i)),
                        new ExposeJsonItemModel("rank_str", ""),
                        new ExposeJsonItemModel("count", 1));
            }

            StatExposeManager.clearMap(viewModel.getParams(), viewModel.getExtras());
        }
    }

    /**
     * Flushes hot-shop exposures as "homepg.nowhotmd" with the last reference.
     */
    private void sendStatHomeHotShop() {
        JSONArray array = StatExposeManager.processStatToJsonArray(mHomeHotShopMap);
        if (array != null) {
            JSONObject jo = new JSONObject();
            jo = StatExposeManager.addJson(jo, "common_info", array);

            StatReporter2.sendEvent("homepg.nowhotmd", StatExposeManager.getLastReference(), "collect", jo.toString());
        }
    }

    public boolean isShopListEightEntryExpose() {
        return isShopListEightEntryExpose;
    }

    public void setShopListEightEntryExpose(boolean shopListEightEntryExpose) {
        isShopListEightEntryExpose = shopListEightEntryExpose;
    }

    /**
     * Records one eight-entry exposure per call, keyed and ranked by the given position, while the
     * flag is on.
     */
    public void addStatShopListEightEntry(final HomeModel.EightEntry eightEntry, final String position, final ExposureInfo viewModel) {
        if (isShopListEightEntryExpose) {
            final String eightEntryContentId;
            // A null or empty content id is stored as "", so the id field is always a string;
            // eightEntry itself must be non-null.
            if (!TextUtils.isEmpty(eightEntry.getContentId())) {
                eightEntryContentId = eightEntry.getContentId();
            } else {
                eightEntryContentId = "";
            }
            Observable.just("").flatMap(new Func1<String, Observable<?>>() {
                @Override
                public Observable<?> call(String s) {
                    // The type is fixed to "eightentry", and the count is 1 per call.
                    StatExposeManager.addExposeStat(mEightEntryMap,
                            position,
                            viewModel,
                            new JSONObject(),
                            new ExposeJsonItemModel("rank", position),
                            new ExposeJsonItemModel("id", eightEntryContentId),
                            new ExposeJsonItemModel("type", "eightentry"),
                            new ExposeJsonItemModel("count", 1));
                    return Observable.just("");
                }
            }).onErrorReturn(new Func1<Throwable, Object>() {
                @Override
                public Object call(Throwable throwable) {
                    return "";
                }
            }).observeOn(Schedulers.scheduler(StatExposeManager.getThread())).subscribeOn(Schedulers.scheduler(StatExposeManager.getThread()))
                    .subscribe();
        }


    }

    /**
     * Flushes eight-entry exposures as "home.eightentrybg" with the last page reference, and only
     * when the map yields an array.
     */
    private void sendStatEightEntry() {
        JSONArray array = StatExposeManager.processStatToJsonArray(mEightEntryMap);
        if (array != null) {
            JSONObject jo = new JSONObject();
            jo = StatExposeManager.addJson(jo, "common_info", array);

            StatReporter2.sendEvent("home.eightentrybg", StatExposeManager.getLastReference(), "collect", jo.toString());
        }
    }


}
