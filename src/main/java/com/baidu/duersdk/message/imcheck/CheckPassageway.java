/*
 * Turns a server configuration JSON into an ordered list of Passageway endpoints and builds check
 * and send work from it, all held in one lazily created shared instance. createPassageways fills
 * the list and must run first. getOptimalPassageway hands out clones of the entries from curIndex
 * on for a check. createSendQueue turns the same range into sequence-numbered TaskParams inside a
 * SendMessageTask. curIndex, the interval-derived timeOut, the check switch and the sequence
 * counter all live on the instance, and destroy clears it so the next use starts over.
 */
package com.baidu.duersdk.message.imcheck;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.common.util.CommonParam;

import gpt.ExceptionLogger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管道管理器：创建管道，创建发送队列，获取最优路径
 */
public class CheckPassageway {

    /**
     * Set under double-checked locking in getInstance; volatile so a thread that reads it outside
     * the lock sees a fully built instance.
     */
    private static volatile CheckPassageway mOurInstance;

    private LinkedList<Passageway> passageways = new LinkedList<Passageway>();
    /**
     * Used for both the queue items and the SendMessageTask itself, so every number handed out is
     * unique and increasing; TaskParams ordering depends on this.
     */
    private AtomicInteger mSequenceGenerator = new AtomicInteger(); // 序列号生成器
    private long timeOut = 30; // 超时时间
    /**
     * Lower bound for getOptimalPassageway and createSendQueue, which skip the entries before it.
     * Volatile, so reads made outside setCurIndex's lock see the latest value.
     */
    private volatile int curIndex = 0; // 上次探测到的最新的节点
    /**
     * True only when the config's "switch" is 1; a missing switch reads as 0 and turns checking
     * off.
     */
    private boolean mIsNeedCheck; // 是否需要开启检测

    public int getCurIndex() {
        return curIndex;
    }

    public synchronized void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    public static CheckPassageway getInstance() {
        if (mOurInstance == null) {
            synchronized (CheckPassageway.class) {
                if (mOurInstance == null) {
                    mOurInstance = new CheckPassageway();
                }
            }
        }
        return mOurInstance;
    }

    /**
     * 创建管道
     */
    public void createPassageways(JSONObject object) throws JSONException {
        // Each call replaces the whole list, so endpoints from an earlier config never survive.
        passageways.clear();
        JSONArray channels = object.optJSONArray("channel");
        String interval = object.optString("detect_interval");
        String query_path = object.optString("query_path");
        String detect_path = object.optString("detect_path");
        int isopen = object.optInt("switch");
        mIsNeedCheck = isopen == 1;

        if (channels != null) {
            int size = channels.length();
            for (int i = 0; i < size; i++) {
                JSONObject obj = channels.optJSONObject(i);
                if (obj != null) {
                    boolean isValid = true;
                    JSONArray array;
                    String type = "im";
                    // Only the first key found, in the order im_server, https_domain, https_ip,
                    // http_domain, http_ip, is used, so an object holding both im_server and
                    // http_ip yields only im entries; an object with none of these keys is
                    // skipped.
                    if (obj.has("im_server")) {
                        type = "im";
                        array = obj.optJSONArray("im_server");
                    } else if (obj.has("https_domain")) {
                        array = obj.optJSONArray("https_domain");
                        type = "https";
                    } else if (obj.has("https_ip")) {
                        array = obj.optJSONArray("https_ip");
                        type = "https";
                    } else if (obj.has("http_domain")) {
                        array = obj.optJSONArray("http_domain");
                        type = "http";
                    } else if (obj.has("http_ip")) {
                        array = obj.optJSONArray("http_ip");
                        type = "http";
                    } else {
                        isValid = false;
                        array = null;
                    }

                    if (isValid && array != null) {
                        int length = array.length();
                        for (int m = 0; m < length; m++) {
                            String server = array.getString(m);
                            // A missing query_path or detect_path makes every host skip, so the
                            // list ends up empty.
                            if (TextUtils.isEmpty(server) || TextUtils.isEmpty(query_path) ||
                                    TextUtils.isEmpty(detect_path)) {
                                continue;
                            }

                            Passageway passageway = new Passageway();
                            // A missing interval reads as an empty string, which throws
                            // NumberFormatException, so timeOut falls back to 30; "45" gives 45.
                            try {
                                timeOut = Long.valueOf(interval);
                            } catch (NumberFormatException e) {
                                timeOut = 30;
                            }

                            passageway.setDetectInterval(interval);
                            passageway.setDetectPath(detect_path);
                            passageway.setQueryPath(query_path);
                            passageway.setHost(server);
                            passageway.setType(type);
                            passageways.add(passageway);
                        }
                    }
                }
            }
        }
    }

