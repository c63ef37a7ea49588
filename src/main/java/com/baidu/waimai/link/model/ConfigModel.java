/*
 * Holds the link service's configuration, parsed from JSON by Gson in fromJson and written back by
 * toString, with field names that match the JSON keys. The server timeout, digest, poll interval
 * and dup time are global. Heartbeat, reconnect intervals, connect timeout and ping timeout come
 * from a list of Config entries chosen by network type and operator. Each of those getters falls
 * back to its DEF_ constant when no entry matches or the value is below its MIN_ constant, so a
 * field missing from the JSON, which Gson leaves at 0, yields the default.
 */
package com.baidu.waimai.link.model;

import com.baidu.waimai.link.net.GsonConverter;

import java.util.Iterator;
import java.util.List;

/**
 * Link服务Config配置
 */
public class ConfigModel extends Object {

    /**
     * 心跳频率下限的最小值: 1s
     */
    public static final int MIN_HEART_BEAT = 1000;
    /**
     * 无消息应答超时时间下限的最小值: 30s
     */
    public static final int MIN_SERVER_TIMEOUT = 30000;
    /**
     * 默认心跳频率: 30s
     */
    public static final int DEF_HEART_BEAT = 30000;
    /**
     * 默认重连时间间隔: 10s
     */
    public static final int DEF_RECONNECT_INTERVAL = 10000;
    /**
     * 默认无消息应答超时时间: 180s
     */
    public static final int DEF_SERVER_TIMEOUT = 180000;
    /**
     * 防重时间模型下限的最小值: 0
     */
    public static final int MIN_DUP_MID_TIME = 0;

    /**
     * Default connect timeout, 15s. A configured value below MIN_CONN_TIMEOUT (1s) falls back to
     * this.
     */
    public static final int DEF_CONN_TIMEOUT = 15000;

    public static final int MIN_CONN_TIMEOUT = 1000;

    /**
     * Default ping timeout, 30s. A configured value below MIN_PING_TIMEOUT (1s) falls back to
     * this.
     */
    public static final int DEF_PING_TIMEOUT = 30000;

    public static final int MIN_PING_TIMEOUT = 1000;


    /**
     * 配置的摘要
     */
    private String md5;

    /**
     * 处理防重消息时间间隔
     */
    private long dup_time;

    /**
     * 扫描消息池的间隔
     */
    private long poll;

    /**
     * 无消息应答的超时时间(毫秒)
     */
    private int server_timeout;
    /**
     * 各种网络环境分别的信息
     */
    private List<Config> config;

    /**
     * 配置信息
     */
    public static class Config {

        /**
         * 网络类型:
         * 0:wifi;
         * 1:2g;
         * 2:3g;
         * 3:4g
         */
        private int type;
        /**
         * 运营商：
         * 46000:中国移动;
         * 46001:中国联通;
         * 46003:中国电信
         */
        private String operator;

        /**
         * 心跳频率(即:ping服务器的频率，毫秒)
         */
        private int heart_beat;

        /**
         * 重连尝试的间隔时间(毫秒)
         */
        private int[] reconn_time;


        private int conn_timeout;

        private int ping_timeout;

        public int getHeartBeat() {
            return heart_beat;
        }

        public int getType() {
            return type;
        }

        public int getReconnectTimes() {
            // A missing array counts as zero attempts, which makes getReconnectInterval use its
            // default.
            return reconn_time == null ? 0 : reconn_time.length;
        }

        public int[] getReconnIntervals() {
            return reconn_time;
        }

        public String getOperator() {
            return operator;
        }

        public int getConnTimeout() {
            return conn_timeout;
        }

        public int getPingTimeout() {
            return ping_timeout;
        }
    }

    /**
     * 获取无消息应答的超时时间(毫秒)
     */
    public int getServerTimeout() {
        // Example: a server_timeout of 20000 is below 30000, so 180000 is returned; a value of
        // 60000 is returned as is.
        return (server_timeout < MIN_SERVER_TIMEOUT ? DEF_SERVER_TIMEOUT : server_timeout);
    }

    /**
     * A linear scan that returns the first entry whose operator equals op and whose type equals
     * type. Null entries and entries without an operator are skipped, and a null op never matches.
     */
    private Config getConfig(int type, String op) {
        if (config != null) {
            Iterator<Config> it = config.iterator();
            while (it.hasNext()) {
                Config config = it.next();
                if (config != null && config.getOperator() != null) {
                    if (config.getOperator().equals(op) && config.getType() == type) {
                        return config;
                    }
                }
            }
        }

        return null;
    }

    public int getHeartBeat(int type, String op) {
        Config c = getConfig(type, op);
        // Example: a heart_beat of 500 is below 1000, so 30000 is used instead.
        return (c == null || c.getHeartBeat() < MIN_HEART_BEAT ?
                DEF_HEART_BEAT : c.getHeartBeat());
    }

    public int getConnectTimeout(int type, String op) {
        Config c = getConfig(type, op);

        return (c == null || c.getConnTimeout() < MIN_CONN_TIMEOUT ?
                DEF_CONN_TIMEOUT : c.getConnTimeout());
    }

    public int getPingTimeout(int type, String op) {
        Config c = getConfig(type, op);

        return (c == null || c.getPingTimeout() < MIN_PING_TIMEOUT ?
                DEF_PING_TIMEOUT : c.getPingTimeout());
    }

    public int getReconnectInterval(int type, String op, int times) {
        Config c = getConfig(type, op);

        // Cycles through reconn_time by attempt count. With intervals {1000, 5000, 10000}, times 4
        // gives index 4 % 3 = 1, which is 5000. A negative count, no matching entry, or a missing
        // or empty array gives 10000. The chosen interval is not checked against any minimum.
        return (times < 0 || c == null || c.getReconnectTimes() <= 0 ?
                DEF_RECONNECT_INTERVAL : c.getReconnIntervals()[times % c.getReconnectTimes()]);
    }


    public String getMd5() {
        return md5;
    }

    public long getDupTime() {
        return dup_time;
    }

    public static ConfigModel fromJson(String json) {
        // Returns null for null input or for JSON that Gson cannot parse.
        return new GsonConverter<ConfigModel>().from(json, ConfigModel.class);
    }

    @Override
    public String toString() {
        // Gives the JSON form that ConfigCache stores, not a readable summary.
        return new GsonConverter<ConfigModel>().to(this);
    }
}
