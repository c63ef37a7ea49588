/*
 * Predicts which render page URL to prebuild by counting how often each query-stripped render URL
 * was recently used. Past URLs are persisted as a JSON record list in preferences and loaded
 * lazily. predictRenderUrl builds the urlWeights map from these records once, seeding the default
 * URL with a configurable weight, and on later calls just picks the heaviest entry.
 * recordRenderUrl runs through a serial batch: it bumps a URL's weight, prepends a record, saves
 * and re-predicts. getPredictedRenderUrl hands out the last prediction. Both entry points skip
 * prediction when prebuilding is disabled or the remote "closeRenderUrlPredict" value is "true".
 */
package com.taobao.windmill.bundle.container.launcher;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.taobao.windmill.bundle.WindmillRuntime;
import com.taobao.windmill.bundle.container.utils.DowngradeUtils;
import com.taobao.windmill.bundle.container.utils.PrefsUtils;
import com.taobao.windmill.bundle.container.utils.RunnableBatch;
import com.taobao.windmill.service.HeaderProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 使用规则预测渲染页url
 */
public class RenderPredictor {

    private static RenderPredictor instance = null;

    // 超时时间，默认5天
    private static final long RECORD_EXPIRE_MS = 5 * 24 * 60 * 60 * 1000L;
    // 默认的initRender页面权重
    private static final int DEFAULT_WEIGHT = 2;
    /**
     * Preference key under which the record list is stored as a JSON string.
     */
    private static final String KEY_RENDER_URL_RECORD_LIST = "renderUrlRecordList";
    /**
     * Fallback used when the remote performance config supplies no "renderUrl".
     */
    private static final String DEFAULT_RENDER_URL = "https://g.alicdn.com/code/npm/miniapp-framework/0.1.74/dist/native/renderer.html";

    /**
     * Newest-first history of recorded URLs; it stays null until loadRecords first runs.
     */
    private List<Record> records;
    /**
     * Usage count per render URL. It stays null until the first prediction; after that,
     * recordRenderUrl updates it incrementally instead of rescanning the records.
     */
    private Map<String, Integer> urlWeights;
    /**
     * Last result of predictRenderUrl; null before any prediction has run.
     */
    private String predictedRenderUrl;

    private RenderPredictor() {
        // hide constructor
    }

    public static RenderPredictor getInstance() {
        if (instance == null) {
            instance = new RenderPredictor();
        }
        return instance;
    }

