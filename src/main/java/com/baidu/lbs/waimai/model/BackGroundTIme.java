/*
 * Carries a server result with entrance URLs and two time intervals, and turns those intervals
 * into values with fallbacks. getRelocationInterval and getRefreshInterval read
 * result.time_interval when both levels are present and otherwise return fixed defaults. Callers
 * therefore always get a number even when the response lacked the block.
 */
package com.baidu.lbs.waimai.model;

public class BackGroundTIme extends JSONModel {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public long getRelocationInterval() {
        // Default is 2 * 60 * 60 * 1000 = 7,200,000, two hours in milliseconds, used when result
        // or time_interval is null. A present block holding relocation 0 returns 0, not the
        // default.
        return result != null && result.getTime_interval() != null ? result.getTime_interval().getRelocation()
                : 2 * 60 * 60 * 1000;
    }

    public long getRefreshInterval() {
        // Default is 5 * 60 * 1000 = 300,000, five minutes in milliseconds, under the same null
        // rule as the relocation interval.
        return result != null && result.getTime_interval() != null ? result.getTime_interval().getRefresh()
                : 5 * 60 * 1000;
    }

    public static class Result {
        private Entrance entrance;
        private Time time_interval;

        public Entrance getEntrance() {
            return entrance;
        }

        public Time getTime_interval() {
            return time_interval;
        }

        public void setTime_interval(Time time_interval) {
            this.time_interval = time_interval;
        }

        public static class Entrance {

            /**
             * VIP URL
             */
            private String vip_url;
            /**
             * 客服URL
             */
            private String kefu_url;

            public String getVipUrl() {
                return vip_url;
            }

            public String getKefuUrl() {
                return kefu_url;
            }

        }

        public static class Time {

            /**
             * 重新定位时间
             */
            private long relocation;
            /**
             * 刷新时间间隔
             */
            private long refresh;

            public long getRelocation() {
                return relocation;
            }

            public void setRelocation(long relocation) {
                this.relocation = relocation;
            }

            public long getRefresh() {
                return refresh;
            }

            public void setRefresh(long refresh) {
                this.refresh = refresh;
            }
        }
    }

}
