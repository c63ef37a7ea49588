package com.alibaba.mtl.appmonitor;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

/**
 * Stand-in for the app monitor analytics SDK (com.alibaba.mtl.appmonitor), which no registry
 * serves. Analytics are not rebuilt: registrations and commits are accepted and sent nowhere.
 */
public class AppMonitor {

    public static void register(String module, String monitorPoint, MeasureSet measures, DimensionSet dimensions,
                                boolean commitDetail) {
    }

    public static class Alarm {
        public static void commitSuccess(String module, String monitorPoint, String arg) {
        }

        public static void commitFail(String module, String monitorPoint, String arg, String errorCode,
                                      String errorMsg) {
        }
    }

    public static class Stat {
        public static void commit(String module, String monitorPoint, DimensionValueSet dimensionValues,
                                  MeasureValueSet measureValues) {
        }
    }

    public static class Counter {
        public static void commit(String module, String monitorPoint, String arg, double value) {
        }
    }
}