    /**
     * 记录渲染url
     * 重置预测url
     */
    public void recordRenderUrl(final String renderUrl) {
        if (RenderPool.isPrebuildDisabled() || isPredictionClosed()) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // urlWeights为null的时候需要predictRenderUrl
                    if (urlWeights == null) {
                        // A recording can arrive before any prediction, so the weights are built
                        // from the stored records first; without this the increment below would
                        // hit a null map.
                        predictRenderUrl(getRenderUrl());
                    }
                    Uri uri = Uri.parse(renderUrl);
                    // 去除查询参数
                    Uri newUri = uri.buildUpon().clearQuery().build();
                    String newRenderUrl = newUri.toString();
                    // Only URLs whose last x.y.z version is at least 0.1.68 are counted, stored
                    // and used to re-predict; other URLs are ignored entirely.
                    if (isLazyLoadSupported(newRenderUrl)) {
                        if (urlWeights.containsKey(newRenderUrl)) {
                            urlWeights.put(newRenderUrl, urlWeights.get(newRenderUrl) + 1);
                        } else {
                            urlWeights.put(newRenderUrl, 1);
                        }

                        //头部插入
                        records.add(0, new Record(newRenderUrl, System.currentTimeMillis()));
                        Log.d("RenderPool", "record render url: " + renderUrl);
                        //保存本次record
                        saveRecords();
                        //预测本次启动render页面url
                        predictRenderUrl(getRenderUrl());
                    }
                } catch (Exception e) {
                    // Any failure while parsing, saving or predicting is only logged and never
                    // reaches the caller.
                    Log.e("RenderPool", "recordRenderUrl error", e);
                }
            }
        };
        new RunnableBatch.Builder().add(runnable).build().executeSerially();
    }

    /**
     * 判断render版本是否支持分packages加载
     */
    static boolean isLazyLoadSupported(final String renderUrl) {
        boolean isSupportLazyLoad = false;
        String version = "";//0.1.55
        //正则表达式，匹配形如x.y.z的版本号
        String regStr = "\\d+(\\.\\d+){2}";
        Pattern pattern = Pattern.compile(regStr);
        Matcher matcher = pattern.matcher(renderUrl);
        // Every match is scanned and the last one is kept; for example, a URL containing /1.2.3/
        // and later /0.1.70/ is judged by 0.1.70.
        while (matcher.find()) {
            //匹配到的所有版本号，取最后一个
            version = matcher.group();
        }
        // A URL with no version, or a comparison that throws, yields false.
        if (!TextUtils.isEmpty(version)) {
            try {
                isSupportLazyLoad = DowngradeUtils.compareVersionOp(">=", version, "0.1.68");
            } catch (Exception e) {
                Log.e("RenderPool", "isSupportLazyLoad version compare error", e);
            }
        }
        return isSupportLazyLoad;
    }

    /**
     * 获取是否关闭renderUrl预测
     */
    private static boolean isPredictionClosed() {
        HeaderProvider hp = WindmillRuntime.getInstance().getService(HeaderProvider.class);
        Map<String, String> performanceMap = hp != null ? hp.getHeaders("group_windmill_performance") : null;
        boolean isClosed = false;
        if (performanceMap != null && !performanceMap.isEmpty()) {
            //是否关闭智能initRender预测url
            String useRecordedRenderUrl = performanceMap.get("closeRenderUrlPredict");
            // Only the exact string "true" closes prediction; a missing provider, an empty header
            // map or any other value leaves it open.
            if ("true".equals(useRecordedRenderUrl)) {
                isClosed = true;
            }
        }
        return isClosed;
    }

    public static String getRenderUrl() {
        HeaderProvider hp = WindmillRuntime.getInstance().getService(HeaderProvider.class);
        Map<String, String> performanceMap = hp != null ? hp.getHeaders("group_windmill_performance") : null;
        String renderUrl = null;
        if (performanceMap != null && !performanceMap.isEmpty()) {
            //主render页面地址
            renderUrl = performanceMap.get("renderUrl");
        }
        // A missing or empty "renderUrl" entry falls back to the built-in default.
        if (TextUtils.isEmpty(renderUrl)) {
            renderUrl = DEFAULT_RENDER_URL;
        }
        return renderUrl;
    }

    /**
     * 获取主新版本render页面权重
     */
    private static int getDefaultRenderUrlWeight() {
        HeaderProvider hp = WindmillRuntime.getInstance().getService(HeaderProvider.class);
        Map<String, String> performanceMap = hp != null ? hp.getHeaders("group_windmill_performance") : null;
        if (performanceMap != null && !performanceMap.isEmpty()) {
            //主新版本render页面权重
            String defaultRenderUrlWeight = performanceMap.get("defaultRenderUrlWeight");
            try {
                // A missing or non-numeric value makes parseInt throw; the exception is logged and
                // DEFAULT_WEIGHT of 2 is used.
                return Integer.parseInt(defaultRenderUrlWeight);
            } catch (Exception e) {
                Log.e("RenderPool", "getMainRenderUrlWeight error", e);
            }
        }
        return DEFAULT_WEIGHT;
    }

    /**
     * 读history records
     */
    private List<Record> loadRecords() {
        // Preferences are read only once. Later calls return the same list, which callers then
        // change in place.
        if (records == null) {
            records = new ArrayList();
            String str_record_list = PrefsUtils.getString2(WindmillRuntime.getInstance().getApplication(), KEY_RENDER_URL_RECORD_LIST, null);
            if (!TextUtils.isEmpty(str_record_list)) {
                // If the stored JSON cannot be parsed, it is overwritten with an empty string so
                // it is not parsed again, and records stays empty.
                try {
                    List<Record> recordList = JSON.parseObject(str_record_list, new TypeReference<List<Record>>() {});
                    if (recordList != null && !recordList.isEmpty()) {
                        records.addAll(recordList);
                    }
                } catch (Exception e) {
                    //解析失败，清空record
                    PrefsUtils.putString2(WindmillRuntime.getInstance().getApplication(), KEY_RENDER_URL_RECORD_LIST, "");
                    Log.e("RenderPool", "initRenderUrlRecordList json parse error", e);
                }
            }
        }
        return records;
    }

    /**
     * 预测最可能使用的renderUrl
     */
    public String predictRenderUrl(String defaultRenderUrl) throws Exception {
        // The caller's default is returned unless some recorded URL's weight rises above the
        // running maximum.
        predictedRenderUrl = defaultRenderUrl;
        if (urlWeights == null) {
            final Iterator<Record> iterator = loadRecords().iterator();
            //默认render地址的权重
            int weight = getDefaultRenderUrlWeight();
            // At most weight*10 unexpired records are counted, for example 20 with the default
            // weight of 2. Because the newest records come first, the oldest surplus records are
            // the ones removed from the list.
            int maxCount = weight * 10;
            int count = 0;
            int maxUrlWeight = weight;
            long now = System.currentTimeMillis();
            urlWeights = new ConcurrentHashMap();
            // The default URL starts at the configured weight, so another URL must appear more
            // often than that to win. For example, with weight 2, three records of URL B give B a
            // weight of 3, which beats 2, so B is predicted.
            urlWeights.put(defaultRenderUrl, weight);
            while (iterator.hasNext()) {
                Record record = iterator.next();
                // Records older than five days are removed only from the in-memory list; the
                // stored copy changes only when saveRecords later runs.
                if (now - record.timeStamp > RECORD_EXPIRE_MS) {
                    //过期超过5天就删除
                    iterator.remove();
                    continue;
                }
                if (count >= maxCount) {
                    iterator.remove();
                } else {
                    int temp;
                    if (urlWeights.containsKey(record.renderUrl)) {
                        temp = urlWeights.get(record.renderUrl) + 1;
                        urlWeights.put(record.renderUrl, temp);
                    } else {
                        temp = 1;
                        urlWeights.put(record.renderUrl, 1);
                    }
                    // Strictly greater means the earlier leader keeps a tie.
                    if (maxUrlWeight < temp) {
                        predictedRenderUrl = record.renderUrl;
                        maxUrlWeight = temp;
                    }
                    count++;
                }
            }
        } else {
            // On later calls the map is scanned instead. The defaultRenderUrl argument is then
            // only the fallback and is not added to the map, and ConcurrentHashMap iteration order
            // decides ties.
            int maxWeight = 0;
            for (String s : urlWeights.keySet()) {
                int temp = urlWeights.get(s);
                if (maxWeight < temp) {
                    predictedRenderUrl = s;
                    maxWeight = temp;
                }
            }
        }
        Log.d("RenderPool", "maxWeightRenderUrl is: " + predictedRenderUrl);
        return predictedRenderUrl;
    }

    public String getPredictedRenderUrl() {
        String renderUrl = getRenderUrl();
        // When prediction is off, the configured render URL is returned regardless of any earlier
        // prediction.
        if (RenderPool.isPrebuildDisabled() || isPredictionClosed()) {
            Log.d("RenderPool", "predict render url closed.");
        } else {
            // Before any prediction has run, predictedRenderUrl is null and the configured URL is
            // used.
            if (!TextUtils.isEmpty(predictedRenderUrl)) {
                renderUrl = predictedRenderUrl;
            }
        }
        return renderUrl;
    }

    /**
     * 保存records到sp
     */
    private void saveRecords() {
        // An empty list is not written, so whatever is already stored stays as it was.
        if (records != null && !records.isEmpty()) {
            String recordStr = JSON.toJSONString(records);
            PrefsUtils.putString2(WindmillRuntime.getInstance().getApplication(), KEY_RENDER_URL_RECORD_LIST, recordStr);
        }
    }

    /**
     * 记录
     */
    private static class Record implements Serializable {
        public String renderUrl;
        public long timeStamp;

        /**
         * The no-argument constructor and public fields let fastjson rebuild records from the
         * stored JSON.
         */
        public Record() {
        }

        public Record(String renderUrl, long timeStamp) {
            this.renderUrl = renderUrl;
            this.timeStamp = timeStamp;
        }
    }
}