    /**
     * 发送message消息构建
     */
    public JSONObject createMsgContent(Context context) throws JSONException {
        JSONObject object = new JSONObject();
        // The body carries the device CUID and a fixed query_type of "21".
        object.put("CUID", CommonParam.getCUID(context));
        object.put("query_type", "21");
        return object;
    }

    /**
     * 获取最佳通道
     */
    public List<Passageway> getOptimalPassageway() {
        // With five entries and curIndex 3, the result holds clones of entries 3 and 4.
        List<Passageway> linkedList = new ArrayList<>();
        int size = passageways.size();
        // 只check上次有效ip以及其后面的待check的ip
        for (int i = curIndex; i < size; i++) {
            Passageway p = passageways.get(i);
            if (p != null) {
                try {
                    Passageway passageway = (Passageway) p.clone();
                    linkedList.add(passageway);
                } catch (CloneNotSupportedException e) {
                    Passageway passageway = new Passageway();
                    passageway.setDetectInterval(p.getDetectInterval());
                    passageway.setDetectPath(p.getDetectPath());
                    passageway.setHost(p.getHost());
                    passageway.setQueryPath(p.getQueryPath());
                    passageway.setType(p.getType());
                    ExceptionLogger.log(e);
                }
            }
        }
        return linkedList;
    }

    /**
     * 创建一个发送队列
     */
    public SendMessageTask createSendQueue() {
        // The queue orders items with TaskParams.compareTo, which here comes down to the sequence
        // numbers given below, so items come out in list order.
        BlockingQueue<SendMessageTask.TaskParams> queue = new PriorityBlockingQueue<>();
        int size = passageways.size();
        Log.v("zhangsan", curIndex + "");
        // 只需要check上次有效ip以及其后面的待check的ip
        for (int i = curIndex; i < size; i++) {
            Passageway p = passageways.get(i);
            if (p != null) {
                SendMessageTask.TaskParams taskParams = new SendMessageTask.TaskParams();
                taskParams.url = p.getHost() + p.getQueryPath();
                taskParams.type = p.getType(); // https http im
                taskParams.setSequence(getSequenceNumber());
                queue.add(taskParams);
            }
        }

        // Reached when curIndex is at or past the end of the list, including when the list is
        // empty; a single im item with an empty url means the task still has one item to take.
        if (queue.size() <= 0) { // 表明暂时无待检队列
            SendMessageTask.TaskParams taskParams = new SendMessageTask.TaskParams();
            taskParams.url = "";
            taskParams.type = "im";
            taskParams.setSequence(getSequenceNumber());
            queue.add(taskParams);
        }

        SendMessageTask sendMessageTask = new SendMessageTask(queue);
        // Taken after the queue items, so with four entries and curIndex 1 the three items get n+1
        // to n+3 and the task gets n+4.
        sendMessageTask.setSequence(getSequenceNumber());
        return sendMessageTask;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public int getSequenceNumber() {
        return mSequenceGenerator.incrementAndGet();
    }

    /**
     * 获取全部的ip
     */
    public LinkedList<Passageway> getPassageways() {
        // Returns the live list rather than a copy, so changes made by callers show up in later
        // queues and checks.
        return passageways;
    }

    public boolean isNeedOpenCheck() {
        return mIsNeedCheck;
    }

    public void destroy() {
        // Clears the static reference so the next getInstance builds a new instance with an empty
        // list, curIndex 0 and a new sequence counter.
        curIndex = 0;
        mOurInstance = null;
    }
}
